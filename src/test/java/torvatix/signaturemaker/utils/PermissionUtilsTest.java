/*
 * Drives PermissionUtils against a plain Activity with a callback that records each outcome as a
 * string. The steps build on one another: first only the missing permission is requested, then a
 * full grant is reported at once. Then answers are fed straight to onRequestPermissionsResult,
 * with the rationale flag changed to reach the partial, denied and never-ask-again outcomes.
 */
package torvatix.signaturemaker.utils;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] BOTH = {READ, WRITE};

    /**
     * Null until a callback runs; every callback overwrites it, so only the latest outcome can be
     * checked.
     */
    private String outcome;

    private final PermissionResultCallback callback = new PermissionResultCallback() {
        public void PermissionGranted(int request_code) {
            outcome = "granted " + request_code;
        }

        public void PartialPermissionGranted(int request_code, List<String> granted_permissions) {
            outcome = "partial " + granted_permissions;
        }

        public void PermissionDenied(int request_code) {
            outcome = "denied";
        }

        public void NeverAskAgain(int request_code) {
            outcome = "never ask again";
        }
    };

    @Test
    public void asksOnlyForWhatIsMissingAndReportsEachAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils permissionUtils = new PermissionUtils(activity, callback);
        // With READ already held, only WRITE is requested, and no callback runs until the answer
        // comes back.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        permissionUtils.checkPermission(Arrays.asList(BOTH), 7);
        assertEquals(Collections.singletonList(WRITE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(outcome);

        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // Now both are held, so checkPermission reports "granted 7" at once without asking.
        permissionUtils.checkPermission(Arrays.asList(BOTH), 7);
        assertEquals("granted 7", outcome);

        // A rationale is available for WRITE, so its denial is not treated as never-ask-again.
        // READ being granted makes this a partial grant.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        permissionUtils.onRequestPermissionsResult(7, BOTH, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("partial [" + READ + "]", outcome);
        // Nothing is granted and a rationale is still available, so the outcome is a plain denial.
        permissionUtils.onRequestPermissionsResult(7, new String[]{WRITE}, new int[]{PERMISSION_DENIED});
        assertEquals("denied", outcome);

        // Without a rationale, the same answer that was partial before now gives never-ask-again,
        // which ranks above a partial grant.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        permissionUtils.onRequestPermissionsResult(7, BOTH, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("never ask again", outcome);
    }
}
