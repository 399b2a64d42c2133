/*
 * Finds reclaimable storage and memory for a cleaner: app caches, rule-matched ad cache folders,
 * empty folders, log and temp files, APK archives, leftovers of removed apps, and memory held by
 * running app processes. startScan hands the requested JunkTypes to runScans on a background
 * executor, which launches one ScanTask per requested type. Each scan appends entries to the
 * shared junkList, adds to totalJunkSize, wakes readers and then calls onScanFinished, which
 * counts pendingTasks down and appends a null end marker once it reaches zero. A consumer pulls
 * entries in order through nextJunkItem. App cache, ad cache and residual results are reused for
 * 30 minutes while memory and APK entries are rebuilt every run, and a recursive file observer
 * keeps the remembered APK, log, temp and empty-folder lists current between full walks.
 */
package mobi.caldador.booster.junkclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import mobi.caldador.booster.junkclean.data.AdCacheJunk;
import mobi.caldador.booster.junkclean.data.ApkInfo;
import mobi.caldador.booster.junkclean.data.AppCacheData;
import mobi.caldador.booster.junkclean.data.ExternalCacheJunk;
import mobi.caldador.booster.junkclean.data.JunkEntry;
import mobi.caldador.booster.junkclean.data.JunkType;
import mobi.caldador.booster.junkclean.data.MemoryJunk;
import mobi.caldador.booster.junkclean.data.ObsoleteApkJunk;
import mobi.caldador.booster.junkclean.data.ResidualJunk;
import mobi.caldador.booster.junkclean.data.SystemCacheJunk;
import mobi.caldador.booster.junkclean.process.models.AndroidAppProcess;
import mobi.caldador.booster.junkclean.process.models.ProcessLister;
import mobi.caldador.booster.util.BackgroundExecutor;
import mobi.caldador.booster.util.DebugLog;
import mobi.caldador.booster.util.PackageLists;
import mobi.caldador.booster.util.StoragePaths;

public class JunkScanner implements RecursiveFileObserver.FileEventListener {

    /**
     * Ordered results that scan threads append to and nextJunkItem reads by index; a null entry is
     * appended only by onScanFinished, after the last pending scan ends.
     */
    private List<JunkEntry> junkList;
    private Context context;
    private JunkSource junkSource;
    /**
     * Empty directories, log files and temp files found by the first full ad-cache walk;
     * onFileEvent keeps them updated so later ad-cache scans rebuild their entries from these
     * lists instead of walking storage again.
     */
    private CopyOnWriteArrayList<String> emptyFolders;
    private CopyOnWriteArrayList<String> logFiles;
    private CopyOnWriteArrayList<String> tempFiles;
    private AtomicBoolean stopRequested;
    private AtomicBoolean throttleEnabled;
    private AtomicBoolean scanReady;
    /**
     * Number of scans still running; startScan only starts a run while it is zero, and
     * onScanFinished decrements it.
     */
    private AtomicInteger pendingTasks;
    /**
     * Set once a full APK walk or ad-cache walk has begun; cleared again when that walk is stopped
     * or gives up after repeated OutOfMemoryError, so the next run walks storage again.
     */
    private boolean apkScanStarted;
    private boolean adScanStarted;
    /**
     * Time the last unstopped run ended; runs starting within cacheExpiryMs of it keep app cache,
     * ad cache and residual results, and clearResults sets it to 0 to force a full run.
     */
    private long lastScanTime;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes.
     */
    private long cacheExpiryMs;
    /**
     * Monitor that notifyJunkAdded signals and nextJunkItem waits on while no unread entry exists.
     */
    private Object junkLock;
    private Object finishLock;
    /**
     * APK archives seen so far, keyed by absolute path; filled by the APK walk and by file-created
     * events, and read by later APK scans instead of walking storage.
     */
    private ConcurrentHashMap<String, ApkInfo> apkInfos;
    private RecursiveFileObserver fileWatcher;
    /**
     * Snapshot of installed package names taken at the start of each run; every installed-or-not
     * check in the scans uses it.
     */
    private Set<String> installedPackages;
    private AtomicLong totalJunkSize;
    private AtomicLong memoryJunkSize;
    /**
     * Per-thread time of the last throttle pause; each scan sets it to 0 on its own thread first,
     * because get() returns null on a thread that never set it and unboxing that would throw.
     */
    private ThreadLocal<Long> lastThrottleTime;
    /**
     * Read cursor of nextJunkItem into junkList; startScan resets it so the reader starts again
     * from the first entry, including entries kept from the previous run.
     */
    private int nextIndex;

    public JunkScanner(Context context) {
        this.junkList = Collections.synchronizedList(new LinkedList<JunkEntry>());
        this.emptyFolders = new CopyOnWriteArrayList<String>();
        this.logFiles = new CopyOnWriteArrayList<String>();
        this.tempFiles = new CopyOnWriteArrayList<String>();
        this.stopRequested = new AtomicBoolean(false);
        this.throttleEnabled = new AtomicBoolean(true);
        this.scanReady = new AtomicBoolean(false);
        this.pendingTasks = new AtomicInteger(0);
        this.apkScanStarted = false;
        this.adScanStarted = false;
        this.lastScanTime = 0;
        this.cacheExpiryMs = 30 * 60 * 1000L;
        this.junkLock = new Object();
        this.finishLock = new Object();
        this.apkInfos = new ConcurrentHashMap<String, ApkInfo>();
        this.installedPackages = Collections.synchronizedSet(new HashSet<String>());
        this.totalJunkSize = new AtomicLong(0);
        this.memoryJunkSize = new AtomicLong(0);
        this.lastThrottleTime = new ThreadLocal<Long>();
        this.nextIndex = 0;
        // Only the application context is kept, so the scanner does not keep the passed-in
        // component alive.
        this.context = context.getApplicationContext();
        junkSource = new CleanRuleLoader(context);
        // Watches the whole external storage root; watching begins in runScans, on its own
        // background task.
        fileWatcher = new RecursiveFileObserver(Environment.getExternalStorageDirectory().getAbsolutePath(), RecursiveFileObserver.DEFAULT_MASK);
        fileWatcher.setListener(this);
    }

