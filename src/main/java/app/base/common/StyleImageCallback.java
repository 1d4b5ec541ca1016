package app.base.common;

import com.selrirex.naturedual.PictueEditor;
import com.squareup.picasso.Callback;

/**
 * The styled picture arrived in the gallery view: it moves to the overlay (its opacity is the bar's
 * level) and the original goes back underneath, so the two are blended.
 */
public class StyleImageCallback implements Callback {
    private final PictueEditor editor;

    public StyleImageCallback(PictueEditor editor) { this.editor = editor; }

    @Override
    public void onSuccess() {
        // The styled drawable must be taken from galleryImage before the original bitmap replaces
        // it there.
        editor.mainOverlay.setImageDrawable(editor.galleryImage.getDrawable());
        editor.galleryImage.setImageBitmap(editor.currentBitmap);
        editor.applyAlpha();
    }

    @Override
    public void onError(Exception e) {
        // A failed load is only logged, and the overlay is left unchanged.
        e.printStackTrace();
    }
}
