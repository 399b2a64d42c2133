/*
 * Caches per-app scan records in memory on top of AppInfoDatabase. mAllApps is keyed by
 * getAppInfoKey of package, version code and file type, and mRecentApps is keyed by package name.
 * init must run before any lookup or update, because it creates mDataBase and fills mAllApps with
 * the installed apps. Reads try the cache first and fall back to the database, storing any hit in
 * the cache; writes go to the database and then the cache. The batch methods hand their work to
 * ThreadPool and call the synchronized per-item update for each entry.
 */
package com.caldador.security.model.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.thread.ThreadPool;
import com.caldador.security.entity.info.AppDbEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.model.db.AppInfoDatabase;
import com.caldador.security.model.db.AvlSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包名数据库缓存，以及缓存中查
 *
 */
public class AppInfoDao {

    private static AppInfoDao mInstance;
    private Map<String, AppDbEntity> mAllApps = new HashMap<>();
    private Map<String, AppDbEntity> mRecentApps = new HashMap<>();

    Context mContext;

    AppInfoDatabase mDataBase;

    public static AppInfoDao getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppInfoDao(context);
        }

        return mInstance;
    }

    private AppInfoDao(Context context) {
        mContext = context;
    }

    /**
     * 缓存中的应用数量
     */
    public int getScanTotalNum() {
        // Counts cached entries only, which includes records added by lookups and updates after
        // init.
        return null==mAllApps?0:mAllApps.size();
    }

    /**
     * 从数据库加载所有已安装应用到缓存
     */
    public void init() {
        // Uses the AvlSQLiteOpenHelper database, not the file that DBManager opens.
        mDataBase = new AppInfoDatabase(AvlSQLiteOpenHelper.getInstance(mContext));
        mAllApps = mDataBase.queryAllInstalledApp();
        if (null == mAllApps) {
            mAllApps = new HashMap<String, AppDbEntity>();
        }
    }

    public synchronized int queryCountAppByTime(long time) {
        return mDataBase.queryCountAppByTime(time);
    }

    /**
     * 验证明确包名是否存在数据库缓存，进行读取包名数据底表
     */
    public AppDbEntity getAppDbEntity(String pkg, int versionCode, int fileType) {
        // On a cache miss the database is queried, and a hit from either source is stored back. A
        // package missing from both queries the database again on every call.
        String key = AppInfoDatabase.getAppInfoKey(pkg, versionCode, fileType);
        AppDbEntity appEntity = mAllApps.get(key);
        if (null == appEntity) {
            appEntity = mDataBase.queryAppByPkg(pkg, versionCode, fileType);
        }
        if (null != appEntity) {
            mAllApps.put(key, appEntity);
        }

        return appEntity;
    }

    /**
     * 刷入最新 Avl 查询状态，查询状态 + 病毒类型
     */
    public synchronized void updateOrInsertItem(AppInfo appInfo) {
        // Both branches rebuild the entity from appInfo; the lookup only decides between addItem
        // and updateItem.
        AppDbEntity appEntity = getAppDbEntity(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());

        if (null == appEntity) {
            appEntity = AppInfo.map2AppEntity(appInfo);
            mDataBase.addItem(appEntity);
        } else {
            appEntity = AppInfo.map2AppEntity(appInfo);
            mDataBase.updateItem(appEntity);
        }

        mAllApps.put(AppInfoDatabase.getAppInfoKey(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType()), appEntity);

    }

    /**
     * 刷入最新 Avl 查询状态，查询状态 + 病毒类型
     */
    public synchronized boolean updateItemStatusAndType(AppInfo appInfo) {
        // Returns false only when an existing record already matches in status, check status and
        // type. A new record or any change returns true.
        boolean needUpdate = true;
        AppDbEntity appEntity = getAppDbEntity(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());

        if (null == appEntity) {
            AppDbEntity dbEntity = AppInfo.map2AppEntity(appInfo);
            mDataBase.addItem(dbEntity);
            // The result is discarded. When the package is not yet in mRecentApps, this call fills
            // it with the latest other version or, failing that, with the record just added.
            queryRecentAppBypkgAndExcludeVersion(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());
            mAllApps.put(AppInfoDatabase.getAppInfoKey(dbEntity.getPackageName(), dbEntity.getAppVersionCode(),appInfo.getFileType()), dbEntity);
        } else if (appEntity.getStatus() != appInfo.getStatus() || appEntity.getCheckStatus() != appInfo.getCheckStatus() || appEntity.getType() != appInfo.getType()) {

            appEntity.setStatus(appInfo.getStatus());
            appEntity.setCheckStatus(appInfo.getCheckStatus());
            appEntity.setType(appInfo.getType());
            mDataBase.updateItemStatusAndType(appEntity);
            // The changed record becomes the package's recent entry.
            mRecentApps.put(appEntity.getPackageName(), appEntity);
            mAllApps.put(AppInfoDatabase.getAppInfoKey(appEntity.getPackageName(), appEntity.getAppVersionCode(),appEntity.getFileType()), appEntity);
        } else {
            needUpdate = false;
        }

        return needUpdate;
    }


    /**
     * 刷入最新 Avl 查询状态，查询状态 + 病毒类型
     */
    public synchronized void updateAllStatusAndType(final Map<String, AppInfo> appInfos) {

        // The method lock is held only while the task is submitted. Each item then takes the lock
        // on its own through updateItemStatusAndType, and the map is read later on the pool
        // thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (AppInfo appInfo : appInfos.values()) {
                    updateItemStatusAndType(appInfo);
                }
            }
        });
    }

    /**
     * Runs the same batch update for a list, without holding the lock while submitting.
     */
    public void updateAppState(final List<AppInfo> infos) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (AppInfo info : infos) {
                    updateItemStatusAndType(info);
                }
            }
        });
    }

    public synchronized AppInfo queryIgnoreInstalledAppByPkg(String pkg) {
        // Goes straight to the database and skips both caches.
        AppDbEntity appDbEntity =  mDataBase.queryIgnoreAppByPkg(pkg);
        return AppInfo.map2AppInfo(appDbEntity);
    }


    /**
     * 安装扫描数据库查询
     */
    public synchronized Map<String, AppInfo> queryAppByState(int state) {
        return mDataBase.queryAppByState(state);
    }

    /**
     * 按包名查询排除指定版本后的最近应用记录
     */
    public synchronized AppInfo queryRecentAppBypkgAndExcludeVersion(String pkg, int excludeVersion, int fileType) {
        AppDbEntity appEntity = null;

        if (TextUtils.isEmpty(pkg)) {
            return null;
        }

        // A cached entry is returned as is, without checking excludeVersion against it.
        appEntity = mRecentApps.get(pkg);
        if (null == appEntity) {
            appEntity = mDataBase.queryRecentAppBypkgAndExcludeVersion(pkg, excludeVersion, fileType);
            if (null != appEntity) {
                mRecentApps.put(pkg, appEntity);
            } else {
                // If no other version exists, this falls back to the exact record for
                // excludeVersion. If that is also null, a null is cached, and because get then
                // returns null, later calls query the database again.
                appEntity = getAppDbEntity(pkg, excludeVersion, fileType);
                mRecentApps.put(pkg, appEntity);
            }
        }

        return AppInfo.map2AppInfo(appEntity);
    }


    /**
     * 更新应用路径
     */
    public synchronized boolean updateItemFilePath(AppInfo appInfo) {
        boolean needUpdate = false;
        // An empty path changes nothing and returns false.
        if (!TextUtils.isEmpty(appInfo.getFilePath())) {
            AppDbEntity appEntity = getAppDbEntity(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());

            if (null == appEntity) {

                appEntity = AppInfo.map2AppEntity(appInfo);
                mDataBase.addItem(appEntity);
                mAllApps.put(AppInfoDatabase.getAppInfoKey(appEntity.getPackageName(), appEntity.getAppVersionCode(), appEntity.getFileType()), appEntity);
                needUpdate = true;
            } else {
                String filePath = appEntity.getFilePath();
                // A stored null or empty path counts as "", and the comparison ignores case.
                // Example: a stored /Data/x.apk and a new /data/x.apk are equal, so nothing is
                // written and the method returns false.
                if (!(TextUtils.isEmpty(filePath) ? "" : filePath).equalsIgnoreCase(appInfo.getFilePath())) {

                    appEntity.setFilePath(appInfo.getFilePath());
                    mAllApps.put(AppInfoDatabase.getAppInfoKey(appEntity.getPackageName(), appEntity.getAppVersionCode(), appEntity.getFileType()), appEntity);
                    mDataBase.updateItemFilePath(appEntity);
                    needUpdate = true;
                }
            }
        }

        return needUpdate;
    }


}
