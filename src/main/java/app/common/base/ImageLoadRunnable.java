/*
 * Defers reloading PrismaPreviewImageActivity's picture to wherever this is posted, by calling the
 * activity's static reloadImage.
 */
package app.common.base;

import com.selrirex.naturedual.PrismaPreviewImageActivity;

/** Loads the preview's picture. */
public class ImageLoadRunnable implements Runnable {
    private final PrismaPreviewImageActivity activity;

    public ImageLoadRunnable(PrismaPreviewImageActivity activity) { this.activity = activity; }

    @Override
    public void run() { PrismaPreviewImageActivity.reloadImage(activity); }
}
