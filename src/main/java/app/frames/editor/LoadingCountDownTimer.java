/*
 * Count-down used purely as a delay: its ticks do nothing. When the time runs out, it reads the
 * activity from the upload task's reference and starts a SaveImageTask on it.
 */
package app.frames.editor;

import android.os.CountDownTimer;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** After the upload: the picture is captured again and the saved dialog shown. */
public class LoadingCountDownTimer extends CountDownTimer {
    private final SingleFrameLandActivity.UploadTask task;

    public LoadingCountDownTimer(SingleFrameLandActivity.UploadTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        SingleFrameLandActivity activity = task.activityRef.get();
        // The reference may yield null, or the activity may be finishing, by the time the timer
        // ends; either case skips the save.
        if (activity == null || activity.isFinishing()) return;
        activity.new SaveImageTask(activity).execute();
    }
}
