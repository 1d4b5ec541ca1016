package app.ui.base;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrirex.naturedual.PrismaEditor;

/** The cropped picture is decoded: it becomes the editor's source and its style is requested. */
public class SourceImageTarget implements Target<Bitmap> {
    private final PrismaEditor editor;

    public SourceImageTarget(PrismaEditor editor) { this.editor = editor; }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Set before showResult, which works from sourceBitmap.
        editor.sourceBitmap = resource;
        editor.showResult();
    }
}
