package com.caldador.security;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.caldador.security.entity.config.AvlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import mobi.norlevio.browserlibrary.ConfigServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Test help for the scan core: a fresh start of MyApp (its singletons dropped first), the test
 * APKs installed as apps or put in a folder, the local server with avl.json pointing at it.
 */
public class ScanTestSupport {

    /** Drops the scan core's singletons and runs MyApp's start again on this test's app. */
    public static MyApp restart() throws Exception {
        for (String[] f : new String[][]{{"com.caldador.security.mgr.ScanManager", "instance"},
                {"com.caldador.security.mgr.ServiceManager", "instance"}, {"com.caldador.security.AvlManager", "instance"},
                {"com.caldador.security.AvlScanMgr", "instance"}, {"com.caldador.security.model.db.dao.AppInfoDao", "mInstance"},
                {"com.caldador.security.model.db.AvlSQLiteOpenHelper", "instance"},
                {"com.caldador.security.model.db.DBManager", "mInstance"},
                {"com.caldador.security.entity.config.AvlConfig", "sLoader"},
                {"com.caldador.security.entity.config.WhiteBlackConfig", "sLoader"},
                {"com.caldador.security.entity.config.AvlFileConfig", "sLoader"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    /**
     * Also drops the settings, the cleaner and the browser library's holders, which outlive one
     * test's application, so that MyApp's start joins them to this one.
     */
    public static MyApp fresh() throws Exception {
        ConfigServer.resetHolders();
        for (String c : new String[]{"com.caldador.security.settings.SettingsPrefs", "com.caldador.security.mgr.CleanManager"}) {
            Field field = Class.forName(c).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        return restart();
    }

    /** The test APK of that package, copied to the folder. */
    public static File apk(String pkg, File folder) throws Exception {
        folder.mkdirs();
        File file = new File(folder, pkg + ".apk");
        try (InputStream in = ScanTestSupport.class.getResourceAsStream("/scan/" + pkg + ".apk")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * The test APK of that package in the folder, and what the package manager reads from it
     * (Robolectric parses no archive): the package, version 1 and the risky app's SEND_SMS.
     */
    public static PackageInfo apkWithInfo(Context context, String pkg, File folder) throws Exception {
        File file = apk(pkg, folder);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = file.getPath();
        info.applicationInfo.publicSourceDir = file.getPath();
        if (pkg.contains("risky")) {
            info.requestedPermissions = new String[]{"android.permission.SEND_SMS"};
        }
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        return info;
    }

    /** Installs the test APK of that package as a user app. */
    public static void install(Context context, String pkg) throws Exception {
        shadowOf(context.getPackageManager()).installPackage(apkWithInfo(context, pkg, new File(context.getCacheDir(), "installed")));
    }

    /**
     * The local server on a copy of the shipped avl data; avl.json (the private file) and the
     * served avlfile.json point the app at it.
     */
    public static LocalServer startServer(Context context) throws Exception {
        File root = new File(context.getCacheDir(), "server");
        File avl = new File(root, "avl");
        avl.mkdirs();
        for (File file : new File("stubs/localserver-data/avl").listFiles()) {
            Files.copy(file.toPath(), new File(avl, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        LocalServer server = new LocalServer(root, 0);
        int port = server.start();
        File offer = new File(avl, "avlfile.json");
        Files.write(offer.toPath(), new String(Files.readAllBytes(offer.toPath()), "UTF-8")
                .replace(":8080/", ":" + port + "/").getBytes("UTF-8"));
        String config = new String(Files.readAllBytes(new File("src/main/assets/avl.json").toPath()), "UTF-8")
                .replace(":8080/", ":" + port + "/");
        try (FileOutputStream out = context.openFileOutput(AvlConfig.FILE_NAME, Context.MODE_PRIVATE)) {
            out.write(config.getBytes("UTF-8"));
        }
        return server;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        if (!ConfigServer.await(condition, 20000)) {
            throw new AssertionError("timed out");
        }
    }
}
