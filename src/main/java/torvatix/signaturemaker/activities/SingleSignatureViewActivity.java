/*
 * Loads the image file named by the "single_photo_path" extra into an ImageView and offers a
 * delete item in the menu. Delete removes that file, shows a toast with the outcome and closes the
 * screen either way. Home then lists the folder again in its onResume.
 */
package torvatix.signaturemaker.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import torvatix.signaturemaker.R;

import java.io.File;

/**
 * Shows the saved signature at the "single_photo_path" extra and can delete it.
 */
public class SingleSignatureViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A path that cannot be decoded leaves the image empty instead of failing, as the
        // missing-file test shows.
        setContentView(R.layout.activity_single_signature_view);
        ((ImageView) findViewById(R.id.imageViewSingleSignature))
                .setImageDrawable(Drawable.createFromPath(getIntent().getStringExtra("single_photo_path")));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_signature_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            File file = new File(getIntent().getStringExtra("single_photo_path"));
            // delete returns false when the file is missing or cannot be removed, and that choice
            // selects the toast.
            if (file.delete()) {
                Toast.makeText(this, "Signature deleted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed to delete signature", Toast.LENGTH_SHORT).show();
            }
            // Finishes on success and on failure, so the user always goes back to the previous
            // screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
