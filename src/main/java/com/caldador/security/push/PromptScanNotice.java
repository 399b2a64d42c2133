/*
 * Defines the general scan-prompt notification. A tap always reopens MainActivity with the rescan
 * type, and LongTimeScanNotice inherits that intent unchanged.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caldador.security.activity.MainActivity;
import com.caldador.security.constant.Constant;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class PromptScanNotice extends PushNotification {

    public PromptScanNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap,  int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_PROMT_SCAN";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_PROMT_SCAN";
    }

    @Override
    public Intent createClickIntent(Context context) {
        // Same extras as DangerNotification's intent, but built unconditionally, so this method
        // never returns null.
        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.frompush);
        contentIntent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_RESCAN");

        return contentIntent;
    }

}
