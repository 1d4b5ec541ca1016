/*
 * Reuses BackClickListener's finish-on-tap for ViewImageActivity, whose constructor pins the
 * activity type.
 */
package d.b.l.a;

import norvania.photoeditor.ui.activity.ViewImageActivity;

/** Closes the image screen. */
public class ViewImageBackListener extends BackClickListener {
    public ViewImageBackListener(ViewImageActivity activity) { super(activity); }
}
