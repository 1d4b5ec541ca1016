/*
 * RecyclerView adapter for the frame list. Each row is an ImageView built in code, 160 dp tall,
 * into which Picasso loads the item's thumbnail URL.
 */
package com.photo.editor.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.FrameActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** The old frame list: each frame's thumbnail, loaded from the frame server. */
public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.Holder> {
    private final Context context;
    private final ArrayList<FrameListItem> items;

    public FrameListAdapter(Context context, ArrayList<FrameListItem> items, FrameActivity activity) {
        this.context = context;
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) { super(view); }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // At density 2 the row height is 320 px; FIT_CENTER scales the whole thumbnail inside that
        // box and keeps its aspect ratio.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * context.getResources().getDisplayMetrics().density)));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Picasso loads asynchronously. When a recycled row is bound again, the new request for
        // the same ImageView replaces any pending one, so an old thumbnail does not land in the
        // reused row.
        Picasso.get().load(items.get(position).getThumbnailUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() { return items.size(); }
}
