/*
 * Glide target that puts the decoded bitmap straight into the ImageView given at construction.
 */
package c.b.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/** Puts the decoded photo into its touch view. */
public class ImageLoadListener implements Target<Bitmap> {
    private final Activity activity;
    private final ImageView view;

    public ImageLoadListener(Activity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The transition argument is not used, so the bitmap appears with no animation.
        view.setImageBitmap(resource);
    }
}
