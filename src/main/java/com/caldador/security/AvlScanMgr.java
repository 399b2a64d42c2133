package com.caldador.security;

import android.content.Context;

import com.caldador.security.entity.info.AppInfo;
import com.common.lib.thread.ThreadManager;

import java.util.List;

/**
 * Runs the security engine (AppScanEngine) off the main thread: one installed package, or all of
 * them.
 */
public class AvlScanMgr {
    private static AvlScanMgr instance;
    private AppScanEngine engine;

    /** A scan's progress and result, heard on the scan's thread. */
    public interface IScanInstallApp {
        void onSigleScan(String name, String packageName, String path);

        void onScanNum(int num);

        void onScanEnd(List<AppInfo> virusList, List<AppInfo> riskList);

        void onScanOverTime();
    }

    public static synchronized AvlScanMgr getInstance() {
        if (instance == null) {
            instance = new AvlScanMgr();
        }
        return instance;
    }

    public synchronized AppScanEngine getEngine() {
        if (engine == null) {
            Context context = MyApp.getAppContext();
            AvlManager.init(context);
            engine = new AppScanEngine(context);
        }
        return engine;
    }

    public void scanInstalledApp(final String packageName, final IScanInstallApp listener) {
        ThreadManager.get("avlscan").execute(new Runnable() {
            @Override
            public void run() {
                getEngine().scanPackage(packageName, listener);
            }
        });
    }

    /** Every installed app that isn't a system app. */
    public void scanInstalledApps(final IScanInstallApp listener) {
        ThreadManager.get("avlscan").execute(new Runnable() {
            @Override
            public void run() {
                getEngine().runScan(getEngine().scanInstalledApps(listener), listener);
            }
        });
    }
}
