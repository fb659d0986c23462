/*
 * Sets up the list of saved signatures and two buttons, then asks PermissionUtils for read and
 * write access to external storage. A grant only sets permissionGranted. onResume does the
 * listing, reading the plain files in the app's folder on external storage and giving their
 * absolute paths to PhotoAdapter. Partial grant, refusal and never-ask-again all end in the same
 * toast and leave the list empty. The activity must forward onRequestPermissionsResult to
 * PermissionUtils, or no answer from the dialog reaches these callbacks.
 */
package torvatix.signaturemaker.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import torvatix.signaturemaker.R;
import torvatix.signaturemaker.adapters.PhotoAdapter;
import torvatix.signaturemaker.utils.AppConstance;
import torvatix.signaturemaker.utils.PermissionResultCallback;
import torvatix.signaturemaker.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher screen: lists the saved signatures once storage access is granted and opens the two
 * signature makers.
 */
public class HomeActivity extends AppCompatActivity implements PermissionResultCallback, View.OnClickListener {

    /**
     * Sent with the request and handed back to every callback; none of the callbacks here checks
     * it.
     */
    private static final int REQUEST_CODE = 1;
    private PermissionUtils permissionUtils;
    private PhotoAdapter photoAdapter;
    /**
     * Stays false until PermissionGranted runs. When both permissions are already held,
     * checkPermission calls PermissionGranted during onCreate, so the first onResume lists at
     * once.
     */
    private boolean permissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        photoAdapter = new PhotoAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewPhotos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(photoAdapter);
        findViewById(R.id.buttonCreateSignature).setOnClickListener(this);
        findViewById(R.id.buttonManualSignature).setOnClickListener(this);

        // This activity serves as both the Activity the request is made from and the callback that
        // receives the result.
        permissionUtils = new PermissionUtils(this, this);
        permissionUtils.checkPermission(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists once a grant has come in (the permission dialog pauses Home) and again each time
        // Home comes back, since signatures are saved or deleted on other screens.
        if (permissionGranted) {
            loadSignatures();
        }
    }

    private void loadSignatures() {
        List<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory; the null check
        // turns that into an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped, so only files become rows.
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Called even with an empty list, so the rows of deleted files disappear.
        photoAdapter.updateData(paths);
    }

    /**
     * The path is passed as the "single_photo_path" extra, which SingleSignatureViewActivity
     * reads.
     */
    public void selectSignature(String path) {
        startActivity(new Intent(this, SingleSignatureViewActivity.class).putExtra("single_photo_path", path));
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered, so every view other than the create button opens
        // the manual screen.
        if (v.getId() == R.id.buttonCreateSignature) {
            startActivity(new Intent(this, CreateSignatureActivity.class));
        } else {
            startActivity(new Intent(this, ManualSignatureActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this call PermissionUtils never classifies the answer and permissionGranted
        // stays false.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void PermissionGranted(int request_code) {
        permissionGranted = true;
    }

    @Override
    public void PartialPermissionGranted(int request_code, List<String> granted_permissions) {
        // A partial grant counts as a refusal: permissionGranted stays false and nothing is
        // listed.
        PermissionDenied(request_code);
    }

    @Override
    public void PermissionDenied(int request_code) {
        Toast.makeText(this, R.string.permission_refused, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void NeverAskAgain(int request_code) {
        // Gives the same toast as a plain refusal.
        PermissionDenied(request_code);
    }
}
