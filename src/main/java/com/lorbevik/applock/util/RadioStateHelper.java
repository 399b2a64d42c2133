package com.lorbevik.applock.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.lorbevik.applock.AppLog;

/**
 * Turns Wi-Fi and Bluetooth on or off for the Wi-Fi and Bluetooth locks.
 */
public class RadioStateHelper {
    public static void setWifiEnabled(Context context, boolean enabled) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifi.setWifiEnabled(enabled);
            }
        } catch (Exception e) {
            AppLog.log("setWifiEnabled: " + e);
        }
    }

    public static void setBluetoothEnabled(Context context, boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (enabled) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            }
        } catch (Exception e) {
            AppLog.log("setBluetoothEnabled: " + e);
        }
    }
}
