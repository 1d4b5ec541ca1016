/*
 * Countdown that does nothing on each tick. When it finishes, it starts a SaveImageTask on the
 * activity held by the upload task, if that activity still exists.
 */
package app.frame.editor;

import android.os.CountDownTimer;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** After the upload: the picture is captured again and the saved dialog shown. */
public class ProgressCountDownTimer extends CountDownTimer {
    private final SingleServerFrameLandActivity.UploadFrameTask task;

    public ProgressCountDownTimer(SingleServerFrameLandActivity.UploadFrameTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        SingleServerFrameLandActivity activity = task.activityRef.get();
        // Nothing is saved if the reference is empty or the activity is closing.
        if (activity == null || activity.isFinishing()) return;
        activity.new SaveImageTask(activity).execute();
    }
}
