/*
 * Glide target for PrismaPreviewImageActivity: a loaded bitmap goes into the frame view, and the
 * progress indicator is hidden whether the load succeeds or fails.
 */
package app.common.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrirex.naturedual.PrismaPreviewImageActivity;

/** The served picture is shown in the preview and the spinner hidden (also when it fails). */
public class ImageLoadCallback implements Target<Bitmap> {
    private final PrismaPreviewImageActivity activity;

    public ImageLoadCallback(PrismaPreviewImageActivity activity) { this.activity = activity; }

    /**
     * The transition is ignored, and the bitmap is set directly with no animation.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        PrismaPreviewImageActivity.getFrameView(activity).setImageBitmap(resource);
        PrismaPreviewImageActivity.getImageProgress(activity).setVisibility(View.GONE);
    }

    /**
     * On failure the frame keeps what it showed before; only the spinner is hidden, so it does not
     * keep spinning.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        PrismaPreviewImageActivity.getImageProgress(activity).setVisibility(View.GONE);
    }
}
