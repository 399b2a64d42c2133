package com.caldador.security.push.rules;

import mobi.norlevio.browserlibrary.push.manager.PushManager;

/**
 * PushManager's listener: each rule alarm that PushService hands on runs its rule. The app-lock
 * snooper rule needs the app that was left, so the app lock's exit callback runs it instead.
 */
public class PushAlarmChecker implements PushManager.Checker {

    @Override
    public void check(String action) {
        PushCheck rule = null;
        if ("com.caldador.security.ACTION_LOW_POWER_ALARM".equals(action)) {
            rule = new LowPowerCheck();
        } else if ("com.caldador.security.ACTION_MEMORY_CLEAN_ALARM".equals(action)) {
            rule = new MemoryCleanCheck();
        } else if ("com.caldador.security.ACTION_JUNK_FOND_ALARM".equals(action)) {
            rule = new JunkCheck();
        } else if ("com.caldador.security.ACTION_PRIVATE_CLEAN_ALARM".equals(action)) {
            rule = new PrivateCleanCheck();
        } else if ("com.caldador.security.ACTION_PROMT_SCAN_ALARM".equals(action)) {
            rule = new PromptScanCheck();
        } else if ("com.caldador.security.ACTION_PROMT_LONG_SCAN_ALARM".equals(action)) {
            rule = new PromptLongTimeScanCheck();
        } else if ("com.caldador.security.ACTION_CPU_COOL_ALARM".equals(action)) {
            rule = new CpuCoolCheck();
        } else if ("com.caldador.security.ACTION_APP_LOCKER_ALARM".equals(action)) {
            rule = new AppLockerRule();
        }
        if (rule != null) {
            rule.onAction();
        }
    }
}
