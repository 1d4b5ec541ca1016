/*
 * Shows the picked image paths as a row of fixed-size thumbnails, bound straight from the caller's
 * list. A tap hands the tapped path to the listener. The adapter never edits the list itself, so
 * the caller must remove the path and notify the adapter. setStickerPackage switches between whole
 * display (FIT_CENTER) and cropped display (CENTER_CROP), and the change shows on the next bind.
 */
package lib.collage.core.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import image.editor.utils.BitmapUtils;

import java.util.ArrayList;

/** The strip of picked images; a tap on one removes it through the listener. Stickers are shown whole, photos cropped. */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageHolder> {
    public interface OnImageRemovedListener {
        void onImageRemoved(String path);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(ImageView view) {
            super(view);
        }
    }

    /**
     * Used both as the view's width and height in pixels and as the size passed to the decoder.
     */
    public static final int THUMB_SIZE = 160;
    private final ArrayList<String> images;
    private final OnImageRemovedListener listener;
    private boolean stickerPackage;

    public SelectedImageAdapter(ArrayList<String> images, OnImageRemovedListener listener) {
        this.images = images;
        this.listener = listener;
    }

    public void setStickerPackage(boolean stickerPackage) {
        this.stickerPackage = stickerPackage;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(THUMB_SIZE, THUMB_SIZE);
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        final String path = images.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setScaleType(stickerPackage ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(BitmapUtils.decodeFile(path, THUMB_SIZE));
        // The listener captures the path rather than the position and is reset on every bind, so a
        // reused view reports the image it now shows.
        view.setOnClickListener(v -> listener.onImageRemoved(path));
    }
}
