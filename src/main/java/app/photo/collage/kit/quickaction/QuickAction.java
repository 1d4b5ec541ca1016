/*
 * Builds a popup whose content is a scroll view around one linear track of text entries. Each
 * addActionItem appends an entry that, on tap, reports its position and action id to the listener
 * set at that moment and then dismisses the popup. show drops the popup below an anchor view.
 */
package app.photo.collage.kit.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/** A popup list of ActionItems shown under an anchor view; a tap reports the item and closes the popup. */
public class QuickAction extends PopupWindow {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final ArrayList<ActionItem> actionItems = new ArrayList<>();
    private final LinearLayout track;
    private OnActionItemClickListener itemClickListener;

    public QuickAction(Context context, int orientation) {
        super(context);
        track = new LinearLayout(context);
        // Any orientation other than HORIZONTAL gives a vertical list.
        track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(track);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setColor(int color) {
        // Colors the scroll view behind the white entry text.
        getContentView().setBackgroundColor(color);
    }

    public void addActionItem(final ActionItem item) {
        // Taken before the add, so pos is the item's index in actionItems: the third item added
        // gets 2, matching getActionItem(2).
        final int pos = actionItems.size();
        actionItems.add(item);
        TextView view = new TextView(track.getContext());
        view.setText(item.getTitle());
        view.setTextColor(Color.WHITE);
        view.setPadding(40, 24, 40, 24);
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after items are added.
            if (itemClickListener != null) itemClickListener.onItemClick(this, pos, item.getActionId());
            dismiss();
        });
        track.addView(view);
    }

    public ActionItem getActionItem(int pos) {
        return actionItems.get(pos);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // Adapts the popup's own listener type to PopupWindow's.
        super.setOnDismissListener(listener::onDismiss);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
