package com.caldador.security.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldador.security.entity.info.BrowsInfo;
import com.caldador.security.entity.info.SearchInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowserHistory {
    private static final Uri defaultSearchesUri = Uri
            .parse("content://browser/searches");
    private static final Uri chromeSearchesUri = Uri
            .parse("content://com.android.chrome.browser/searches");
    private static final Uri sbrowserSearchesUri = Uri
            .parse("content://com.sec.android.app.sbrowser.browser/searches");

    private static final Uri defaultBookmarksUri = Uri
            .parse("content://browser/bookmarks");
    private static final Uri chromeBookmarksUri = Uri
            .parse("content://com.android.chrome.browser/bookmarks");
    private static final Uri sbrowserBookmarksUri = Uri
            .parse("content://com.sec.android.app.sbrowser.browser/bookmarks");

    public static List<BrowsInfo> getBookmarks(Context activity) {
        List<BrowsInfo> list = new ArrayList<BrowsInfo>();
        List<BrowsInfo> defaultBookmarks = queryBrowsInfo(activity, defaultBookmarksUri);
        if (defaultBookmarks != null)
            list.addAll(defaultBookmarks);
        List<BrowsInfo> chromeBookmarks = queryBrowsInfo(activity, chromeBookmarksUri);
        if (chromeBookmarks != null)
            list.addAll(chromeBookmarks);

        return list;
    }

    private static List<BrowsInfo> queryBrowsInfo(Context activity, Uri uri) {
        List<BrowsInfo> list = new ArrayList<BrowsInfo>();

        try {
            ContentResolver resolver = activity.getContentResolver();
            String[] projections = new String[]{"title", "url", "date",
                    "bookmark"};
            String order = "date desc";

            Cursor c = resolver.query(uri, projections, "date!=? and bookmark!=1",
                    new String[]{"null"}, order);
            if (c != null) {
                while (c.moveToNext()) {
                    BrowsInfo info = new BrowsInfo();
                    info.setBookmark(c.getString(c.getColumnIndex("bookmark")));
                    info.setTitle(c.getString(c.getColumnIndex("title")));
                    info.setUrl(c.getString(c.getColumnIndex("url")));
                    String date = c.getString(c.getColumnIndex("date"));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm;ss");
                    info.setTime(sdf.format(new Date(Long.parseLong(date))));
                    list.add(info);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static void clearSearches(Context context) {
        deleteAll(context, defaultSearchesUri);
        deleteAll(context, chromeSearchesUri);

    }

    public static void clearHistory(Context context) {
        deleteNonBookmarks(context, chromeBookmarksUri);
        deleteNonBookmarks(context, defaultBookmarksUri);
    }

    public static void deleteAll(Context context, Uri uri) {
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteNonBookmarks(Context context, Uri uri) {
        try {
            context.getContentResolver().delete(uri, "bookmark!=1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<SearchInfo> querySearchInfo(Context activity, Uri uri) {
        List<SearchInfo> list = new ArrayList<SearchInfo>();
        try {
            ContentResolver resolver = activity.getContentResolver();
            String[] projections = new String[]{"search", "date"};
            String order = "date desc";
            Cursor c = resolver.query(uri, projections, null, null, order);
            if (c != null) {
                while (c.moveToNext()) {
                    SearchInfo info = new SearchInfo();
                    info.setTitle(c.getString(c.getColumnIndex("search")));
                    String date = c.getString(c.getColumnIndex("date"));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm;ss");
                    info.setTime(sdf.format(new Date(Long.parseLong(date))));
                    list.add(info);
                }
                c.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static List<SearchInfo> getSearches(Context activity) {
        List<SearchInfo> list = new ArrayList<SearchInfo>();
        List<SearchInfo> defaultSearches = querySearchInfo(activity, defaultSearchesUri);
        if (defaultSearches != null)
            list.addAll(defaultSearches);
        List<SearchInfo> chromeSearches = querySearchInfo(activity, chromeSearchesUri);
        if (chromeSearches != null)
            list.addAll(chromeSearches);

        return list;
    }
}
