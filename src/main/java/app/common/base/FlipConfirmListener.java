package app.common.base;

import android.app.Dialog;
import android.view.View;
import com.selrirex.naturedual.ShareBarActivity;

/** Mirrors the picture left to right. */
public class FlipConfirmListener implements View.OnClickListener {
    private final ShareBarActivity a;
    private final Dialog dialog;

    public FlipConfirmListener(ShareBarActivity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        a.shareBitmap = ShareBarActivity.flipBitmap(a.shareBitmap, 2);
        ShareBarActivity.getShareImageView(a).setImageBitmap(a.shareBitmap);
        ShareBarActivity.imageUpdated = true;
    }
}
