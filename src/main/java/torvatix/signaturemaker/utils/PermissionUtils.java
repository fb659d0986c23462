/*
 * Holds one Activity and one callback for its whole life. checkPermission either reports a full
 * grant immediately or asks the system for only the missing permissions. The answer arrives later
 * through the activity's onRequestPermissionsResult, which must forward it to
 * onRequestPermissionsResult here. That method turns the per-permission results into exactly one
 * of four callbacks.
 */
package torvatix.signaturemaker.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks an activity's user for runtime permissions and reports the outcome to a
 * PermissionResultCallback. The activity hands its onRequestPermissionsResult on to this class.
 */
public class PermissionUtils {
    private Activity activity;
    private PermissionResultCallback callback;

    public PermissionUtils(Activity activity, PermissionResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Reports PermissionGranted at once when every permission is held, else asks for the missing ones. */
    public void checkPermission(List<String> permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Each permission is checked on its own, so a list where only READ is held leads to a
            // request for WRITE alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.PermissionGranted(requestCode);
        } else {
            // The callback runs later and only if the activity forwards its result.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Priority order is full grant, then never-ask-again, then partial, then denied. For example,
     * READ granted and WRITE denied with a rationale available gives
     * PartialPermissionGranted([READ]). With no rationale available, the same answer gives
     * NeverAskAgain, even though READ was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAskAgain = true;
            }
        }
        if (granted.size() == permissions.length) {
            callback.PermissionGranted(requestCode);
        } else if (neverAskAgain) {
            callback.NeverAskAgain(requestCode);
        } else if (!granted.isEmpty()) {
            callback.PartialPermissionGranted(requestCode, granted);
        } else {
            callback.PermissionDenied(requestCode);
        }
    }
}
