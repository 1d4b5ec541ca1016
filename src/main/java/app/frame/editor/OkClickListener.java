/*
 * Click handler that dismisses the activity's loadingDialog field.
 */
package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Closes the saved dialog. */
public class OkClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity activity;

    public OkClickListener(SingleServerFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts on whichever dialog loadingDialog holds at click time; BackNoListener and
        // BackYesListener dismiss the same field.
        activity.loadingDialog.dismiss();
    }
}
