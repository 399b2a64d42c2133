/*
 * Defines the memory-clean push notification. Display data passes to the base class, and a tap
 * opens PhoneBoostActivity marked as coming from a push.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caldador.security.activity.PhoneBoostActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class MemoryNotice extends PushNotification {


    public MemoryNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_MEMORY_CLEAN";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_MEMORY_CLEAN";
    }

    @Override
    public Intent createClickIntent(Context context) {
        // Only the push-source extra is set; the boost screen gets no type value.
        Intent contentIntent = new Intent(context, PhoneBoostActivity.class);
        contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);

        return contentIntent;
    }
}
