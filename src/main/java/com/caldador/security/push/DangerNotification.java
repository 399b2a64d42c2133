/*
 * Defines the dangerous-new-install notification. It stores a package name and reports itself as
 * ongoing. Its tap intent reopens MainActivity with the rescan type, but only when a package name
 * was given.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.caldador.security.activity.MainActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class DangerNotification extends PushNotification {
    /**
     * Starts empty, but the constructor overwrites it with whatever the caller passes, including
     * null.
     */
    private String packageName = "";

    public DangerNotification(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, String packageName, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
        this.packageName = packageName;
    }

    @Override
    public String getPushType() {
        return "PUSH_NEW_INSTALL_DANGEROUS";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_DANGER_FOND";
    }

    /**
     * Returns true, whereas RiskNotice returns false for the same override.
     */
    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public Intent createClickIntent(Context context) {
        Intent contentIntent = null;
        // TextUtils.isEmpty treats null and "" alike, so without a package the method returns a
        // null intent. The package name only gates the intent and is never put into it.
        if (!TextUtils.isEmpty(packageName)) {
            contentIntent = new Intent(context, MainActivity.class);
            contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
            contentIntent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_RESCAN");
        }
        return contentIntent;
    }

}
