package app.frames.editor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.selrirex.naturedual.PictueEditor;
import core.app.base.util.AppConfig;

/** Opens the effect editor on the photo just picked; its result (1001) comes back through "bm_result_prisma". */
public class AddEffectYesListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;
    private final Dialog dialog;

    public AddEffectYesListener(SingleFrameLandActivity a, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppConfig.saveToPrefs(a, "bm_prisma", a.imagePath);
        a.startActivityForResult(new Intent(a, PictueEditor.class), 1001);
    }
}
