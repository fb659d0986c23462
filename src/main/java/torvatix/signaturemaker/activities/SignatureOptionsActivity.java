/*
 * Shows a typed signature in an asset font and lets the user change its pen colour, background
 * colour and text size, then save it as a PNG, share it, or delete the file named in the launching
 * intent. A panel holding a colour picker and a size seekbar slides down from the top. CLICK_TYPE
 * records whether the picker currently edits the pen or the background, so onColorChanged knows
 * where to send each colour. Both colours are stored through Utils and read back when the screen
 * opens. Saving copies textViewSingle's drawing cache into a bitmap and passes it to SaveTask,
 * which writes the file off the UI thread and then shows a snackbar or starts sharing.
 */
package torvatix.signaturemaker.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.utils.AppConstance;
import torvatix.signaturemaker.utils.ShareUtils;
import torvatix.signaturemaker.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignatureOptionsActivity extends AppCompatActivity implements OnColorChangedListener, View.OnClickListener {

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.textViewSingle)
    TextView textViewSingle;

    @BindView(R.id.brush_panel)
    ViewGroup mBrushPanel;

    @BindView(R.id.brush_stroke)
    SeekBar mBrushStroke;

    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;

    @BindView(R.id.floatingButton)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.rlPickerParent)
    RelativeLayout rlPickerParent;

    @BindView(R.id.parentView)
    RelativeLayout parentView;

    /**
     * 1 means the picker edits the pen colour and 2 the background colour. Any other value, such
     * as the starting 0, makes onColorChanged ignore the colour.
     */
    private int CLICK_TYPE = 0;



    /*
   * Brush stroke
   * */
    private int step = 1;
    /**
     * Seekbar progress p becomes text size min + step * p. With these values the size runs from 20
     * to 100 and the seekbar maximum is 80.
     */
    private int max = 100;
    private int min = 20;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_options);
        ButterKnife.bind(this);

        //Brush

        mBrushStroke.setMax((max - min) / step);
        mBrushStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // For example, progress 30 gives 20 + 1 * 30 = 50, which setTextSize applies in
                // scaled pixels.
                float value = (min + step * progress);

                textViewSingle.setTextSize(value);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The seekbar starts at progress 30, which is size 50, and the next line sets that same
        // size on the text directly.
        mBrushStroke.setProgress(30);
        textViewSingle.setTextSize(min + step * 30);

        // The panel's height is known only after layout, so the initial hide waits for the first
        // pre-draw.
        mBrushPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so it runs once; otherwise every frame would push
                // the panel back out of view.
                mBrushPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                mBrushPanel.setTranslationY(-mBrushPanel.getHeight());
                // Returning false skips this frame's draw, so the panel is not briefly seen at its
                // untranslated position.
                return false;
            }
        });

        textViewSingle.setText(getIntent().getStringExtra("signature"));
        textViewSingle.setTextColor(Utils.getPenColor(this));
        // The font is loaded from assets/fonts/ using the file name passed in the "font_family"
        // extra.
        textViewSingle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + getIntent().getStringExtra("font_family")));
        textViewSingle.setBackgroundColor(Utils.getBackgroundColor(this));
        // The text and its parent share the stored background colour, so the saved snapshot
        // matches what is on screen.
        parentView.setBackgroundColor(Utils.getBackgroundColor(this));

        colorPickerView.addOnColorChangedListener(this);
        floatingActionButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting the ad in onResume loads a new one each time the activity returns to the
        // foreground.
        loadAd();
    }


    private void showBrushPanel(){
        // Emptying the container first detaches the picker if it is already there, so addView
        // leaves it as the only child.
        rlPickerParent.removeAllViews();
        rlPickerParent.addView(colorPickerView);
        mBrushPanel.animate().translationY(0).start();
    }

    private void hideBrushPanel(){
        // Uses the same offset as the first hide, so getTranslationY() equals 0 only while the
        // panel is fully shown.
        mBrushPanel.animate().translationY(-mBrushPanel.getHeight()).start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_signature_options, menu);
        // Always returns true, so the inflated menu is shown.
        return super.onCreateOptionsMenu(menu) || true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retValue = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                hideBrushPanel();
                finish();
                break;

            case R.id.action_save:
                hideBrushPanel();
                saveShare(false);
                break;

            case R.id.action_share:
                hideBrushPanel();
                saveShare(true);
                break;

            case R.id.action_background:
                // Pressing the background button while the panel is fully shown in background mode
                // hides it. Otherwise the panel is shown and switched to background mode.
                if (mBrushPanel.getTranslationY() == 0 && CLICK_TYPE == 2) {
                    hideBrushPanel();
                } else {
                    showBrushPanel();
                }
                CLICK_TYPE = 2;
                // INVISIBLE rather than GONE keeps the seekbar's space, so the panel's height and
                // hide offset stay the same in both modes.
                mBrushStroke.setVisibility(View.INVISIBLE);
                // The picker starts at the stored colour for the mode now selected.
                colorPickerView.setInitialColor(Utils.getBackgroundColor(this), true);
                break;

            case R.id.action_brush:

                // Same toggle rule as the background button, but for pen mode.
                if (mBrushPanel.getTranslationY() == 0 && CLICK_TYPE == 1) {
                    hideBrushPanel();
                } else {
                    showBrushPanel();
                }

                CLICK_TYPE = 1;

                mBrushStroke.setVisibility(View.VISIBLE);
                colorPickerView.setInitialColor(Utils.getPenColor(this), true);
                break;

            case R.id.action_delete:
                // The path comes from the "single_photo_path" extra. The activity finishes whether
                // or not the delete succeeded; only the toast differs.
                File file = new File(getIntent().getStringExtra("single_photo_path"));
                if (file.delete()) {
                    Toast.makeText(this, "Signature deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Failed to delete signature", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;

            default:
                // Items not handled here go to the superclass, and its result is returned.
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }


    private void saveShare(boolean isShare) {

        // The text view is drawn into its cache at high quality so the image reflects its current
        // size, colours and font.
        textViewSingle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        textViewSingle.setDrawingCacheEnabled(true);
        textViewSingle.buildDrawingCache();

        Bitmap drawingCache = textViewSingle.getDrawingCache();

        // The cache bitmap belongs to the view, so it is copied before disabling the cache clears
        // it. SaveTask receives that independent copy.
        Bitmap bitmap = drawingCache.copy(drawingCache.getConfig(), false);
        textViewSingle.setDrawingCacheEnabled(false); // clear drawing cache


        // The copy arrives in doInBackground as params[0].
        new SaveTask(isShare).execute(bitmap);

    }


    /**
     * Each colour goes to whatever CLICK_TYPE names and is stored through Utils, so the next
     * onCreate starts with it.
     */
    @Override
    public void onColorChanged(int newColor) {
        // 1 = pen color, 2 = background color
        switch (CLICK_TYPE) {
            case 1:
                Utils.setPenColor(this, newColor);
                textViewSingle.setTextColor(newColor);
                break;

            case 2:
                Utils.setBackgroundColor(this, newColor);
                textViewSingle.setBackgroundColor(newColor);
                // Both backgrounds change together, for the same reason as in onCreate.
                parentView.setBackgroundColor(newColor);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The floating button's only action is to close the panel.
        hideBrushPanel();
    }


    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Writes the bitmap off the UI thread and returns the file, or null if the write failed. When
     * the result is null, the dialog is dismissed and a toast says the save failed.
     */
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        private ProgressDialog mProgressDialog;

        private boolean isShare;

        public SaveTask(boolean isShare) {
            this.isShare = isShare;
        }

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(SignatureOptionsActivity.this);
            mProgressDialog.setMessage(getString(R.string.saving));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(final File result) {
            mProgressDialog.dismiss();
            if (result != null) {

                if (isShare) {
                    // Sharing is handed the absolute path of the file just written.
                    ShareUtils.shareSignature(SignatureOptionsActivity.this, result.getAbsolutePath());
                } else {
                    Snackbar.make(findViewById(R.id.parentView), getString(R.string.paint_saved), Snackbar.LENGTH_LONG)
                            .setActionTextColor(Color.WHITE)
                            .setAction(getString(R.string.view), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the same extra key that the delete action reads, so the
                                    // opened view can find the file.
                                    startActivity(new Intent(SignatureOptionsActivity.this, SingleSignatureViewActivity.class)
                                            .putExtra("single_photo_path", result.getAbsolutePath()));
                                }
                            })
                            .show();

                }
            } else {
                Toast.makeText(SignatureOptionsActivity.this, "Failed to save signature", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected File doInBackground(Bitmap... params) {

            // The folder under external storage is created with any missing parents before the
            // write.
            File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + AppConstance.DIRECTORY_NAME);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Quoted parts are literal text. The S field adds milliseconds, so two saves within
            // the same second get different names.
            SimpleDateFormat s = new SimpleDateFormat("'MySignature_'yyyy-MM-dd_HH-mm-ss.S'.png'");
            String fileName = s.format(new Date());
            File outFile = new File(dir.toString(), fileName);

            FileOutputStream fileOutputStream = null;
            try {
                try {
                    fileOutputStream = new FileOutputStream(outFile);


                    // PNG is lossless, so the quality value of 100 does not change the output. On
                    // success, a media scanner broadcast registers the new file. If compress
                    // returns false, the result is null.
                    if (params[0].compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        SignatureOptionsActivity.this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));

                    } else {
                        outFile = null;
                    }

                } finally {
                    // The stream is closed whether compress succeeds or throws. An IOException
                    // from opening, writing or closing gives a null result.
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
            } catch (IOException e) {

                outFile = null;
            }

            try {
                // The task pauses for one second before returning, which keeps the progress dialog
                // up at least that long. An interruption only ends the pause early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }


            // Returns the written file, or null when the write failed.
            return outFile;

        }
    }

}
