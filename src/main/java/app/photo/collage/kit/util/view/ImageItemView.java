package app.photo.collage.kit.util.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.photo.collage.kit.frame.PhotoView;

/** The "add photo" button over an empty slot; the picked path goes to its PhotoView. */
public class ImageItemView extends ImageView {
    private final PhotoView photoView;

    public ImageItemView(Context context, PhotoView photoView) {
        super(context);
        this.photoView = photoView;
        // Links itself so PhotoView.setImagePath can show or hide it. A later ImageItemView for
        // the same PhotoView takes over the link.
        photoView.quickActionView = this;
        setImageResource(android.R.drawable.ic_input_add);
        setScaleType(ScaleType.CENTER);
        setBackgroundColor(Color.argb(96, 0, 0, 0));
    }

    /**
     * Loads into the linked slot, which hides this button once a bitmap loads.
     */
    public void setImagePath(String path) {
        photoView.setImagePath(path);
    }
}
