package d.b.l.a;

import android.view.View;

import norvania.photoeditor.ui.activity.ViewImageActivity;

/** Closes the image screen. */
public class ViewImageBackListener implements View.OnClickListener {
    private final ViewImageActivity activity;

    public ViewImageBackListener(ViewImageActivity activity) { this.activity = activity; }

    @Override public void onClick(View v) { activity.finish(); }
}
