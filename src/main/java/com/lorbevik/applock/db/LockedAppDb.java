package com.lorbevik.applock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorbevik.applock.entity.AppInfo;

/**
 * The locked packages, kept in SQLite.
 */
public class LockedAppDb extends SQLiteOpenHelper {
    private static LockedAppDb instance;

    private LockedAppDb(Context context) {
        super(context, "applock.db", null, 1);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LockedAppDb(context.getApplicationContext());
        }
    }

    public static LockedAppDb getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE locked_app (pkg TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean isLockedApp(String pkg) {
        if (pkg == null) {
            return false;
        }
        Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM locked_app WHERE pkg = ?", new String[]{pkg});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public synchronized void addLockedApp(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put("pkg", appInfo.getPkgName());
        getWritableDatabase().insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public synchronized void removeLockedApp(AppInfo appInfo) {
        getWritableDatabase().delete("locked_app", "pkg = ?", new String[]{appInfo.getPkgName()});
    }

    public synchronized void clearLockedApps() {
        getWritableDatabase().delete("locked_app", null, null);
    }
}
