package com.caldador.security.activity;

import static com.caldador.security.activity.FeatureTestSupport.app;
import static com.caldador.security.activity.FeatureTestSupport.nextStarted;
import static com.caldador.security.activity.FeatureTestSupport.start;
import static com.caldador.security.activity.FeatureTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.mgr.CleanManager;
import com.caldador.security.ui.StorageGrantDialog;
import com.caldador.security.view.listview.PinnedHeaderExpandableListView;
import com.common.lib.task.TaskQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanJobTest {
    @org.junit.Before
    public void fresh() throws Exception {
        com.caldador.security.ScanTestSupport.fresh();
    }

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static File write(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_child_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void cleansTheCheckedEntriesOnly() throws Exception {
        File log = write("logs/x.log", 50);
        File temp = write("t.tmp", 70);
        final CleanActivity clean = start(CleanActivity.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof StorageGrantDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_clean).performClick();
        assertEquals(3, shadowOf(clean).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(STORAGE);
        clean.onRequestPermissionsResult(3, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !CleanManager.getInstance().isScanning()
                        && "120".equals(((TextView) clean.findViewById(R.id.tv_value)).getText().toString())
                        && clean.getString(R.string.clean_button_clean).equals(((TextView) clean.findViewById(R.id.tv_clean)).getText().toString());
            }
        });
        // onAllFinish comes with the fifth type's end; the scan task then gives every type a last
        // update, which checks all entries again and resets the chosen size. Both run before a row
        // is unchecked.
        final CountDownLatch scanned = new CountDownLatch(1);
        TaskQueue.get("junk_scan").post(scanned::countDown);
        assertTrue(scanned.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        PinnedHeaderExpandableListView list = (PinnedHeaderExpandableListView) clean.findViewById(R.id.explistview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        row(list, "Log files").findViewById(R.id.cb_child).performClick();
        assertEquals("70", ((TextView) clean.findViewById(R.id.tv_value)).getText().toString());
        clean.findViewById(R.id.bt_clean).performClick();
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(70L, result.getLongExtra(Constant.ProcessKey.Booster.CleanSpace, 0));
        assertFalse(temp.exists());
        assertTrue(log.exists());
    }
}
