/*
 * Waits out the countdown with the overlay up, then hides the overlay and tells the user how the
 * posted report went.
 */
package core.app.base;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.selrirex.naturedual.UserReportVideoActivity;

/** After a report is posted: the loading overlay stays a moment, then the user is told and the screen closes. */
public class ReportCountDownTimer extends CountDownTimer {
    private final UserReportVideoActivity.ReportSubmitTask task;

    public ReportCountDownTimer(UserReportVideoActivity.ReportSubmitTask task, long millis, long interval) {
        super(millis, interval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The activity is reached through the task's reference; an activity that is gone or
        // finishing gets no toast.
        UserReportVideoActivity activity = task.activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        if (activity.loadingLayout != null) activity.loadingLayout.setVisibility(View.GONE);
        boolean sent = activity.serverResponse.contains("success");
        Toast.makeText(activity, sent ? "Thank you, the image has been reported." : "Report failed, please try again.", Toast.LENGTH_SHORT).show();
        // Only a reply containing "success" closes the screen; otherwise the screen stays open so
        // the user can report again.
        if (sent) activity.finish();
    }
}
