/*
 * Walks the storage root, counting files and bytes and feeding byte totals to a progress
 * controller, whose listener turns percentages into file counts, sample paths and a final result
 * for the callback. Directories where an APK was seen go into dirCache, which is saved as JSON in
 * preferences and read back by the constructor, so later runs queue those directories before
 * uncached top-level ones. start must run first: it resets per-run state and measures the root
 * before startScan launches the single scan task on the "sdscan" executor. Once the configured
 * interval has passed, the remaining entries go to a background pass that only refreshes dirCache.
 * When the task ends, the collected APK paths go to the install engine before the cache is saved
 * and the controller is finished.
 */
package com.caldador.security;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.thread.ThreadManager;
import com.common.lib.utils.FileUtils;
import com.common.lib.utils.LimitedList;
import com.common.lib.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldador.security.Iface.IProcessChange;
import com.caldador.security.Iface.IVirusScanCallBack;
import com.caldador.security.entity.config.AvlConfig;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.utils.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdScanManager {
    private final String logTag = "SDScanManager";
    /**
     * Preference key under which dirCache is stored as a JSON map of directory path to 1.
     */
    private final String prefKey = "PREF_APK_PATH";
    private Context context = null;
    private IVirusScanCallBack callback;
    private final String[] scanTypes = {"root", "virus"};
    /**
     * Byte size of scanRoot measured in start; the denominator of every controller update.
     */
    private long totalSize = 0;
    /**
     * Files counted in this run, plus one per task slot in startScan; the listener scales it by
     * the reported percentage.
     */
    long fileCount = 0;
    private long scannedSize = 0;
    /**
     * Highest file count reported so far, so the count passed to onProgressChange never goes down.
     */
    long lastProgressSize = 0;
    /**
     * Stops startScan from running twice at once; cleared by stop and saveAndFinish, and checked
     * by scanPath to abandon a stopped scan.
     */
    boolean scanning = false;
    private List<File> pendingFiles = new ArrayList<>();
    private String scanRoot;
    /**
     * Deadline in milliseconds after which scanFiles defers entries instead of scanning them.
     */
    private long nextScanTime = 0;
    SdScanProcessContrl processController;
    List<AppInfo> otherApps = new ArrayList<AppInfo>();
    List<AppInfo> scannedApps = new ArrayList<AppInfo>();
    /**
     * Set when entries were deferred or the install engine reported an overrun; passed to
     * onScanFinished.
     */
    boolean timedOut = false;
    /**
     * Receives the controller's percentage. While finished is false the shown path is a random
     * recent parent directory, otherwise currentPath. The count is fileCount * percentage / 100,
     * e.g. 200 files at 25% gives 50; a result below 1 (such as at 0%) is replaced by fileCount,
     * and the value is then held at or above lastProgressSize.
     */
    IProcessChange processChangeListener = new IProcessChange() {
        @Override
        public void onProcessChange(float result) {
            float percentage;
            String path = currentPath;
            if (!finished) {
                if (randomPaths.size() > 0) {
                    int randomIndex = random.nextInt(randomPaths.size());
                    randomIndex = randomIndex > 0 ? randomIndex : 0;
                    path = randomPaths.itemAt(randomIndex);
                    LogUtils.d("random2:" + randomIndex);
                }
            }
            LogUtils.d("random1:" + currentPath);
            percentage = result;
            long progressSize = (long) ((fileCount * percentage * 1.0f) / 100f);
            progressSize = progressSize < 1 ? fileCount : progressSize;
            lastProgressSize = progressSize < lastProgressSize ? lastProgressSize : progressSize;
            callback.onProgressChange(percentage, lastProgressSize);
            callback.scanSingleIng("", "", path);
            // At 100% or more the count snaps to fileCount and the collected app lists are
            // delivered.
            if (percentage >= 100) {
                lastProgressSize = fileCount;
                callback.onScanFinished(scannedApps, otherApps, fileCount, timedOut);
            }
        }
    };
    boolean finished = false;
    /**
     * Recent parent directories of counted files, created with a limit of 50, used to pick paths
     * for display.
     */
    LimitedList<String> randomPaths = new LimitedList<>(50);
    /**
     * Paths of APKs found in this run (value always 1), handed to installScanner in notifyResult.
     */
    Map<String, Integer> apkPaths = new HashMap<String, Integer>();
    private Random random;
    String currentPath = "";
    private final short threadCount = 1;
    /**
     * Number of scan tasks not yet done; the call to onTaskDone that brings it to zero triggers
     * notifyResult.
     */
    private AtomicInteger pendingTasks = new AtomicInteger();
    /**
     * Paths fully scanned in this run, marked with 2 so scanPath does not walk them again; cleared
     * by start.
     */
    Map<String, Integer> skippedPaths = new HashMap<>();
    ConcurrentHashMap<String, Integer> dirCache = new ConcurrentHashMap<String, Integer>();
    AppScanEngine installScanner;//apk的扫描引擎

    /**
     * Builds the controller around processChangeListener and restores dirCache from preferences;
     * an empty preference or a null parse leaves the empty map in place.
     */
    public SdScanManager(Context context, AppScanEngine installScanner) {
        this.context = context;
        scanRoot = FileUtils.getSdcardRoot();
        processController = new SdScanProcessContrl(processChangeListener);
        random = new Random(System.currentTimeMillis());
        AvlManager.init(this.context);
        this.installScanner = installScanner;
        String json = PrefUtils.getPrefOrDefault(this.context, prefKey, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ConcurrentHashMap<String, Integer> savedDirCache = gson.fromJson(json, new TypeToken<ConcurrentHashMap<String, Integer>>() {
            }.getType());
            if (savedDirCache != null) {
                dirCache = savedDirCache;
            }
        }
    }

    /**
     * Rejects null and a path equal, ignoring case, to the last one added, so many files in one
     * directory add that directory once.
     */
    private void addRandomPath(String randomPath) {
        if (randomPath != null && !randomPath.equalsIgnoreCase(randomPaths.lastItem())) {
            randomPaths.add(randomPath);
        }
    }

    /**
     * Resets per-run collections and flags and measures totalSize before startScan, which passes
     * that size to onScanStart and the controller.
     */
    public synchronized void start(IVirusScanCallBack callback) throws IOException, InterruptedException {
        this.callback = callback;
        apkPaths.clear();
        finished = false;
        timedOut = false;

        randomPaths.clear();
        totalSize = FileUtils.getFolderSize(scanRoot);
        pendingFiles.clear();
        skippedPaths.clear();
        startScan();
    }

    /**
     * Shuts down the default ThreadManager pool, finishes the controller with true and clears
     * scanning so scanPath returns at its next check.
     */
    public void stop() {
        ThreadManager.getDefault().shutdown();
        processController.finish(true);
        scanning = false;
        randomPaths.clear();
    }

    /**
     * 收集待扫描的文件夹：缓存中仍存在的目录及根目录下未缓存的子目录，根目录下的文件直接扫描
     */
    private void collectFiles() throws IOException {
        Iterator<String> cacheIterator = dirCache.keySet().iterator();
        while (cacheIterator.hasNext()) {
            String next = cacheIterator.next();
            File file = new File(next);
            if (file.exists()) {
                pendingFiles.add(file);
            } else {
                // dirCache is a ConcurrentHashMap, so removing a vanished directory while
                // iterating its key set does not throw.
                dirCache.remove(next);
            }
        }
        File rootFile = new File(scanRoot);
        File[] files = rootFile.listFiles();
        if (rootFile != null && files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    String dirPath = file.getPath();
                    if (!dirCache.containsKey(dirPath)) {
                        pendingFiles.add(file);
                    }
                } else {
                    // Files directly under the root are counted at once instead of being queued.
                    scanFile(file);
                }
            }
        }
    }

    /**
     * Counts one file toward the byte and file totals, treating a negative length as 1, and
     * reports it to the controller. For an APK the parent directory goes into dirCache before the
     * null check on processController, and the path into apkPaths.
     */
    public void scanFile(File file) throws IOException {
        if (file.isFile()) {
            String fileExtName = FileUtils.getExtension(file.getName());
            boolean isApk = ".apk".equalsIgnoreCase(fileExtName);
            if (isApk) {
                String parentPath = file.getParentFile().getPath();
                dirCache.put(parentPath, 1);
            }
            if (processController == null) {
                return;
            } else {
                long fileSize = file.length();
                scannedSize += fileSize < 0 ? 1 : fileSize;
                fileCount++;
                currentPath = file.getPath();
                addRandomPath(file.getParent());
                processController.update(scannedSize, totalSize);
                if (isApk) {
                    apkPaths.put(file.getPath(), 1);
                }
            }
        }
    }


    /**
     * Does nothing while a scan is running. Otherwise it zeroes the counters, announces the start
     * and starts the controller, then does the collection and the scan on the "sdscan" executor.
     */
    private synchronized void startScan() throws IOException, InterruptedException {
        if (!scanning) {
            scannedSize = fileCount = 0;
            lastProgressSize = 0;
            pendingTasks.set(0);
            finished = true;
            scanning = true;
            callback.onScanStart(totalSize);
            processController.start(totalSize);
            ThreadManager.get("sdscan").execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long startTime = System.currentTimeMillis();
                        // The configured interval is in seconds, e.g. 30 sets the deadline 30000
                        // ms after the start.
                        nextScanTime = startTime + AvlConfig.getConfig(context).getSdScanInterval() * 1000L;
                        collectFiles();
                        // The division is between ints, so ceil sees a whole number; with
                        // threadCount 1 the slice size equals the number of queued directories.
                        int perThreadFiles = (int) Math.ceil(pendingFiles.size() / threadCount);
                        if (perThreadFiles < 0) {
                            pendingTasks.set(1);
                        } else {
                            // One pending task per slot, so the last onTaskDone call reports the
                            // result.
                            pendingTasks.set(threadCount);
                        }
                        for (int i = 0; i < threadCount; i++) {
                            List<File> files = new ArrayList<File>();
                            int start = i * perThreadFiles;
                            int end = start + perThreadFiles;
                            if (end > pendingFiles.size()) {
                                end = pendingFiles.size() - 1;
                            }
                            fileCount += 1;
                            // Each slot first advances progress by one file and 10% of totalSize,
                            // e.g. 100000 bytes of a 1000000-byte root.
                            scannedSize += (long) (totalSize * (10 / 100f));
                            processController.update(scannedSize, totalSize);
                            for (int index = start; index < end; index++) {
                                files.add(pendingFiles.get(index));
                            }
                            ScanTask task = new ScanTask(files, processController);
                            // scanFiles runs on this same sdscan executor thread, not on a new one.
                            task.scanFiles();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean isStopped() {
        return !scanning;
    }

    /**
     * Scans a slice of queued entries recursively. A null processor marks the background pass:
     * counting and reporting are skipped, but dirCache is still updated.
     */
    class ScanTask {
        private final List<File> files;
        SdScanProcessContrl processor;
        List<File> deferredFiles = new ArrayList<File>();

        public ScanTask(List<File> files, SdScanProcessContrl processor) {
            this.files = files;
            this.processor = processor;
        }


        /**
         * Returns for null, for a stopped scan (checked only when a processor is set, so the
         * background pass ignores stop) and for paths already marked 2. Directories recurse; files
         * go to scanApk, with IO errors printed and swallowed.
         */
        private void scanPath(File file) {
            if (file == null) {
                return;
            }
            if (processor != null && isStopped()) {
                return;
            }
            Integer scanResult = skippedPaths.get(file.getPath());
            if (scanResult != null && scanResult == 2) {
                return;
            }
            if (file.isDirectory()) {
                // listFiles returns null for unreadable directories, which are then skipped.
                if (file.listFiles() != null) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        scanPath(child);
                    }
                }
            } else {
                try {
                    scanApk(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Raises scannedSize to at least 92% of totalSize, e.g. 500 of 1000 becomes 920. With APKs
         * found, it eases progress over 5000 toward baseProgress plus 90% of what remains (base 40
         * gives 94) and waits for the engine; otherwise it finishes at once.
         */
        private void notifyResult() {
            if (processor == null) {
                return;
            }
            float startScanApkProcess = totalSize * 0.92f;
            if (scannedSize < startScanApkProcess) {
                scannedSize = (long) startScanApkProcess;
            }
            if (apkPaths.size() > 0) {
                processor.smoothProgress((int) processor.currentProgress, 5000, (int) (processor.baseProgress + (100 - processor.baseProgress) * 0.9f));
                installScanner.scanApkFiles(apkPaths, new AvlScanMgr.IScanInstallApp() {
                    @Override
                    public void onSigleScan(String type, String appInfo, String path) {
                        //DO NOTHING 不需要在此处汇报 已经使用进度条汇报过了
                    }

                    @Override
                    public void onScanNum(int num) {
                    }

                    @Override
                    public void onScanEnd(List<AppInfo> apps, List<AppInfo> others) {
                        scannedApps.clear();
                        scannedApps.addAll(apps);
                        otherApps.clear();
                        otherApps.addAll(others);
                        saveAndFinish();
                    }

                    @Override
                    public void onScanOverTime() {
                        // Only sets the flag; the result still arrives through onScanEnd.
                        timedOut = true;
                    }
                });
            } else {
                saveAndFinish();
            }
        }

        /**
         * Saves dirCache so the next run queues these directories first, finishes the controller
         * and clears scanning so start can run again.
         */
        private void saveAndFinish() {
            if (processor != null) {
                Gson gson = new Gson();
                String json = gson.toJson(dirCache);
                PrefUtils.putPref(context, prefKey, json);
                processor.finish(false);
            }
            scanning = false;
        }

        private synchronized void onTaskDone() {
            if (processor == null) {
                return;
            }
            // decrementAndGet keeps the count exact if tasks finish on different threads.
            if (pendingTasks.decrementAndGet() <= 0) {
                notifyResult();
            }
        }

        /**
         * Entries reached before the deadline are scanned fully; later ones are deferred to
         * scanRemaining. onTaskDone runs either way, so results are reported without waiting for
         * the deferred pass.
         */
        public void scanFiles() {
            deferredFiles.clear();
            if (files == null) {
                return;
            }
            for (File file : files) {
                long currentTime = System.currentTimeMillis();
                if (nextScanTime > currentTime) {
                    scanPath(file);
                    // Cached directories are queued before top-level ones. If a cached directory
                    // is later reached again while walking a parent in this run, this mark stops
                    // it being counted twice.
                    skippedPaths.put(file.getPath(), 2);
                } else {
                    deferredFiles.add(file);
                }
            }
            if (deferredFiles.size() > 0) {
                scanRemaining(deferredFiles);
            }
            onTaskDone();
        }

        /**
         * Counts one file like scanFile but through this task's processor; with a null processor
         * only dirCache changes.
         */
        public void scanApk(File file) throws IOException {
            if (file.isFile()) {
                String fileExtName = FileUtils.getExtension(file.getName());
                boolean isApk = ".apk".equalsIgnoreCase(fileExtName);
                if (isApk) {
                    dirCache.put(file.getParentFile().getPath(), 1);
                }
                if (processor == null) {
                    return;
                } else {
                    long fileSize = file.length();
                    fileSize = fileSize < 0 ? 1 : fileSize;
                    scannedSize += fileSize;
                    fileCount += 1;
                    currentPath = file.getPath();
                    String parentPath = file.getParent();
                    addRandomPath(parentPath);
                    processor.update(scannedSize, totalSize);
                    if (isApk) {
                        apkPaths.put(file.getPath(), 1);
                    }
                }
            }
        }
    }

    /**
     * Sets timedOut and scans the deferred files on a separate executor using a null processor.
     * That pass adds APK directories to dirCache and saves it when done.
     */
    private void scanRemaining(final List<File> files) {
        timedOut = true;
        Runnable job = new Runnable() {
            @Override
            public void run() {
                ScanTask task = new ScanTask(files, null);
                for (File path : files) {
                    task.scanPath(path);
                }
                // Saving after the background pass lets the next run queue the directories it
                // found.
                PrefUtils.putPref(context, prefKey, new Gson().toJson(dirCache));
            }
        };
        // A separate executor lets the sdscan thread go on to onTaskDone while this pass runs.
        ThreadManager.get("exclentTimeOutScan").execute(job);
    }
}
