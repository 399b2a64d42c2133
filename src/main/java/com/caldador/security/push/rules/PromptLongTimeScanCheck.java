/*
 * Queues a scan reminder once the last scan is older than the configured long period. After the
 * shared canCheck gate, onAction adds globRule.promtLong seconds to ScanManager's last scan time
 * and compares the sum with the current time. It then calls sendLongTimeScanPush, which builds a
 * LongTimeScanNotice and queues it.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.push.LongTimeScanNotice;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class PromptLongTimeScanCheck extends PushCheck
{

    @Override
    public String getActionName()
    {
        return "PUSH_PROMT_LONG_TIME_SCAN";
    }

    private void sendLongTimeScanPush()
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        String title = MyApp.getAppContext().getResources().getString(R.string.notification_days_title);
        String content = MyApp.getAppContext().getResources().getString(R.string.notification_days_desc);
        String button = MyApp.getAppContext().getResources().getString(R.string.notification_scan);
        Bitmap icon = BitmapUtils.drawableToBitmap(
                MyApp.getAppContext().getResources().getDrawable(R.drawable.notification_default));
        LongTimeScanNotice item = new LongTimeScanNotice(title, content, button, icon, 110, ruleItem);

        sendPush(item);
    }

    @Override
    public void onAction()
    {
        if (!canCheck())
        {
            ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow");
            return;
        }
        long scantime = ScanManager.getInstance().getLastScanTime();
        long current = System.currentTimeMillis();
        // promtLong is in seconds and is scaled to milliseconds. A value of 604800 means the
        // reminder fires once the last scan is more than seven days old.
        long longScanTime = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().globRule.promtLong * 1000L;
        // The comparison is strict, so the exact boundary instant fires neither this check nor
        // PromptScanCheck, whose window ends just before it.
        if (scantime + longScanTime < current)
            sendLongTimeScanPush();
    }
}
