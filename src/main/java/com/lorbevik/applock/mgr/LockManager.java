/*
 * Keeps the in-memory catalogue of installed apps for the locker and decides which ones are
 * locked. reloadApps scans the package manager and keeps recommended apps plus labelled non-system
 * apps. It reads each app's locked flag from LockedAppDb, fills appInfoMap, and sorts the entries
 * into selected, recommended and unselected lists. selectApp and deselectApp save changes to
 * LockedAppDb, update the shared map entry and move it between lists through classifyApp. A locked
 * or recommended contacts package is listed as its launcher entries from getContactApps, which
 * share its locked state; tempMap holds per-session unlock states set from outside.
 */
package com.lorbevik.applock.mgr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.db.LockedAppDb;
import com.lorbevik.applock.db.RecommendAppDb;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.exception.AppLockerException;
import com.lorbevik.applock.service.LockerService;
import com.lorbevik.applock.task.TaskRunner;
import com.lorbevik.applock.util.AppLockComparator;
import com.lorbevik.applock.util.LauncherAppLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("ALL")
public class LockManager {

    /**
     * Single shared instance, set by getInstance(Context); getInstanceIfCreated returns it without
     * creating one.
     */
    private static LockManager instance = null;

    /**
     * Pseudo package names for lockable features rather than apps; LockerViewManager treats index
     * 0 as Wi-Fi and index 1 as Bluetooth.
     */
    public final static String[] LOCK_TYPES = {"WIFI", "BLUE_TEETH","RECENT_APPS","CLEAN"};

    Context appContext;

    private final String logTag = "LockManager";

    /**
     * Per-package unlock states added with putTemp and wiped by clearTemp; LockerViewManager
     * stores LockState.STATE_ON here after a correct password.
     */
    public HashMap<String, Integer> tempMap = null;

    /**
     * True while reloadApps runs; getAppInfos polls it and waits until the scan finishes.
     */
    AtomicReference<Boolean> loading = new AtomicReference(false);

    /**
     * Package name to AppInfo, a ConcurrentHashMap once reloadApps has run, so other threads can
     * read it during a scan. Non-contacts entries are the same objects held in the three lists
     * below, so flag changes made through the map show up in the lists.
     */
    public Map<String, AppInfo> appInfoMap = null;

    /**
     * The three lists split the catalogue into locked apps, unlocked apps found in the recommend
     * map, and all other unlocked apps. reloadApps clears and refills them in place.
     */
    private List<AppInfo> unselectedApps;
    private List<AppInfo> selectedApps;
    private List<AppInfo> recommendApps;

    /**
     * isUnlockedMessengerApp looks only at packages listed here, and only at those whose value is 0
     * or more.
     */
    public Map<String, Integer> messengerApps = null;

    /**
     * Recommend entries by package name, loaded lazily from RecommendAppDb by getRecommendMap;
     * reloadApps uses them to mark apps as recommended and to copy id, type and default selection.
     */
    public Map<String, AppInfo> recommendMap = null;

    /**
     * Preference key for the time in milliseconds of the last scan, read by isRefreshDue.
     */
    final String refreshTimeKey = "PREF_KEY_REFRESH_TIME";

    /**
     * Values stored through putTemp; STATE_ON marks an app as unlocked after a correct password.
     */
    public static class LockState {
        public static int STATE_OFF = 0;
        public static int STATE_ON = 1;
    }

    /**
     * Launcher entries that stand in for the contacts package; built once by getContactApps and
     * reused while non-empty.
     */
    List<AppInfo> contactApps = null;

    /**
     * Creating the instance runs init, which posts a background scan and starts LockerService;
     * later calls ignore the context and return the same object.
     */
    public static LockManager getInstance(Context context) {
        if (instance == null) {
            if (instance == null) {
                instance = new LockManager(context);
            }
        }
        return instance;
    }

