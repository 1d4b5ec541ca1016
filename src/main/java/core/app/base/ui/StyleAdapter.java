/*
 * Shows style drawables as a grid of square images and opens CropScreen for the tapped one,
 * passing the drawable's entry name rather than its id.
 */
package core.app.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrirex.naturedual.Utility.CropScreen;

/**
 * The style grid: one square image per style drawable (named styleNN_oprMM); a tap opens the crop
 * screen with that name as "img_name", which the crop screen hands on to PrismaEditor.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.Holder> {
    private final Context context;
    private final int[] styleIds;
    private final Activity activity;

    public StyleAdapter(Context context, int[] styleIds, Activity activity) {
        this.context = context;
        this.styleIds = styleIds;
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Half the parent's width, e.g. 1080 gives 540 px; before layout the width is 0, so a 300
        // px side is used instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 2 : 300;
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int id = styleIds[position];
        holder.image.setImageResource(id);
        // The listener is set on every bind, so a recycled holder opens the style it now shows.
        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(activity, CropScreen.class);
            // getResourceEntryName gives the resource's name without its package or type.
            intent.putExtra("img_name", context.getResources().getResourceEntryName(id));
            // The crop screen is started from the activity, because starting it from a
            // non-activity context would need a new-task flag.
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() { return styleIds.length; }
}
