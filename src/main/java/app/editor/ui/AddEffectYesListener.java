/*
 * Yes button of the add-effect dialog in DualFrameActivityFrames: it stores the picked image path
 * under bm_prisma in preferences, then starts PictueEditor for a result.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.DualFrameActivityFrames;
import com.selrirex.naturedual.PictueEditor;
import core.app.base.util.AppConfig;

/** Opens the effect editor on the photo just picked; its result (1001 left, 1002 right) comes back through "bm_result_prisma". */
public class AddEffectYesListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public AddEffectYesListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The cast throws ClassCastException unless the host activity is DualFrameActivityFrames.
        DualFrameActivityFrames editor = (DualFrameActivityFrames) activity;
        AppConfig.saveToPrefs(activity, "bm_prisma", editor.pickedImagePath);
        // The request code follows the static pickRequestCode: 1 gives 1001, and any other value,
        // such as 2, gives 1002.
        activity.startActivityForResult(new Intent(activity, PictueEditor.class), DualFrameActivityFrames.pickRequestCode == 1 ? 1001 : 1002);
    }
}
