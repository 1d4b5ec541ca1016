/*
 * Supplies the filter strip's thumbnails and, through filterAt, the colour filter for a strip
 * position. The filter table is indexed by the same position as the thumbnails.
 */
package core.app.base.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import core.app.base.model.FilterItem;

import java.util.ArrayList;

/** The editors' filter strip: one square thumbnail per filter. */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.Holder> {
    private final Context context;
    private final ArrayList<FilterItem> items;

    @SuppressWarnings("unchecked")
    public FilterListAdapter(Context context, ArrayList items) {
        this.context = context;
        // The caller's list is kept, not copied, so the strip shows the list's later changes once
        // the adapter is notified.
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) { super(view); }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp converted to pixels, e.g. 128 px at density 2.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items.get(position).getImage());
    }

    @Override
    public int getItemCount() { return items.size(); }

    /** Per filter (list order): saturation, contrast, brightness offset, warm tint; -1 contrast = invert. */
    private static final float[][] FILTERS = {
            null, {0, 1, 0, 0}, {1, 1.6f, -40, 0}, {0.8f, 0.8f, 20, 0}, {1.6f, 1.1f, 0, 0}, {2, 1.2f, 10, 0},
            {1, 1.3f, 0, 0}, {0, 1.4f, -20, 0}, {1, -1, 0, 0}, {0, 2, -60, 0}, {0, 1, 0, 40},
            {1.1f, 1.3f, -10, 0}, {1, 1, 40, 0}, {1.4f, 1.2f, -30, 0}, {1.3f, 1.5f, -20, 0}, {0.9f, 0.8f, 25, 0},
            {1, 0.9f, 30, 10}, {0, 2.2f, 40, 0}, {1, 0.85f, 10, 0}, {0.3f, 1.3f, -15, -20}};

    /** The colour filter of the filter at this list position; null (no filter) for the original. */
    public static ColorMatrixColorFilter filterAt(int position) {
        // The modulo wraps positions past the 20 rows, so position 20 uses row 0, the original.
        float[] f = FILTERS[position % FILTERS.length];
        if (f == null) return null;
        ColorMatrix manager = new ColorMatrix();
        manager.setSaturation(f[0]);
        // t recentres the contrast around mid-grey and adds the brightness offset; e.g. for {1,
        // 1.6, -40, 0}, t = -0.6 * 128 - 40 = -116.8.
        float c = f[1], t = (1 - c) * 128 + f[2];
        // Red gets t plus the tint and blue gets t minus it. With c = -1, t = 256, so each channel
        // becomes 256 minus its value, which inverts the image. postConcat applies the saturation
        // first, then this matrix.
        manager.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t + f[3], 0, c, 0, 0, t, 0, 0, c, 0, t - f[3], 0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(manager);
    }
}
