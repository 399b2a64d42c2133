package com.caldador.security.activity;

import static com.caldador.security.activity.FeatureTestSupport.app;
import static com.caldador.security.activity.FeatureTestSupport.nextStarted;
import static com.caldador.security.activity.FeatureTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.ScanTestSupport;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.ui.InterruptDialog;
import com.caldador.security.ui.StorageFullScanGrantDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DeepScanJobTest {
    @org.junit.Before
    public void fresh() throws Exception {
        com.caldador.security.ScanTestSupport.fresh();
    }

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void asksForStorageThenScansAndOpensTheResult() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"a.txt", "b.jpg", "c.apk"}) {
            try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
                out.write(name.getBytes());
            }
        }
        ScanTestSupport.apkWithInfo(app(), "com.example.blackapp", root);
        LocalServer server = ScanTestSupport.startServer(app());
        DeepScannerActivity deep = start(DeepScannerActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard));
        assertTrue(ShadowDialog.getLatestDialog() instanceof StorageFullScanGrantDialog);

        // Refused once: the dialog comes back and asks again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_grant).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(deep).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        deep.onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_grant).performClick();
        assertNotSame(asked, shadowOf(deep).getLastRequestedPermission());

        // Refused for good: the dialog comes back and then leads to the app's settings.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        deep.onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_grant).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        shadowOf(app()).grantPermissions(STORAGE);
        deep.onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent result = nextStarted(ScanResultActivity.class);
        assertEquals(AppEntity.ProcessType.DEEP_SCAN, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals("100%", ((TextView) deep.findViewById(R.id.process)).getText().toString());
        String files = ((TextView) deep.findViewById(R.id.totle_file)).getText().toString();
        assertTrue(files, Integer.parseInt(files.replaceAll("\\D", "")) >= 3);
        assertTrue(((TextView) deep.findViewById(R.id.deep_tv_scan)).getText().toString().startsWith(root.getPath()));
        ScanResultActivity found = start(ScanResultActivity.class, result);
        assertTrue(FeatureTestSupport.shows(found.findViewById(R.id.result_desc), new File(root, "com.example.blackapp.apk").getPath()));
        server.stop();
    }

    @Test
    public void backAsksBeforeLeaving() {
        DeepScannerActivity deep = start(DeepScannerActivity.class, new Intent());
        deep.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        deep.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InterruptDialog);
        assertFalse(deep.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.interrupt_cancel).performClick();
        assertTrue(deep.isFinishing());
    }
}
