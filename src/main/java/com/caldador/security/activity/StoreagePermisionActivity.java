package com.caldador.security.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.caldador.security.settings.SettingsPrefs;

/**
 * The storage-permission gate of the screens that read the storage (deep scan, junk clean): the
 * screen is built, then its work starts once the permission is there. Without it the screen shows
 * its grant dialog, which asks again (request code 3) or leads to the app's settings.
 */
public abstract class StoreagePermisionActivity extends BaseScanActivity {
    private static final int REQUEST_STORAGE = 3;
    private boolean started;

    public abstract void doCreateInit();

    public abstract void actionAfterGrantPermission();

    protected abstract void showDialog();

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doCreateInit();
        if (!hasStoragePermission()) {
            showDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reached on the way back from the app's settings.
        startOnce();
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void startOnce() {
        if (!started && hasStoragePermission()) {
            started = true;
            actionAfterGrantPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startOnce();
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // "Don't ask again": from now on the dialog leads to the settings.
                SettingsPrefs.getInstance().setStoragePermissionNeedRemind(false);
            }
            showDialog();
        }
    }
}
