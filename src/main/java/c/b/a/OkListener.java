/*
 * Click handler that only dismisses the DualServerFrameActivity's popupDialog and leaves the
 * activity open. Any other activity type fails the cast.
 */
package c.b.a;

import android.app.Activity;
import android.view.View;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Closes the saved dialog. */
public class OkListener implements View.OnClickListener {
    private final Activity activity;

    public OkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity editor = (DualServerFrameActivity) activity;
        editor.popupDialog.dismiss();
    }
}
