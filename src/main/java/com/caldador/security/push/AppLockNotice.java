/*
 * Defines the app-lock snooper push notification. The title, texts, bitmap, id and rule item pass
 * unchanged to PushNotification, and this class only supplies its push type, action string and tap
 * intent.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lorbevik.applock.activity.AppLockerActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class AppLockNotice extends PushNotification {

    public AppLockNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_APP_LOCKER_SNOOPER";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_APP_LOCKER_SNOOPER";
    }

    @Override
    public Intent createClickIntent(Context context) {

        Intent intent = new Intent(context, AppLockerActivity.class);
        // Same activity and push-source extra as PushHelper's intent, but a different type value,
        // which is the only thing separating the two on launch.
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_OPEN_APPLOCKER_SNOOPER");

        return intent;
    }
}
