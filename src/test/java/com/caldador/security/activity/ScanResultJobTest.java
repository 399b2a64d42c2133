package com.caldador.security.activity;

import static com.caldador.security.activity.FeatureTestSupport.app;
import static com.caldador.security.activity.FeatureTestSupport.cards;
import static com.caldador.security.activity.FeatureTestSupport.nextStarted;
import static com.caldador.security.activity.FeatureTestSupport.setScanResult;
import static com.caldador.security.activity.FeatureTestSupport.start;
import static com.caldador.security.activity.FeatureTestSupport.types;
import static com.caldador.security.activity.FeatureTestSupport.waitFor;
import static com.lorbevik.applock.AppLockTestSupport.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.BrowsInfo;
import com.caldador.security.entity.info.SearchInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.settings.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ScanResultJobTest {
    @org.junit.Before
    public void fresh() throws Exception {
        com.caldador.security.ScanTestSupport.fresh();
    }


    private static AppInfo info(String pkg, String path) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(pkg);
        info.setFilePath(path);
        return info;
    }

    private static View card(ScanResultActivity screen, String type) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.result_desc);
        return list.findViewHolderForAdapterPosition(types(screen).indexOf(type)).itemView;
    }

    private static void gone(final ScanResultActivity screen, final String type) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !types(screen).contains(type);
            }
        });
    }

    @Test
    public void securityScanCardsAreHandledOneByOne() throws Exception {
        installApp("com.example.trojan", "com.example.trojan");
        installApp("com.example.risky", "com.example.risky");
        Map<String, AppInfo> trojans = new LinkedHashMap<String, AppInfo>();
        trojans.put("t", info("com.example.trojan", null));
        setScanResult("trojanApps", trojans);
        setScanResult("privacyApps", new ArrayList<AppInfo>(Collections.singletonList(info("com.example.risky", null))));
        setScanResult("clipboardData", "a secret");
        SettingsPrefs.getInstance().setRealTimeProtection(false);
        ScanManager.getInstance().setSecurityLevel(VirusEntity.SecurityLevel.DANGER);

        ScanResultActivity screen = start(ScanResultActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.SECURITY_SCAN));
        assertTrue(types(screen).containsAll(java.util.Arrays.asList("PROTECTION", "TROJAN", "PRIVACY", "CLIPBOARD")));

        card(screen, "PROTECTION").findViewById(R.id.btn_fix).performClick();
        gone(screen, "PROTECTION");
        assertTrue(SettingsPrefs.getInstance().isRealTimeProtection());

        card(screen, "TROJAN").findViewById(R.id.btn_fix).performClick();
        Intent uninstall = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.trojan", uninstall.getDataString());
        shadowOf(app().getPackageManager()).removePackage("com.example.trojan");
        screen.onActivityResult(66, 0, null);
        gone(screen, "TROJAN");

        card(screen, "PRIVACY").performClick();
        assertEquals(UninstallAppActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        screen.onActivityResult(55, 55, null);
        gone(screen, "PRIVACY");

        screen.findViewById(R.id.rl_white_list).performClick();
        assertEquals(WhiteListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(1000); // the cards take one tap a second
        card(screen, "CLIPBOARD").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clip_ok).performClick();
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(AppEntity.ProcessType.SECURITY_SCAN, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals("", ScanManager.getInstance().getClipboardData());
    }

    @Test
    public void deepScanProcessAllDeletesTheVirusFiles() throws Exception {
        File apk = new File(app().getCacheDir(), "virus.apk");
        assertTrue(apk.createNewFile());
        Map<String, AppInfo> trojans = new LinkedHashMap<String, AppInfo>();
        trojans.put("f", info("com.example.virus", apk.getPath()));
        setScanResult("trojanApps", trojans);
        setScanResult("privacyApps", new ArrayList<AppInfo>());

        ScanResultActivity screen = start(ScanResultActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.DEEP_SCAN));
        assertEquals(java.util.Arrays.asList("TROJAN_FILE", "PERMISSION"), types(screen));
        screen.findViewById(R.id.btn_process).performClick();
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(AppEntity.ProcessType.DEEP_SCAN, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertFalse(apk.exists());
    }

    @Test
    public void detailScreensAnswerWithTheirCodes() throws Exception {
        BrowsInfo page = new BrowsInfo();
        page.setUrl("http://example.com/");
        setScanResult("browsingHistory", new ArrayList<BrowsInfo>(Collections.singletonList(page)));
        setScanResult("searchHistory", new ArrayList<SearchInfo>(Collections.singletonList(new SearchInfo())));
        BrowsingHistoryActivity browsing = start(BrowsingHistoryActivity.class, new Intent());
        browsing.findViewById(R.id.btn_clear).performClick();
        assertEquals(33, shadowOf(browsing).getResultCode());
        assertFalse(ScanManager.getInstance().hasBrowsingRisk());
        SearchHistoryActivity search = start(SearchHistoryActivity.class, new Intent());
        search.findViewById(R.id.btn_igonre).performClick();
        assertEquals(44, shadowOf(search).getResultCode());
        assertFalse(ScanManager.getInstance().hasSearchRisk());

        installApp("com.example.risky", "com.example.risky");
        setScanResult("privacyApps", new ArrayList<AppInfo>(Collections.singletonList(info("com.example.risky", null))));
        UninstallAppActivity risky = start(UninstallAppActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.SECURITY_SCAN));
        RecyclerView apps = (RecyclerView) risky.findViewById(R.id.recyclerView);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Intent.ACTION_DELETE, shadowOf(risky).getNextStartedActivityForResult().intent.getAction());
        shadowOf(app().getPackageManager()).removePackage("com.example.risky");
        risky.onActivityResult(1, 0, null);
        assertEquals(55, shadowOf(risky).getResultCode());
        assertTrue(risky.isFinishing());

        File one = new File(app().getCacheDir(), "one.apk");
        File two = new File(app().getCacheDir(), "two.apk");
        assertTrue(one.createNewFile() && two.createNewFile());
        setScanResult("privacyApps", new ArrayList<AppInfo>(java.util.Arrays.asList(info("com.example.one", one.getPath()), info("com.example.two", two.getPath()))));
        UninstallAppActivity files = start(UninstallAppActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.DEEP_SCAN));
        ((RecyclerView) files.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(one.exists());
        assertTrue(two.exists());
        assertEquals(1, ScanManager.getInstance().getPrivacyApps().size());

        VulnerabilityDetailsActivity vulnerability = start(VulnerabilityDetailsActivity.class, new Intent());
        vulnerability.findViewById(R.id.btn_fix).performClick();
        assertEquals(111, shadowOf(vulnerability).getResultCode());
    }

    @Test
    public void anIgnoredAppComesBackFromTheWhiteList() throws Exception {
        installApp("com.example.trojan", "com.example.trojan");
        Map<String, AppInfo> trojans = new LinkedHashMap<String, AppInfo>();
        trojans.put("t", info("com.example.trojan", null));
        setScanResult("trojanApps", trojans);
        ScanManager.getInstance().setSecurityLevel(VirusEntity.SecurityLevel.DANGER);
        ScanResultActivity screen = start(ScanResultActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.SECURITY_SCAN));
        card(screen, "TROJAN").findViewById(R.id.btn_ignore).performClick();
        gone(screen, "TROJAN");
        assertEquals(1, ScanManager.getInstance().getIgnoredRiskApps().size());
        WhiteListActivity list = start(WhiteListActivity.class, new Intent());
        RecyclerView apps = (RecyclerView) list.findViewById(R.id.recyclerView);
        assertEquals(1, apps.getAdapter().getItemCount());
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, apps.getAdapter().getItemCount());
        assertTrue(ScanManager.getInstance().getIgnoredRiskApps().isEmpty());
    }

    @Test
    public void theUsageCardWaitsInTheSettingsUntilAccessIsGranted() throws Exception {
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
        ScanManager.getInstance().setUsagePermissionState(true);
        ScanManager.getInstance().setSecurityLevel(VirusEntity.SecurityLevel.DANGER);
        ScanResultActivity screen = start(ScanResultActivity.class,
                new Intent().putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.SECURITY_SCAN));
        assertTrue(types(screen).contains("USEAGE"));
        card(screen, "USEAGE").findViewById(R.id.btn_fix).performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
