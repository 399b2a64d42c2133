package com.caldador.security.Iface;

/**
 * Progress of a junk scan run by CleanManager.
 */
public interface CleanScanCallBack {
    void onScanStart();

    void onScanFileChange(String path);

    void onAllFinish();

    void onRefresh();
}
