package com.caldador.security;

/**
 * Constants of the security engine: the values stored in the app-info database, the levels the
 * cloud answers, the resource folders and the alarm and service actions.
 */
public final class AvlConstants {

    /** AppInfo.type: the verdict of the last scan. */
    public static final class AppType {
        public static final int NORMAL = 0;
        public static final int VIRUS = 1;
        public static final int RISK = 2;
    }

    public static final class CheckStatus {
        public static final int UNCHECKED = 0;
        public static final int CHECKED = 1;
    }

    /** security_level in the cloud's answer, compared ignoring case. */
    public static final class CloudLevel {
        public static final String SAFE = "safe";
        public static final String VIRUS = "virus";
        public static final String RISK = "risk";
        public static final String UNKNOWN = "unknown";
    }

    public static final class FileType {
        public static final int INSTALLED = 0;
        public static final int APK_FILE = 1;
    }

    /** Permission level of an app, the highest of its permissions. */
    public static final class SecurityLevel {
        public static final int NORMAL = 1;
        public static final int RISK = 2;
        public static final int DANGER = 3;
    }

    public static final class Status {
        public static final int NORMAL = 0;
        public static final int IGNORED = 1;
        public static final int CHANGED = 2;
    }

    public enum ResourceType {
        AVL_CONFIG
    }

    /** The alarms that alarm.AlarmScheduler sets. */
    public static final class AlarmAction {
        public static final String AD_INTERVAL = "com.caldador.security.avl.AD_INTERVAL";
        public static final String UPDATE_INTERVAL = "com.caldador.security.avl.UPDATE_INTERVAL";
        public static final String APP_CONF_FILE_INTERVAL = "com.caldador.security.avl.APP_CONF_FILE_INTERVAL";
    }

    /** The alarms as AvlReceiver tells them apart. */
    public static final class AlarmActions {
        public static final String IGNORED = "com.caldador.security.avl.IGNORED";
    }

    public static final class ServiceActions {
        public static final String CONFIG_UPDATED = "com.caldador.security.avl.CONFIG_UPDATED";
        public static final String AVL_CONFIG_FILE = "com.caldador.security.AVL_CONFIG_FILE";
    }
}
