/*
 * Caches ad records in the adinfos table of the database reached through the AdDatabaseHelper
 * singleton, with campaign_id as the lookup key. Every public method is static and synchronized on
 * the class. Each opens the database through one of the two private open helpers, runs one query
 * or write, and closes the database. Failures are logged and swallowed, so callers get null,
 * false, 0 or a partial list instead of an exception. updateAdToDatabase writes rows that
 * getCacheAdData, getCachedAdInfo and the single-column getters read back, and removeData deletes
 * them by campaign id.
 */
package nativesdk.ad.adsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.adsdk.common.utils.L;
import nativesdk.ad.adsdk.common.utils.Utils;

public class AvDatabaseUtils {

    /**
     * Reads cached ads filtered by category and returns ads for apps not yet installed first,
     * installed ones after. "sortall" selects every row, "sortgame" rows whose category contains a
     * hyphen, and any other value rows without one. adnum caps only the not-installed part, and -1
     * means no cap. A null context or an unopenable database returns null. An exception during the
     * query or loop is logged, and whatever was collected so far is returned, e.g. an empty list
     * for a null category.
     */
    public static synchronized List<AdInfo> getCacheAdData(Context context, int adnum,
                                                           String category) {
        if (context == null) {
            return null;
        }
        // The helper comes from getInstance, so every method here works on the same database.
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);

        Cursor c;
        List<AdInfo> list = new ArrayList<AdInfo>();
        try {
            SQLiteDatabase db = openReadableDatabase(helper);
            if (db == null) {
                return null;
            }
            if (category.equals("sortall")) {
                c = db.query("adinfos", new String[]{"*"}, null, null, null, null, null, null);
            } else {
                if (category.equals("sortgame")) {
                    String sql = "SELECT  * FROM adinfos where category like '%-%'";
                    c = db.rawQuery(sql, null);
                } else {
                    String sql = "SELECT  * FROM adinfos where category not like '%-%'";
                    c = db.rawQuery(sql, null);
                }
            }
            if (c == null)
                return null;
            L.d("getCacheAdData CursorCount: " + c.getCount());
            // ads of already installed apps go to the end of the result
            List<AdInfo> installedAdList = new ArrayList<AdInfo>();
            // An empty cursor leaves moveToFirst false and isAfterLast true, so the loop body
            // never runs.
            for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {
                AdInfo info = new AdInfo();
                info.campaignid = c.getString(c.getColumnIndex("campaign_id"));
                info.clkurl = c.getString(c.getColumnIndex("clk_url"));
                info.description = c.getString(c.getColumnIndex("description"));
                info.payout = c.getString(c.getColumnIndex("pay_out"));
                info.pkgname = c.getString(c.getColumnIndex("pkg_name"));
                info.title = c.getString(c.getColumnIndex("title"));
                info.icon = c.getString(c.getColumnIndex("icon"));
                info.appcategory = c.getString(c.getColumnIndex("category"));
                info.appinstalls = c.getString(c.getColumnIndex("installs"));
                info.apprating = c.getString(c.getColumnIndex("rating"));
                info.appreviewnum = c.getString(c.getColumnIndex("reviewnums"));
                info.preclickurl = c.getString(c.getColumnIndex("preclick_url"));
                // The column name trur_click_ping_url must match the table schema as spelled;
                // updateAdToDatabase writes the same key.
                info.trueclickpingurl = c.getString(c.getColumnIndex("trur_click_ping_url"));
                info.loadedclickurl = c.getString(c.getColumnIndex("loaded_click_url"));
                info.impurls = c.getString(c.getColumnIndex("impression_url"));
                info.preclickTime = c.getLong(c.getColumnIndex("preclick_time"));
                info.noticeUrl = c.getString(c.getColumnIndex("notice_url"));
                info.clickMode = c.getInt(c.getColumnIndex("click_mode"));
                info.cacheTime = c.getLong(c.getColumnIndex("cache_time"));
                info.appsize = c.getString(c.getColumnIndex("app_size"));
                info.connectiontype = c.getString(c.getColumnIndex("connection_type"));
                info.countries = c.getString(c.getColumnIndex("countries"));
                info.devicetype = c.getString(c.getColumnIndex("device_type"));
                // Installation is checked on the device for each row, so the same cache can come
                // back in a different order after the user installs an app.
                boolean isInstalled = Utils.isAppInstalled(context, info.pkgname);
                if (isInstalled) {
                    installedAdList.add(info);
                } else {
                    list.add(info);
                }
                // The break counts only not-installed ads, so the result can exceed adnum.
                // Example: adnum 2 and rows A (installed), B, C, D give list [B], then [B, C]; the
                // loop stops before D, and the method returns [B, C, A].
                if (adnum != -1 && adnum == list.size()) {
                    break;
                }
            }
            // Appended after the loop so installed apps always rank last, in cursor order.
            list.addAll(installedAdList);
            db.close();
            c.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
        L.d("the data is:", list);
        return list;
    }


