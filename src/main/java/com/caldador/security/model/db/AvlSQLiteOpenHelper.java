package com.caldador.security.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database of scan results (table t_app_info, one row per app or APK version).
 */
public class AvlSQLiteOpenHelper extends SQLiteOpenHelper {
    static final String TB = "t_app_info";
    private static AvlSQLiteOpenHelper instance;

    public static synchronized AvlSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AvlSQLiteOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    private AvlSQLiteOpenHelper(Context context) {
        super(context, "avl_app_info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TB + " (id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT, md5 TEXT,"
                + " app_name TEXT, ext TEXT, app_size TEXT, ver_name TEXT, file_path TEXT, status INTEGER,"
                + " type INTEGER, security_level INTEGER, ver_code INTEGER, score INTEGER, file_type INTEGER,"
                + " check_status INTEGER, create_time INTEGER, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
