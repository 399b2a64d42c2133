package com.caldador.security.mgr;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.caldador.security.AvlConstants;
import com.caldador.security.AvlScanMgr;
import com.caldador.security.Iface.IVirusScanCallBack;
import com.caldador.security.Iface.JunkCallBack;
import com.caldador.security.SdScanManager;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.BrowsInfo;
import com.caldador.security.entity.info.SearchInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.utils.BrowserHistory;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.NewInstallPopView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mobi.caldador.booster.junkclean.process.CpuTempReader;
import mobi.caldador.booster.junkclean.process.ProcessKiller;

/**
 * The security scan and its results, as the screens, cards, dialogs and push rules read them:
 * the apps found (viruses, risks), the device checks (real-time protection, usage access,
 * vulnerability, privacy traces, garbage, memory), the security level and the counts kept per scan.
 */
public class ScanManager {
    private static final String PREFS = "scan_manager";
    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final String KEY_SUMMARY = "scan_summary";
    private static final String KEY_LAST_RESULT = "last_scan_result";
    private static final String KEY_STATISTIC = "statistic_result";
    private static final Gson gson = new Gson();
    private static ScanManager instance;

    /** The special checks whose state the result screen reports; nothing reads it. */
    public enum SpecailScanType {
        LOCK_STATE, LOCKER_USAGE_STATE, USAGE_PERMISSION_GUID
    }

    private final Context context;
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AppEntity.ProcessType processType = AppEntity.ProcessType.SECURITY_SCAN;
    private VirusEntity.SecurityLevel securityLevel = VirusEntity.SecurityLevel.SAFETY;
    private final Map<String, AppInfo> trojanApps = new LinkedHashMap<String, AppInfo>();
    private final List<AppInfo> privacyApps = new ArrayList<AppInfo>();
    private List<BrowsInfo> browsingHistory = new ArrayList<BrowsInfo>();
    private List<SearchInfo> searchHistory = new ArrayList<SearchInfo>();
    private String clipboardData = "";
    private long garbageSize;
    private long memorySize;
    private long scanSize;
    private boolean usagePermissionState = true;
    private boolean vulnerability;
    private SdScanManager sdScanManager;
    private boolean scanInterrupted;

