/*
 * Defines the private-data-clean push notification. It passes its display data to
 * PushNotification, opens PrivacyCleanupActivity on tap, and keeps the base display rule.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caldador.security.activity.PrivacyCleanupActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class PrivateCleanNotice extends PushNotification {

    public PrivateCleanNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap,  id, item);
    }

    /**
     * Only delegates to the base implementation, so whether this notice shows follows the same
     * check as a notice without the override.
     */
    @Override
    protected boolean canShow(Context context) {
        return super.canShow(context);
    }

    @Override
    public String getPushType() {
        return "PUSH_PRIVATE_CLEAN";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_PRIVATE_CLEAN";
    }

    @Override
    public Intent createClickIntent(Context context) {
        // The tap carries only the push-source extra, matching the junk and memory notices.
        Intent contentIntent = new Intent(context, PrivacyCleanupActivity.class);
        contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);

        return contentIntent;
    }
}
