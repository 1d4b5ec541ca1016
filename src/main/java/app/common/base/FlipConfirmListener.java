/*
 * Confirm button of the flip dialog: closes the dialog, replaces the shared bitmap with its
 * mirrored copy, shows it, and raises a static flag.
 */
package app.common.base;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.ShareBarActivity;

/** Mirrors the picture left to right. */
public class FlipConfirmListener implements View.OnClickListener {
    private final ShareBarActivity activity;
    private final Dialog dialog;

    public FlipConfirmListener(ShareBarActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.shareBitmap = ShareBarActivity.flipBitmap(activity.shareBitmap, 2);
        ShareBarActivity.getShareImageView(activity).setImageBitmap(activity.shareBitmap);
        // Set only after the view shows the new bitmap; the flag is static, so it outlives this
        // activity instance.
        ShareBarActivity.imageUpdated = true;
    }
}