    private ScanManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new ScanManager(context);
        }
    }

    public static ScanManager getInstance() {
        return instance;
    }

    // ---- scans -------------------------------------------------------------------------------

    public void setProcessType(AppEntity.ProcessType type) {
        processType = type;
    }

    /**
     * The security scan: the installed apps through the engine, then the device checks. The
     * listener hears the engine's progress, and onScanEnd on the main thread once the results and
     * the security level are in place.
     */
    public void startSecurityScan(final AvlScanMgr.IScanInstallApp listener) {
        setProcessType(AppEntity.ProcessType.SECURITY_SCAN);
        AvlScanMgr.getInstance().scanInstalledApps(new AvlScanMgr.IScanInstallApp() {
            @Override
            public void onSigleScan(String name, String packageName, String path) {
                listener.onSigleScan(name, packageName, path);
            }

            @Override
            public void onScanNum(int num) {
                scanSize = num;
                listener.onScanNum(num);
            }

            @Override
            public void onScanEnd(final List<AppInfo> virus, final List<AppInfo> risk) {
                checkDevice();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setScanResult(virus, risk);
                        securityLevel = computeSecurityLevel();
                        finishScan(AppEntity.ProcessType.SECURITY_SCAN);
                        listener.onScanEnd(virus, risk);
                    }
                });
            }

            @Override
            public void onScanOverTime() {
                listener.onScanOverTime();
            }
        });
    }

    /**
     * The deep scan of the storage; the callback runs on the main thread and its results become
     * this manager's app lists.
     */
    public void startDeepScan(final IVirusScanCallBack callBack) throws Exception {
        setProcessType(AppEntity.ProcessType.DEEP_SCAN);
        scanInterrupted = false;
        sdScanManager = new SdScanManager(context, AvlScanMgr.getInstance().getEngine());
        sdScanManager.start(new IVirusScanCallBack() {
            @Override
            public void onScanStart(long total) {
                callBack.onScanStart(total);
            }

            @Override
            public void onProgressChange(float percent, long scanned) {
                callBack.onProgressChange(percent, scanned);
            }

            @Override
            public void scanSingleIng(String file, String size, String path) {
                callBack.scanSingleIng(file, size, path);
            }

            @Override
            public void onVirusAdd(AppInfo appInfo) {
                callBack.onVirusAdd(appInfo);
            }

            @Override
            public void onScanFinished(List<AppInfo> virus, List<AppInfo> risk, long files, boolean interrupted) {
                scanInterrupted = interrupted;
                setScanResult(virus, risk);
                finishScan(AppEntity.ProcessType.DEEP_SCAN);
                callBack.onScanFinished(virus, risk, files, interrupted);
            }
        });
    }

    public void stopScan() {
        if (sdScanManager != null) {
            scanInterrupted = true;
            sdScanManager.stop();
        }
    }

    public boolean isScanInterrupted() {
        return scanInterrupted;
    }

    private void setScanResult(List<AppInfo> virus, List<AppInfo> risk) {
        trojanApps.clear();
        privacyApps.clear();
        for (AppInfo info : virus) {
            trojanApps.put(info.getPackageName() + "_" + info.getFileType() + "_" + info.getFilePath(), info);
        }
        privacyApps.addAll(risk);
    }

    /** The device checks of a security scan; runs off the main thread. */
    private void checkDevice() {
        SettingsPrefs settings = SettingsPrefs.getInstance();
        browsingHistory = settings.isBrowsingNeedScan() ? BrowserHistory.getBookmarks(context) : new ArrayList<BrowsInfo>();
        searchHistory = settings.isSearchNeedScan() ? BrowserHistory.getSearches(context) : new ArrayList<SearchInfo>();
        clipboardData = settings.isClipboardNeedScan() ? readClipboard() : "";
        garbageSize = CleanManager.getInstance().getTotalSize();
        memorySize = readUsedMemory();
        vulnerability = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    private String readClipboard() {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null && clip.hasPrimaryClip() && clip.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clip.getPrimaryClip().getItemAt(0).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    private long readUsedMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return Math.max(0, info.totalMem - info.availMem);
    }

    private VirusEntity.SecurityLevel computeSecurityLevel() {
        if (hasTrojanApps() || !SettingsPrefs.getInstance().isRealTimeProtection() || hasUsageRisk() || hasVulnerability()) {
            return VirusEntity.SecurityLevel.DANGER;
        }
        if (hasPrivacyRisk() || hasBrowsingRisk() || hasSearchRisk() || hasClipboardRisk()) {
            return VirusEntity.SecurityLevel.RISK;
        }
        return hasGarbage() ? VirusEntity.SecurityLevel.OPTIMIZABLE : VirusEntity.SecurityLevel.SAFETY;
    }

    /** Keeps the summary of the scan just ended, the one before it and the totals. */
    private void finishScan(AppEntity.ProcessType type) {
        AppEntity.StatisticResult summary = new AppEntity.StatisticResult();
        summary.fondProblemNum = getProblemCount();
        summary.fondRiskWarning = privacyApps.size();
        summary.scanNum = (int) scanSize;
        summary.junkSize = garbageSize;
        summary.browserHistoryNum = browsingHistory.size();
        summary.searchHistoryNum = searchHistory.size();
        summary.clipboard = TextUtils.isEmpty(clipboardData) ? 0 : 1;
        summary.updateTime = System.currentTimeMillis();
        AppEntity.StatisticResult total = getStatisticResult();
        if (type == AppEntity.ProcessType.DEEP_SCAN) {
            total.deepScanNum++;
        } else {
            total.scanNum++;
            prefs.edit().putLong(KEY_LAST_SCAN_TIME, summary.updateTime).apply();
        }
        total.fondProblemNum += summary.fondProblemNum;
        prefs.edit().putString(KEY_LAST_RESULT, prefs.getString(KEY_SUMMARY, null))
                .putString(KEY_SUMMARY, gson.toJson(summary))
                .putString(KEY_STATISTIC, gson.toJson(total)).apply();
        SettingsPrefs.getInstance().setProblemNums(summary.fondProblemNum);
    }

    private int getProblemCount() {
        int count = trojanApps.size() + privacyApps.size();
        if (processType == AppEntity.ProcessType.SECURITY_SCAN) {
            count += (SettingsPrefs.getInstance().isRealTimeProtection() ? 0 : 1) + (hasUsageRisk() ? 1 : 0)
                    + (hasVulnerability() ? 1 : 0) + (hasBrowsingRisk() ? 1 : 0) + (hasSearchRisk() ? 1 : 0)
                    + (hasClipboardRisk() ? 1 : 0) + (hasGarbage() ? 1 : 0);
        }
        return count;
    }

    // ---- level and counts --------------------------------------------------------------------

    public VirusEntity.SecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(VirusEntity.SecurityLevel level) {
        securityLevel = level;
    }

    public void setProblemNum(int num) {
        SettingsPrefs.getInstance().setProblemNums(num);
    }

    /** Viruses and risks in the order of their names. */
    public void sortScanList() {
        final Comparator<AppInfo> byName = new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return String.valueOf(a.getAppName()).compareToIgnoreCase(String.valueOf(b.getAppName()));
            }
        };
        List<Map.Entry<String, AppInfo>> entries = new ArrayList<Map.Entry<String, AppInfo>>(trojanApps.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, AppInfo>>() {
            @Override
            public int compare(Map.Entry<String, AppInfo> a, Map.Entry<String, AppInfo> b) {
                return byName.compare(a.getValue(), b.getValue());
            }
        });
        Map<String, AppInfo> sorted = new LinkedHashMap<String, AppInfo>();
        for (Map.Entry<String, AppInfo> e : entries) {
            sorted.put(e.getKey(), e.getValue());
        }
        trojanApps.clear();
        trojanApps.putAll(sorted);
        Collections.sort(privacyApps, byName);
    }

    /** The results that a finished process type has dealt with are dropped. */
    public void clearWhiteList(AppEntity.ProcessType type) {
        if (type == AppEntity.ProcessType.SECURITY_SCAN || type == AppEntity.ProcessType.DEEP_SCAN) {
            trojanApps.clear();
            privacyApps.clear();
        }
    }

    public AppEntity.StatisticResult getScanSummary() {
        return readResult(KEY_SUMMARY);
    }

    public AppEntity.StatisticResult getLastScanResult() {
        return readResult(KEY_LAST_RESULT);
    }

    public AppEntity.StatisticResult getStatisticResult() {
        return readResult(KEY_STATISTIC);
    }

    private AppEntity.StatisticResult readResult(String key) {
        String json = prefs.getString(key, null);
        return json == null ? new AppEntity.StatisticResult() : gson.fromJson(json, AppEntity.StatisticResult.class);
    }

    private void updateStatistic(AppEntity.StatisticResult delta) {
        AppEntity.StatisticResult summary = getScanSummary();
        AppEntity.StatisticResult total = getStatisticResult();
        for (AppEntity.StatisticResult r : new AppEntity.StatisticResult[]{summary, total}) {
            r.ignoreVirusNum += delta.ignoreVirusNum;
            r.uninstallVirusNum += delta.uninstallVirusNum;
            r.ignoreRiskNum += delta.ignoreRiskNum;
            r.resolveRiskNum += delta.resolveRiskNum;
        }
        prefs.edit().putString(KEY_SUMMARY, gson.toJson(summary)).putString(KEY_STATISTIC, gson.toJson(total)).apply();
    }

    public long getLastScanTime() {
        return prefs.getLong(KEY_LAST_SCAN_TIME, 0);
    }

    /** Apps looked at by the last security scan. */
    public long getScanSize() {
        return scanSize;
    }

    // ---- results -----------------------------------------------------------------------------

    public boolean hasUsageRisk() {
        return usagePermissionState && !DeviceUtils.hasUsageStatsPermission(context);
    }

    public boolean hasTrojanApps() {
        return !trojanApps.isEmpty();
    }

    public boolean hasVulnerability() {
        return vulnerability;
    }

    public boolean hasPrivacyRisk() {
        return !privacyApps.isEmpty();
    }

    public boolean hasBrowsingRisk() {
        return !browsingHistory.isEmpty();
    }

    public boolean hasSearchRisk() {
        return !searchHistory.isEmpty();
    }

    public boolean hasClipboardRisk() {
        return !TextUtils.isEmpty(clipboardData);
    }

    public boolean hasGarbage() {
        return garbageSize > 0;
    }

    public Map<String, AppInfo> getTrojanApps() {
        return trojanApps;
    }

    public List<AppInfo> getPrivacyApps() {
        return privacyApps;
    }

    public List<BrowsInfo> getBrowsingHistory() {
        return browsingHistory;
    }

    public List<SearchInfo> getSearchInfos() {
        return searchHistory;
    }

    public String getClipboardData() {
        return clipboardData;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public Map<String, AppInfo> getIgnoredRiskApps() {
        return AvlScanMgr.getInstance().getEngine().getIgnoredRiskApps();
    }

    /** The app is scanned again from now on. */
    public void unignoreApp(AppInfo appInfo) {
        appInfo.setStatus(AvlConstants.Status.NORMAL);
        AvlScanMgr.getInstance().getEngine().updateAppStatus(appInfo);
    }

    // ---- actions -----------------------------------------------------------------------------

    /**
     * The PROTECTION card, shown while real-time protection is off, calls this to fix it: it turns
     * the protection on.
     */
    public void disableRealTimeProtection() {
        SettingsPrefs.getInstance().setRealTimeProtection(true);
    }

    /** Deletes a virus APK file that a deep scan found. */
    public void deleteTrojanFile(AppInfo appInfo) {
        if (appInfo.getFilePath() != null) {
            new File(appInfo.getFilePath()).delete();
        }
        removeTrojan(appInfo);
        AppEntity.StatisticResult delta = new AppEntity.StatisticResult();
        delta.uninstallVirusNum = 1;
        updateStatistic(delta);
    }

    /** Keeps the virus as IGNORED in the app-info database; later scans leave it out. */
    public void ignoreTrojan(AppInfo appInfo) {
        appInfo.setStatus(AvlConstants.Status.IGNORED);
        AvlScanMgr.getInstance().getEngine().updateAppStatus(appInfo);
        removeTrojan(appInfo);
        AppEntity.StatisticResult delta = new AppEntity.StatisticResult();
        delta.ignoreVirusNum = 1;
        updateStatistic(delta);
    }

    private void removeTrojan(AppInfo appInfo) {
        trojanApps.values().remove(appInfo);
    }

    public void fixVulnerabilities() {
        vulnerability = false;
    }

    /** The risky apps of a security scan are kept as IGNORED: the user has dealt with them. */
    public void cleanPrivacyRisk() {
        List<AppInfo> apps = new ArrayList<AppInfo>(privacyApps);
        for (AppInfo info : apps) {
            info.setStatus(AvlConstants.Status.IGNORED);
        }
        AvlScanMgr.getInstance().getEngine().updateStatusBatch(apps);
        privacyApps.clear();
        AppEntity.StatisticResult delta = new AppEntity.StatisticResult();
        delta.resolveRiskNum = apps.size();
        updateStatistic(delta);
    }

    /** The risky APK files a deep scan found are deleted. */
    public void cleanDeepPrivacy() {
        for (AppInfo info : privacyApps) {
            if (info.getFilePath() != null) {
                new File(info.getFilePath()).delete();
            }
        }
        AppEntity.StatisticResult delta = new AppEntity.StatisticResult();
        delta.resolveRiskNum = privacyApps.size();
        privacyApps.clear();
        updateStatistic(delta);
    }

    public void cleanBrowsingHistory() {
        BrowserHistory.clearHistory(context);
        browsingHistory = new ArrayList<BrowsInfo>();
    }

    public void cleanSearchHistory() {
        BrowserHistory.clearSearches(context);
        searchHistory = new ArrayList<SearchInfo>();
    }

    public void ignoreBrowsingHistory() {
        browsingHistory = new ArrayList<BrowsInfo>();
    }

    public void ignoreSearchHistory() {
        searchHistory = new ArrayList<SearchInfo>();
    }

    public void cleanClipboard() {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            clip.setPrimaryClip(ClipData.newPlainText("", ""));
        }
        clipboardData = "";
    }

    public void skipClipboardClean() {
        clipboardData = "";
    }

    public void cleanGarbage() {
        CleanManager.getInstance().cleanJunk();
        garbageSize = 0;
    }

    /** Stops the background apps to free memory. */
    public void cleanMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pkgList != null && !context.getPackageName().equals(p.processName)) {
                    for (String pkg : p.pkgList) {
                        ProcessKiller.kill(pkg);
                    }
                }
            }
        }
        memorySize = readUsedMemory();
    }

    public void skipMemoryClean() {
        memorySize = 0;
    }

    public void setSpecailScanState(SpecailScanType type, boolean state) {
    }

    /** false once the user has dealt with the usage-access card; the check then stays quiet. */
    public void setUsagePermissionState(boolean state) {
        usagePermissionState = state;
    }

    // ---- privacy traces (push) ----------------------------------------------------------------

    /** The clipboard text, if its check is on. */
    public String getPrivacyTrace() {
        return SettingsPrefs.getInstance().isClipboardNeedScan() ? readClipboard() : "";
    }

    /** Browsing and search history rows. */
    public int getPrivacyItemCount() {
        return BrowserHistory.getBookmarks(context).size() + BrowserHistory.getSearches(context).size();
    }

    /** Risky apps and files the last scan left. */
    public int getPrivacyFileCount() {
        return privacyApps.size();
    }

    /** A junk scan; the callback hears the total found. */
    public void scanJunk(final JunkCallBack callBack) {
        CleanManager.getInstance().scanAllJunk(context, new com.caldador.security.Iface.CleanScanCallBack() {
            private boolean done;

            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanFileChange(String path) {
            }

            @Override
            public void onAllFinish() {
                if (!done && !CleanManager.getInstance().isScanning()) {
                    done = true;
                    callBack.onFindJunk(CleanManager.getInstance().computeTotalSize());
                }
            }

            @Override
            public void onRefresh() {
            }
        });
    }

    /** The new-install pop-up for an app that was just scanned, over the window until dismissed. */
    public void showDialog(final AppInfo appInfo, final int notifyId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final NewInstallPopView view = new NewInstallPopView(context, appInfo, notifyId);
                view.setOnPopViewDimissListener(new NewInstallPopView.OnPopViewDismssListener() {
                    @Override
                    public void dismiss() {
                        if (view.getParent() != null) {
                            windowManager.removeView(view);
                        }
                    }
                });
                // The window type ToastWindow uses: TYPE_TOAST needs no overlay grant.
                windowManager.addView(view, new WindowManager.LayoutParams(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 0,
                        PixelFormat.TRANSLUCENT));
            }
        });
    }

    // ---- CPU temperature ---------------------------------------------------------------------

    /** The CPU temperature in °C. */
    public int getTemperature() {
        return CpuTempReader.getCpuTemp();
    }

    /** A °C value in the unit shown. */
    public int convertTemperature(int celsius) {
        return isFahrenheit() ? celsius * 9 / 5 + 32 : celsius;
    }

    public String getTemperatureUnit() {
        return isFahrenheit() ? "°F" : "°C";
    }

    private boolean isFahrenheit() {
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "BS".equals(country) || "BZ".equals(country) || "KY".equals(country)
                || "PW".equals(country) || "LR".equals(country);
    }

    /** The drop in °C that stopping that many processes brings, at most 8. */
    public int getTempDrop(int processCount) {
        return processCount <= 0 ? 0 : Math.min(8, 1 + processCount / 2);
    }

    /** getTempDrop in the unit shown. */
    public int getDisplayTempDrop(int processCount) {
        int drop = getTempDrop(processCount);
        return isFahrenheit() ? drop * 9 / 5 : drop;
    }

    // ---- notification switches ---------------------------------------------------------------

    public boolean isSuspiciousNotifyEnabled() {
        return SettingsPrefs.getInstance().isNotificationSuspicious();
    }

    public void setSuspiciousNotifyEnabled(boolean on) {
        SettingsPrefs.getInstance().setNotificationSuspicious(on);
    }

    public boolean isRecordsNotifyEnabled() {
        return SettingsPrefs.getInstance().isNotificationRecords();
    }

    public void setRecordsNotifyEnabled(boolean on) {
        SettingsPrefs.getInstance().setNotificationRecords(on);
    }

    public boolean isCleanNotifyEnabled() {
        return SettingsPrefs.getInstance().isNotificationClean();
    }

    public void setCleanNotifyEnabled(boolean on) {
        SettingsPrefs.getInstance().setNotificationClean(on);
    }

    public boolean isMemoryNotifyEnabled() {
        return SettingsPrefs.getInstance().isNotificationMemory();
    }

    public void setMemoryNotifyEnabled(boolean on) {
        SettingsPrefs.getInstance().setNotificationMemory(on);
    }

    public boolean isBatteryNotifyEnabled() {
        return SettingsPrefs.getInstance().isNotificationBattery();
    }

    public void setBatteryNotifyEnabled(boolean on) {
        SettingsPrefs.getInstance().setNotificationBattery(on);
    }
}
