/*
 * Receives Glide's bitmap for the styled request and updates the editor's fields and dialog
 * directly.
 */
package app.ui.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrirex.naturedual.PrismaEditor;

/** The styled picture from the server: blended over the source by the style's operation and shown. */
public class OutputImageTarget implements Target<Bitmap> {
    private final PrismaEditor editor;

    public OutputImageTarget(PrismaEditor editor) { this.editor = editor; }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The raw server bitmap is stored, then shown blended with sourceBitmap under effectName.
        editor.resultBitmap = resource;
        editor.showBlendedResult(editor.sourceBitmap, resource, editor.effectName);
        // The dialog may already be gone, for instance closed by ResultTimer, hence the isShowing
        // check.
        if (editor.loadingDialog != null && editor.loadingDialog.isShowing()) editor.loadingDialog.dismiss();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (editor.loadingDialog != null && editor.loadingDialog.isShowing()) editor.loadingDialog.dismiss();
        // Failure only closes the dialog and tells the user; resultBitmap is left as it was.
        Toast.makeText(editor, "Server busy please try again.", Toast.LENGTH_SHORT).show();
    }
}
