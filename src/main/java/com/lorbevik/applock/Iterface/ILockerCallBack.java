package com.lorbevik.applock.Iterface;

import com.lorbevik.applock.entity.AppInfo;

/**
 * Implemented by the host app, handed to LockerManager.init.
 */
public interface ILockerCallBack {
    void onAppEnter();

    void onAppExit(AppInfo appInfo);
}
