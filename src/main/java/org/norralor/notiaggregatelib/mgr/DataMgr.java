/*
 * Keeps the set of shielded package names as one comma-joined string in AppPrefs, and builds the
 * installed-app list shown to the user. init and loadAppsAsync queue work on TaskExecutor's single
 * thread, so when init is called first, its one-time seeding finishes before getInstalledApps
 * reads the list. Reads go through parseList, and writes go through appendPackage, removePackage
 * and saveList. The assets whitelist from WhiteListMgr decides which packages seeding skips.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.norralor.notiaggregatelib.data.AppInfoBean;
import org.norralor.notiaggregatelib.util.LogUtil;

/**
 * data manager
 */
public class DataMgr {

    private static DataMgr instance;

    private DataMgr() {

    }

    public static DataMgr getInstance() {
        if (instance != null) {
            return instance;
        }
        // The lock is WhiteListMgr.class, the same monitor WhiteListMgr.getInstance uses, so the
        // two singletons' first creations exclude each other.
        synchronized (WhiteListMgr.class) {
            if (instance == null) {
                instance = new DataMgr();
            }
            return instance;
        }
    }

    public synchronized void init(Context context) {
        TaskExecutor.execute(new InitPackageListTask(this, context));
    }

    public synchronized void loadAppsAsync(final Context context) {
        TaskExecutor.execute(new LoadAppsTask(this, context));
    }

    /**
     * Set by setInitListCallBack and read on the executor thread inside getInstalledApps; when it
     * is null, results are only returned.
     */
    InitListCallBack initCallBack;

    /**
     * Walks every installed package once. It skips any package whose label cannot be loaded either
     * way, every system app except com.android.vending, and this app itself. Stored-list members
     * are appended and marked isShield, while others are inserted at the front, so unshielded apps
     * lead the list. The callback fires after each non-system addition, each time with the same
     * growing list.
     */
    public ArrayList<AppInfoBean> getInstalledApps(Context context) {

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list;
        // 保存所有应用信息
        AppInfoBean appBean;
        try {
            list = pm.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
            // If the query throws, the loop does nothing and an empty list comes back.
            list = new ArrayList<>();
        }

        ArrayList<String> whiteList = getWhitelist(context);

        ArrayList<AppInfoBean> apps = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            /**** 保存所有应用，系统应用不需要拦截 ****/
            PackageInfo packageInfo = list.get(i);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            String packageName = packageInfo.packageName;
            appBean = new AppInfoBean();
            try {
                appBean.name = (String) applicationInfo.loadLabel(pm);
            } catch (Exception e) {
                try {
                    appBean.name = pm.getApplicationLabel(applicationInfo).toString();
                } catch (Exception e2) {
                    continue;
                }
            }

            appBean.icon = applicationInfo.loadIcon(pm);
            appBean.packageName = packageName;
            //过滤系统应用
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                if ("com.android.vending".equalsIgnoreCase(packageName)) {
                    //添加GooglePlay
                    addAppInfo(whiteList, appBean, apps);
                }
            } else {
                if (!applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                    addAppInfo(whiteList, appBean, apps);

                    if (initCallBack != null) {
                        initCallBack.initListData(apps);
                    }
                }
            }
        }

        return apps;
    }

    /**
     * Checks the assets whitelist rather than the stored list; appendPackage still skips names
     * already stored, so no duplicate is written.
     */
    public void addPackageIfMissing(Context context, String packageName) {
        WhiteListMgr mgr = WhiteListMgr.getInstance();
        List<String> whiteList = mgr.loadWhitelist(context);
        if (!whiteList.contains(packageName)) {
            appendPackage(context, packageName);
        }
    }

    public void unregisterPackage(Context context, String packageName) {
        removePackage(context, packageName);
    }

    public void addPackage(Context context, String packageName) {
        appendPackage(context, packageName);
    }

    public void setInitListCallBack(InitListCallBack callBack) {
        this.initCallBack = callBack;
    }

    public interface InitListCallBack {
        void initListData(ArrayList<AppInfoBean> list);
    }

    /**
     * Example: with stored [a, b] and apps arriving as c, a, d, the result is [d, c, a]: a is
     * shielded at the end, and c and d are each prepended.
     */
    private void addAppInfo(ArrayList<String> whiteList, AppInfoBean appInfo, ArrayList<AppInfoBean> apps) {
        if (whiteList.contains(appInfo.packageName)) {
            appInfo.isShield = true;
            apps.add(appInfo);
        } else {
            appInfo.isShield = false;
            apps.add(0, appInfo);
        }
    }

    public ArrayList<String> getWhitelist(Context context) {
        String packageNames = AppPrefs.getAppsPackName(context);
        logDebug("decodeFromSp===" + packageNames);
        return parseList(context, packageNames);
    }

    /**
     * No trimming or de-duplication is done, so spaces stay part of names and the default gives
     * two equal entries.
     */
    private ArrayList<String> parseList(Context context, String packageNames) {
        ArrayList<String> whitelist = new ArrayList<>();

        String[] names = packageNames.split(",");

        for (int i = 0; i < names.length; i++) {
            whitelist.add(names[i]);
        }
        return whitelist;
    }

    /**
     * Resets the stored list to its default, then appends com.android.vending and each non-system
     * package missing from the assets whitelist. Unlike getInstalledApps, this does not exclude
     * the app itself.
     */
    final void initInstalledPackages(Context context) {
        AppPrefs.setAppsPackName(context, "aa,aa");
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list;
        try {
            list = pm.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        List<String> whiteList = WhiteListMgr.getInstance().loadWhitelist(context);
        for (int i = 0; i < list.size(); i++) {
            /**** 保存所有应用，系统应用不需要拦截 ****/
            PackageInfo packageInfo = list.get(i);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            String packageName = packageInfo.packageName;
            //过滤系统应用
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                if ("com.android.vending".equalsIgnoreCase(packageName)) {
                    //添加GooglePlay
                    appendPackage(context, packageName);
                }
            } else {
                if (!whiteList.contains(packageName)) {
                    appendPackage(context, packageName);
                }
            }
        }
    }


    /**
     * Each call reads and rewrites the whole string. Example: adding com.x to "aa,aa" stores
     * "aa,aa,com.x"; adding com.x again changes nothing.
     */
    private void appendPackage(Context context, String packageName) {
        String names = AppPrefs.getAppsPackName(context);
        // 按完整包名比较，避免包名互为前缀时漏加
        if (!parseList(context, names).contains(packageName)) {
            names = names + "," + packageName;
            AppPrefs.setAppsPackName(context, names);
        }
    }

    private void removePackage(Context context, String packageName) {
        String names = AppPrefs.getAppsPackName(context);
        // The substring test is only a pre-filter; List.remove then needs an exact entry and drops
        // the first equal one. Example: removing "com" from "aa,aa,com.x" passes the test but
        // writes nothing.
        if (names.contains(packageName)) {
            ArrayList<String> entries = parseList(context, names);
            boolean removed = entries.remove(packageName);
            if (removed) {
                saveList(context, entries);
            }
        }
    }

    /**
     * Joins with commas and no trailing separator, the inverse of parseList.
     */
    private void saveList(Context context, ArrayList<String> arrayList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == arrayList.size() - 1) {//最后一个
                builder.append(arrayList.get(i));
            } else {
                builder.append(arrayList.get(i)).append(",");
            }
        }
        AppPrefs.setAppsPackName(context, builder.toString());
    }

    void logDebug(String msg) {
        LogUtil.d("DataMgr", msg);
    }

}
