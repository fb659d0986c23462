/*
 * Robolectric tests that drive Home through its permission dialog, its list, the viewer and
 * deletion. startHome plays the user's answer to the dialog: it pauses Home, delivers the result
 * and resumes it, because Home lists only in onResume. saved writes a real 20x10 PNG into the
 * app's folder, so both the list and the viewer have a decodable file. The other test classes
 * reuse startHome and rows.
 */
package torvatix.signaturemaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.utils.AppConstance;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts Home from the launcher and answers its permission request as a user would. */
    static ActivityController<HomeActivity> startHome(boolean grant) {
        // setup runs create, start and resume. With no permission held, Home's onCreate makes a
        // request, which the shadow records as the last requested permission.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Also grants the permissions to the application, so later checkSelfPermission calls
            // agree with the answer given.
            shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        }
        shadowOf(home).clearNextStartedActivities(); // the permission dialog, which pauses Home
        // Pausing and then resuming matches the dialog covering Home. The resume is where a true
        // permissionGranted leads to loadSignatures.
        controller.pause();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
        // Running the main looper lets the RecyclerView lay out its rows, so getChildCount and
        // getChildAt have views to work on.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static RecyclerView rows(HomeActivity home) {
        return home.findViewById(R.id.recyclerViewPhotos);
    }

    private static File saved(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME);
        dir.mkdirs();
        // Reuses the given name, so calling saved twice with one name overwrites the file.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void listsSavedSignaturesOnceGranted() throws IOException {
        saved("MySignature_1.png");
        saved("SignatureMaker_2.png");
        RecyclerView rows = rows(startHome(true).get());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Checks both the adapter's item count and the rows actually laid out.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void refusalSaysSo() {
        startHome(false);
        // The toast text is the string resource R.string.permission_refused that Home shows on
        // every refusal.
        assertEquals("Storage permission is needed to list signatures", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingARowOpensTheViewerOnIt() throws IOException {
        File file = saved("MySignature_1.png");
        HomeActivity home = startHome(true).get();
        rows(home).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleSignatureViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("single_photo_path"));
        // The viewer is built from the exact intent Home started.
        SingleSignatureViewActivity viewer = Robolectric.buildActivity(SingleSignatureViewActivity.class, intent).setup().get();
        Drawable shown = ((ImageView) viewer.findViewById(R.id.imageViewSingleSignature)).getDrawable();
        // Matches the 20-pixel width written by saved, which shows that the viewer decoded that
        // file.
        assertEquals(20, shown.getIntrinsicWidth());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws IOException {
        File file = saved("MySignature_1.png");
        ActivityController<HomeActivity> home = startHome(true);
        rows(home.get()).getChildAt(0).performClick();
        // Pausing and stopping Home while the viewer is in front lets the later restart run
        // onResume again.
        home.pause().stop();
        SingleSignatureViewActivity viewer = Robolectric.buildActivity(SingleSignatureViewActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        assertFalse(file.exists());
        assertEquals("Signature deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        // Coming back runs onResume, which lists the folder again and finds it empty.
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(home.get()).getAdapter().getItemCount());
    }

    @Test
    public void deletingAMissingFileFails() {
        // The path does not exist, so delete returns false, but the viewer still finishes.
        Intent intent = new Intent().putExtra("single_photo_path", "/no/such/signature.png");
        SingleSignatureViewActivity viewer = Robolectric.buildActivity(SingleSignatureViewActivity.class, intent).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        assertEquals("Failed to delete signature", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }
}
