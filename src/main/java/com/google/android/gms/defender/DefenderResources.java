package com.google.android.gms.defender;

import com.caldador.security.R;

/**
 * The defender module's resource ids, which live in the app's resources.
 */
public class DefenderResources
{
    public static class layout
    {
        public static final int defendersdk_activity_defender_setting = R.layout.defendersdk_activity_defender_setting;
    }

    public static class id
    {
        public static final int defendersdk_toolbar = R.id.defendersdk_toolbar;
        public static final int defendersdk_cb_power_limit_enable = R.id.defendersdk_cb_power_limit_enable;
        public static final int defendersdk_cb_power_limit_threshold_enable = R.id.defendersdk_cb_power_limit_threshold_enable;
        public static final int defendersdk_tv_power_limit_threshold = R.id.defendersdk_tv_power_limit_threshold;
        public static final int defendersdk_sb_power_limit_threshold = R.id.defendersdk_sb_power_limit_threshold;
    }

    public static class string
    {
        public static final int defendersdk_open_less_than = R.string.defendersdk_open_less_than;
    }

    public static class drawable
    {
        public static final int defendersdk_ic_seekbar_thumb_enabled = R.drawable.defendersdk_ic_seekbar_thumb_enabled;
        public static final int defendersdk_ic_seekbar_thumb_disabled = R.drawable.defendersdk_ic_seekbar_thumb_disabled;
    }
}
