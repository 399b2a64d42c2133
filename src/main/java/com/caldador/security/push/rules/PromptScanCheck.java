/*
 * Queues a scan reminder while the last scan falls between the configured short and long periods.
 * After the shared canCheck gate, onAction reads ScanManager's last scan time and converts
 * globRule.promtShort and promtLong from seconds to milliseconds. It sends a PromptScanNotice only
 * when the short period has passed and the long one has not.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.push.PromptScanNotice;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class PromptScanCheck extends PushCheck
{

    @Override
    public String getActionName()
    {
        return "PUSH_PROMT_SCAN";
    }

    private void sendPromptScanPush()
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        String title = MyApp.getAppContext().getResources().getString(R.string.notification_problems_title);
        String content = MyApp.getAppContext().getResources().getString(R.string.notification_problems_desc);
        String button = MyApp.getAppContext().getResources().getString(R.string.notification_optimize);
        Bitmap icon = BitmapUtils.drawableToBitmap(
                MyApp.getAppContext().getResources().getDrawable(R.drawable.notification_default));
        PromptScanNotice item = new PromptScanNotice(title, content, button, icon, 107, ruleItem);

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
        //最后一次扫描早于 promtShort 之前，并且晚于 promtLong 之前
        long scantime = ScanManager.getInstance().getLastScanTime();
        long current = System.currentTimeMillis();
        long shortScanTime = AppConfigManager.getAppConfig(MyApp.getAppContext())
                .getPushConfigBean().globRule.promtShort * 1000L;
        long longScanTime = AppConfigManager.getAppConfig(MyApp.getAppContext())
                .getPushConfigBean().globRule.promtLong * 1000L;
        // With short 86400 and long 604800 seconds, a scan two days old fires this reminder, but
        // one twelve hours or eight days old does not. Past the long period,
        // PromptLongTimeScanCheck applies instead. If short is not below long, the window is
        // empty.
        if (scantime + shortScanTime < current && scantime + longScanTime > current)
            sendPromptScanPush();
    }
}
