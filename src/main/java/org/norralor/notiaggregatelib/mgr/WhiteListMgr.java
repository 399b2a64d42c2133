/*
 * Reads package names from the "whitelist" asset, one name per line, each trimmed. The singleton
 * keeps one list that every loadWhitelist call clears and refills. Callers therefore share the
 * same list object, and the next load rewrites it.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * white list of packages
 */
public class WhiteListMgr {

    /**
     * 配置于 assets 目录下的白名单文件
     */
    private final String assetName = "whitelist";

    List<String> whiteList;

    private static volatile WhiteListMgr instance;

    private WhiteListMgr() {
        whiteList = new ArrayList<>();
    }

    public static WhiteListMgr getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (WhiteListMgr.class) {
            if (instance == null) {
                instance = new WhiteListMgr();
            }
            return instance;
        }
    }

    public List<String> loadWhitelist(Context context) {
        // Clearing first means a missing asset returns an empty list rather than stale entries;
        // lines read before an IOException stay in the list, and blank lines become empty entries.
        whiteList.clear();
        try {
            InputStream inputStream = context.getAssets().open(assetName.trim());
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String str = null;
            while ((str = bufferedReader.readLine()) != null) {
                whiteList.add(str.trim());
            }
            bufferedReader.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return whiteList;
    }
}
