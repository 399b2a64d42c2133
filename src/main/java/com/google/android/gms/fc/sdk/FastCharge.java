package com.google.android.gms.fc.sdk;

import android.content.Context;

import com.google.android.gms.fc.core.FastChargeManager;
import com.google.android.gms.fc.core.data.FastChargePref;
import com.google.android.gms.fc.core.service.MonitorService;
import com.google.android.gms.fc.sdk.config.ChargeConfigManager;

/**
 * The fast-charge SDK's entry for the app: the main switch comes from the charge config, the
 * user's switch is stored in FastChargePref.
 */
public class FastCharge {

    public static boolean isMainSwitchEnable(Context context) {
        return ChargeConfigManager.getConfig(context).getCharge().isMainSwitch();
    }

    public static boolean isUserSwitchEnable(Context context) {
        return FastChargeManager.isUserChargeEnabled(context);
    }

    /**
     * Stores the user's choice and starts or stops the charge monitor to match.
     */
    public static void setUserSwitchEnable(Context context, boolean enable) {
        FastChargePref.getInstance(context).setChargeEnabled(enable, false);
        MonitorService.checkState(context);
    }
}
