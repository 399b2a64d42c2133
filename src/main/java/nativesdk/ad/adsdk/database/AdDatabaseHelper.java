package nativesdk.ad.adsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad cache database: one table, adinfos, with the columns AvDatabaseUtils reads and writes.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "nativesdk_ad.db";
    private static final int DB_VERSION = 1;
    private static AdDatabaseHelper instance;

    private final Context appContext;

    private AdDatabaseHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    public static synchronized AdDatabaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AdDatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE adinfos (campaign_id TEXT,"
                + " clk_url TEXT, description TEXT, pay_out TEXT, pkg_name TEXT, title TEXT, icon TEXT,"
                + " category TEXT, installs TEXT, rating TEXT, reviewnums TEXT, preclick_url TEXT,"
                + " trur_click_ping_url TEXT, loaded_click_url TEXT, impression_url TEXT,"
                + " preclick_time INTEGER, notice_url TEXT, click_mode INTEGER, cache_time INTEGER,"
                + " app_size TEXT, connection_type TEXT, countries TEXT, device_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS adinfos");
        onCreate(db);
    }
}
