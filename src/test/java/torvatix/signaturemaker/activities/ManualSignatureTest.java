/*
 * Robolectric tests for the hand-drawn screen, always opened through Home's manual button after
 * storage has been granted. They cover the intro overlay that appears only once, saving the
 * strokes as a PNG the size of the drawing pad, sharing through a FileProvider chooser, and a pen
 * colour picked in the panel reaching both stored settings and the strokes drawn, plus clearing.
 * touch, awaitSave, savedPng and the share helpers come from TypedSignatureTest.
 */
package torvatix.signaturemaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torvatix.signaturemaker.activities.TypedSignatureTest.awaitSave;
import static torvatix.signaturemaker.activities.TypedSignatureTest.touch;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class ManualSignatureTest {

    private static ManualSignatureActivity openFromHome() {
        HomeActivity home = HomeActivityTest.startHome(true).get();
        home.findViewById(R.id.buttonManualSignature).performClick();
        // Builds the manual screen from the intent Home started, so the path under test begins at
        // the button.
        return Robolectric.buildActivity(ManualSignatureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static View intro(ManualSignatureActivity manual) {
        // Searched from the window's decor view; the result is null once the overlay is gone.
        return manual.getWindow().getDecorView().findViewById(R.id.introOverlayNext);
    }

    @Test
    public void introShowsOnceAndNextRecordsIt() {
        ManualSignatureActivity manual = openFromHome();
        intro(manual).performClick();
        // The Next click removes the overlay and records through Utils that the intro has been
        // seen.
        assertNull(intro(manual));
        assertTrue(Utils.getManualAppIntroDisplay(manual));
        // A second manual screen in the same test reads that record and shows no intro.
        assertNull(intro(Robolectric.buildActivity(ManualSignatureActivity.class).setup().get()));
    }

    @Test
    public void drawnStrokesSaveAsAPngOfThePadsSize() throws Exception {
        ManualSignatureActivity manual = openFromHome();
        intro(manual).performClick();
        View pad = manual.findViewById(R.id.drawing_view);
        // One stroke gives the pad something to save.
        touch(pad, 10, 10);
        shadowOf(manual).clickMenuItem(R.id.action_save);
        awaitSave();
        // Files saved by hand carry the "SignatureMaker" prefix.
        File file = TypedSignatureTest.savedPng("SignatureMaker");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the PNG's width and height without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // Makes sure the pad was laid out, since a width of 0 on both sides would match trivially.
        assertTrue(pad.getWidth() > 0);
        assertEquals(pad.getWidth(), bounds.outWidth);
        assertEquals(pad.getHeight(), bounds.outHeight);
        // The snackbar's action button exists only after a save succeeds.
        assertNotNull(manual.findViewById(android.support.design.R.id.snackbar_action));
    }

    @Test
    public void shareHandsTheProviderUriToAChooser() throws Exception {
        // Clears the cached provider roots so the URI is built against this test's storage folder.
        TypedSignatureTest.forgetProviderRoots();
        ManualSignatureActivity manual = openFromHome();
        intro(manual).performClick();
        touch(manual.findViewById(R.id.drawing_view), 10, 10);
        shadowOf(manual).clickMenuItem(R.id.action_share);
        awaitSave();
        assertEquals("com.torvatix.signaturemaker.provider", TypedSignatureTest.sharedUri(manual).getAuthority());
    }

    @Test
    public void penColourPickedInThePanelReachesThePadAndUtils() {
        ManualSignatureActivity manual = openFromHome();
        intro(manual).performClick();
        shadowOf(manual).clickMenuItem(R.id.action_brush);
        // A touch at (100, 50) on the picker chooses some colour. The test checks only that the
        // colour differs from opaque black 0xFF000000, not which colour it is.
        touch(manual.findViewById(R.id.colorPickerView), 100, 50);
        int picked = Utils.getPenColor(manual);
        assertFalse(picked == 0xFF000000);

        View pad = manual.findViewById(R.id.drawing_view);
        touch(pad, 10, 10);
        Canvas canvas = new Canvas();
        // Drawing into a plain Canvas lets ShadowLegacyCanvas record the paths and the Paint used
        // for each.
        pad.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(picked, drawn.getDrawnPathPaint(0).getColor());

        shadowOf(manual).clickMenuItem(R.id.action_clear);
        canvas = new Canvas();
        pad.draw(canvas);
        // After the clear item, drawing the pad again records no path.
        assertFalse(((ShadowLegacyCanvas) Shadow.extract(canvas)).hasDrawnPath());
    }
}
