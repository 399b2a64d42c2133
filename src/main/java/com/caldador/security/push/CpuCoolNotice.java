/*
 * Defines the CPU-cooling push notification. Display data goes unchanged to the base class, and a
 * tap opens CpuCoolActivity marked as launched from a push.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caldador.security.activity.CpuCoolActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class CpuCoolNotice extends PushNotification {


    public CpuCoolNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_CPU_COOL";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_CPU_COOL";
    }

    @Override
    public Intent createClickIntent(Context context) {
        // Carries just the push-source extra, so the activity opens in its default mode.
        Intent contentIntent = new Intent(context, CpuCoolActivity.class);
        contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        return contentIntent;
    }
}
