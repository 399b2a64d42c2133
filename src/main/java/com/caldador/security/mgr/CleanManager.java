/*
 * Scans device storage for five kinds of junk, keeps the found entries in per-type lists, and
 * deletes the checked ones on request. A scan first resets the scanner and five header rows
 * (initScanner) and installs a JunkCleanTask listener (prepareScan). It then posts a runnable to
 * the "junk_scan" queue that polls the scanner, sorts each entry into its list and reports
 * progress through the listener, whose overrides update header totals and call the UI callback.
 * Cleaning runs on the "junk_clean" queue and reads the same list fields. One shared instance
 * holds all state, and SettingsPrefs keeps the timestamps that space out automatic scans.
 */
package com.caldador.security.mgr;

import android.content.Context;

import com.common.lib.task.TaskQueue;
import com.caldador.security.Iface.CleanScanCallBack;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.entity.JunkHeadInfo;
import com.caldador.security.settings.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.booster.junkclean.JunkCleanTask;
import mobi.caldador.booster.junkclean.JunkScanner;
import mobi.caldador.booster.junkclean.data.JunkEntry;
import mobi.caldador.booster.junkclean.data.JunkType;
import mobi.caldador.booster.util.DebugLog;

import org.dragonboy.alog.ALog;

public class CleanManager {
    private static CleanManager instance = null;
    /**
     * Throttle for progress reports, in milliseconds: an ordinary entry triggers a listener update
     * only once this much time has passed since the last update, while end markers always trigger
     * one.
     */
    private final int updateIntervalMs = 500;
    /**
     * Set true by the scan runnable when it starts running, and false by stopScan and
     * onAllFinished.
     */
    private Boolean isScanning = false;
    private JunkScanner junkScanner = null;
    /**
     * Built by prepareScan for the latest scan; a running scan runnable keeps its own local copy.
     */
    private JunkCleanTask junkSearchListener;
    /**
     * Each per-type list is also held by its header row. The listener overrides replace both
     * references with the list they receive, so a list reference taken earlier may no longer be
     * the field's list.
     */
    private List<JunkEntry> appCacheList = null;
    private List<JunkEntry> adCacheList = null;
    private List<JunkEntry> obsoleteApkList = null;
    private List<JunkEntry> residualJunkList = null;
    private List<JunkEntry> memoryJunkList = null;
    /**
     * Header rows in fixed order: 0 cache, 1 ad, 2 obsolete APK, 3 residual, 4 RAM. The listener
     * overrides address rows by these indices.
     */
    private List<JunkHeadInfo> junkHeadInfos = null;
    /**
     * Sum of the header totals: set by computeTotalSize and reset to 0 by cleanJunk.
     */
    private long totalSize = 0;
    final String silentScanKey = "SLIENT_SCAN_JUNK_KEY";
    final String scanTaskName = "junk_scan";
    final String cleanTaskName = "junk_clean";
    /**
     * Types requested by scanAllJunk.
     */
    private JunkType[] defaultJunkTypes = new JunkType[]{JunkType.ADCACHE, JunkType.APPCACHE,
            JunkType.RESIDUALJUNK, JunkType.OBSOLUTEAPK, JunkType.MEMORYJUNK};

    /**
     * Returns the stored total at once. When isScanDue is false it first starts a full scan, whose
     * results reach totalSize only after computeTotalSize runs again.
     */
    public long getTotalSize() {
        if (!isScanDue()) {
            startScan();
        }
        return totalSize;
    }

