package c.b.a;

import android.app.Activity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import core.app.base.util.AppConfig;

/** The review flow has ended: the rate button is not offered again. */
public class ReviewCompleteListener implements OnCompleteListener<Void> {
    private final Activity activity;

    public ReviewCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Runs when the task completes, succeeded or failed; the outcome is not checked.
        AppConfig.setPreference("rate_api", "yes", activity);
    }
}
