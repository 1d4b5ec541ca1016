/*
 * Confirm handler of the add-effect dialog. It closes the dialog, stores the activity's current
 * imagePath under the preference key "bm_prisma", then launches PictueEditor for a result under
 * request code 1001.
 */
package app.frames.editor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.selrirex.naturedual.PictueEditor;
import core.app.base.util.AppConfig;

/** Opens the effect editor on the photo just picked; its result (1001) comes back through "bm_result_prisma". */
public class AddEffectYesListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;
    private final Dialog dialog;

    public AddEffectYesListener(SingleFrameLandActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppConfig.saveToPrefs(activity, "bm_prisma", activity.imagePath);
        activity.startActivityForResult(new Intent(activity, PictueEditor.class), 1001);
    }
}
