package com.caldador.security;

import android.app.Application;
import android.content.Context;

import com.common.lib.analyse.event.EventReporter;

import org.norralor.notiaggregatelib.NotiAggregate;

/**
 * The application. It holds the one instance so that code without a Context can reach it.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NotiAggregate.initAnalysis((action, label, value) -> EventReporter.getInstance().reportEvent(action, label));
    }
}
