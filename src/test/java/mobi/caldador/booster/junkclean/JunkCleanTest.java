package mobi.caldador.booster.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Environment;

import com.caldador.security.Iface.CleanScanCallBack;
import com.caldador.security.entity.JunkHeadInfo;
import com.caldador.security.mgr.CleanManager;
import com.common.lib.task.TaskQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import mobi.caldador.booster.junkclean.data.JunkEntry;
import mobi.caldador.booster.junkclean.data.JunkType;
import mobi.caldador.booster.junkclean.data.ResidualJunk;

/**
 * The junk jobs on a storage root filled here: an other app's external cache, a WhatsApp cache
 * (an "app" rule; WhatsApp installed), an ad folder, a log, a temp file, an empty folder, two
 * APKs (one of an installed app), Telegram leftovers (a "junk" rule; not installed) and a running
 * game holding 2 MB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JunkCleanTest.ProcessMemoryShadow.class, JunkCleanTest.DeviceStorageShadow.class})
public class JunkCleanTest {
    private static final String GAME = "org.example.game";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;
    private File root;
    private File otherCache;
    private final AtomicInteger starts = new AtomicInteger();

    /** The device's memory reading: every process holds 2048 kB. */
    @Implements(ActivityManager.class)
    public static class ProcessMemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = 2048;
            }
            return infos;
        }
    }

    /** App cache folders where a device keeps them: Android/data/<package>/cache. */
    @Implements(Environment.class)
    public static class DeviceStorageShadow extends ShadowEnvironment {
        @Implementation
        protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
            File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
            dir.mkdirs();
            return new File[]{dir};
        }
    }

    @Before
    public void fillStorage() throws Exception {
        context = RuntimeEnvironment.getApplication();
        root = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        otherCache = new File(JunkScanner.getCacheRootPath(context), "org.example.other/cache");
        write(new File(otherCache, "c.bin"), 1000);
        write(file("WhatsApp/.Shared/s.bin"), 300);
        write(file(".adcache/a.bin"), 200);
        write(file("logs/x.log"), 50);
        write(file("t.tmp"), 70);
        assertTrue(file("empty").mkdirs());
        copyApk("kept.apk", file("Download/kept.apk"));
        copyApk("gone.apk", file("Download/gone.apk"));
        write(file("Telegram/m.bin"), 400);
        install("com.whatsapp", "WhatsApp");
        install("org.example.keptapp", "Kept");
        install(GAME, "Game");
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, new String[]{context.getPackageName()}),
                new ActivityManager.RunningAppProcessInfo(GAME, 4242, new String[]{GAME})));
    }

    @Test
    public void scanAllJunkFindsEachTypeAndTheTotal() throws Exception {
        CleanManager manager = CleanManager.getInstance();
        long reported = scan(manager, new AtomicInteger(), new AtomicInteger());
        List<JunkHeadInfo> heads = manager.getJunkHeadInfos();

        Map<String, Long> cache = sizes(heads.get(0));
        assertEquals(Long.valueOf(1000), cache.get("External cache"));
        assertEquals(Long.valueOf(300), cache.get("WhatsApp"));
        assertEquals(1300, heads.get(0).getTotal());

        Map<String, Long> ad = sizes(heads.get(1));
        assertEquals(Long.valueOf(200), ad.get("Ad cache"));
        assertEquals(Long.valueOf(50), ad.get("Log files"));
        assertEquals(Long.valueOf(70), ad.get("Temp files"));
        assertEquals(Long.valueOf(0), ad.get("Empty folders"));
        assertEquals(file("empty").getAbsolutePath(), find(heads.get(1), "Empty folders").getPath());

        List<String> apks = new ArrayList<String>();
        for (JunkEntry apk : heads.get(2).junkInfoList) {
            apks.add(new File(apk.getPath()).getName());
        }
        assertTrue(apks.toString(), apks.containsAll(Arrays.asList("kept.apk", "gone.apk")));
        long apkBytes = file("Download/kept.apk").length() + file("Download/gone.apk").length();
        assertEquals(apkBytes, heads.get(2).getTotal());

        ResidualJunk leftover = (ResidualJunk) find(heads.get(3), "Telegram");
        assertEquals(file("Telegram").getAbsolutePath(), leftover.matchedPath);
        assertEquals(1, heads.get(3).junkInfoList.size());
        assertEquals(400, heads.get(3).getTotal());

        assertEquals(1, heads.get(4).junkInfoList.size());
        assertEquals(2048L * 1024, find(heads.get(4), "Game").getSize());

        assertEquals(1300 + 320 + apkBytes + 400 + 2048L * 1024, reported);
        assertEquals(1, starts.get());
    }

    @Test
    public void rulesLoadIntoFourTables() {
        CleanRuleLoader rules = new CleanRuleLoader(context);
        rules.prepare();
        assertEquals(4, rules.getAppCaches().size());
        assertEquals(Arrays.asList("WhatsApp/.Thumbs"), rules.getAppCaches().get("com.whatsapp").extraFiles);
        assertEquals(5, rules.getResidualJunk().size());
        assertEquals(Arrays.asList("com.UCMobile.intl", "com.uc.browser.en"), rules.getResidualJunk().get("UCDownloads").paths);
        assertEquals("Ad cache", rules.getAdCaches().get(".adcache"));
        assertEquals(5, rules.getAdCaches().size());
        assertEquals(Arrays.asList("Download", "Bluetooth", "UCDownloads"), rules.getApkSubPaths());
        assertFalse(context.getFileStreamPath("result.xml").exists());

        InputStream notRules = new ByteArrayInputStream(new byte[64]);
        assertNull(CleanRuleLoader.decryptAndUnzip(context, notRules));
    }

    @Test
    public void cleanJunkDeletesCheckedEntriesOnly() throws Exception {
        CleanManager manager = CleanManager.getInstance();
        AtomicInteger finishes = new AtomicInteger();
        AtomicInteger refreshes = new AtomicInteger();
        scan(manager, finishes, refreshes);
        assertEquals(1, finishes.get());
        assertTrue(refreshes.get() >= 5);

        for (JunkEntry apk : manager.getJunkHeadInfos().get(2).junkInfoList) {
            apk.setChecked(!apk.getPath().endsWith("gone.apk"));
        }
        manager.cleanJunk();
        await("junk_clean");

        assertTrue(file("Download/gone.apk").exists());
        assertFalse(file("Download/kept.apk").exists());
        for (String gone : new String[]{"WhatsApp/.Shared", ".adcache", "logs/x.log", "t.tmp", "empty", "Telegram"}) {
            assertFalse(gone, file(gone).exists());
        }
        assertFalse(otherCache.exists());
        assertEquals(GAME, shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void watcherChangesTheNextScan() throws Exception {
        // Its own scanner: CleanManager builds a new one per scan, so no watcher outlives a scan there.
        // The watcher's events are noted once the scanner has taken them in.
        final Set<String> seen = ConcurrentHashMap.newKeySet();
        JunkScanner scanner = new JunkScanner(context) {
            @Override
            public void onFileEvent(String path, int event) {
                super.onFileEvent(path, event);
                seen.add(event + new File(path).getAbsolutePath());
            }
        };
        drain(scanner);

        // The watcher starts beside the first scan: a file made in each folder changed below shows
        // that folder watched. A change it missed (t.tmp deleted unseen) would stay in its lists.
        for (String folder : new String[]{"probe", "logs/probe", "Download/probe"}) {
            long end = System.currentTimeMillis() + 20000;
            while (!seen.contains(1 + file(folder).getAbsolutePath())) {
                assertTrue("watcher not started", System.currentTimeMillis() < end);
                file(folder).delete();
                write(file(folder), 1);
                Thread.sleep(200);
            }
        }

        write(file("logs/new.log"), 10);
        write(file("t.tmp"), 70);
        assertTrue(file("t.tmp").delete());
        File apk = new File(tmp.getRoot(), "again.apk");
        copyApk("gone.apk", apk);
        Files.move(apk.toPath(), file("Download/again.apk").toPath());
        long end = System.currentTimeMillis() + 20000;
        while (!seen.containsAll(Arrays.asList(1 + file("logs/new.log").getAbsolutePath(),
                2 + file("t.tmp").getAbsolutePath(), 1 + file("Download/again.apk").getAbsolutePath()))) {
            assertTrue(seen.toString(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        scanner.clearResults();
        List<JunkEntry> next = drain(scanner);
        List<String> apks = new ArrayList<String>();
        for (JunkEntry entry : next) {
            if (entry.getType() == JunkType.OBSOLUTEAPK) {
                apks.add(new File(entry.getPath()).getName());
            }
        }

        assertEquals(60, labelled(next, "Log files").getSize());
        assertNull(labelled(next, "Temp files"));
        assertTrue(apks.toString(), apks.containsAll(Arrays.asList("kept.apk", "gone.apk", "again.apk")));
    }

    @Test
    public void aRepeatScanOfOnlyCachedTypesStillFinishes() throws Exception {
        JunkScanner scanner = new JunkScanner(context);
        drain(scanner);
        scanner.startScan(JunkType.ADCACHE);
        long end = System.currentTimeMillis() + 10000;
        while (!scanner.isScanFinished()) {
            assertTrue("repeat scan never finished", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        List<JunkEntry> again = new ArrayList<JunkEntry>();
        for (JunkEntry item = scanner.nextJunkItem(); item != null; item = scanner.nextJunkItem()) {
            again.add(item);
        }
        assertEquals(200, labelled(again, "Ad cache").getSize());
    }

    /** Runs one scan of ad caches and APKs; returns its entries once both types have ended. */
    private static List<JunkEntry> drain(JunkScanner scanner) {
        scanner.startScan(JunkType.ADCACHE, JunkType.OBSOLUTEAPK);
        List<JunkEntry> items = new ArrayList<JunkEntry>();
        int ended = 0;
        while (true) {
            JunkEntry item = scanner.nextJunkItem();
            if (item == null) {
                if (ended == 2 && scanner.isScanFinished()) {
                    return items;
                }
            } else if (item.isScanEnd()) {
                ended++;
            } else {
                items.add(item);
            }
        }
    }

    /** Scans all junk; returns the total the manager gives when the scan reports its finish. */
    private long scan(final CleanManager manager, final AtomicInteger finishes, final AtomicInteger refreshes)
            throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicLong total = new AtomicLong(-1);
        manager.scanAllJunk(context, new CleanScanCallBack() {
            public void onScanStart() {
                starts.incrementAndGet();
            }

            public void onScanFileChange(String path) {
            }

            public void onAllFinish() {
                finishes.incrementAndGet();
                total.set(manager.getTotalSize());
                done.countDown();
            }

            public void onRefresh() {
                refreshes.incrementAndGet();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        await("junk_scan");
        return total.get();
    }

    /** Waits until the named queue has run what was posted before. */
    private static void await(String queue) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskQueue.get(queue).post(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
    }

    private static Map<String, Long> sizes(JunkHeadInfo head) {
        Map<String, Long> sizes = new HashMap<String, Long>();
        for (JunkEntry entry : head.junkInfoList) {
            sizes.put(entry.getLabel(), entry.getSize());
        }
        return sizes;
    }

    private static JunkEntry find(JunkHeadInfo head, String label) {
        return labelled(head.junkInfoList, label);
    }

    private static JunkEntry labelled(List<JunkEntry> entries, String label) {
        for (JunkEntry entry : entries) {
            if (label.equals(entry.getLabel())) {
                return entry;
            }
        }
        return null;
    }

    private ActivityManager activityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private File file(String path) {
        return new File(root, path);
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    private void copyApk(String name, File to) throws Exception {
        to.getParentFile().mkdirs();
        InputStream in = getClass().getResourceAsStream("/junkclean/" + name);
        Files.copy(in, to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        in.close();
    }
}
