package com.caldador.security.upgrade;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

/**
 * Reads the upgrade section of the app config: an update exists when it is available and names a
 * version above the installed one.
 */
public class UpgradeChecker {
    private static UpgradeChecker instance;
    private final Context context;

    private UpgradeChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpgradeChecker getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeChecker(context);
        }
        return instance;
    }

    private AppConfigBean.UpgradeConfigBean getConfig() {
        return AppConfigManager.getAppConfig(context).getUpgradeConfig();
    }

    public boolean hasUpdate() {
        AppConfigBean.UpgradeConfigBean config = getConfig();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return config.isAvailable() && config.getVersion() > installed;
        } catch (Exception e) {
            return false;
        }
    }

    public String getVersionName() {
        return getConfig().getVersionName();
    }

    /** The change log, one line a row; empty when the config gives none. */
    public List<String> getChangeLog() {
        List<String> lines = new ArrayList<String>();
        AppConfigBean.UpgradeConfigBean config = getConfig();
        if (config.isUpgradContentAvailable() && !TextUtils.isEmpty(config.getUpgradeContent())) {
            for (String line : config.getUpgradeContent().split("\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }
}
