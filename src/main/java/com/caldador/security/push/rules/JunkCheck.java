/*
 * Scans for junk files and queues a cleanup reminder when the total found reaches the configured
 * size. onAction passes the shared canCheck gate, then starts ScanManager.scanJunk. The result
 * arrives in the onFindJunk callback, which converts bytes to megabytes and either calls
 * sendJunkPush or just records the check time. Both outcomes write the same check_ timestamp key:
 * one through sendPush and one directly.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;

import com.common.lib.util.SharedPrefUtil;
import com.caldador.security.Iface.JunkCallBack;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.push.JunkNotice;
import com.caldador.security.utils.DeviceUtils;

import battery.yellow.mobi.library.BatteryHelper;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class JunkCheck extends PushCheck
{
    /**
     * The rule is looked up by getActionName, so an override of that name changes which rule the
     * notice carries.
     */
    protected void sendJunkPush(String junkString)
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        String title = MyApp.getAppContext().getResources().getString(R.string.notification_junk_title);
        String content = MyApp.getAppContext().getResources().getString(R.string.notification_junk_desc);
        String button = MyApp.getAppContext().getResources().getString(R.string.notification_clean);
        Bitmap icon = BitmapUtils.drawableToBitmap(
                MyApp.getAppContext().getResources().getDrawable(R.drawable.notification_junk));
        JunkNotice item = new JunkNotice(title, content, button, icon, 104, ruleItem);

        // The formatted size fills the title's %s.
        item.placeholder = junkString;

        sendPush(item);
    }

    @Override
    public String getActionName()
    {
        return "PUSH_JUNK_FOND";
    }

    @Override
    public void onAction()
    {
        if (!canCheck())
        {
            ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow");
            return;
        }

        ScanManager.getInstance().scanJunk(new JunkCallBack()
        {
            @Override
            public void onFindJunk(long size)
            {
                String string = DeviceUtils.formatSizeWithUnit(size);
                // Dividing bytes twice by 1024 gives megabytes: 52428800 bytes becomes 50.0, which
                // is then compared with globRule.junkSize.
                float select = size / 1024f / 1024f;
                if (select >= AppConfigManager.getAppConfig(MyApp.getAppContext())
                        .getPushConfigBean().globRule.junkSize)
                {
                    sendJunkPush(string);
                }
                else
                {
                    ALog.d("PushManager", 2, " junk  less than " + select);
                    // A result below the threshold still records the check time, the same value
                    // sendPush would have stored.
                    SharedPrefUtil.saveLong(BatteryHelper.appContext, getCheckKey(), System.currentTimeMillis());
                }
            }
        });

    }
}