    /**
     * Full scan with no UI callback; the scan time is recorded as soon as the scan is queued, not
     * when it ends.
     */
    public void startScan() {
        scanAllJunk(MyApp.getAppContext(), null);
        recordScanTime();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static CleanManager getInstance() {
        if(instance == null) {
            if(instance == null) {
                instance = new CleanManager();
            }
        }
        return instance;
    }

    /**
     * Starts with five empty per-type lists and an empty header list; initScanner adds the header
     * rows.
     */
    private CleanManager() {
        if (junkHeadInfos == null) {
            junkHeadInfos = new ArrayList<JunkHeadInfo>();
        }
        if (appCacheList == null) {
            appCacheList = new ArrayList<JunkEntry>();
        }
        if (adCacheList == null) {
            adCacheList = new ArrayList<JunkEntry>();
        }
        if (obsoleteApkList == null) {
            obsoleteApkList = new ArrayList<JunkEntry>();
        }
        if (residualJunkList == null) {
            residualJunkList = new ArrayList<JunkEntry>();
        }
        if (memoryJunkList == null) {
            memoryJunkList = new ArrayList<JunkEntry>();
        }
        junkHeadInfos.clear();
        appCacheList.clear();
        adCacheList.clear();
        obsoleteApkList.clear();
        residualJunkList.clear();
        memoryJunkList.clear();
    }

    public boolean isScanning() {
        return isScanning;
    }

    public List<JunkHeadInfo> getJunkHeadInfos() {
        return junkHeadInfos;
    }

    /**
     * Recomputes totalSize from the header rows' totals. Example: totals 120, 0, 3000, 50 and 0
     * give 3170; with no header rows the result is 0.
     */
    public long computeTotalSize() {
        totalSize = 0;
        for (JunkHeadInfo junkHeadInfo : getJunkHeadInfos()) {
            totalSize += junkHeadInfo.getTotal();
        }
        return totalSize;
    }

    /**
     * Returns the current list object for the type, not a copy; a type outside the five handled
     * here gives null.
     */
    public List<JunkEntry> getJunkList(JunkType junkType) {
        List<JunkEntry> curList = null;
        switch (junkType) {
            case APPCACHE:
                curList = appCacheList;
                break;

            case OBSOLUTEAPK:
                curList = obsoleteApkList;
                break;

            case RESIDUALJUNK:
                curList = residualJunkList;
                break;

            case MEMORYJUNK:
                curList = memoryJunkList;
                break;

            case ADCACHE:
                curList = adCacheList;
                break;

            default:
                break;
        }
        return curList;
    }

    /**
     * Stops any previous scanner before replacing it, so only the new scanner feeds results. It
     * then empties every list and the scanner's results and rebuilds the five header rows, each
     * with total 0 and the current list for its slot. The order of the adds fixes the row indices
     * the listener overrides use.
     */
    private void initScanner(Context context) {
        if (junkScanner == null) {
            junkScanner = new JunkScanner(context);
        } else {
            junkScanner.requestStop();
            junkScanner = null;
            junkScanner = new JunkScanner(context);
        }

        if (junkHeadInfos == null) {
            junkHeadInfos = new ArrayList<JunkHeadInfo>();
        }
        if (appCacheList == null) {
            appCacheList = new ArrayList<JunkEntry>();
        }
        if (adCacheList == null) {
            adCacheList = new ArrayList<JunkEntry>();
        }
        if (obsoleteApkList == null) {
            obsoleteApkList = new ArrayList<JunkEntry>();
        }
        if (residualJunkList == null) {
            residualJunkList = new ArrayList<JunkEntry>();
        }
        if (memoryJunkList == null) {
            memoryJunkList = new ArrayList<JunkEntry>();
        }

        junkHeadInfos.clear();
        appCacheList.clear();
        adCacheList.clear();
        obsoleteApkList.clear();
        residualJunkList.clear();
        memoryJunkList.clear();
        junkScanner.clearResults();

        junkHeadInfos.add(new JunkHeadInfo(0L, context.getResources()
                .getString(R.string.clean_title_cache), R.drawable.unwanter_storage, appCacheList));
        junkHeadInfos.add(new JunkHeadInfo(0L, context.getResources()
                .getString(R.string.clean_title_ad), R.drawable.ad_storage, adCacheList));
        junkHeadInfos.add(new JunkHeadInfo(0L, context.getResources()
                .getString(R.string.clean_title_apk), R.drawable.apk_storage, obsoleteApkList));
        junkHeadInfos.add(new JunkHeadInfo(0L, context.getResources()
                .getString(R.string.clean_title_junk), R.drawable.junk_storage, residualJunkList));
        junkHeadInfos.add(new JunkHeadInfo(0L, context.getResources()
                .getString(R.string.clean_title_ram), R.drawable.ram_storage, memoryJunkList));
    }

    /**
     * Resets and starts the scanner, then installs the listener and tells the callback that the
     * scan starts. The listener is only read by the runnable the caller posts afterwards.
     */
    private void prepareScan(Context context, final CleanScanCallBack callback, JunkType... typeList) {
        // initScanner must run first, because startScan is called on the new scanner it creates.
        initScanner(context);
        junkScanner.startScan(typeList);
        // Each override stores the delivered list in a field and in one header row, sets that
        // row's total, and marks the row finished once process reaches 100. The pairing follows
        // list and slot, not method name: performAdClean takes the obsolete-APK list (slot 2),
        // performJunkClean the ad list (slot 1), and performApkClean the RAM list (slot 4).
        // Exceptions inside the overrides are swallowed.
        junkSearchListener = new JunkCleanTask() {

            @Override
            protected void performAppClean(int process, List<JunkEntry> junkInfos) {
                try {
                    appCacheList = junkInfos;
                    junkHeadInfos.get(0).junkInfoList = junkInfos;
                    junkHeadInfos.get(0).setTotal(calcTotalSize(junkInfos));
                    ALog.d("CleanManager", 2, "onSearchAppCacheUpdate:" + process);
                    if (process >= 100) {
                        ALog.d("CleanManager", 2, "onSearchAppCacheUpdate end:" + process);
                        junkHeadInfos.get(0).scanOver();
                    }
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void performAdClean(int process, List<JunkEntry> junkInfos) {
                try {
                    obsoleteApkList = junkInfos;
                    ALog.d("CleanManager", 2, "onSearchObsoleteApksUpdate:" + process);
                    // The row is updated only when the header list reaches slot 2.
                    if (junkHeadInfos.size() > 2) {
                        junkHeadInfos.get(2).junkInfoList = junkInfos;
                        junkHeadInfos.get(2).setTotal(calcTotalSize(junkInfos));
                        if (process >= 100) {
                            junkHeadInfos.get(2).scanOver();
                        }
                    }
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void performJunkClean(int process, List<JunkEntry> junkInfos) {
                try {
                    adCacheList = junkInfos;
                    ALog.d("CleanManager", 2, "onSearchAdCacheUpdate:" + process);
                    if (junkHeadInfos.size() > 1) {
                        junkHeadInfos.get(1).junkInfoList = junkInfos;
                        junkHeadInfos.get(1).setTotal(calcTotalSize(junkInfos));
                        if (process >= 100) {
                            junkHeadInfos.get(1).scanOver();
                        }
                    }
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void performApkClean(int process, List<JunkEntry> junkInfos) {
                try {
                    memoryJunkList = junkInfos;
                    ALog.d("CleanManager", 2, "onSearchMemoryCacheUpdate:" + process);
                    if (junkHeadInfos.size() > 4) {
                        junkHeadInfos.get(4).junkInfoList = junkInfos;
                        junkHeadInfos.get(4).setTotal(calcTotalSize(junkInfos));
                        if (process >= 100) {
                            junkHeadInfos.get(4).scanOver();
                        }
                    }
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void performResidualClean(int process, List<JunkEntry> junkInfos) {
                try {
                    residualJunkList = junkInfos;
                    ALog.d("CleanManager", 2, "onSearchResidualJunkUpdate:" + process);
                    if (junkHeadInfos.size() > 3) {
                        junkHeadInfos.get(3).junkInfoList = junkInfos;
                        junkHeadInfos.get(3).setTotal(calcTotalSize(junkInfos));
                        if (process >= 100) {
                            junkHeadInfos.get(3).scanOver();
                        }
                    }
                    if (callback != null) {
                        callback.onRefresh();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCleanMessage(String clearMsg) {
                if (callback != null) {
                    callback.onScanFileChange(clearMsg);
                }
            }

            // Clears the scanning state and refreshes totalSize before telling the callback, so
            // onAllFinish can read the final total.
            @Override
            protected void onAllFinished() {
                try {
                    isScanning = false;
                    computeTotalSize();
                    if (callback != null) {
                        callback.onAllFinish();
                    }
                } catch (Exception e) {
                }
            }
        };
        // Runs after the listener is set but before the caller posts the scan runnable.
        if (callback != null) {
            callback.onScanStart();
        }
    }

    /**
     * Marks scanning as done, asks the scanner to stop and cancels the scan queue; any exception
     * from these calls is ignored.
     */
    public void stopScan() {
        isScanning = false;
        try {
            if (junkScanner != null) {
                junkScanner.requestStop();
            }
            TaskQueue.get(scanTaskName).cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Stops scanning and records now as the last scan time, so isScanDue's scan-time test waits
     * five more minutes. It then cancels the clean queue and posts one clean task. The task cleans
     * every checked entry and then empties the whole list, unchecked entries included, so those
     * entries are gone until the next scan.
     */
    public void cleanJunk() {
        totalSize = 0;
        stopScan();
        recordScanTime();
        TaskQueue.get(cleanTaskName).cancel();
        TaskQueue.get(cleanTaskName).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < appCacheList.size(); i++) {
                    JunkEntry junk = appCacheList.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                appCacheList.clear();
                for (int i = 0; i < adCacheList.size(); i++) {
                    JunkEntry junk = adCacheList.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                adCacheList.clear();
                for (int i = 0; i < obsoleteApkList.size(); i++) {
                    JunkEntry junk = obsoleteApkList.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                obsoleteApkList.clear();
                for (int i = 0; i < residualJunkList.size(); i++) {
                    JunkEntry junk = residualJunkList.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                residualJunkList.clear();
                for (int i = 0; i < memoryJunkList.size(); i++) {
                    JunkEntry junk = memoryJunkList.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                memoryJunkList.clear();
                if (junkScanner != null) {
                    junkScanner.clearResults();
                }
            }
        });
    }

    /**
     * True while a scan runs, or when more than five minutes (300000 ms) have passed since
     * CLEAN_LAST_TIME. Example: last clean at t and now t+301000 gives true; t+200000 gives false
     * unless a scan is running.
     */
    public boolean isCleanDue() {
        return isScanning || System.currentTimeMillis() - SettingsPrefs.getInstance().getLong("CLEAN_LAST_TIME", 0L) > 1000 * 60 * 5;
    }

    /**
     * Same five-minute test as isCleanDue, but false whenever a scan is running.
     */
    public boolean isCleanCooldownOver() {
        return !isScanning && System.currentTimeMillis() - SettingsPrefs.getInstance().getLong("CLEAN_LAST_TIME", 0L) > 1000 * 60 * 5;
    }

    /**
     * True when isCleanDue holds or the last recorded scan is more than five minutes old.
     */
    private boolean isScanDue() {
        return isCleanDue() || System.currentTimeMillis() - SettingsPrefs.getInstance().getLong("CLEAN_LAST_SCAN_TIME", 0L) > 1000 * 60 * 5;
    }

    private void recordScanTime() {
        SettingsPrefs.getInstance().putLong("CLEAN_LAST_SCAN_TIME", System.currentTimeMillis());
    }

    /**
     * Linear search; an empty types array gives false.
     */
    private boolean containsType(JunkType type, JunkType... types) {
        boolean found = false;
        for (JunkType t : types) {
            if (t == type) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Like cleanJunk, but only for the listed types, and it neither resets totalSize nor records a
     * scan time. Called with no types, it still stops the scan and clears the scanner's results
     * while leaving every list untouched.
     */
    public void cleanTypes(final JunkType... types) {
        stopScan();
        TaskQueue.get(cleanTaskName).cancel();
        TaskQueue.get(cleanTaskName).post(new Runnable() {
            @Override
            public void run() {
                if (containsType(JunkType.APPCACHE, types)) {
                    for (int i = 0; i < appCacheList.size(); i++) {
                        JunkEntry junk = appCacheList.get(i);
                        if (junk.isChecked()) {
                            junk.clean();
                        }
                    }
                    appCacheList.clear();
                }

                if (containsType(JunkType.ADCACHE, types)) {
                    for (int i = 0; i < adCacheList.size(); i++) {
                        JunkEntry junk = adCacheList.get(i);
                        if (junk.isChecked()) {
                            junk.clean();
                        }
                    }
                    adCacheList.clear();
                }

                if (containsType(JunkType.OBSOLUTEAPK, types)) {
                    if (obsoleteApkList != null) {
                        for (int i = 0; i < obsoleteApkList.size(); i++) {
                            JunkEntry junk = obsoleteApkList.get(i);
                            if (junk.isChecked()) {
                                junk.clean();
                            }
                        }
                        obsoleteApkList.clear();
                    }
                }

                if (containsType(JunkType.RESIDUALJUNK, types)) {
                    for (int i = 0; i < residualJunkList.size(); i++) {
                        JunkEntry junk = residualJunkList.get(i);
                        if (junk.isChecked()) {
                            junk.clean();
                        }
                    }
                    residualJunkList.clear();
                }

                if (containsType(JunkType.MEMORYJUNK, types)) {
                    for (int i = 0; i < memoryJunkList.size(); i++) {
                        JunkEntry junk = memoryJunkList.get(i);
                        if (junk.isChecked()) {
                            junk.clean();
                        }
                    }
                    memoryJunkList.clear();
                }

                if (junkScanner != null) {
                    junkScanner.clearResults();
                }

            }
        });
    }

    /**
     * Scans only RAM junk but reuses the same lists and header rows as a full scan. Unlike
     * scanAllJunk, an exception ends the runnable without a retry.
     */
    public void scanJunk(Context context, final CleanScanCallBack callback) {
        if (isScanning) {
            stopScan();
        }
        // Cancels the scan queue before posting, as stopScan does.
        TaskQueue.get(scanTaskName).cancel();
        prepareScan(context, callback, JunkType.MEMORYJUNK);
        TaskQueue.get(scanTaskName).post(new Runnable() {
            @Override
            public void run() {

                isScanning = true;
                // This scan's own scanner and listener, kept apart from any newer scan.
                final JunkScanner junkScanner = CleanManager.this.junkScanner;
                final JunkCleanTask junkSearchListener = CleanManager.this.junkSearchListener;

                // Empties the lists again when the task actually runs on the queue, so the scan
                // begins from empty lists.
                appCacheList.clear();
                adCacheList.clear();
                obsoleteApkList.clear();
                residualJunkList.clear();
                memoryJunkList.clear();


                long lastUpdateTime = System.currentTimeMillis();
                try {
                    // Polls until the scanner reports finished and yields no entry; a null entry
                    // before then is skipped and polling repeats at once. On finish, each of the
                    // five lists is passed to the listener with process 100.
                    for (; ; ) {
                        if (junkScanner == null || CleanManager.this.junkScanner != junkScanner) return;
                        final JunkEntry junk = junkScanner.nextJunkItem();
                        if (junkScanner.isScanFinished() && junk == null) {
                            if (junkSearchListener == null) {
                                break;
                            } else {
                                DebugLog.log("mJunkSearchListener != null");
                                junkSearchListener.startAppClean(100, appCacheList);
                                junkSearchListener.startJunkClean(100, adCacheList);
                                junkSearchListener.startAdClean(100, obsoleteApkList);
                                junkSearchListener.startResidualClean(100, residualJunkList);
                                junkSearchListener.startApkClean(100, memoryJunkList);
                                break;
                            }
                        } else if (junk == null) {
                            DebugLog.log("searchResult [junkclean]no more junkitem");
                            continue;
                        }
                        // Entries whose isScanEnd is true are end markers: they carry process 100,
                        // always force an update and are never added to a list. Example: ordinary
                        // entries 200 ms and 450 ms after the last update are only added; one at
                        // 520 ms also triggers a report and restarts the 500 ms window.
                        int process = junk.isScanEnd() ? 100 : 1;
                        boolean needUpdate = (process == 100 || !(System.currentTimeMillis() - lastUpdateTime < updateIntervalMs));
                        if (needUpdate) {
                            lastUpdateTime = System.currentTimeMillis();
                        }
                        switch (junk.getType()) {
                            case APPCACHE:
                                if (!junk.isScanEnd()) {
                                    appCacheList.add(junk);
                                }
                                if (junkSearchListener != null && needUpdate) {
                                    junkSearchListener.startAppClean(process, appCacheList);
                                }
                                break;
                            case RESIDUALJUNK:
                                if (!junk.isScanEnd()) {
                                    residualJunkList.add(junk);
                                }
                                if (junkSearchListener != null && needUpdate) {
                                    junkSearchListener.startResidualClean(process, residualJunkList);
                                }
                                break;
                            case ADCACHE:
                                if (!junk.isScanEnd()) {
                                    adCacheList.add(junk);
                                }
                                if (junkSearchListener != null && needUpdate) {
                                    junkSearchListener.startJunkClean(process, adCacheList);
                                }
                                break;
                            case OBSOLUTEAPK:
                                if (!junk.isScanEnd()) {
                                    obsoleteApkList.add(junk);
                                }
                                if (junkSearchListener != null && needUpdate) {
                                    junkSearchListener.startAdClean(process, obsoleteApkList);
                                }
                                break;
                            case MEMORYJUNK:
                                if (!junk.isScanEnd()) {
                                    memoryJunkList.add(junk);
                                }
                                if (junkSearchListener != null && needUpdate) {
                                    DebugLog.log("searchMemoryCacheUpdate==" + process);
                                    junkSearchListener.startApkClean(process, memoryJunkList);
                                }
                                break;
                            default:
                                break;
                        }
                        // Each ordinary entry's path is passed on without throttling, so the
                        // callback can show the file being scanned.
                        if (!junk.isScanEnd()) {
                            DebugLog.log("junk.getPath()===" + junk.getPath());
                            junkSearchListener.onCleanMessage(junk.getPath());
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Full scan of the five default types, with the same steps as scanJunk, except that the worker
     * loop retries after an exception.
     */
    public void scanAllJunk(Context context, final CleanScanCallBack callback) {
        if (isScanning) {
            stopScan();
        }
        TaskQueue.get(scanTaskName).cancel();
        prepareScan(context, callback, defaultJunkTypes);
        TaskQueue.get(scanTaskName).post(new Runnable() {
            @Override
            public void run() {

                isScanning = true;
                // This scan's own scanner and listener: a newer scan replaces the fields, and
                // this runnable must then neither read its entries nor report its end.
                final JunkScanner junkScanner = CleanManager.this.junkScanner;
                final JunkCleanTask junkSearchListener = CleanManager.this.junkSearchListener;

                appCacheList.clear();
                adCacheList.clear();
                obsoleteApkList.clear();
                residualJunkList.clear();
                memoryJunkList.clear();

                // lastUpdateTime is set only once, so the throttle window carries across a retry;
                // the lists are not cleared again on retry either.
                long lastUpdateTime = System.currentTimeMillis();
                // After an error the scan loop is entered again
                while (true) {
                    try {
                        for (; ; ) {
                            final JunkEntry junk;
                            // A scanner nulled elsewhere, or replaced by a newer scan, ends this runnable.
                            if (junkScanner == null || CleanManager.this.junkScanner != junkScanner) return;
                            junk = junkScanner.nextJunkItem();
                            // Finish condition: the scanner is done and no entry remains. The
                            // break leads to the return below, which ends the retry loop.
                            if (junkScanner.isScanFinished() && junk == null) {
                                if (junkSearchListener == null) {
                                    break;
                                } else {
                                    DebugLog.log("mJunkSearchListener != null");
                                    junkSearchListener.startAppClean(100, appCacheList);
                                    junkSearchListener.startJunkClean(100, adCacheList);
                                    junkSearchListener.startAdClean(100, obsoleteApkList);
                                    junkSearchListener.startResidualClean(100, residualJunkList);
                                    junkSearchListener.startApkClean(100, memoryJunkList);
                                    break;
                                }
                            } else if (junk == null) {
                                DebugLog.log("searchResult [junkclean]no more junkitem");
                                continue;
                            }
                            // Each iteration handles a single entry; the type switch below chooses
                            // both its list and the listener method.
                            int process = junk.isScanEnd() ? 100 : 1;
                            boolean needUpdate = (process == 100 || !(System.currentTimeMillis() - lastUpdateTime < updateIntervalMs));
                            if (needUpdate) {
                                lastUpdateTime = System.currentTimeMillis();
                            }
                            switch (junk.getType()) {
                                case APPCACHE:
                                    if (!junk.isScanEnd()) {
                                        appCacheList.add(junk);
                                    }
                                    if (junkSearchListener != null && needUpdate) {
                                        junkSearchListener.startAppClean(process, appCacheList);
                                    }
                                    break;
                                case RESIDUALJUNK:
                                    if (!junk.isScanEnd()) {
                                        residualJunkList.add(junk);
                                    }
                                    if (junkSearchListener != null && needUpdate) {
                                        junkSearchListener.startResidualClean(process, residualJunkList);
                                    }
                                    break;
                                case ADCACHE:
                                    if (!junk.isScanEnd()) {
                                        adCacheList.add(junk);
                                    }
                                    if (junkSearchListener != null && needUpdate) {
                                        junkSearchListener.startJunkClean(process, adCacheList);
                                    }
                                    break;
                                case OBSOLUTEAPK:
                                    if (!junk.isScanEnd()) {
                                        obsoleteApkList.add(junk);
                                    }
                                    if (junkSearchListener != null && needUpdate) {
                                        junkSearchListener.startAdClean(process, obsoleteApkList);
                                    }
                                    break;
                                case MEMORYJUNK:
                                    if (!junk.isScanEnd()) {
                                        memoryJunkList.add(junk);
                                    }
                                    if (junkSearchListener != null && needUpdate) {
                                        DebugLog.log("searchMemoryCacheUpdate==" + process);
                                        junkSearchListener.startApkClean(process, memoryJunkList);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (!junk.isScanEnd()) {
                                DebugLog.log("junk.getPath()===" + junk.getPath());
                                junkSearchListener.onCleanMessage(junk.getPath());
                            }
                        }
                        // Normal exit after the inner loop breaks; only an exception reaches the
                        // catch and repeats the loop.
                        return;
                    } catch (Exception e) {
                        // The error is printed, and scanning resumes with the same scanner,
                        // listener and lists.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
