/*
 * Defines the plain app-lock push notification. It has no display data of its own and supplies the
 * type, action and an intent that opens AppLockerActivity.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;

import com.lorbevik.applock.activity.AppLockerActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class PushHelper extends PushNotification {

    @Override
    public String getPushType() {
        return "PUSH_APP_LOCKER";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_APP_LOCKER";
    }

    @Override
    public Intent createClickIntent(Context context) {
        Intent intent = new Intent(context, AppLockerActivity.class);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        // Differs from AppLockNotice only in this type value; both use the same activity and
        // push-source extra.
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_OPEN_APPLOCKER");
        return intent;
    }

    /**
     * Protected, so only subclasses or code in this package can create one. The base receives null
     * text, bitmap and rule item and an id of 0.
     */
    protected PushHelper() {
        super(null, null, null, null, 0, null);
    }
}
