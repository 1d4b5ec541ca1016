/*
 * Countdown that does its only work at the end: it starts a SaveImageTask on the editor held by
 * the upload task, if that editor still exists.
 */
package app.editor.ui;

import android.os.CountDownTimer;
import com.selrirex.naturedual.DualFrameActivityFrames;

/** After the upload: the picture is captured again and the saved dialog shown. */
public class UploadCountDownTimer extends CountDownTimer {
    private final DualFrameActivityFrames.UploadFrameTask task;

    public UploadCountDownTimer(DualFrameActivityFrames.UploadFrameTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        DualFrameActivityFrames editor = task.activityRef.get();
        // If the reference is empty or the activity is closing, nothing is saved.
        if (editor == null || editor.isFinishing()) return;
        editor.new SaveImageTask(editor).execute();
    }
}
