/*
 * Runs one scripted pass through the typed-signature flow and prints Home's list before and after.
 * Each later screen is built from the intent the previous screen started. Home is paused and
 * stopped while the other screens are in front, so restarting it runs onResume and the list is
 * read again. The save step waits through TypedSignatureTest.awaitSave before returning to Home.
 */
package torvatix.signaturemaker.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import torvatix.signaturemaker.R;

/**
 * The README's start command, not part of the test run: starts the app at Home with Robolectric as
 * the Android host, grants storage as a user would, saves one typed signature and prints Home's list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Storage is granted as part of starting, so Home lists the folder at once.
        ActivityController<HomeActivity> controller = HomeActivityTest.startHome(true);
        HomeActivity home = controller.get();
        print("Home lists", home);

        Button type = home.findViewById(R.id.buttonCreateSignature);
        System.out.println("Tapping '" + type.getText() + "', typing 'Jane Doe', picking the first font, saving");
        type.performClick();
        // Stopping Home here is what lets the later restart run onResume, which lists the folder
        // again.
        controller.pause().stop();
        CreateSignatureActivity create = Robolectric.buildActivity(CreateSignatureActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.editTextSignature)).setText("Jane Doe");
        // Lets the text change reach the adapter and the rows rebind before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) create.findViewById(R.id.recyclerViewSignatures)).getChildAt(0).performClick();
        SignatureOptionsActivity options = Robolectric.buildActivity(SignatureOptionsActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        shadowOf(options).clickMenuItem(R.id.action_save);
        // Saving finishes asynchronously, so the returning Home would otherwise miss the new file.
        TypedSignatureTest.awaitSave();

        // The new file shows up in the second printout only because of this restart and resume.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        print("Back at Home, it lists", home);
    }

    /** Prints each row as the path that tapping it opens in the viewer. */
    private static void print(String title, HomeActivity home) {
        RecyclerView rows = HomeActivityTest.rows(home);
        System.out.println(title + " " + rows.getAdapter().getItemCount() + " saved signature(s)");
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            System.out.println("  " + shadowOf(home).getNextStartedActivity().getStringExtra("single_photo_path"));
        }
    }
}