    public void startScan(final JunkType... types) {
        // Turns off the throttle pauses; nothing in this class sets the flag back to true.
        throttleEnabled.set(false);
        nextIndex = 0;
        stopRequested.set(false);
        // Succeeds only when no scan is pending, so a call made while a run is still active is
        // ignored. With a null array it stores 0, and runScans then returns at once.
        if (pendingTasks.compareAndSet(0, types == null ? 0 : types.length)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    runScans(types);
                }
            };

            BackgroundExecutor.execute(task);
        }
    }

    /**
     * Linear search of the requested types; callers must pass a non-null array, which runScans
     * checks first.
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
     * Runs on the executor thread. Order matters: installed packages are refreshed and the rule
     * source prepared before any scan reads them, and trimResults runs before the scans so that
     * nextJunkItem, which waits for scanReady, starts reading only after stale entries are gone.
     */
    private void runScans(JunkType... types) {
        if (types == null) {
            return;
        }
        refreshInstalledPackages();
        // Sets the count before any scan task can finish and decrement it; the branches below may
        // lower it again.
        pendingTasks.set(types.length);
        junkSource.prepare();
        long now = System.currentTimeMillis();
        trimResults(now);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                fileWatcher.startWatching();
            }
        };
        BackgroundExecutor.execute(task);
        // A full run. For example, with types {APPCACHE, MEMORYJUNK} and no scan in the last 30
        // minutes, pendingTasks stays 2, and the app cache and memory tasks each count it down
        // once.
        if (now - lastScanTime >= cacheExpiryMs) {
            if (containsType(JunkType.APPCACHE, types)) {
                task = new ScanTask(this, new ScanTask.ScanAction() {
                    public void perform(JunkScanner scanner) {
                        scanner.scanAppCache();
                    }
                });
                BackgroundExecutor.execute(task);
            }
            if (containsType(JunkType.ADCACHE, types)) {
                task = new ScanTask(this, new ScanTask.ScanAction() {
                    public void perform(JunkScanner scanner) {
                        scanner.scanAdCache();
                    }
                });
                BackgroundExecutor.execute(task);
            }
            if (containsType(JunkType.RESIDUALJUNK, types)) {
                task = new ScanTask(this, new ScanTask.ScanAction() {
                    public void perform(JunkScanner scanner) {
                        scanner.scanResidualJunk();
                    }
                });
                BackgroundExecutor.execute(task);
            }
        } else {
            // A cached run keeps the app cache, ad cache and residual entries, so only APK and
            // memory scans count. For example, {APPCACHE, MEMORYJUNK} ten minutes after the last
            // run gives a count of 1, and only the memory scan runs.
            int cachedTaskCount = 0;
            if (containsType(JunkType.OBSOLUTEAPK, types)) {
                ++cachedTaskCount;
            }
            if (containsType(JunkType.MEMORYJUNK, types)) {
                ++cachedTaskCount;
            }
            if (cachedTaskCount != 0) {
                pendingTasks.set(cachedTaskCount);
                DebugLog.info("[junkclean]use cached scan result");
            } else {
                // Nothing will be rescanned, so the count is set to 1 and finished at once, which
                // brings it to 0 and appends the end marker for the reader.
                pendingTasks.set(1);
                onScanFinished();
            }
        }
        // APK and memory scans run in both cases, because trimResults always removes their
        // entries.
        if (containsType(JunkType.OBSOLUTEAPK, types)) {
            task = new ScanTask(this, new ScanTask.ScanAction() {
                public void perform(JunkScanner scanner) {
                    scanner.scanObsoleteApks();
                }
            });
            BackgroundExecutor.execute(task);
        }
        if (containsType(JunkType.MEMORYJUNK, types)) {
            task = new ScanTask(this, new ScanTask.ScanAction() {
                public void perform(JunkScanner scanner) {
                    scanner.scanMemoryJunk();
                }
            });
            BackgroundExecutor.execute(task);
        }
    }

    /**
     * Holds the scanReady monitor so that a reader waiting in nextJunkItem is released only after
     * the list has been trimmed.
     */
    private void trimResults(long now) {
        synchronized (scanReady) {
            if (now - lastScanTime >= cacheExpiryMs) {
                // Full run: every old entry and both totals are dropped.
                junkList.clear();
                memoryJunkSize.set(0L);
                totalJunkSize.set(0L);
            } else {
                memoryJunkSize.set(0L);
                // Cached run: only MEMORYJUNK and OBSOLUTEAPK entries and the previous null end
                // marker are removed. The removed sizes are subtracted, so totalJunkSize still
                // matches the entries left.
                ListIterator<JunkEntry> it = junkList.listIterator();
                while (it.hasNext()) {
                    JunkEntry item = it.next();
                    if (item == null || (item.getType() == JunkType.MEMORYJUNK || item.getType() == JunkType.OBSOLUTEAPK)) {
                        if(item != null) {
                            totalJunkSize.addAndGet(-item.getSize());
                        }
                        it.remove();
                    }
                }
            }
            scanReady.notifyAll();
            scanReady.set(true);
        }
    }

    /**
     * Does nothing while a scan is pending. Zeroing lastScanTime makes the next run a full one.
     */
    public void clearResults() {
        if (pendingTasks.get() <= 0) {
            junkList.clear();
            totalJunkSize.set(0L);
            memoryJunkSize.set(0L);
            lastScanTime = 0L;
        }
    }

    public void requestStop() {
        stopRequested.set(true);
    }

    /**
     * When enabled, each thread sleeps 50 ms at most once per 500 ms of its work. Because scans
     * start the thread's timer at 0, the first call on a thread always pauses.
     */
    private void throttle() {
        if (throttleEnabled.get()) {
            long now = System.currentTimeMillis();
            if (now - lastThrottleTime.get() >= 500L) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                lastThrottleTime.set(System.currentTimeMillis());
            }
        }
    }

    public void scanAppCache() {
        this.lastThrottleTime.set(0L);
        DebugLog.info("[junkclean]scan app cache");
        AppCacheData appCache = new AppCacheData(context, null, null, null, null, 0, 0);
        SystemCacheJunk systemCache = null;
        AtomicInteger pendingStats = new AtomicInteger(0);
        // From API 23 (M), per-app cache sizes are not queried; instead each "cache" folder under
        // the shared external app data directory becomes a path of one ExternalCacheJunk entry,
        // which is added on the first match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File root = new File(getCacheRootPath(context));
            File[] packageDirs = root.listFiles();
            if (packageDirs != null) {
                ExternalCacheJunk externalCache = null;
                for (File packageDir : packageDirs) {
                    // Skips this app's own data directory.
                    if (!packageDir.getAbsolutePath().contains(context.getPackageName())) {
                        File cacheDir = new File(packageDir, "cache");
                        if (cacheDir.exists()) {
                            if (externalCache == null) {
                                externalCache = new ExternalCacheJunk(context);
                                junkList.add(externalCache);
                                notifyJunkAdded();
                            }
                            externalCache.addPath(cacheDir.getAbsolutePath());
                        }
                        throttle();
                    }
                }
                if (externalCache != null) {
                    // The size is taken once after every path has been added.
                    this.totalJunkSize.addAndGet(externalCache.getSize());
                }
            }
        } else {
            // Before M, cache sizes come from PackageManager.getPackageSizeInfo through
            // reflection, with one shared StatsObserver receiving one callback per installed
            // package.
            systemCache = new SystemCacheJunk(context);
            final PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = new ArrayList<PackageInfo>();
            try {
                packages = pm.getInstalledPackages(0);
                // The system cache entry is listed only if the installed-package query succeeds;
                // if it fails, the list stays empty and no size requests are made.
                junkList.add(systemCache);
                notifyJunkAdded();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class pmType = pm.getClass();
            // Counter that the callbacks decrement; it reaches zero after every requested package
            // has reported.
            pendingStats.set(packages.size());
            try {
                Method getPkgSize = pmType.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                StatsObserver observer = new StatsObserver(this, pendingStats, systemCache);
                for (int i = 0; i < packages.size(); i = i + 1) {
                    if (stopRequested.get()) {
                        DebugLog.info("[junkclean]Stop System Cache Scan...");
                        // On stop, the closing app cache entry is still appended and the scan is
                        // counted as finished before returning.
                        junkList.add(appCache);
                        notifyJunkAdded();
                        onScanFinished();
                        return;
                    }
                    getPkgSize.invoke(pm, packages.get(i).packageName, observer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rule-based app caches from junkSource; only packages currently installed are listed, and
        // a negative size is skipped.
        HashMap<String, AppCacheData> appCaches = junkSource.getAppCaches();
        for (String pkg : appCaches.keySet()) {
            if (stopRequested.get()) {
                DebugLog.info("[junkclean]Stop App Cache Scan...");
                break;
            }
            if (isInstalledPackage(pkg)) {
                AppCacheData data = appCaches.get(pkg);
                if (data.getSize() >= 0L) {
                    junkList.add(data);
                    totalJunkSize.addAndGet(data.getSize());
                    notifyJunkAdded();
                }
                throttle();
            }
        }
        // Waits at most 5 s for the remaining size callbacks; onPackageStats wakes this wait when
        // the counter reaches zero. After the timeout the scan goes on with whatever sizes
        // arrived.
        if (!stopRequested.get() && systemCache != null && pendingStats.get() > 0) {
            synchronized (systemCache) {
                try {
                    DebugLog.debug("[junkclean]wait system cache complete");
                    systemCache.wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Entry with null fields, appended after the other app cache entries of this scan.
        junkList.add(appCache);
        notifyJunkAdded();
        onScanFinished();
        DebugLog.info("[junkclean]app cache scan finish");
    }

    /**
     * Called on whichever thread delivers the package size callback. A package counts only when
     * its internal cache is at least 1 byte, and then its internal and external cache sizes are
     * added together.
     */
    private void onPackageStats(AtomicInteger pendingStats, PackageStats stats, SystemCacheJunk systemCache) {
        pendingStats.decrementAndGet();
        if (stats.cacheSize >= 1L) {
            systemCache.add(stats.packageName, stats.externalCacheSize + stats.cacheSize);
        }
        // The last callback adds the whole system cache size to the total once and wakes the
        // waiting scanAppCache thread.
        if (pendingStats.get() <= 0) {
            totalJunkSize.addAndGet(systemCache.getSize());
            DebugLog.info("[junkclean]system cache scan finish");
            synchronized (systemCache) {
                systemCache.notifyAll();
            }
        }
    }

    public void scanAdCache() {
        this.lastThrottleTime.set(0L);
        // Rules map a storage-relative suffix to a label. Matches sharing a label are merged, so a
        // suffix found under two storage roots gives one entry with two paths.
        HashMap<String, String> adCacheSuffix = junkSource.getAdCaches();
        HashMap<String, AdCacheJunk> pathMap = new HashMap<String, AdCacheJunk>();
        Set<String> patterns = adCacheSuffix.keySet();
        List<String> storagePathList = StoragePaths.getStoragePaths();
        storageLoop:
        for (String storagePath : storagePathList) {
            Iterator<String> it = patterns.iterator();
            while (it.hasNext()) {
                String suffix = it.next();
                if (stopRequested.get()) {
                    DebugLog.info("[junkclean]Stop Ad Cache Scan...");
                    break storageLoop;
                }
                if (new File(storagePath + suffix).exists()) {
                    String label = adCacheSuffix.get(suffix);
                    AdCacheJunk adCacheJunk = pathMap.get(label);
                    if (adCacheJunk == null) {
                        adCacheJunk = new AdCacheJunk(context, label, storagePath + suffix);
                        pathMap.put(label, adCacheJunk);
                        junkList.add(adCacheJunk);
                        DebugLog.debug("[junkclean]one adcache found");
                        notifyJunkAdded();
                    } else {
                        adCacheJunk.addPath(storagePath + suffix);
                    }
                }
                throttle();
            }
        }
        long size = 0;
        // Sizes are summed only after every path has been added to its entry.
        for (AdCacheJunk junk : pathMap.values()) {
            size += junk.getSize();
        }
        this.totalJunkSize.addAndGet(size);
        File thumbnails = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
        if (thumbnails.exists()) {
            AdCacheJunk thumbnailsJunk = new AdCacheJunk(context, "Thumbnails", thumbnails.getAbsolutePath());
            junkList.add(thumbnailsJunk);
            totalJunkSize.addAndGet(thumbnailsJunk.getSize());
            notifyJunkAdded();
            DebugLog.debug("[junkclean]one adcache found");
            pathMap.put("Thumbnails", thumbnailsJunk);
        }
        AdCacheJunk logJunk = null;
        AdCacheJunk tmpJunk = null;
        AdCacheJunk emptyFolderJunk = null;
        // Walks all storage roots breadth-first only on the first run, collecting empty folders,
        // .log files and .tmp files; later runs rebuild these entries from the lists that
        // onFileEvent maintains.
        if (!adScanStarted) {
            LinkedList<String> pendingDirs = new LinkedList<String>();
            for (String storagePath : storagePathList) {
                pendingDirs.add(storagePath);
            }
            String externalCacheRootPath = getCacheRootPath(context);
            this.adScanStarted = true;
            int oomCount = 0;
            dirLoop:
            while (!pendingDirs.isEmpty()) {
                if (stopRequested.get()) {
                    DebugLog.info("[junkclean]Stop Ad Cache Scan...");
                    this.adScanStarted = false;
                    break;
                }
                // The path is taken off the queue before listing it, so a directory whose listing
                // hits OutOfMemoryError is not retried.
                String currentPath = pendingDirs.removeFirst();
                File[] children = null;
                try {
                    children = new File(currentPath).listFiles();
                } catch (OutOfMemoryError e2) {
                    // Backs off 1 s, 2 s, then 3 s after successive OutOfMemoryErrors; the fourth
                    // ends the walk and clears adScanStarted.
                    oomCount++;
                    System.gc();
                    if (oomCount > 3L) {
                        DebugLog.info("[junkclean]OOM too many times...");
                        this.adScanStarted = false;
                        break;
                    }
                    try {
                        Thread.sleep(oomCount * 1000);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                    }
                    continue;
                }
                if (children == null || children.length == 0) {
                    // Empty folders under the shared external app data directory are not reported.
                    if (currentPath.startsWith(externalCacheRootPath)) {
                        continue;
                    }
                    if (emptyFolderJunk == null) {
                        emptyFolderJunk = new AdCacheJunk(context, "Empty folders", currentPath);
                        junkList.add(emptyFolderJunk);
                        notifyJunkAdded();
                        pathMap.put("Empty folders", emptyFolderJunk);
                    } else {
                        emptyFolderJunk.addPath(currentPath);
                    }
                    emptyFolders.add(currentPath);
                } else {
                    for (File child : children) {
                        if (stopRequested.get()) {
                            DebugLog.info("[junkclean]Stop adcache scan...");
                            this.adScanStarted = false;
                            break dirLoop;
                        }
                        if (child.isDirectory()) {
                            pendingDirs.addLast(child.getAbsolutePath());
                        } else if (child.getPath().toLowerCase().endsWith(".log")) {
                            if (logJunk == null) {
                                logJunk = new AdCacheJunk(context, "Log files", child.getAbsolutePath());
                                junkList.add(logJunk);
                                notifyJunkAdded();
                                pathMap.put("Log Files", logJunk);
                            } else {
                                logJunk.addPath(child.getAbsolutePath());
                            }
                            logFiles.add(child.getAbsolutePath());
                        } else if (child.getPath().toLowerCase().endsWith(".tmp")) {
                            if (tmpJunk == null) {
                                tmpJunk = new AdCacheJunk(context, "Temp files", child.getAbsolutePath());
                                junkList.add(tmpJunk);
                                notifyJunkAdded();
                                DebugLog.debug("[junkclean]one adcache found");
                                pathMap.put("Temp Files", tmpJunk);
                            } else {
                                tmpJunk.addPath(child.getAbsolutePath());
                            }
                            tempFiles.add(child.getAbsolutePath());
                        }
                    }
                }
                throttle();
            }
        } else {
            // Cached branch: each category is rebuilt as one entry from the remembered paths and
            // added only if at least one path exists.
            for (String path : logFiles) {
                if (null == logJunk) {
                    logJunk = new AdCacheJunk(context, "Log files", path);
                } else {
                    logJunk.addPath(path);
                }
            }
            if (logJunk != null) {
                junkList.add(logJunk);
            }
            notifyJunkAdded();
            emptyFolderJunk = null;
            for (String path : emptyFolders) {
                if (null == emptyFolderJunk) {
                    emptyFolderJunk = new AdCacheJunk(context, "Empty folders", path);
                } else {
                    emptyFolderJunk.addPath(path);
                }
            }
            if (emptyFolderJunk != null) {
                junkList.add(emptyFolderJunk);
            }
            notifyJunkAdded();
            AdCacheJunk sdCache = null;
            for (String path : tempFiles) {
                if (null == sdCache) {
                    sdCache = new AdCacheJunk(context, "Temp files", path);
                } else {
                    sdCache.addPath(path);
                }
            }
            if (sdCache != null) {
                junkList.add(sdCache);
            }
            notifyJunkAdded();
            tmpJunk = sdCache;
        }
        if (logJunk != null) {
            totalJunkSize.addAndGet(logJunk.getSize());
        }
        if (tmpJunk != null) {
            totalJunkSize.addAndGet(tmpJunk.getSize());
        }
        if (emptyFolderJunk != null) {
            totalJunkSize.addAndGet(emptyFolderJunk.getSize());
        }
        // Entry with null label and path, appended after this scan's other ad cache entries.
        junkList.add(new AdCacheJunk(context, null, null));
        notifyJunkAdded();
        DebugLog.info("[junkclean]adcache scan finish");
        onScanFinished();
    }

    public void scanObsoleteApks() {
        this.lastThrottleTime.set(0L);
        // The first run walks storage; later runs list the APKs remembered in apkInfos, which file
        // events keep current.
        if (!apkScanStarted) {
            PackageManager pm = context.getPackageManager();
            HashSet<String> scanedDirs = new HashSet<String>();
            List<String> knownAPKPaths = junkSource.getApkSubPaths();
            LinkedList<String> pendingDirs = new LinkedList<String>();
            List<String> storagePathList = StoragePaths.getStoragePaths();
            // Known APK folders on each root go first in the queue and are recorded in scanedDirs,
            // so they are not queued again when reached as children; the storage roots follow.
            for (String storagePath : storagePathList) {
                for (String sub : knownAPKPaths) {
                    pendingDirs.add(storagePath + sub);
                    scanedDirs.add(storagePath + sub);
                }
            }
            for (String storagePath : storagePathList) {
                pendingDirs.add(storagePath);
            }
            this.apkScanStarted = true;
            int scanedCount = 0;
            int oomCount = 0;
            dirLoop:
            while (!pendingDirs.isEmpty()) {
                String currentPath = pendingDirs.removeFirst();
                DebugLog.info("JunkClean start APK + path=" + currentPath);
                File[] children = null;
                try {
                    children = new File(currentPath).listFiles();
                } catch (OutOfMemoryError e) {
                    oomCount++;
                    System.gc();
                    if (oomCount > 3L) {
                        DebugLog.info("[junkclean] apk scan OOM too many times...");
                        this.apkScanStarted = false;
                        break;
                    }
                    try {
                        Thread.sleep(oomCount * 1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
                if (children == null) {
                    // Unreadable or missing directories still count toward the known-folder total.
                    scanedCount++;
                } else {
                    for (File child : children) {
                        if (stopRequested.get()) {
                            DebugLog.info("[junkclean]Stop Obsolete apk Scan...");
                            this.apkScanStarted = false;
                            break dirLoop;
                        }
                        if (child.isDirectory()) {
                            if (!scanedDirs.contains(child.getAbsolutePath())) {
                                pendingDirs.addLast(child.getAbsolutePath());
                            }
                        } else if (child.getPath().toLowerCase().endsWith(".apk")) {
                            String apkPath = child.getAbsolutePath();
                            DebugLog.debug("[junkclean]found apk:" + apkPath);
                            // Archives that PackageManager cannot parse are skipped.
                            PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                            if (pi != null) {
                                ApplicationInfo appInfo = pi.applicationInfo;
                                // Pointing both source paths at the archive lets loadLabel read
                                // the label from that APK's resources; if that fails, the package
                                // name is used.
                                appInfo.sourceDir = apkPath;
                                appInfo.publicSourceDir = apkPath;
                                String pkgName = pi.packageName;
                                String appLabel;
                                try {
                                    appLabel = appInfo.loadLabel(pm).toString();
                                } catch (Exception e) {
                                    appLabel = pkgName;
                                    DebugLog.debug("[junkclean]search app, loadLabel exception");
                                }
                                ApkInfo apkInfo = new ApkInfo();
                                apkInfo.appLabel = appLabel;
                                apkInfo.packageName = pkgName;
                                apkInfo.apkPath = apkPath;
                                apkInfos.put(apkPath, apkInfo);
                                // The installed flag comes from the snapshot taken at the start of
                                // this run.
                                boolean installed = isInstalledPackage(apkInfo.packageName);
                                ObsoleteApkJunk obsoleteApkJunk = new ObsoleteApkJunk(context, appLabel, child.getAbsolutePath(), installed);
                                junkList.add(obsoleteApkJunk);
                                totalJunkSize.addAndGet(obsoleteApkJunk.getSize());
                                notifyJunkAdded();
                            }
                        }
                    }
                    scanedCount++;
                    // Stops early once the known folders have all been scanned and at least 5 APKs
                    // are known, for example 2 roots with 3 known sub-paths give 6 folders.
                    // apkInfos also holds APKs from earlier runs and file events.
                    if (scanedCount == scanedDirs.size() && apkInfos.size() >= 5) {
                        DebugLog.debug("[junkclean]found enough apk in well-known path");
                        break;
                    }
                    throttle();
                }
            }
        } else {
            // The installed state is recomputed each run, since apps may have been installed or
            // removed since the APK was recorded.
            for (String path : ((AbstractMap<String, ApkInfo>) apkInfos).keySet()) {
                ApkInfo apkInfo = apkInfos.get(path);
                if (apkInfo == null) {
                    continue;
                }
                boolean installed = isInstalledPackage(apkInfo.packageName);
                ObsoleteApkJunk obsoleteApkJunk = new ObsoleteApkJunk(context, apkInfo.appLabel, path, installed);
                junkList.add(obsoleteApkJunk);
                totalJunkSize.addAndGet(obsoleteApkJunk.getSize());
                notifyJunkAdded();
            }
        }
        // Entry with null label and empty path, appended after this scan's APK entries.
        junkList.add(new ObsoleteApkJunk(context, null, "", true));
        notifyJunkAdded();
        DebugLog.info("[junkclean]obsoleteapk scan finish");
        onScanFinished();
    }

    public void scanResidualJunk() {
        this.lastThrottleTime.set(0L);
        DebugLog.info("JunkClean start getResidualJunkbackground");
        // Rules map a storage-relative path to a ResidualJunk entry whose paths field is checked
        // as a list of package names.
        HashMap<String, ResidualJunk> residualPaths = junkSource.getResidualJunk();
        Set<String> relativePaths = residualPaths.keySet();
        List<String> storagePathList = StoragePaths.getStoragePaths();
        residualLoop:
        for (String path : relativePaths) {
            // Only the first storage root where the path exists is used, so each rule yields at
            // most one entry.
            for (String storagePath : storagePathList) {
                if (stopRequested.get()) {
                    DebugLog.info("[junkclean]Stop residual junk Scan...");
                    break residualLoop;
                }
                File remnantFile = new File(storagePath + path);
                if (remnantFile.exists()) {
                    DebugLog.info("[junkclean] residual file");
                    ResidualJunk junk = residualPaths.get(path);
                    boolean existsInstalled = false;
                    for (String pkg : junk.paths) {
                        if (isInstalledPackage(pkg)) {
                            existsInstalled = true;
                            break;
                        }
                    }
                    // the owning app is still installed, so this entry is not residual
                    if (existsInstalled) {
                        continue residualLoop;
                    }
                    // The shared rule object itself is updated with the found path and added to
                    // the list.
                    junk.matchedPath = remnantFile.getAbsolutePath();
                    junkList.add(junk);
                    notifyJunkAdded();
                    totalJunkSize.addAndGet(junk.getSize());
                    DebugLog.debug(String.format("[junkclean]ResidualJunk %s, %d ", junk.getLabel(), junk.getSize()));
                    continue residualLoop;
                }
                throttle();
            }
        }
        // Entry with null label and path, appended after this scan's residual entries.
        junkList.add(new ResidualJunk(context, null, null, ""));
        notifyJunkAdded();
        DebugLog.info("[junkclean]residualjunk scan finish");
        onScanFinished();
    }

    public void scanMemoryJunk() {
        DebugLog.info("[junkclean]start memory junk scan...");
        this.lastThrottleTime.set(0L);
        Map<String, MemoryJunk> memoryCaches = new HashMap<String, MemoryJunk>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<AndroidAppProcess> processes = ProcessLister.listAppProcesses(context);
        // Both arrays have room for every process, but only the first count slots are filled; the
        // memory query gets the whole pid array, and only its first count results are read.
        int[] pidList = new int[processes.size()];
        String[] pkgNameList = new String[processes.size()];
        int count = 0;
        for (AndroidAppProcess process : processes) {
            // Keeps processes of non-system packages other than this app and the excluded ones
            // (classification 1).
            if (classifyPackage(process.getPackageName()) > 0) {
                pidList[count] = process.pid;
                pkgNameList[count] = process.getPackageName();
                ++count;
            }
        }
        Debug.MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(pidList);
        if (memInfos != null && memInfos.length != 0) {
            for (int i = 0; i < count; i = i + 1) {
                if (stopRequested.get()) {
                    DebugLog.info("[junkclean]Stop memory junk Scan...");
                    break;
                }
                String appLabel = getAppLabel(pkgNameList[i]);
                // Packages whose label cannot be loaded are skipped.
                if (!TextUtils.isEmpty(appLabel)) {
                    MemoryJunk memoryCache = memoryCaches.get(pkgNameList[i]);
                    if (pkgNameList[i] != null) {
                        if (memoryCache == null) {
                            memoryCache = new MemoryJunk(context, appLabel, pkgNameList[i]);
                            // getTotalPss is in kilobytes; 20,480 KB becomes 20,971,520 bytes.
                            // Several processes of one package add to the same entry.
                            memoryCache.totalBytes += memInfos[i].getTotalPss() * 1024;
                            memoryCaches.put(pkgNameList[i], memoryCache);
                            junkList.add(memoryCache);
                            DebugLog.debug("[junkclean]one memorycache found:" + pkgNameList[i]);
                            notifyJunkAdded();
                        } else {
                            memoryCache.totalBytes += memInfos[i].getTotalPss() * 1024;
                        }
                    }
                }
            }
        }
        // Totals are added only after every process has been summed.
        for (MemoryJunk junk : memoryCaches.values()) {
            totalJunkSize.addAndGet(junk.getSize());
            memoryJunkSize.addAndGet(junk.getSize());
        }
        junkList.add(new MemoryJunk(context, null, null));
        notifyJunkAdded();
        DebugLog.info("[junkclean]memory junk scan finish");
        onScanFinished();
    }

    private void onScanFinished() {
        // Only the scan that brings the count to zero runs this block.
        if (pendingTasks.decrementAndGet() <= 0) {
            // a null entry marks the end of all scan results
            junkList.add(null);
            notifyJunkAdded();
            // A stopped run leaves lastScanTime unchanged, so its partial results are not treated
            // as a fresh 30-minute cache.
            if (!stopRequested.get()) {
                lastScanTime = System.currentTimeMillis();
            }
            synchronized (finishLock) {
                finishLock.notifyAll();
            }
            // Pairs with the prepare call in runScans.
            junkSource.release();
            DebugLog.info("[junkclean]all scan tasks finish");
        }
    }

    public boolean isScanFinished() {
        return pendingTasks.get() <= 0;
    }

    /**
     * Returns null for packages that are not installed or whose label cannot be loaded.
     */
    private String getAppLabel(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns -1 for this app and excluded packages, 0 for packages in the system list, and 1 for
     * all others.
     */
    private int classifyPackage(String packageName) {
        if (packageName.equals(JunkCleanApp.getInstance().getPackageName()) ||
                PackageLists.getExcludedPackages().contains(packageName)) {
            return -1;
        }
        return PackageLists.getSystemPackages().contains(packageName) ? 0 : 1;
    }

    private void refreshInstalledPackages() {
        installedPackages.clear();
        // GET_UNINSTALLED_PACKAGES also includes apps removed with their data kept.
        for (PackageInfo pi : getInstalledPackagesSafe(context, PackageManager.GET_UNINSTALLED_PACKAGES)) {
            installedPackages.add(pi.packageName);
        }
    }

    private boolean isInstalledPackage(String packageName) {
        return !(packageName == null || "".equals(packageName)) && installedPackages.contains(packageName);
    }

    /**
     * Reader side of junkList. Waits up to 5 s for trimResults on the first call, then returns the
     * next unread entry after a 20 ms pause. If nothing new has been added, it waits up to 5 s for
     * notifyJunkAdded. It returns null both at the end marker and on timeout; isScanFinished tells
     * the two apart.
     */
    public JunkEntry nextJunkItem() {
        if (!scanReady.get()) {
            synchronized (scanReady) {
                try {
                    DebugLog.info("[junkclean]wait scan thread ready...");
                    scanReady.wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        JunkEntry item = null;
        if (nextIndex < junkList.size()) {
            item = junkList.get(nextIndex);
            nextIndex = nextIndex + 1;
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            synchronized (junkLock) {
                try {
                    junkLock.wait(5000L);
                    if (nextIndex < junkList.size()) {
                        item = junkList.get(nextIndex);
                        nextIndex = nextIndex + 1;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    /**
     * Wakes any reader blocked in nextJunkItem; every addition to junkList is followed by a call
     * here.
     */
    private void notifyJunkAdded() {
        DebugLog.debug("JunkClean notifyNewJunk");
        synchronized (junkLock) {
            junkLock.notifyAll();
        }
    }

    // event 1: path was created, event 2: path was deleted
    private void updateEmptyFolders(String path, int event) {
        File eventFile = new File(path);
        // On create the parent is no longer empty, and a new directory starts out empty. On
        // delete, the path leaves the list, and its parent may be left empty.
        if (event == 1) {
            String parent = eventFile.getParent();
            this.emptyFolders.remove(parent);
            if (eventFile.isDirectory()) {
                this.emptyFolders.add(path);
            }
        } else if (event == 2) {
            this.emptyFolders.remove(path);
            // A deleted path no longer exists, so isDirectory is false here and the parent is
            // checked after any deletion; it is added as empty when its listing is null or has no
            // names.
            if (!eventFile.isDirectory()) {
                String[] parentFiles = eventFile.getParentFile().list();
                if (parentFiles == null || parentFiles.length == 0) {
                    this.emptyFolders.add(eventFile.getParent());
                }
            }
        }
    }

    @Override
    public void onFileEvent(String path, int event) {
        // Runs on the observer's callback thread. It keeps the remembered paths current so that
        // later APK and ad-cache scans can skip the full storage walk.
        updateEmptyFolders(path, event);
        if (event == 1) {
            if (path.toLowerCase().endsWith(".apk")) {
                DebugLog.info("[junkclean]new apk created:" + path);
                PackageManager pm = context.getPackageManager();
                // If the new archive cannot be parsed yet, for example because it is still being
                // written, it is not recorded.
                PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    ApplicationInfo appInfo = pi.applicationInfo;
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    String pkgName = pi.packageName;
                    String appLabel;
                    try {
                        appLabel = appInfo.loadLabel(pm).toString();
                    } catch (Exception e) {
                        appLabel = pkgName;
                        DebugLog.debug("[junkclean]onFileChange, loadLabel exception");
                    }
                    ApkInfo apkInfo = new ApkInfo();
                    apkInfo.appLabel = appLabel;
                    apkInfo.packageName = pkgName;
                    apkInfo.apkPath = path;
                    apkInfos.put(path, apkInfo);
                }
            } else if (path.toLowerCase().endsWith(".log")) {
                this.logFiles.add(path);
            } else if (path.toLowerCase().endsWith(".tmp")) {
                this.tempFiles.add(path);
            }
        } else if (event == 2) {
            if (path.toLowerCase().endsWith(".apk")) {
                apkInfos.remove(path);
            } else if (path.toLowerCase().endsWith(".log")) {
                this.logFiles.remove(path);
            } else if (path.toLowerCase().endsWith(".tmp")) {
                this.tempFiles.remove(path);
            }
        }
    }


    /**
     * Returns the directory above this app's external cache folder, ending just before the package
     * name; for example "/storage/emulated/0/Android/data/com.x/cache" with package "com.x" gives
     * "/storage/emulated/0/Android/data/". Without an external cache directory it returns "".
     */
    public static String getCacheRootPath(Context context) {
        File fileExternCacheRoot = context.getExternalCacheDir();//获取当前应用的外部缓存路径
        String pathExternCacheRoot = null;
        if (fileExternCacheRoot != null) {
            pathExternCacheRoot = fileExternCacheRoot.getAbsolutePath();
        }
        if (TextUtils.isEmpty(pathExternCacheRoot)) {
            pathExternCacheRoot = "";
        } else {
            pathExternCacheRoot = pathExternCacheRoot.substring(0, pathExternCacheRoot.indexOf(context.getPackageName()));
        }
        return pathExternCacheRoot;
    }

    /**
     * One instance receives every package's size callback. Its counter is the scan's pendingStats,
     * not the scanner's pendingTasks. It drops its reference to the scanner once the counter
     * reaches zero.
     */
    static class StatsObserver extends IPackageStatsObserver.Stub {
        private JunkScanner owner;
        private AtomicInteger pendingTasks;
        private SystemCacheJunk systemCache;

        public StatsObserver(JunkScanner owner, AtomicInteger pendingTasks, SystemCacheJunk systemCache) {
            this.owner = owner;
            this.pendingTasks = pendingTasks;
            this.systemCache = systemCache;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            if (owner != null) {
                owner.onPackageStats(pendingTasks, pStats, systemCache);
            }
            if (pendingTasks.get() <= 0) {
                owner = null;
            }
        }
    }

    /**
     * If the PackageManager query throws, it falls back to the shell command output. Lines such as
     * "package:com.a" become "com.a", and each is looked up with the same flags. Any failure ends
     * the fallback and keeps the packages gathered so far.
     */
    public static List<PackageInfo> getInstalledPackagesSafe(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pi;
        try {
            pi = pm.getInstalledPackages(flags);
        } catch (Exception e) {
            pi = new ArrayList<PackageInfo>();
            BufferedReader r = null;
            try {
                Process p = Runtime.getRuntime().exec("pm list packages");
                String line;
                r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                while ((line = r.readLine()) != null) {
                    line = line.substring(line.indexOf(':') + 1);
                    PackageInfo info = pm.getPackageInfo(line, flags);
                    pi.add(info);
                }
                // Waits for the process only after its output has been read to the end.
                p.waitFor();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (r != null) {
                    try {
                        r.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return pi;
    }

    /**
     * Source of scan rules; prepare is called at the start of each run and release when the last
     * scan finishes, and the getters are read by the scans in between.
     */
    public interface JunkSource {
        void prepare();

        void release();

        HashMap<String, AppCacheData> getAppCaches();

        HashMap<String, String> getAdCaches();

        HashMap<String, ResidualJunk> getResidualJunk();

        List<String> getApkSubPaths();
    }

    /**
     * Holds the scanner weakly so that a queued task does not keep it alive; if the scanner has
     * been collected, the action is skipped.
     */
    static class ScanTask implements Runnable {
        WeakReference<JunkScanner> owner;
        ScanAction action;

        public ScanTask(JunkScanner scanner, ScanAction action) {
            owner = new WeakReference<JunkScanner>(scanner);
            this.action = action;
        }

        public void run() {
            if (owner.get() != null) {
                action.perform(owner.get());
            }
        }

        interface ScanAction {
            void perform(JunkScanner owner);
        }
    }

}
