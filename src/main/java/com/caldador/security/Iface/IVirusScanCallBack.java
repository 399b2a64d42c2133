package com.caldador.security.Iface;

import com.caldador.security.entity.info.AppInfo;

import java.util.List;

/**
 * Progress and result of a deep scan, called on the main thread.
 */
public interface IVirusScanCallBack {
    void onScanStart(long total);

    void onProgressChange(float percent, long scanned);

    void scanSingleIng(String file, String size, String path);

    void onVirusAdd(AppInfo appInfo);

    void onScanFinished(List<AppInfo> virus, List<AppInfo> risk, long files, boolean interrupted);
}
