// Stub: small working replacement for sephiroth's BottomNavigation (not served here); called members only.
package it.sephiroth.android.library.bottomnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of menu items: each child view of the layout is one item; a tap reports (item id, position). */
public class BottomNavigation extends LinearLayout {
    private OnMenuItemSelectionListener listener;
    private int selected = -1;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnMenuItemSelectionListener {
        void onMenuItemSelect(int itemId, int position);

        void onMenuItemReselect(int itemId, int position);
    }

    /**
     * Only the children present at this call become items; the library builds its items from a
     * menu resource.
     */
    public void setOnMenuItemClickListener(OnMenuItemSelectionListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            int position = i;
            getChildAt(i).setOnClickListener(v -> select(v, position));
        }
    }

    private void select(View item, int position) {
        boolean again = position == selected;
        selected = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        if (listener == null) return;
        if (again) listener.onMenuItemReselect(item.getId(), position);
        else listener.onMenuItemSelect(item.getId(), position);
    }

    public void setDefaultTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }
}
