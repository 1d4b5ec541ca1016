package core.app.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The editors' permission check: what is missing, asking (request code 0), and reading the answer. */
public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) { this.activity = activity; }

    /** True when one of these permissions is not granted yet. */
    public boolean isMissing(String[] permissions) {
        // Returns at the first permission not granted. An empty array gives false.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    public void request() {
        // Answers come back with request code 0, so the result handler has to match that code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    /** True when every answer is a grant. */
    public boolean allGranted(int[] grantResults) {
        // An empty array has no denial and so counts as all granted.
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }
}
