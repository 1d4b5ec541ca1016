package app.common.base;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.selrirex.naturedual.SplashActivity;

/** Saves the Firebase instance id once it arrives. */
public class RegIdSuccessListener implements OnSuccessListener<InstanceIdResult> {
    private final SplashActivity a;

    public RegIdSuccessListener(SplashActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        SplashActivity.saveRegIdFor(a, result.getToken());
    }
}
