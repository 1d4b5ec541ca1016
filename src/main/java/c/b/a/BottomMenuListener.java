package c.b.a;

import android.app.Activity;
import com.selrirex.naturedual.DualFrameActivity;
import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/** Bottom tabs (0 camera, 1 emoji, 2 text, 3 filter, 4 save) act once the frame is shown. */
public class BottomMenuListener implements BottomNavigation.OnMenuItemSelectionListener {
    private final Activity a;

    public BottomMenuListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onMenuItemSelect(int itemId, int position) {
        DualFrameActivity d = (DualFrameActivity) a;
        if (d.imageState == 1) d.handleMenuTab(position);
    }

    @Override
    public void onMenuItemReselect(int itemId, int position) {
        onMenuItemSelect(itemId, position);
    }
}
