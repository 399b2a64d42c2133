/*
 * Holds the single SQLiteOpenHelper for noti.db, whose one table "noti" stores notification
 * history rows. Tasks call getInstance, then insert, update or delete. loadAll reads every row
 * back into a caller's list. The instance data methods are synchronized on the one instance, so
 * tasks running on different threads go through it one at a time. insert, update and readBean do
 * nothing below API 18, and update falls back to insert when no row matches.
 */
package org.norralor.notiaggregatelib.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.List;

import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.util.LogUtil;

public class NotiDbHelper extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "noti.db";
    private final static int DATABASE_VERSION = 1;
    /**
     * Built from the first context ever passed in and kept for the life of the process.
     */
    private static NotiDbHelper instance;
    /**
     * Reassigned from the latest context on every getInstance call.
     */
    private static PackageManager packageManager;

    private NotiDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Being a static synchronized method, it locks the class, so two threads cannot both create an
     * instance.
     */
    public synchronized static NotiDbHelper getInstance(@NonNull Context context) {
        if (instance == null)
            instance = new NotiDbHelper(context);
        packageManager = context.getPackageManager();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        logMessage("onCreate");
        // _id is the row key, but update and the deletes match rows on pkg and id. Nothing in the
        // schema keeps that pair unique.
        db.execSQL("CREATE TABLE noti(_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT," +
                "pkg TEXT, tag TEXT,id INTEGER,des TEXT,title TEXT,time INTEGER,type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void loadAll(@NonNull List<HistoryBean> historybeans) {
        SQLiteDatabase db = getReadableDatabase();
        // The order of this projection fixes the indexes readBean reads: 0 is key and 7 is type.
        Cursor cursor = db.query("noti", new String[]{"key",
                        "pkg", "tag", "id", "des", "title", "time", "type"},
                null, null, null, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    historybeans.add(readBean(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database and cursor are closed on both normal and failing paths. An exception
            // part way through leaves the beans already added in the list.
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private synchronized HistoryBean readBean(Cursor cursor) {
        // Below API 18 this returns null instead of a bean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return null;
        String key = cursor.getString(0);
        String pkg = cursor.getString(1);
        String tag = cursor.getString(2);
        int id = cursor.getInt(3);
        String des = cursor.getString(4);
        String title = cursor.getString(5);
        long time = cursor.getLong(6);
        int type = cursor.getInt(7);
        HistoryBean historybean = new HistoryBean();
        historybean.setKey(key);
        historybean.setType(type);
        historybean.setPackname(pkg);
        historybean.setTag(tag);
        historybean.setId(id);
        historybean.setContent(des);
        historybean.setPostTime(time);
        historybean.setTitle(title);
        return historybean;
    }

    /**
     * Returns -2 below API 18, -1 after a failure, otherwise the new row's _id.
     */
    public synchronized long insert(final @NonNull HistoryBean bean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return -2;
        SQLiteDatabase db = null;
        try {
            long rowId = -1;
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", bean.getKey());
            values.put("pkg", bean.getPackname());
            values.put("tag", bean.getTag());
            values.put("id", bean.getId());
            values.put("des", bean.getContent());
            values.put("title", bean.getTitle());
            values.put("time", bean.getPostTime());
            values.put("type", bean.getType());
            // SQLiteDatabase.insert itself returns -1 when the row cannot be written.
            rowId = db.insert("noti", null, values);
            return rowId;
        } catch (Exception e) {
            logMessage("setNotiException");
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // Reached only when an exception was caught above.
        return -1;
    }

    /**
     * Returns the number of rows changed when a match exists. Otherwise it returns the result of
     * inserting the bean, or -1 below API 18 or after an exception.
     */
    public synchronized long update(final @NonNull HistoryBean bean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return -1;
        SQLiteDatabase db = null;
        long rowId = -1;
        try {
            db = getWritableDatabase();
            // pkg and id are left out of the values because they are the match keys in the where
            // clause.
            ContentValues values = new ContentValues();
            values.put("key", bean.getKey());
            values.put("tag", bean.getTag());
            values.put("des", bean.getContent());
            values.put("title", bean.getTitle());
            values.put("time", bean.getPostTime());
            values.put("type", bean.getType());
            // The id goes in as a string because selection arguments are strings. For pkg "com.x"
            // and id 7, the arguments are {"com.x", "7"}.
            rowId = db.update("noti", values, "pkg=? and id=?", new String[]{bean.packname, bean.id + ""});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            // This runs after the close, and insert reopens the database itself. For example, with
            // no stored row for "com.x"/7, the update changes 0 rows, so insert adds one and its
            // new _id is returned. If an exception occurred, rowId stays -1 and no insert happens.
            if (rowId == 0)//不存在就插入一条
                rowId = insert(bean);
        }
        return rowId;
    }

    private void logMessage(String message) {
        LogUtil.d("DbOpenHelper", message);
    }

    public synchronized void deleteByPackage(String packageName) {
        SQLiteDatabase db = getWritableDatabase();
        // SQLite text comparison here is case-sensitive, unlike HistoryStore.removeByPackage.
        String sql = "pkg=?";
        String[] args = {packageName};
        db.delete("noti", sql, args);
    }

    public synchronized void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // Passing a null where clause removes every row but keeps the table.
        db.delete("noti", null, null);
    }

    public synchronized void deleteByPackageAndId(String packageName,int id) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "pkg=? and id = ?";
        // Only rows matching both the package and the id are removed. The same pair can match more
        // than one row, since nothing in the schema makes it unique.
        String[] args = {packageName,""+id};
        db.delete("noti", sql, args);
    }
}