    /**
     * When no instance exists this logs an AppLockerException stack trace and returns null, so
     * callers depend on getInstance(Context) having run first.
     */
    public static LockManager getInstanceIfCreated() {
        if (instance == null) {
            try {
                throw new AppLockerException("need call method instance first");
            } catch (AppLockerException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private LockManager(Context context) {
        // Storing the application context means the singleton never holds on to a shorter-lived
        // caller such as an activity.
        appContext = context.getApplicationContext();
        init();
    }

    private void init() {
        tempMap = new HashMap<>();
        // LockedAppDb must be initialised before the posted reloadApps, which reads it through
        // LockedAppDb.getInstance().
        LockedAppDb.init(appContext);
        if (messengerApps == null) {
            messengerApps = new HashMap<>();
        }
        // Eleven messenger packages, each mapped to 1; isUnlockedMessengerApp treats any
        // non-negative value as listed.
        messengerApps.put("com.facebook.orca", 1);
        messengerApps.put("com.facebook.katana", 1);
        messengerApps.put("com.whatsapp", 1);
        messengerApps.put("jp.naver.line.android", 1);
        messengerApps.put("com.snapchat.android", 1);
        messengerApps.put("com.instagram.android", 1);
        messengerApps.put("com.tencent.mm", 1);
        messengerApps.put("com.kakao.talk", 1);
        messengerApps.put("com.vkontakte.android", 1);
        messengerApps.put("com.imo.android.imoim", 1);
        messengerApps.put("com.viber.voip", 1);

        // The first scan runs on the "DB_EXCUTE" runner, so appInfoMap may still be null or
        // partial right after construction; isSelected and getAppInfos both handle that case.
        TaskRunner.getRunner("DB_EXCUTE").post(new Runnable() {

            @Override
            public void run() {
                reloadApps();
            }
        });
        LockerService.startLocker(appContext, null, null);
    }

    /**
     * Returns true only for a non-empty package listed in messengerApps that isSelected reports as
     * not locked; null, empty, unlisted or locked packages give false.
     */
    public boolean isUnlockedMessengerApp(String pkg) {
        boolean result = false;
        if (!TextUtils.isEmpty(pkg)) {
            Integer locked = messengerApps.get(pkg);

            if (locked != null && locked >= 0) {

                if (isSelected(pkg)) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }


    public Map<String, AppInfo> getRecommendMap() {
        // A null or empty map triggers a database read, so an empty recommend table is queried
        // again on every call.
        if (recommendMap == null || (recommendMap != null && recommendMap.size() <= 0)) {
            recommendMap = RecommendAppDb.getInstance(appContext).getRecommendMap();
        }
        return recommendMap;
    }


    /**
     * Answers from the in-memory entry when there is one. If the map was never built, it schedules
     * a background reloadApps and answers from LockedAppDb. A package missing from the map, such
     * as one the scan filtered out, also falls back to the database.
     */
    public synchronized boolean isSelected(String packageName) {
        if (appInfoMap == null) {
            TaskRunner.getRunner("DB_EXCUTE").post(new Runnable() {

                @Override
                public void run() {
                    reloadApps();
                }
            });
            return LockedAppDb.getInstance().isLockedApp(packageName);
        } else {
            AppInfo appInfo = appInfoMap.get(packageName);
            if (appInfo == null) {
                return LockedAppDb.getInstance().isLockedApp(packageName);
            }
            return appInfo.isSelect();
        }
    }


    /**
     * True once putTemp has stored any state for the package, whatever the value.
     */
    public boolean containsTemp(String packageName) {
        return tempMap.containsKey(packageName);
    }

    public void putTemp(String packageName, Integer state) {
        tempMap.put(packageName, state);
    }

    public void clearTemp() {
        tempMap.clear();
    }


    /**
     * Clears the flag on every map entry and cached contacts entry, then empties the locked table
     * on the background runner. Only flags change here; the three lists keep their entries until
     * reloadApps or classifyApp moves them.
     */
    public void deselectAll() {
        for (AppInfo appInfo : appInfoMap.values()) {
            if (appInfo != null) {
                appInfo.setSelect(false);
            }
        }
        if (contactApps != null) {
            for (AppInfo appInfo : contactApps) {
                if (appInfo != null) {
                    appInfo.setSelect(false);
                }
            }
        }
        TaskRunner.getRunner("DB_EXCUTE").post(new Runnable() {
            @Override
            public void run() {
                LockedAppDb.getInstance().clearLockedApps();
            }
        });
    }

    /**
     * Saves a single record for the contacts group: the map's contacts entry, or the first
     * launcher entry if the map has none. It then stores that record in the map and gives it and
     * every launcher entry the same flag. An empty launcher list leaves everything untouched.
     */
    private void setContactsSelected(boolean isSelect) {
        List<AppInfo> contacts = getContactApps();
        if (contacts != null && contacts.size() > 0) {
            AppInfo appInfo = appInfoMap.get("com.android.contacts");
            if (appInfo == null)
                appInfo = contacts.get(0);
            if (isSelect) {
                LockedAppDb.getInstance().addLockedApp(appInfo);
            } else {
                LockedAppDb.getInstance().removeLockedApp(appInfo);
            }
            String packageName = appInfo.getPkgName();
            appInfo.setSelect(isSelect);
            appInfoMap.put(packageName, appInfo);
            for (AppInfo contact : contacts) {
                contact.setSelect(isSelect);
            }
        }
    }

    /**
     * Unlocking the contacts package goes through setContactsSelected so all its launcher entries
     * change together; classifyApp then moves every launcher entry out of the locked list.
     */
    public synchronized void deselectApp(AppInfo appInfo) {
        if (appInfo.getPkgName().equalsIgnoreCase("com.android.contacts")) {
            setContactsSelected(false);
            appInfo.setSelect(false);
            classifyApp(appInfo);
            return;
        }
        String packageName = appInfo.getPkgName();
        // When the map already has an entry for this package, that entry is the one updated,
        // stored and reclassified, because it is the object the lists hold; the argument still
        // gets its flag cleared so the caller's copy agrees.
        AppInfo existing = appInfoMap.get(packageName);
        appInfo.setSelect(false);
        if (existing != null) {
            appInfo = existing;
        }
        appInfo.setSelect(false);
        LockedAppDb.getInstance().removeLockedApp(appInfo);
        appInfoMap.put(packageName, appInfo);
        classifyApp(appInfo);
    }

    /**
     * Mirror of deselectApp: the map entry is preferred over the argument, the lock is added to
     * LockedAppDb, and classifyApp moves the entry into selectedApps and out of the other two
     * lists.
     */
    public synchronized void selectApp(AppInfo appInfo) {
        if (appInfo.getPkgName().equalsIgnoreCase("com.android.contacts")) {
            setContactsSelected(true);
            appInfo.setSelect(true);
            classifyApp(appInfo);
            return;
        }
        String packageName = appInfo.getPkgName();
        AppInfo existing = appInfoMap.get(packageName);
        appInfo.setSelect(true);
        if (existing != null) {
            appInfo = existing;
        }
        appInfo.setSelect(true);
        LockedAppDb.getInstance().addLockedApp(appInfo);
        appInfoMap.put(packageName, appInfo);
        classifyApp(appInfo);
    }

    /**
     * Each app is locked by its own selectApp call, so the lock is taken once per app and not for
     * the whole batch.
     */
    public void selectApps(List<AppInfo> appInfos) {
        for (AppInfo appInfo : appInfos) {
            selectApp(appInfo);
        }
    }


    public List<AppInfo> getSelectedApps() {
        return selectedApps;
    }


    /**
     * 加载所有应用
     */
    public Map<String, AppInfo> getAppInfos() {
        // Polls every 100 ms while a scan is running so callers do not get a half-filled map; an
        // interrupt only prints a stack trace and the loop keeps waiting.
        while (loading.get()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A missing or empty map means there is no usable scan, so one runs here on the calling
        // thread; otherwise isRefreshDue decides whether onRefresh is called.
        if (appInfoMap == null || (appInfoMap != null && appInfoMap.size() <= 0)) {
            PreferenceManager.getInstance().putLong(refreshTimeKey, System.currentTimeMillis());
            reloadApps();
        } else {
            if (isRefreshDue()) {
                onRefresh();
            }
        }
        return appInfoMap;
    }

    /**
     * 判断app列表是否需要更新
     */
    boolean isRefreshDue() {
        // The last scan time defaults to 0, so with no stored value the list counts as stale.
        long lastTime = PreferenceManager.getInstance().getLong(refreshTimeKey, Long.valueOf(0));
        // 1800000 ms is 30 minutes: with a last scan at 1,000,000 the list becomes due once the
        // clock passes 2,800,000.
        if (System.currentTimeMillis() > lastTime + 1800000) {
            return true;
        }
        return false;
    }


    void onRefresh() {

    }


    public AppInfo getAppInfo(String pkgName) {
        return appInfoMap.get(pkgName);
    }

    /**
     * Builds the launcher entries for the contacts package once and caches them. Each entry copies
     * id, locked flag, system flag, default selection, recommend flag and type from the map's
     * contacts entry. That entry must already be in appInfoMap when the cache is empty and the
     * loader returns entries; reloadApps stores it before calling here.
     */
    public List<AppInfo> getContactApps() {
        if (contactApps == null)
            contactApps = new ArrayList<>();

        if (contactApps.size() <= 0) {
            AppInfo appInfo = appInfoMap.get("com.android.contacts");
            List<AppInfo> list = LauncherAppLoader.loadLauncherApps(appContext);
            if (list != null) {
                for (AppInfo appInfo1 : list) {
                    appInfo1.setId(appInfo.getId());
                    appInfo1.setSelect(appInfo.isSelect());
                    appInfo1.setSystem(appInfo.isSystem());
                    appInfo1.setDefaultSelected(appInfo.isDefaultSelected());
                    appInfo1.setRecommend(appInfo.isRecommend());
                    appInfo1.setAppType(appInfo.getAppType());
                    contactApps.add(appInfo1);
                }
            }
        }
        return contactApps;
    }

    public List<AppInfo> getRecommendApps() {
        return recommendApps;
    }

    public List<AppInfo> getSelectedAppList() {
        return selectedApps;
    }

    public List<AppInfo> getUnselectedApps() {
        return unselectedApps;
    }

    /**
     * Moves one entry, or every launcher entry for the contacts package, into the list that
     * matches its flags. A locked entry joins selectedApps and leaves the other two lists; an
     * unlocked one leaves selectedApps and joins recommendApps if recommended, otherwise
     * unselectedApps. The contains checks keep an entry from being added twice to the same list.
     */
    private void classifyApp(AppInfo appInfo) {
        if (appInfo.isSelect()) {
            if ("com.android.contacts".equalsIgnoreCase(appInfo.getPkgName())) {
                List<AppInfo> contacts = LockManager.getInstanceIfCreated().getContactApps();
                if (contacts != null) {
                    for (AppInfo contact : contacts) {
                        if (!selectedApps.contains(contact)) {
                            selectedApps.add(contact);
                        }
                        if (recommendApps.contains(contact)) {
                            recommendApps.remove(contact);
                        }
                        if (unselectedApps.contains(contact)) {
                            unselectedApps.remove(contact);
                        }
                    }
                }
            } else {
                if (!selectedApps.contains(appInfo)) {
                    selectedApps.add(appInfo);
                }
                if (recommendApps.contains(appInfo)) {
                    recommendApps.remove(appInfo);
                }
                if (unselectedApps.contains(appInfo)) {
                    unselectedApps.remove(appInfo);
                }
            }
        } else {
            if ("com.android.contacts".equalsIgnoreCase(appInfo.getPkgName())) {
                // For contacts, the target list follows the recommend flag of the contacts entry,
                // not that of each launcher entry.
                List<AppInfo> contacts = LockManager.getInstanceIfCreated().getContactApps();
                if (contacts != null) {
                    for (AppInfo contact : contacts) {
                        if (selectedApps.contains(contact)) {
                            selectedApps.remove(contact);
                        }
                        if (appInfo.isRecommend()) {
                            if (!recommendApps.contains(contact)) {
                                recommendApps.add(contact);
                            }
                        } else {
                            if (!unselectedApps.contains(contact)) {
                                unselectedApps.add(contact);
                            }
                        }

                    }
                }
            } else {
                if (selectedApps.contains(appInfo)) {
                    selectedApps.remove(appInfo);
                }
                if (appInfo.isRecommend()) {
                    if (!recommendApps.contains(appInfo)) {
                        recommendApps.add(appInfo);
                    }
                } else {
                    if (!unselectedApps.contains(appInfo)) {
                        unselectedApps.add(appInfo);
                    }
                }
            }
        }
    }

    /**
     * Re-sorts with AppLockComparator(true) only the list the entry should now be in, for use
     * after a select or deselect. An unlocked contacts package sorts both unlocked lists. A
     * recommended or unselected entry that is missing from its list causes no sort.
     */
    public synchronized void sortList(AppInfo appInfo) {
        if (appInfo.isSelect()) {
            AppLockComparator lockComparator = new AppLockComparator(true);
            Collections.sort(selectedApps, lockComparator);
        } else {
            if ("com.android.contacts".equalsIgnoreCase(appInfo.getPkgName())) {
                List<AppInfo> contacts = LockManager.getInstanceIfCreated().getContactApps();
                if (contacts != null) {
                    AppLockComparator lockComparator = new AppLockComparator(true);
                    Collections.sort(recommendApps, lockComparator);

                    AppLockComparator lockComparator2 = new AppLockComparator(true);
                    Collections.sort(unselectedApps, lockComparator2);
                }
            } else if (appInfo.isRecommend()) {
                if (recommendApps.contains(appInfo)) {
                    AppLockComparator lockComparator = new AppLockComparator(true);
                    Collections.sort(recommendApps, lockComparator);
                }
            } else {
                if (unselectedApps.contains(appInfo)) {
                    AppLockComparator lockComparator = new AppLockComparator(true);
                    Collections.sort(unselectedApps, lockComparator);
                }
            }
        }
    }

    /**
     * 加载app 列表
     */
    public synchronized void reloadApps() {
        // Set before anything is cleared so getAppInfos waits rather than returning the map
        // mid-scan.
        loading.set(true);
        // Lists are cleared, not replaced, so references returned earlier by the getters see the
        // new contents.
        if (unselectedApps == null) {
            unselectedApps = new ArrayList<>();
        }
        unselectedApps.clear();

        if (selectedApps == null) {
            selectedApps = new ArrayList<>();
        }
        selectedApps.clear();

        if (recommendApps == null) {
            recommendApps = new ArrayList<>();
        }
        recommendApps.clear();
        // Loads recommendMap if it is null or empty; the loop below reads the field directly.
        getRecommendMap();

        // Records the scan time at the start, so isRefreshDue measures its 30 minutes from the
        // start of this scan.
        PreferenceManager.getInstance().putLong(refreshTimeKey, System.currentTimeMillis());

        if (appInfoMap == null) {
            appInfoMap = new ConcurrentHashMap<>();
        }
        // Cleared in place; until this scan stores a package again, isSelected answers for it from
        // LockedAppDb.
        appInfoMap.clear();
        // Packages in this map are skipped entirely, so they never reach the map or any list.
        Map<String, Integer> others = new HashMap<>();
        others.put("com.lorbevik.security", 1);
        others.put("com.clean.security.memory.booster.master.antivirus", 1);

        PackageManager packageManager = appContext.getPackageManager();
        try {
            // Flag 0 asks for basic package info only; if this call fails, the outer handler logs
            // it and the map and lists stay empty.
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

            for (int i = 0; i < packageInfoList.size(); i++) {
                // Each package has its own try block so one bad entry is logged and skipped
                // without ending the scan.
                try {
                String appName = null;

                PackageInfo packageInfo = packageInfoList.get(i);
                if (packageInfo == null) {
                    continue;
                }
                Integer locked = others.get(packageInfo.packageName);
                if (locked != null && locked == 1) {
                    continue;
                }
                AppInfo tmpAppInfo = new AppInfo();
                // firstChar stays '\0' only for an empty label, and such apps are dropped below
                // unless they are recommended.
                char firstChar = '\0';
                CharSequence label = packageInfo.applicationInfo.loadLabel(packageManager);
                if (label != null && label.length() > 0) {
                    firstChar = label.charAt(0);
                    appName = String.valueOf(label);
                    tmpAppInfo.setAppLabel(appName);
                } else {
                    tmpAppInfo.setAppLabel("");
                }
                tmpAppInfo.setPkgName(packageInfo.packageName);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    tmpAppInfo.setSystem(true);
                } else {
                    tmpAppInfo.setSystem(false);
                }
                //设置是否是推荐应用
                if (recommendMap != null) {
                    // Recommended packages are kept even if they are system apps or have no label,
                    // and they take their id, type and default selection from the recommend entry.
                    AppInfo appInfo = recommendMap.get(tmpAppInfo.getPkgName());
                    if (appInfo != null) {
                        tmpAppInfo.setId(appInfo.getId());
                        AppLog.log("no recommend:2 " + tmpAppInfo.getPkgName());
                        tmpAppInfo.setRecommend(true);
                        tmpAppInfo.setAppType(appInfo.getAppType());
                        tmpAppInfo.setDefaultSelected(appInfo.isDefaultSelected());
                    } else {
                        // Other system apps, and apps whose label is empty or equal to the package
                        // name, are dropped.
                        if (tmpAppInfo.isSystem()) {
                            AppLog.log("isSystem:" + tmpAppInfo.getPkgName());
                            continue;
                        }
                        if (TextUtils.isEmpty(tmpAppInfo.getAppLabel()) || tmpAppInfo.getAppLabel().equalsIgnoreCase(tmpAppInfo.getPkgName()))
                            continue;
                        AppLog.log("no recommend:" + tmpAppInfo.getPkgName());
                        // Non-recommended ids are 9999 plus the code of the label's first
                        // character: a label starting with 'N' (78) gives 10077, so apps with the
                        // same first letter share an id.
                        tmpAppInfo.setId(9999 + firstChar);
                        tmpAppInfo.setRecommend(false);
                        tmpAppInfo.setDefaultSelected(false);
                    }
                } else {
                    // Same filter and id rule as the non-recommended case above, used when no
                    // recommend map is loaded.
                    if (tmpAppInfo.isSystem()) {
                        AppLog.log("isSystem:" + tmpAppInfo.getPkgName());
                        continue;
                    }
                    if (TextUtils.isEmpty(tmpAppInfo.getAppLabel()) || tmpAppInfo.getAppLabel().equalsIgnoreCase(tmpAppInfo.getPkgName()))
                        continue;
                    AppLog.log("no recommend:1 " + tmpAppInfo.getPkgName());
                    tmpAppInfo.setId(9999 + firstChar);
                    tmpAppInfo.setRecommend(false);
                    tmpAppInfo.setDefaultSelected(false);
                }

                // An app whose icon loads as null is left out of the map and of every list; the
                // icon is loaded twice, once for the check and once to store it.
                if (packageInfo.applicationInfo.loadIcon(packageManager) != null) {
                    tmpAppInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                    // The locked flag comes from LockedAppDb, so selections carry over from one
                    // scan to the next.
                    tmpAppInfo.setSelect(LockedAppDb.getInstance().isLockedApp(tmpAppInfo.getPkgName()));
                    appInfoMap.put(tmpAppInfo.getPkgName(), tmpAppInfo);

                    //classify app
                    if (tmpAppInfo.isSelect()) {
                        // A locked contacts package is represented in selectedApps by its launcher
                        // entries rather than by its own entry.
                        if ("com.android.contacts".equalsIgnoreCase(tmpAppInfo.getPkgName())) {
                            List<AppInfo> contacts = LockManager.getInstanceIfCreated().getContactApps();
                            if (contacts != null) {
                                selectedApps.addAll(contacts);
                            }
                        } else {
                            selectedApps.add(tmpAppInfo);
                        }
                    } else {
                        // Unlocked apps go to recommendApps when recommended, with contacts again
                        // replaced by its launcher entries, and to unselectedApps otherwise.
                        if (tmpAppInfo.isRecommend()) {
                            if ("com.android.contacts".equalsIgnoreCase(tmpAppInfo.getPkgName())) {
                                List<AppInfo> contacts = LockManager.getInstanceIfCreated().getContactApps();
                                if (contacts != null && !tmpAppInfo.isSelect()) {
                                    recommendApps.addAll(contacts);
                                }
                            } else {
                                recommendApps.add(tmpAppInfo);
                            }
                        } else {
                            if (!tmpAppInfo.isSystem()) {
                                unselectedApps.add(tmpAppInfo);
                            }
                        }
                    }


                    AppLog.log("(packageName :" + packageInfo.packageName);
                    // getContactApps returns its cache unchanged after the first build, so the
                    // launcher entries' locked flags are copied again here to match this scan.
                    if (packageInfo.packageName.equalsIgnoreCase("com.android.contacts")) {
                        AppLog.log("(packageName1 :" + packageInfo.packageName);
                        List<AppInfo> contacts = getContactApps();
                        if (contacts != null) {
                            for (AppInfo appInfo : contacts) {
                                appInfo.setSelect(tmpAppInfo.isSelect());
                            }
                        }
                    }
                }
                } catch (Exception e) {
                    Log.e(logTag, "failed to load package info", e);
                }
            }
        } catch (Exception e) {
            Log.e("tag", "===============获取应用包信息失败");
        }
        // Reset after both handlers, so exceptions caught above still release callers waiting in
        // getAppInfos.
        loading.set(false);
    }


    /**
     * Compares the device manufacturer string with a fixed name, ignoring case.
     */
    public boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }

}
