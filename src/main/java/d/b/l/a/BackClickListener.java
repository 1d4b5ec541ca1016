package d.b.l.a;

import android.view.View;

import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

/** Closes the store item screen. */
public class BackClickListener implements View.OnClickListener {
    private final StoreItemDetailActivity activity;

    public BackClickListener(StoreItemDetailActivity activity) { this.activity = activity; }

    @Override public void onClick(View v) { activity.finish(); }
}
