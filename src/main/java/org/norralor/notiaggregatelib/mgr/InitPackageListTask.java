/*
 * Runs the one-time seeding: unless the first-init flag is already set, it seeds DataMgr's stored
 * package list and then sets the flag. The flag is set even when seeding throws, so a failed seed
 * is not retried.
 */
package org.norralor.notiaggregatelib.mgr;

import android.content.Context;

class InitPackageListTask implements Runnable {
    final DataMgr mgr;
    final Context context;

    InitPackageListTask(DataMgr mgr, Context context) {
        this.mgr = mgr;
        this.context = context;
    }

    @Override
    public void run() {
        boolean firstInitReceiptPack = AppPrefs.isFirstInitInstallPacks(context);
        if (!firstInitReceiptPack) {
            mgr.logDebug("初始化拦截应用表");
            try {
                mgr.initInstalledPackages(context);
            } catch (Exception e) {
                mgr.logDebug("initInstallPackagesLabel exception:" + e.toString());
            }

            AppPrefs.setFirstInitInstallPacks(context, true);
        }
    }
}
