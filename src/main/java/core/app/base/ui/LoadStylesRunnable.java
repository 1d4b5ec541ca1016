/*
 * Runs NewPrismaActivity.refreshGrid for the held activity, so the rebuild of the style grid can
 * be queued or posted as a Runnable.
 */
package core.app.base.ui;

import com.selrirex.naturedual.Fragments.NewPrismaActivity;

/** Builds the style grid of NewPrismaActivity. */
public class LoadStylesRunnable implements Runnable {
    private final NewPrismaActivity activity;

    public LoadStylesRunnable(NewPrismaActivity activity) { this.activity = activity; }

    @Override
    public void run() { NewPrismaActivity.refreshGrid(activity); }
}
