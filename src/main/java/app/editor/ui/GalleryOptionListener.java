package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.fxn.pix.Pix;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** Camera dialog: picks the second photo. */
public class GalleryOptionListener implements View.OnClickListener {
    private final Activity a;
    private final Dialog dialog;

    public GalleryOptionListener(Activity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DualFrameActivityFrames.pickRequestCode = 2;
        Pix.start(a, 2);
    }
}
