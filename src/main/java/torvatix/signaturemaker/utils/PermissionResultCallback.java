/*
 * Reports the outcome of a permission request by its request code; the partial case also lists the
 * permissions that were granted.
 */
package torvatix.signaturemaker.utils;

import java.util.List;

public interface PermissionResultCallback {
    void PermissionGranted(int request_code);
    void PartialPermissionGranted(int request_code, List<String> granted_permissions);
    void PermissionDenied(int request_code);
    void NeverAskAgain(int request_code);
}
