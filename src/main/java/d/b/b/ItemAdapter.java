/*
 * Feeds an AdapterView one recycled row per effect in the given list. Each row shows the effect
 * name only when showNames was passed. A selected effect gets the highlight colour and, when it
 * has one, its own selected thumbnail, both loaded through Glide.
 */
package d.b.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrirex.naturedual.R;

import norvania.photoeditor.model.ItemInfo;

import java.util.List;

/** The effects of a store item as thumbnails, the selected one highlighted; names shown if asked. */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ItemInfo> items;
    private final boolean showNames;

    public ItemAdapter(Context context, List<ItemInfo> items, boolean showNames) {
        this.context = context;
        this.items = items;
        this.showNames = showNames;
    }

    @Override public int getCount() { return items.size(); }

    @Override public ItemInfo getItem(int position) { return items.get(position); }

    /**
     * The position doubles as the id, so ids stay stable only while the list is not reordered.
     */
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every property set below is set for both states; a
        // colour of 0 is fully transparent and clears an old highlight.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.photo_editor_item_store_effect, parent, false);
        ItemInfo item = items.get(position);
        TextView name = view.findViewById(R.id.titleView);
        name.setText(item.name);
        name.setVisibility(showNames ? View.VISIBLE : View.GONE);
        view.setBackgroundColor(item.selected ? context.getResources().getColor(R.color.photo_editor_price_view_normal) : 0);
        Glide.with(context).load(item.selected && item.selectedThumbnail != null ? item.selectedThumbnail : item.thumbnail)
                .into((ImageView) view.findViewById(R.id.imageView));
        return view;
    }
}
