/*
 * Lets the user draw a signature by hand, choose pen and background colours from a panel that
 * slides down, and then save or share the result as a PNG. Views are bound in onCreate. The chosen
 * colours are read from and written back through Utils, so they carry over between sessions. The
 * CLICK_TYPE field ties the menu to the colour picker: the menu sets it, and onColorChanged reads
 * it to decide which colour a pick changes. Saving merges the drawing onto the background colour
 * on the UI thread, then hands the bitmap to SaveTask, which writes the file in the background and
 * reports back.
 */
package torvatix.signaturemaker.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.williamww.silkysignature.views.SignaturePad;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.utils.AppConstance;
import torvatix.signaturemaker.utils.PermissionUtils;
import torvatix.signaturemaker.utils.ShareUtils;
import torvatix.signaturemaker.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

public class ManualSignatureActivity extends AppCompatActivity implements OnColorChangedListener, View.OnClickListener {


    private static final int REQUEST_CODE = 4;
    @BindView(R.id.drawing_view)
    SignaturePad signaturePad;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.brush_panel)
    ViewGroup mBrushPanel;
    @BindView(R.id.parentView)
    RelativeLayout parentView;
    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;
    @BindView(R.id.floatingButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.rlPickerParent)
    RelativeLayout rlPickerParent;
    private PermissionUtils permissionUtils;
    /**
     * Colour picker mode: 0 before any choice, so picks are ignored; 1 means picks change the pen
     * colour; 2 means they change the background colour.
     */
    private int CLICK_TYPE = 0;
    private int step = 1;
    private int max = 100;
    private int min = 20;
    private boolean isShare;
    private FancyShowCaseView fancyShowCaseView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_signature);
        // Binding must come before the lines below, which use the bound fields.
        ButterKnife.bind(this);


        signaturePad.setPenColor(Utils.getPenColor(ManualSignatureActivity.this));
        updateBackgroundColor();


        // move the brush panel out of sight (above its position) before it is first drawn:
        mBrushPanel.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener makes this run only once, on the first draw.
                        mBrushPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Shifting the panel up by its own height hides it above its position in
                        // the layout, and it stays hidden until showBrushPanel animates it back to
                        // 0.
                        mBrushPanel.setTranslationY(-mBrushPanel.getHeight());
                        // Returning false cancels this frame, so the panel is never drawn in its
                        // unshifted position.
                        return false;
                    }
                });

        colorPickerView.addOnColorChangedListener(this);
        floatingActionButton.setOnClickListener(this);
        boolean manualAppIntroDisplay = Utils.getManualAppIntroDisplay(this);
        // The intro is shown on every launch until the user presses Next, because only that click
        // stores true.
        if (!manualAppIntroDisplay) {
            fancyShowCaseView = new FancyShowCaseView.Builder(this).customView(R.layout.manual_signature_helper, new OnViewInflateListener() {
                @Override
                public void onViewInflated(@NonNull View view) {
                    AppCompatTextView appCompatTextView = view.findViewById(R.id.textViewAppIntroMessage);
                    appCompatTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf"));
                    view.findViewById(R.id.introOverlayNext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fancyShowCaseView.hide();
                            Utils.setManualAppIntroDisplay(ManualSignatureActivity.this,true);
                        }
                    });
                }
            }).closeOnTouch(false).build();
            fancyShowCaseView.show();
        }
    }

    private void updateBackgroundColor() {
        signaturePad.setBackgroundColor(Utils.getBackgroundColor(this));
        parentView.setBackgroundColor(Utils.getBackgroundColor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new banner request is made on each resume, not only on first creation.
        loadAd();
    }

    /**
     * Loading admob banner
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manual_auto_signature, menu);
        // OR-ing with true makes this return true whatever the superclass returns, so the menu is
        // always shown.
        return super.onCreateOptionsMenu(menu) | true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_background:
                // A second tap on the same item while the panel is open closes it. Example: the
                // panel is open in pen mode (CLICK_TYPE 1) and the user taps background; the
                // condition is false, so the panel stays shown and switches to background mode.
                if (mBrushPanel.getTranslationY() == 0 && CLICK_TYPE == 2) {
                    hideBrushPanel();
                } else {
                    showBrushPanel();
                }
                // The mode is set before the picker is given its starting colour, so any colour
                // callback that follows already goes to the right target.
                CLICK_TYPE = 2;
                colorPickerView.setInitialColor(Utils.getBackgroundColor(ManualSignatureActivity.this), true);


                return true;
            case R.id.action_brush:
                if (mBrushPanel.getTranslationY() == 0 && CLICK_TYPE == 1) {
                    hideBrushPanel();
                } else {
                    showBrushPanel();
                }
                CLICK_TYPE = 1;
                colorPickerView.setInitialColor(Utils.getPenColor(ManualSignatureActivity.this), true);
                return true;
            case R.id.action_save:
                hideBrushPanel();
                saveShare(false);
                return true;
            case R.id.action_share:
                hideBrushPanel();
                saveShare(true);
                return true;
            case R.id.action_clear:
                signaturePad.clear();
                return true;
            case android.R.id.home:
                hideBrushPanel();
                finish();
                return true;
            case R.id.action_delete:
                // The path is read from the single_photo_path extra, the same key that SaveTask's
                // View action puts on the intent it starts.
                File file = new File(getIntent().getStringExtra("single_photo_path"));
                if (file.delete()) {
                    Toast.makeText(ManualSignatureActivity.this, "Signature deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ManualSignatureActivity.this, "Failed to delete signature", Toast.LENGTH_SHORT).show();
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBrushPanel() {
        // Clearing the container first detaches the picker if it is already there, because adding
        // a view that still has a parent throws.
        rlPickerParent.removeAllViews();
        rlPickerParent.addView(colorPickerView);
        mBrushPanel.animate().translationY(0).start();
    }

    private void hideBrushPanel() {
        mBrushPanel.animate().translationY(-mBrushPanel.getHeight()).start();
    }

    private void saveShare(boolean shouldShare) {
        // The pad gives the strokes on a transparent background. A new bitmap of the same size is
        // filled with the saved background colour, and the strokes are drawn over it at the
        // origin, so the file shows the colour the user sees on screen.
        Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();

        //Draw the transparent signature over the chosen background color
        Bitmap backgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        canvas.drawColor(Utils.getBackgroundColor(this));
        canvas.drawBitmap(bitmap, 0f, 0f, null);

        new SaveTask(shouldShare).execute(backgroundBitmap);
    }


    @Override
    public void onColorChanged(int color) {
        // Mode 0, and any other value, falls through with no effect. A pick is both stored through
        // Utils and applied to the live views; background picks also recolour parentView to keep
        // it matching the pad.
        switch (CLICK_TYPE) {
            case 1:
                Utils.setPenColor(ManualSignatureActivity.this, color);
                signaturePad.setPenColor(color);
                break;
            case 2:
                Utils.setBackgroundColor(ManualSignatureActivity.this, color);
                signaturePad.setBackgroundColor(color);
                parentView.setBackgroundColor(color);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap on the floating button only closes the colour panel.
        hideBrushPanel();
    }

    /**
     * Async task for saving the signature bitmap to the .SignatureMaker folder on external storage
     */
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {
        private ProgressDialog mProgressDialog;
        /**
         * This per-task flag is set in the constructor and read by onPostExecute; the activity
         * field of the same name is not used.
         */
        private boolean isShare;

        public SaveTask(boolean shouldShare) {
            this.isShare = shouldShare;
        }

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before doInBackground starts. The dialog is dismissed in
            // onPostExecute, whichever way the save ends.
            mProgressDialog = new ProgressDialog(ManualSignatureActivity.this);
            mProgressDialog.setMessage(getString(R.string.saving));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(final File result) {
            mProgressDialog.dismiss();
            // On failure the dialog closes and a toast says the save failed.
            if (result != null) {
                if (isShare) {
                    // When sharing, the saved file's absolute path is passed on; no snackbar is
                    // shown.
                    ShareUtils.shareSignature(ManualSignatureActivity.this, result.getAbsolutePath());
                } else {
                    Snackbar.make(
                            findViewById(R.id.parentView),
                            getString(R.string.paint_saved),
                            Snackbar.LENGTH_LONG)
                            .setActionTextColor(Color.WHITE)
                            .setAction(getString(R.string.view),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(ManualSignatureActivity.this, SingleSignatureViewActivity.class)
                                                    .putExtra("single_photo_path", result.getAbsolutePath()));
                                        }
                                    }).show();
                }

            } else {
                Toast.makeText(ManualSignatureActivity.this, "Failed to save signature", Toast.LENGTH_SHORT).show();
            }
        }


        @SuppressLint("SimpleDateFormat")
        @Override
        protected File doInBackground(Bitmap... params) {
            // The folder is created when it is missing, and the mkdirs result is not checked. If
            // creation fails, opening the stream below throws, and the result becomes null.
            File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + AppConstance.DIRECTORY_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = null;
            // The quoted parts of the pattern are literal text, so the name is the SignatureMaker_
            // prefix, the date and time to the second, a dot, the millisecond count and .png. Two
            // saves in the same millisecond would produce the same name.
            String name = new SimpleDateFormat("'SignatureMaker_'yyyy-MM-dd_HH-mm-ss.S'.png'").format(new Date());

            file = new File(dir.toString(), name);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // At quality 100 the PNG is written as given. A false return means the write
                // failed, and the result is null.
                if (params[0].compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    // Tell the media scanner about the new file so that it is immediately available to the user.
                    ManualSignatureActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } else {
                    file = null;
                }
            } catch (IOException e) {
                file = null;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                    // A failed close also counts as a failed save, even when compress succeeded.
                    file = null;
                }
            }
            try {
                // Adds one second of background delay before the result is posted, so the progress
                // dialog stays up for at least that long.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
            return file;
        }
    }


}
