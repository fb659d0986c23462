/*
 * Robolectric tests for the typed path. Create shows one row per font, refuses a tap while the
 * text is empty, and once text is typed, opens options with that text and the font's file name.
 * Options can save a PNG whose snackbar opens the viewer, reports a failed write, shares through a
 * FileProvider chooser, and stores a background colour that a new manual screen starts with. The
 * static helpers here are shared by the other test classes.
 */
package torvatix.signaturemaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class TypedSignatureTest {

    /** Waits for the save task's progress dialog to close, as onPostExecute does. */
    static void awaitSave() throws InterruptedException {
        // Idles once first so the save starts and its dialog shows. Then it polls up to 200 times
        // at 50 ms, about 10 seconds, idling the main looper each time so the dialog can be
        // dismissed. If time runs out it simply returns, and the caller's assertions fail.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The one file saved in .SignatureMaker, checked to be a PNG. */
    static File savedPng(String prefix) throws IOException {
        // Reads the ".SignatureMaker" folder name directly, and expects exactly one file in it.
        File[] files = new File(Environment.getExternalStorageDirectory(), ".SignatureMaker").listFiles();
        assertEquals(1, files.length);
        // For example, "MySignature_1.png" matches the prefix "MySignature".
        assertTrue(files[0].getName().matches(prefix + "_.*\\.png"));
        try (FileInputStream in = new FileInputStream(files[0])) {
            // A PNG file starts with the byte 0x89 followed by 'P'.
            assertEquals(0x89, in.read());
            assertEquals('P', in.read());
        }
        return files[0];
    }

    /**
     * FileProvider keeps its roots in a static cache that outlives Robolectric's per-test storage
     * folder; a share test starts without it, as a new process would.
     */
    static void forgetProviderRoots() throws ReflectiveOperationException {
        // Looks the field up by the name sCache and clears the map in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static Uri sharedUri(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Expects a chooser that wraps an ACTION_SEND-style intent; the URI under test is its
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** A finger put down at (x, y), moved right and lifted. */
    static void touch(View view, float x, float y) {
        // All three events share one down time, as the parts of one gesture do.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            // Each event moves 20 pixels right, so touch(view, 10, 10) gives down at (10,10), move
            // at (30,10) and up at (50,10).
            x += 20;
        }
    }

    /**
     * Opens options directly with fixed text and a font file name, skipping Create.
     */
    private static SignatureOptionsActivity options() {
        Intent intent = new Intent().putExtra("signature", "Jane Doe").putExtra("font_family", "AlexBrush-Regular.ttf");
        return Robolectric.buildActivity(SignatureOptionsActivity.class, intent).setup().get();
    }

    @Test
    public void typingFillsEveryFontRowAndATapOpensOptions() {
        HomeActivity home = HomeActivityTest.startHome(true).get();
        home.findViewById(R.id.buttonCreateSignature).performClick();
        CreateSignatureActivity create = Robolectric.buildActivity(CreateSignatureActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = create.findViewById(R.id.recyclerViewSignatures);
        // One row per name that Utils.getFontList returns.
        assertEquals(Utils.getFontList(create).length, rows.getAdapter().getItemCount());

        // The text is still empty here, so the tap starts nothing and gives a toast instead.
        rows.getChildAt(0).performClick();
        assertNull(shadowOf(create).getNextStartedActivity());
        assertEquals("Type your signature first", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.editTextSignature)).setText("Jane Doe");
        // Lets the text change reach the adapter before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jane Doe", ((TextView) rows.getChildAt(0).findViewById(R.id.txtSignature)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        assertEquals(SignatureOptionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Jane Doe", intent.getStringExtra("signature"));
        // Row 0 is expected to carry the first font name, "AlexBrush-Regular.ttf".
        assertEquals("AlexBrush-Regular.ttf", intent.getStringExtra("font_family"));
    }

    @Test
    public void saveWritesAPngThatViewOpens() throws Exception {
        SignatureOptionsActivity options = options();
        shadowOf(options).clickMenuItem(R.id.action_save);
        awaitSave();
        File file = savedPng("MySignature");
        // The snackbar action opens the viewer on the file that was just saved.
        options.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(SingleSignatureViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("single_photo_path"));
    }

    @Test
    public void aSaveThatCannotWriteSaysSo() throws Exception {
        // Puts a plain file where the folder should be, so the save cannot create its directory
        // and fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".SignatureMaker").createNewFile());
        SignatureOptionsActivity options = options();
        shadowOf(options).clickMenuItem(R.id.action_save);
        awaitSave();
        // No snackbar appears after a failed save; a toast appears instead.
        assertNull(options.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals("Failed to save signature", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheProviderUriToAChooser() throws Exception {
        forgetProviderRoots();
        SignatureOptionsActivity options = options();
        shadowOf(options).clickMenuItem(R.id.action_share);
        awaitSave();
        assertEquals("com.torvatix.signaturemaker.provider", sharedUri(options).getAuthority());
    }

    @Test
    public void backgroundPickedHereIsTheOneManualStartsWith() {
        SignatureOptionsActivity options = options();
        shadowOf(options).clickMenuItem(R.id.action_background);
        // A touch at (100, 50) picks a colour, which is checked only for differing from opaque
        // white 0xFFFFFFFF.
        touch(options.findViewById(R.id.colorPickerView), 100, 50);
        int picked = Utils.getBackgroundColor(options);
        assertTrue(picked != 0xFFFFFFFF);
        assertEquals(picked, ((ColorDrawable) options.findViewById(R.id.textViewSingle).getBackground()).getColor());

        // A new manual screen built without any intent still starts with the picked colour, so the
        // colour is stored through Utils and not passed between screens.
        ManualSignatureActivity manual = Robolectric.buildActivity(ManualSignatureActivity.class).setup().get();
        assertEquals(picked, ((ColorDrawable) manual.findViewById(R.id.parentView).getBackground()).getColor());
    }
}
