package com.caldador.security.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldador.security.AvlConstants;
import com.caldador.security.entity.info.AppDbEntity;
import com.caldador.security.entity.info.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the scan results in AvlSQLiteOpenHelper's table.
 */
public class AppInfoDatabase {
    private static final String TB = AvlSQLiteOpenHelper.TB;
    private static final String BY_APP = "pkg=? AND ver_code=? AND file_type=?";
    private final AvlSQLiteOpenHelper helper;

    public AppInfoDatabase(AvlSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static String getAppInfoKey(String pkg, int versionCode, int fileType) {
        return pkg + "_" + versionCode + "_" + fileType;
    }

    public Map<String, AppDbEntity> queryAllInstalledApp() {
        Map<String, AppDbEntity> map = new HashMap<String, AppDbEntity>();
        for (AppDbEntity e : query("file_type=?", new String[]{"" + AvlConstants.FileType.INSTALLED}, null)) {
            map.put(getAppInfoKey(e.getPackageName(), e.getAppVersionCode(), e.getFileType()), e);
        }
        return map;
    }

    /** Apps scanned since the time given. */
    public int queryCountAppByTime(long time) {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TB + " WHERE update_time>=?", new String[]{"" + time});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public AppDbEntity queryAppByPkg(String pkg, int versionCode, int fileType) {
        return first(query(BY_APP, new String[]{pkg, "" + versionCode, "" + fileType}, null));
    }

    public void addItem(AppDbEntity entity) {
        entity.setId(helper.getWritableDatabase().insert(TB, null, values(entity)));
    }

    public void updateItem(AppDbEntity entity) {
        update(entity, values(entity));
    }

    public void updateItemStatusAndType(AppDbEntity entity) {
        ContentValues v = new ContentValues();
        v.put("status", entity.getStatus());
        v.put("type", entity.getType());
        v.put("check_status", entity.getCheckStatus());
        update(entity, v);
    }

    public void updateItemFilePath(AppDbEntity entity) {
        ContentValues v = new ContentValues();
        v.put("file_path", entity.getFilePath());
        update(entity, v);
    }

    /** The installed app's row if the user ignored it. */
    public AppDbEntity queryIgnoreAppByPkg(String pkg) {
        return first(query("pkg=? AND file_type=? AND status=?",
                new String[]{pkg, "" + AvlConstants.FileType.INSTALLED, "" + AvlConstants.Status.IGNORED}, null));
    }

    public Map<String, AppInfo> queryAppByState(int status) {
        Map<String, AppInfo> map = new HashMap<String, AppInfo>();
        for (AppDbEntity e : query("status=?", new String[]{"" + status}, null)) {
            map.put(getAppInfoKey(e.getPackageName(), e.getAppVersionCode(), e.getFileType()), AppInfo.map2AppInfo(e));
        }
        return map;
    }

    /** The latest row of the package with another version. */
    public AppDbEntity queryRecentAppBypkgAndExcludeVersion(String pkg, int excludeVersion, int fileType) {
        return first(query("pkg=? AND ver_code<>? AND file_type=?", new String[]{pkg, "" + excludeVersion, "" + fileType}, "update_time DESC"));
    }

    private void update(AppDbEntity e, ContentValues v) {
        helper.getWritableDatabase().update(TB, v, BY_APP,
                new String[]{e.getPackageName(), "" + e.getAppVersionCode(), "" + e.getFileType()});
    }

    private static AppDbEntity first(List<AppDbEntity> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private List<AppDbEntity> query(String selection, String[] args, String order) {
        List<AppDbEntity> list = new ArrayList<AppDbEntity>();
        Cursor c = helper.getReadableDatabase().query(TB, null, selection, args, null, null, order);
        try {
            while (c.moveToNext()) {
                AppDbEntity e = new AppDbEntity();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                e.setPackageName(c.getString(c.getColumnIndexOrThrow("pkg")));
                e.setAppMd5(c.getString(c.getColumnIndexOrThrow("md5")));
                e.setAppName(c.getString(c.getColumnIndexOrThrow("app_name")));
                e.setExt(c.getString(c.getColumnIndexOrThrow("ext")));
                e.setAppSize(c.getString(c.getColumnIndexOrThrow("app_size")));
                e.setAppVersionName(c.getString(c.getColumnIndexOrThrow("ver_name")));
                e.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
                e.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                e.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                e.setSecurityLevel(c.getInt(c.getColumnIndexOrThrow("security_level")));
                e.setAppVersionCode(c.getInt(c.getColumnIndexOrThrow("ver_code")));
                e.setScore(c.getInt(c.getColumnIndexOrThrow("score")));
                e.setFileType(c.getInt(c.getColumnIndexOrThrow("file_type")));
                e.setCheckStatus(c.getInt(c.getColumnIndexOrThrow("check_status")));
                e.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                e.setUpdateTime(c.getLong(c.getColumnIndexOrThrow("update_time")));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues values(AppDbEntity e) {
        ContentValues v = new ContentValues();
        v.put("pkg", e.getPackageName());
        v.put("md5", e.getAppMd5());
        v.put("app_name", e.getAppName());
        v.put("ext", e.getExt());
        v.put("app_size", e.getAppSize());
        v.put("ver_name", e.getAppVersionName());
        v.put("file_path", e.getFilePath());
        v.put("status", e.getStatus());
        v.put("type", e.getType());
        v.put("security_level", e.getSecurityLevel());
        v.put("ver_code", e.getAppVersionCode());
        v.put("score", e.getScore());
        v.put("file_type", e.getFileType());
        v.put("check_status", e.getCheckStatus());
        v.put("create_time", e.getCreateTime());
        v.put("update_time", e.getUpdateTime());
        return v;
    }
}
