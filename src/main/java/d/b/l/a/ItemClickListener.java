/*
 * Moves the selection flag from the previously selected effect to the tapped one, redraws the
 * adapter so the highlight follows, then shows that effect's preview.
 */
package d.b.l.a;

import android.view.View;
import android.widget.AdapterView;

import norvania.photoeditor.model.ItemInfo;
import norvania.photoeditor.ui.activity.StoreItemDetailActivity;

import java.util.List;

/** Selects the tapped effect and shows its preview. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final StoreItemDetailActivity activity;

    public ItemClickListener(StoreItemDetailActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ItemInfo> items = StoreItemDetailActivity.getItems(activity);
        // The old index is read before it is replaced below; tapping the already selected effect
        // clears and then sets the same flag.
        items.get(StoreItemDetailActivity.getSelectedIndex(activity)).setSelected(false);
        items.get(StoreItemDetailActivity.setSelectedIndex(activity, position)).setSelected(true);
        StoreItemDetailActivity.getAdapter(activity).notifyDataSetChanged();
        StoreItemDetailActivity.showPreview(activity, position);
    }
}
