/*
 * Forwards bottom-navigation selections to the DualFrameActivity by tab position, ignoring them
 * while imageState is not 1.
 */
package c.b.a;

import android.app.Activity;
import com.selrirex.naturedual.DualFrameActivity;
import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/** Bottom tabs (0 camera, 1 emoji, 2 text, 3 filter, 4 save) act once the frame is shown. */
public class BottomMenuListener implements BottomNavigation.OnMenuItemSelectionListener {
    private final Activity activity;

    public BottomMenuListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelect(int itemId, int position) {
        DualFrameActivity editor = (DualFrameActivity) activity;
        // Passes the position, not the item id, so tab order decides the action.
        if (editor.imageState == 1) editor.handleMenuTab(position);
    }

    @Override
    public void onMenuItemReselect(int itemId, int position) {
        // A tap on the current tab repeats its action.
        onMenuItemSelect(itemId, position);
    }
}
