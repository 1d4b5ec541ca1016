/*
 * Switches PictueEditor's bottom panel between two tools: the first menu item shows the style list
 * and hides the opacity bar, and the second does the reverse.
 */
package app.base.common;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selrirex.naturedual.PictueEditor;
import com.selrirex.naturedual.R;

/** PictueEditor's bottom bar: Styles shows the style list, Opacity the overlay's opacity bar. */
public class EditorNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final PictueEditor editor;

    public EditorNavigationListener(PictueEditor editor) { this.editor = editor; }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean styles = item.getItemId() == R.id.bbn_item1;
        // Any other item id is left unhandled, and returning false tells the navigation view not
        // to mark that item as selected.
        if (!styles && item.getItemId() != R.id.bbn_item2) return false;
        editor.prismaList.setVisibility(styles ? View.VISIBLE : View.GONE);
        editor.seekBarSide.setVisibility(styles ? View.GONE : View.VISIBLE);
        return true;
    }
}
