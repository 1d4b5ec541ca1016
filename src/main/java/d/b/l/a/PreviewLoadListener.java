/*
 * Glide reports here when a store effect's preview finishes, whether it loaded or failed, and both
 * paths end in done. The listener remembers which effect index started the load. A late answer for
 * an effect the user has since left therefore does not hide the spinner of the preview that is
 * loading now.
 */
package d.b.l.a;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

/** Hides the preview spinner once the preview of the still-selected effect has loaded or failed. */
public class PreviewLoadListener implements RequestListener<Drawable> {
    private final StoreItemDetailActivity activity;
    private final int index;
    private final String url;

    public PreviewLoadListener(StoreItemDetailActivity activity, int index, String url) {
        this.activity = activity;
        this.index = index;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.w("StoreItemDetail", "preview not loaded: " + url, e);
        done();
        // Returning false lets Glide go on with its normal handling, such as setting an error
        // drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        done();
        return false;
    }

    private void done() {
        if (StoreItemDetailActivity.getSelectedIndex(activity) == index) {
            StoreItemDetailActivity.getProgressBar(activity).setVisibility(android.view.View.GONE);
        }
    }
}
