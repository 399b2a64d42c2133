package com.google.android.gms.fc.core;

import android.content.Context;

import com.google.android.gms.fc.core.data.FastChargePref;

public class FastChargeManager {

    /**
     * The user's charge switch, as stored.
     */
    public static boolean isUserChargeEnabled(Context context) {
        return FastChargePref.getInstance(context).isChargeEnabled();
    }
}
