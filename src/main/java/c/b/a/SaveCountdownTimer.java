/*
 * Timer started after the upload in DualServerFrameActivity. Its ticks do nothing. When it ends,
 * it closes the saving popup and, if AppConfig.sharedImageUri is set, shows the rate-us dialog
 * with a success message.
 */
package c.b.a;

import android.os.CountDownTimer;
import com.selrirex.naturedual.DualServerFrameActivity;
import core.app.base.util.AppConfig;

/** After the upload: closes the saving dialog and, when the picture was written, shows the saved dialog. */
public class SaveCountdownTimer extends CountDownTimer {
    private final DualServerFrameActivity.UploadFrameTask task;

    public SaveCountdownTimer(DualServerFrameActivity.UploadFrameTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Returns early when the editor is gone or finishing, since no dialog can be shown then.
        DualServerFrameActivity editor = task.activityReference.get();
        if (editor == null || editor.isFinishing()) return;
        if (editor.popupDialog != null && editor.popupDialog.isShowing()) editor.popupDialog.dismiss();
        if (AppConfig.sharedImageUri != null) editor.showRateUsDialog("Your image has been saved successfully");
    }
}
