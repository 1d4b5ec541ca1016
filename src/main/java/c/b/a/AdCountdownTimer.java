/*
 * Waits out the given time after a capture task, then asks the task's activity to show its
 * interstitial.
 */
package c.b.a;

import android.os.CountDownTimer;
import com.selrirex.naturedual.DualServerFrameActivity;

/** After a capture: the interstitial, when one is loaded. */
public class AdCountdownTimer extends CountDownTimer {
    private final DualServerFrameActivity.CaptureFrameTask task;

    public AdCountdownTimer(DualServerFrameActivity.CaptureFrameTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        DualServerFrameActivity editor = task.activityReference.get();
        // The activity may be gone or closing by the time the timer ends; then nothing is shown.
        if (editor == null || editor.isFinishing()) return;
        editor.showInterstitialAd();
    }
}
