/*
 * Success callback of the Firebase instance-id task: the token from the result is handed, with the
 * splash activity, to SplashActivity's static saveRegIdFor, and failures never reach it.
 */
package app.common.base;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.selrirex.naturedual.SplashActivity;

/** Saves the Firebase instance id once it arrives. */
public class RegIdSuccessListener implements OnSuccessListener<InstanceIdResult> {
    private final SplashActivity activity;

    public RegIdSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        SplashActivity.saveRegIdFor(activity, result.getToken());
    }
}
