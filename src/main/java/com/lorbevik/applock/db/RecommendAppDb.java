package com.lorbevik.applock.db;

import android.content.Context;

import com.lorbevik.applock.entity.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The built-in list of apps the app lock recommends, in the order shown: package, app type and
 * whether it starts selected.
 */
public class RecommendAppDb {
    private static RecommendAppDb instance;

    private static final Object[][] APPS = {
            {"com.whatsapp", "1", true},
            {"com.facebook.orca", "1", true},
            {"com.facebook.katana", "2", true},
            {"com.instagram.android", "2", true},
            {"com.snapchat.android", "1", true},
            {"com.tencent.mm", "1", true},
            {"jp.naver.line.android", "1", true},
            {"com.viber.voip", "1", true},
            {"com.kakao.talk", "1", true},
            {"com.vkontakte.android", "2", false},
            {"com.imo.android.imoim", "1", false},
            {"com.android.gallery3d", "3", true},
            {"com.google.android.apps.photos", "3", true},
            {"com.android.contacts", "4", true},
            {"com.android.mms", "4", true},
            {"com.google.android.apps.messaging", "4", true},
            {"com.google.android.gm", "5", false},
            {"com.android.settings", "6", false},
    };

    public static synchronized RecommendAppDb getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendAppDb();
        }
        return instance;
    }

    public Map<String, AppInfo> getRecommendMap() {
        Map<String, AppInfo> map = new HashMap<String, AppInfo>();
        for (int i = 0; i < APPS.length; i++) {
            AppInfo info = new AppInfo();
            info.setPkgName((String) APPS[i][0]);
            info.setId(i);
            info.setAppType((String) APPS[i][1]);
            info.setDefaultSelected((Boolean) APPS[i][2]);
            map.put(info.getPkgName(), info);
        }
        return map;
    }
}
