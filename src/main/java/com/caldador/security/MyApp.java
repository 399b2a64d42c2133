package com.caldador.security;

import android.app.Application;
import android.content.Context;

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
        mobi.caldador.booster.junkclean.JunkCleanApp.init(this);
    }
}
