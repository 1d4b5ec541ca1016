package c.b.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/** Puts the decoded photo into its touch view. */
public class ImageLoadedListener implements Target<Bitmap> {
    private final Activity a;
    private final ImageView view;

    public ImageLoadedListener(Activity a, ImageView view) {
        this.a = a;
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        view.setImageBitmap(resource);
    }
}
