// Stub: small working replacement for Material BottomNavigationView (not served here); called members only.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A row of items: each child view with an id is an item whose MenuItem has that id; tapping it
 * calls the listener.
 */
public class BottomNavigationView extends LinearLayout {
    private OnNavigationItemSelectedListener listener;
    private Menu menu;

    public BottomNavigationView(Context context, AttributeSet attrs) { super(context, attrs); }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener l) {
        listener = l;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() != View.NO_ID) child.setOnClickListener(v -> select(v));
    }

    private void select(View item) {
        if (menu == null) menu = new PopupMenu(getContext(), this).getMenu();
        MenuItem mi = menu.findItem(item.getId());
        if (mi == null) {
            CharSequence title = item instanceof TextView ? ((TextView) item).getText() : null;
            mi = menu.add(Menu.NONE, item.getId(), Menu.NONE, title);
        }
        // Without a listener nothing is selected here; Material selects the item then.
        if (listener != null && listener.onNavigationItemSelected(mi)) {
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(getChildAt(i) == item);
        }
    }
}
