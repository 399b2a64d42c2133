/*
 * Inherits PromptScanNotice's tap intent, which opens MainActivity with the rescan type. It
 * changes only the push type and action strings, so it reports itself separately.
 */
package com.caldador.security.push;

import android.graphics.Bitmap;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

public class LongTimeScanNotice  extends PromptScanNotice {


    public LongTimeScanNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
    }

    @Override
    public String getPushType() {
        return "PUSH_PROMT_LONG_TIME_SCAN";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_PROMT_LONG_SCAN";
    }

}
