/*
 * Timer started after the upload in DualFrameActivity. Its ticks do nothing, and when it ends it
 * starts a CaptureApprovalTask on the editor if that editor still exists.
 */
package c.b.a;

import android.os.CountDownTimer;
import com.selrirex.naturedual.DualFrameActivity;

/** After the upload: the saved picture is captured again and the approval dialog shown. */
public class LoadingCountdown extends CountDownTimer {
    private final DualFrameActivity.UploadFrameTask task;

    public LoadingCountdown(DualFrameActivity.UploadFrameTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        DualFrameActivity editor = task.activityRef.get();
        // The editor may be gone or closing by the time the timer ends, and then no task is
        // started.
        if (editor == null || editor.isFinishing()) return;
        editor.new CaptureApprovalTask(editor).execute();
    }
}
