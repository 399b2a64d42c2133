/*
 * A singleton created on first use that holds the IStatics and application context supplied by
 * init. getStatisticsId returns that IStatics's id, or "-1" until init has stored a non-null
 * IStatics.
 */
package com.caldador.security.statistics;

import android.content.Context;

import com.common.lib.analyse.IStatics;

public class StatisticsHolder {
    static StatisticsHolder instance;
    private IStatics statistics;

    private Context context;

    private StatisticsHolder() {
    }

    public static StatisticsHolder getInstance() {
        if (instance == null) {
            instance = new StatisticsHolder();
        }

        return instance;
    }

    public void init(Context context, IStatics statistics) {
        this.statistics = statistics;
        this.context = context.getApplicationContext();
    }


    public String getStatisticsId() {
        return statistics != null ? statistics.getId() : "-1";
    }
}
