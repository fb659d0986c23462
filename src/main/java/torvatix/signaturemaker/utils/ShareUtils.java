/*
 * Shares a saved signature image through the system share chooser.
 */
package torvatix.signaturemaker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ShareUtils {
    /** Shares the image at the given path through a chooser, typed as png. */
    public static void shareSignature(Activity activity, String path) {
        // FileProvider turns the path into a content URI under this authority. The authority must
        // match a provider declared for the app that covers the file's folder, or getUriForFile
        // throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(activity, "com.torvatix.signaturemaker.provider",
                new File(path));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/png");
        activity.startActivity(Intent.createChooser(shareIntent, null));

    }
}
