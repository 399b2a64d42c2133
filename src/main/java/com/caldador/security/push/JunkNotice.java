/*
 * Defines the junk-found push notification. Its display data goes to PushNotification, and a tap
 * opens CleanActivity with only the push-source extra.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caldador.security.activity.CleanActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class JunkNotice extends PushNotification {


    public JunkNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap,  int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_JUNK_FOND";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_JUNK_FOND";
    }

    @Override
    public Intent createClickIntent(Context context) {
        // No type or package extra is added, so this intent is the same for every junk notice.
        Intent contentIntent = new Intent(context, CleanActivity.class);
        contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);

        return contentIntent;
    }
}
