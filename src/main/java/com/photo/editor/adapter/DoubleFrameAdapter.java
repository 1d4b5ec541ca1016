/*
 * RecyclerView adapter that shows one bundled double frame per item from a list of drawable
 * resource ids. Each item view is a plain ImageView built in code rather than inflated from a
 * layout.
 */
package com.photo.editor.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The grid of bundled double frames (drawable ids). */
public class DoubleFrameAdapter extends RecyclerView.Adapter<DoubleFrameAdapter.Holder> {
    private final Context context;
    private final List<Integer> frames;

    public DoubleFrameAdapter(Context context, List<Integer> frames) {
        this.context = context;
        this.frames = frames;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) { super(view); }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Items are full width and 120 dp tall, converted to pixels through the screen density: at
        // density 3 this is 360 px.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * context.getResources().getDisplayMetrics().density)));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(frames.get(position));
    }

    /**
     * The count follows the list's current size, because the adapter holds the caller's list
     * itself rather than a copy.
     */
    @Override
    public int getItemCount() { return frames.size(); }
}
