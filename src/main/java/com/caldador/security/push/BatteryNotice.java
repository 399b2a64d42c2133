/*
 * Defines the low-power push notification. It hands its display data to PushNotification and
 * supplies a type, an action and an intent that opens BatteryScanActivity.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caldador.security.activity.BatteryScanActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class BatteryNotice extends PushNotification {


    public BatteryNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_LOW_POWER";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_LOW_POWER";
    }



    @Override
    public Intent createClickIntent(Context context) {
        // Only the push-source extra is set here; unlike the scan and app-lock notices, no type
        // extra is added.
        Intent contentIntent = new Intent(context, BatteryScanActivity.class);
        contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return contentIntent;
    }
}
