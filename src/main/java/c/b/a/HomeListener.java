/*
 * Click handler that dismisses the DualServerFrameActivity's popupDialog and then finishes the
 * activity.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Leaves the editor from the saved dialog. */
public class HomeListener implements View.OnClickListener {
    private final Activity activity;

    public HomeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        // Dismissing before finish keeps the dialog from outliving the closing activity's window.
        editor.popupDialog.dismiss();
        activity.finish();
    }
}
