package app.base.common;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrirex.naturedual.PictueEditor;

import core.app.base.util.AppConfig;

/** The picture handed in "bm_prisma": kept (at most 800 px) as the one the styles are applied to, and shown. */
public class PrismaImageTarget implements Target<Bitmap> {
    private final PictueEditor editor;

    public PrismaImageTarget(PictueEditor editor) { this.editor = editor; }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // currentBitmap and lastBitmap share the one scaled bitmap. StyleImageCallback later puts
        // currentBitmap back underneath the styled overlay.
        editor.currentBitmap = editor.lastBitmap = AppConfig.scaleBitmap(resource, 800);
        editor.galleryImage.setImageBitmap(editor.currentBitmap);
    }
}
