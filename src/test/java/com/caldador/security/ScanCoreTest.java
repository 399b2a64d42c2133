package com.caldador.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.mgr.ScanManager;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanCoreTest {

    /** Scans through ScanManager as the home screen does and waits for its end. */
    static List<String> securityScan() throws Exception {
        final List<String> ended = new ArrayList<>();
        ScanManager.getInstance().startSecurityScan(new AvlScanMgr.IScanInstallApp() {
            @Override public void onSigleScan(String name, String packageName, String path) { }
            @Override public void onScanNum(int num) { }
            @Override public void onScanEnd(List<AppInfo> virusList, List<AppInfo> riskList) {
                for (AppInfo info : virusList) ended.add("virus " + info.getPackageName());
                for (AppInfo info : riskList) ended.add("risk " + info.getPackageName());
            }
            @Override public void onScanOverTime() { }
        });
        ScanTestSupport.waitFor(() -> ScanManager.getInstance().getLastScanTime() > 0 && !ended.isEmpty());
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
            assertEquals("com.example.riskyapp", manager.getPrivacyApps().get(0).getPackageName());
            assertFalse(manager.getScanSummary().fondProblemNum < 2);
        } finally {
            server.stop();
        }
    }
}