    /**
     * True only when a row with the same campaign id exists and its stored click URL equals
     * adInfo.clkurl. Only the first matching row is compared. A null stored URL is reported as
     * false.
     */
    public static synchronized boolean isAdExists(Context context, AdInfo adInfo) {
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        Cursor c = null;
        boolean result = false;
        try {
            SQLiteDatabase db = openReadableDatabase(helper);
            // A database that cannot be opened gives false, the same answer as a missing row.
            if (db == null) {
                return false;
            }
            if ((c = db.query("adinfos", new String[]{"*"}, ("campaign_id=?"),
                    new String[]{adInfo.campaignid}, null, null, null)) != null && c.getCount() > 0) {
                c.moveToFirst();
                String storedClkUrl = c.getString(c.getColumnIndex("clk_url"));
                L.d("u1: " + storedClkUrl);
                String adClkUrl = adInfo.clkurl;
                L.d("u2: " + adClkUrl);
                if (storedClkUrl != null && storedClkUrl.equals(adClkUrl)) {
                    result = true;
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
        return result;
    }

    /**
     * Returns the first row whose pkg_name matches pkgName under SQL LIKE, or null when none
     * matches, the context is null or the database cannot be opened. LIKE compares ASCII letters
     * without case and treats any % or _ in pkgName as a wildcard, so "com.a_b" also matches
     * "com.axb". The returned pkgname is the argument, not the stored value.
     */
    public static synchronized AdInfo getCachedAdInfo(Context context, String pkgName) {
        if (context == null) {
            return null;
        }
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        Cursor c = null;
        AdInfo info = null;
        try {
            SQLiteDatabase db = openReadableDatabase(helper);
            if (db == null) {
                return null;
            }
            String sql = "SELECT  * FROM adinfos where pkg_name like  ?";
            L.e(sql);
            c = db.rawQuery(sql, new String[]{pkgName});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                info = new AdInfo();
                info.campaignid = c.getString(c.getColumnIndex("campaign_id"));
                info.clkurl = c.getString(c.getColumnIndex("clk_url"));
                info.description = c.getString(c.getColumnIndex("description"));
                info.payout = c.getString(c.getColumnIndex("pay_out"));
                info.pkgname = pkgName;
                info.title = c.getString(c.getColumnIndex("title"));
                info.icon = c.getString(c.getColumnIndex("icon"));
                info.appcategory = c.getString(c.getColumnIndex("category"));
                info.appinstalls = c.getString(c.getColumnIndex("installs"));
                info.apprating = c.getString(c.getColumnIndex("rating"));
                info.appreviewnum = c.getString(c.getColumnIndex("reviewnums"));
                info.preclickurl = c.getString(c.getColumnIndex("preclick_url"));
                info.trueclickpingurl = c.getString(c.getColumnIndex("trur_click_ping_url"));
                info.loadedclickurl = c.getString(c.getColumnIndex("loaded_click_url"));
                info.impurls = c.getString(c.getColumnIndex("impression_url"));
                info.preclickTime = c.getLong(c.getColumnIndex("preclick_time"));
                info.noticeUrl = c.getString(c.getColumnIndex("notice_url"));
                info.clickMode = c.getInt(c.getColumnIndex("click_mode"));
                info.cacheTime = c.getLong(c.getColumnIndex("cache_time"));
                info.appsize = c.getString(c.getColumnIndex("app_size"));
                info.connectiontype = c.getString(c.getColumnIndex("connection_type"));
                info.countries = c.getString(c.getColumnIndex("countries"));
                info.devicetype = c.getString(c.getColumnIndex("device_type"));
            }
            c.close();
            db.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
        return info;
    }

    /**
     * Gives the loaded_click_url of the first row with adInfo's campaign id; null when no row
     * exists, the stored value is null, or any step fails.
     */
    public static synchronized String getCachedLoadedUrl(Context context, AdInfo adInfo) {
        if (context == null) {
            return null;
        }
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        Cursor c = null;
        String loadedUrl = null;
        try {
            SQLiteDatabase db = openReadableDatabase(helper);
            if (db == null) {
                return null;
            }
            if ((c = db.query("adinfos", new String[]{"*"}, ("campaign_id=?"),
                    new String[]{adInfo.campaignid}, null, null, null)) != null && c.getCount() > 0) {
                c.moveToFirst();
                loadedUrl = c.getString(c.getColumnIndex("loaded_click_url"));
            }
            c.close();
            db.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
        return loadedUrl;
    }

    /**
     * Gives the preclick_time of the first row with adInfo's campaign id, or 0 when the row is
     * missing or anything fails, so callers cannot tell an absent row from a stored 0.
     */
    public static synchronized long getCachedPreclickTime(Context context, AdInfo adInfo) {
        if (context == null) {
            return 0;
        }
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        Cursor c = null;
        long time = 0;
        try {
            SQLiteDatabase db = openReadableDatabase(helper);
            if (db == null) {
                return 0;
            }
            if ((c = db.query("adinfos", new String[]{"*"}, ("campaign_id=?"),
                    new String[]{adInfo.campaignid}, null, null, null)) != null && c.getCount() > 0) {
                c.moveToFirst();
                time = c.getLong(c.getColumnIndex("preclick_time"));
            }
            c.close();
            db.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
        return time;
    }

    /**
     * Upserts adInfo by campaign id: a read first decides between update and insert. Every column
     * is written from adInfo, so null fields overwrite stored values with NULL rather than keeping
     * them.
     */
    public static synchronized void updateAdToDatabase(Context context, AdInfo adInfo) {
        if (context == null) {
            return;
        }
        L.d("updateAdToDatabase");
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        Cursor c = null;
        try {
            SQLiteDatabase db = openWritableDatabase(helper);
            if (db == null) {
                return;
            }
            boolean hasRecord = false;
            // The existence check runs on the same writable handle, and its cursor is closed
            // before the write.
            c = db.query("adinfos", new String[]{"*"}, "campaign_id=?",
                    new String[]{adInfo.campaignid}, null, null, null);
            if (c != null && c.getCount() > 0) {
                hasRecord = true;
            }
            c.close();
            ContentValues values = new ContentValues();
            values.put("campaign_id", adInfo.campaignid);
            values.put("clk_url", adInfo.clkurl);
            values.put("description", adInfo.description);
            values.put("pay_out", adInfo.payout);
            String pkgName = adInfo.pkgname;
            L.i("pkgName: " + pkgName);
            values.put("pkg_name", pkgName);
            values.put("title", adInfo.title);
            values.put("icon", adInfo.icon);
            values.put("category", adInfo.appcategory);
            values.put("rating", adInfo.apprating);
            values.put("reviewnums", adInfo.appreviewnum);
            values.put("installs", adInfo.appinstalls);
            values.put("preclick_url", adInfo.preclickurl);
            values.put("trur_click_ping_url", adInfo.trueclickpingurl);
            values.put("loaded_click_url", adInfo.loadedclickurl);
            values.put("impression_url", adInfo.impurls);
            values.put("preclick_time", adInfo.preclickTime);
            values.put("notice_url", adInfo.noticeUrl);
            values.put("click_mode", adInfo.clickMode);
            values.put("cache_time", adInfo.cacheTime);
            values.put("app_size", adInfo.appsize);
            values.put("connection_type", adInfo.connectiontype);
            values.put("countries", adInfo.countries);
            values.put("device_type", adInfo.devicetype);
            // The update hits every row with this campaign id, so any duplicate rows all receive
            // the same values.
            if (hasRecord) {
                db.update("adinfos", values, "campaign_id =? ", new String[]{adInfo.campaignid});
            } else {
                // insert returns the new row id, or -1 on failure; that value is not checked here.
                db.insert("adinfos", null, values);
                L.d("insert ad database");
            }
            db.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
    }


    /**
     * Deletes every row with adInfo's campaign id; the logged rowNumber is the count removed, 0
     * when none matched.
     */
    public static synchronized void removeData(Context context, AdInfo adInfo) {
        if (context == null) {
            return;
        }
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context);
        int rowNumber = 0;
        try {
            SQLiteDatabase db = openWritableDatabase(helper);
            if (db == null) {
                return;
            }
            rowNumber = db.delete("adinfos", "campaign_id=?", new String[]{adInfo.campaignid});
            L.i("rowNumber: " + rowNumber);
            db.close();
        } catch (Exception e) {
            L.e(e);
        } catch (Error e) {
            L.e(e);
        }
    }

    /**
     * Turns any failure to open the database for writing into a logged null, which each caller
     * checks before use.
     */
    private static synchronized SQLiteDatabase openWritableDatabase(SQLiteOpenHelper helper) {
        SQLiteDatabase db;
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            L.e(e);
            return null;
        } catch (Error e) {
            L.e(e);
            return null;
        }
        return db;
    }

    /**
     * Read counterpart of openWritableDatabase, with the same null-on-failure contract.
     */
    private static synchronized SQLiteDatabase openReadableDatabase(SQLiteOpenHelper helper) {
        SQLiteDatabase db;
        try {
            db = helper.getReadableDatabase();
        } catch (Exception e) {
            L.e(e);
            return null;
        } catch (Error e) {
            L.e(e);
            return null;
        }
        return db;
    }

}
