package com.lorbevik.applock.util;

import com.lorbevik.applock.analytics.Analytics;

/**
 * Events of the app lock home page.
 */
public class EventReporter {
    public static void reportLockedApps(String json) {
        Analytics.getInstance().track("app_locker_locked_apps", json);
    }

    public static void reportAppStateChanges(String json) {
        Analytics.getInstance().track("app_locker_app_state_change", json);
    }

    public static void reportUsageState(String label) {
        Analytics.getInstance().track("app_locker_usage_state", label);
    }

    public static void reportUsageGuide(String label) {
        Analytics.getInstance().track("app_locker_usage_guide", label);
    }

    public static void reportSecurityQuestion(String label) {
        Analytics.getInstance().track("app_locker_security_question", label);
    }

    public static void reportProtectClick() {
        Analytics.getInstance().track("app_locker_protect_click", "");
    }

    public static void reportLeaveDialog(String label) {
        Analytics.getInstance().track("app_locker_leave_dialog", label);
    }

    public static void reportNoLockApps() {
        Analytics.getInstance().track("app_locker_no_lock_apps", "");
    }

    public static void reportEvent(String label) {
        Analytics.getInstance().track("app_locker_exit_permission_dialog", label);
    }
}
