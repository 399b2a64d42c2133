package com.google.android.gms.cleaner;

import com.caldador.security.R;

/**
 * The cleaner module's resource ids, which live in the app's resources.
 */
public class CleanerResources {
    public static class Layout {
        public static final int cleanersdk_activity_clean_setting = R.layout.cleanersdk_activity_clean_setting;
    }

    public static class Id {
        public static final int cleanersdk_setting_toolbar = R.id.cleanersdk_setting_toolbar;
        public static final int cleanersdk_ll_auto_select = R.id.cleanersdk_ll_auto_select;
        public static final int cleanersdk_auto_clean_switch = R.id.cleanersdk_auto_clean_switch;
        public static final int cleanersdk_auto_clean_seekbar = R.id.cleanersdk_auto_clean_seekbar;
        public static final int cleanersdk_auto_clean_memory_value = R.id.cleanersdk_auto_clean_memory_value;
    }

    public static class Strings {
        public static final int cleanersdk_lbl_when_memory_more_than = R.string.cleanersdk_lbl_when_memory_more_than;
        public static final int cleanersdk_lbl_auto_clean = R.string.cleanersdk_lbl_auto_clean;
    }
}
