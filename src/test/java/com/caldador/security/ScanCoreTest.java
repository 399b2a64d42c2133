package com.caldador.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.caldador.security.Iface.IVirusScanCallBack;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.mgr.ScanManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanCoreTest {

    /** Scans through ScanManager as the home screen does and waits for its end. */
    static List<String> securityScan() throws Exception {
        final List<String> ended = new ArrayList<>();
        final boolean[] done = {false};
        ScanManager.getInstance().startSecurityScan(new AvlScanMgr.IScanInstallApp() {
            @Override public void onSigleScan(String name, String packageName, String path) { }
            @Override public void onScanNum(int num) { }
            @Override public void onScanEnd(List<AppInfo> virusList, List<AppInfo> riskList) {
                for (AppInfo info : virusList) ended.add("virus " + info.getPackageName());
                for (AppInfo info : riskList) ended.add("risk " + info.getPackageName());
                done[0] = true;
            }
            @Override public void onScanOverTime() { }
        });
        ScanTestSupport.waitFor(() -> done[0]);
        return ended;
    }

    @Test
    public void securityScanFindsVirusAndRiskThroughTheCloud() throws Exception {
        MyApp app = ScanTestSupport.restart();
        LocalServer server = ScanTestSupport.startServer(app);
        try {
            ScanTestSupport.install(app, "com.example.whiteapp");
            ScanTestSupport.install(app, "com.example.blackapp");
            ScanTestSupport.install(app, "com.example.riskyapp");
            List<String> ended = securityScan();
            assertEquals(ended.toString(), 2, ended.size());
            assertTrue(ended.contains("virus com.example.blackapp"));
            assertTrue(ended.contains("risk com.example.riskyapp"));
            ScanManager manager = ScanManager.getInstance();
            assertEquals(VirusEntity.SecurityLevel.DANGER, manager.getSecurityLevel());
            assertEquals(1, manager.getTrojanApps().size());
            // The category comes only from the cloud's answer (the server's list).
            assertEquals("trojan", manager.getTrojanApps().values().iterator().next().virusAppInfo.category);
            assertEquals("com.example.riskyapp", manager.getPrivacyApps().get(0).getPackageName());
            assertFalse(manager.getScanSummary().fondProblemNum < 2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void deepScanFindsApksInStorageAndStops() throws Exception {
        MyApp app = ScanTestSupport.restart();
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/apps");
        ScanTestSupport.apkWithInfo(app, "com.example.blackapp", folder);
        ScanTestSupport.apkWithInfo(app, "com.example.riskyapp", folder);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "notes.txt"))) {
            out.write("not an app".getBytes("UTF-8"));
        }
        final List<String> events = new ArrayList<>();
        IVirusScanCallBack callBack = new IVirusScanCallBack() {
            @Override public void onScanStart(long total) { events.add("start " + total); }
            @Override public void onProgressChange(float percent, long scanned) { }
            @Override public void scanSingleIng(String file, String size, String path) { }
            @Override public void onVirusAdd(AppInfo appInfo) { }
            @Override public void onScanFinished(List<AppInfo> virus, List<AppInfo> risk, long files, boolean interrupted) {
                events.add("finished " + virus.size() + " " + risk.size() + " " + files);
            }
        };
        LocalServer server = ScanTestSupport.startServer(app);
        ScanManager.getInstance().startDeepScan(callBack);
        ScanTestSupport.waitFor(() -> events.size() == 2);
        assertTrue(events.get(0).startsWith("start "));
        assertEquals("finished 1 1 4", events.get(1)); // three files, and one the walk counts per task
        assertEquals("com.example.blackapp", ScanManager.getInstance().getTrojanApps().values().iterator().next().getPackageName());
        assertFalse(ScanManager.getInstance().isScanInterrupted());

        events.clear();
        ScanManager.getInstance().startDeepScan(callBack);
        ScanManager.getInstance().stopScan();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ScanManager.getInstance().isScanInterrupted());
        assertFalse(events.toString(), events.toString().contains("finished"));
        server.stop();
    }

    @Test
    public void offlineScanUsesBlackSignaturesAndPermissionLevel() throws Exception {
        MyApp app = ScanTestSupport.restart();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScanTestSupport.install(app, "com.example.whiteapp");
        ScanTestSupport.install(app, "com.example.blackapp");
        ScanTestSupport.install(app, "com.example.riskyapp");
        List<String> ended = securityScan();
        assertEquals(ended.toString(), 2, ended.size());
        assertTrue(ended.contains("virus com.example.blackapp"));
        assertTrue(ended.contains("risk com.example.riskyapp"));
    }

    @Test
    public void ignoredVirusStaysIgnoredAfterRestartUntilUnignored() throws Exception {
        MyApp app = ScanTestSupport.restart();
        LocalServer server = ScanTestSupport.startServer(app);
        try {
            ScanTestSupport.install(app, "com.example.blackapp");
            assertEquals("[virus com.example.blackapp]", securityScan().toString());
            ScanManager.getInstance().ignoreTrojan(ScanManager.getInstance().getTrojanApps().values().iterator().next());
            assertEquals(1, ScanManager.getInstance().getScanSummary().ignoreVirusNum);

            ScanTestSupport.restart();
            Map<String, AppInfo> ignored = ScanManager.getInstance().getIgnoredRiskApps();
            assertEquals(1, ignored.size());
            assertEquals("[]", securityScan().toString());

            ScanManager.getInstance().unignoreApp(ignored.values().iterator().next());
            assertEquals("[virus com.example.blackapp]", securityScan().toString());
        } finally {
            server.stop();
        }
    }
}
