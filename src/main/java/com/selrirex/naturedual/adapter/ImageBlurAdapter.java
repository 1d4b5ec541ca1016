/*
 * Shows a list of drawable resource ids as images and marks one of them as selected. Each row is
 * loaded with Glide at bind time. The selected row is drawn half-transparent with a red tint, and
 * every other row is opaque with a black tint. A click goes to the listener first, then moves the
 * selection, and then both the old and new rows are rebound.
 */
package com.selrirex.naturedual.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.interfaces.RecyclerViewItemClickListener;
import com.bumptech.glide.Glide;

public class ImageBlurAdapter extends RecyclerView.Adapter<ImageBlurAdapter.ViewHolder> {
    private String[] all_filters_list;
    private Context context;
    int[] images_list;
    private LayoutInflater layoutInflater;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;
    /**
     * Starts at 0, so the first item shows as selected before any click. Binding reads this value
     * and the click handler writes it.
     */
    int selected_position = 0;

    public ImageBlurAdapter(Context context, int[] images_list, RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.images_list = images_list;
        this.context = context;
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.single_item_for_image_blur_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.all_filters_list = this.context.getResources().getStringArray(R.array.squarefilters);
        try {
            // Each entry is boxed as an Integer so that Glide treats it as a resource id. On an
            // OutOfMemoryError the row keeps its previous image.
            Glide.with(this.context).load(Integer.valueOf(this.images_list[position])).into(holder.imageView);
        } catch (OutOfMemoryError e) {
            Log.d("glide_outOfMemoryError", "");
        }
        // Both the alpha and the tint depend on the selection, so a row must be rebound whenever
        // its selected state changes.
        holder.imageView.setAlpha(this.selected_position == position ? 0.5f : 1.0f);
        holder.imageView.setColorFilter(this.context.getColor(this.selected_position == position ? R.color.red_color_picker : R.color.black));
    }

    @Override
    public int getItemCount() {
        return this.images_list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ImageBlurAdapter.this.recyclerViewItemClickListener != null) {
                // The listener runs before selected_position is updated, so at that moment the
                // field still holds the old selection.
                ImageBlurAdapter.this.recyclerViewItemClickListener.onRecyclerViewItemClick(v, getAdapterPosition());
            }
            // Redraw the previously selected item, then the newly selected one
            notifyItemChanged(selected_position);
            selected_position = getAdapterPosition();
            notifyItemChanged(selected_position);
        }
    }
}
