/*
 * Queues a low-battery reminder when the level drops below the configured value. onAction passes
 * the shared canCheck gate and scales the level from BatteryHelper by 100. It returns early when
 * that value is at or above globRule.battery. Otherwise it formats the value into the text that
 * sendBatteryPush puts at the front of the notice title.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.mgr.BatteryHelper;
import com.caldador.security.push.BatteryNotice;

import java.text.DecimalFormat;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class LowPowerCheck extends PushCheck
{

    @Override
    public String getActionName()
    {
        return "PUSH_LOW_POWER";
    }

    void sendBatteryPush(String batteryString)
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        // The formatted level is prepended to the title rather than set as a placeholder.
        String title = batteryString + MyApp.getAppContext().getResources().getString(R.string.notification_battery_title);
        String content = MyApp.getAppContext().getResources().getString(R.string.notification_battery_desc);
        String button = MyApp.getAppContext().getResources().getString(R.string.notification_clean);
        Bitmap icon = BitmapUtils.drawableToBitmap(
                MyApp.getAppContext().getResources().getDrawable(R.drawable.notification_battery));
        BatteryNotice item = new BatteryNotice(title, content, button, icon, 105, ruleItem);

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
        // The level is multiplied by 100 before comparison, so globRule.battery is compared with
        // that scaled value.
        float current = BatteryHelper.getInstance(MyApp.getAppContext()).getBatteryLevel() * 100;
        if (current >= AppConfigManager.getAppConfig(MyApp.getAppContext())
                .getPushConfigBean().globRule.battery)
        {
            ALog.d("PushManager", 2, " current battery:" + current + " need less than :"
                    + AppConfigManager.getAppConfig(MyApp.getAppContext())
                    .getPushConfigBean().globRule.battery);
            return;
        }

        // The pattern keeps at most one decimal and drops a trailing zero: 40.0 becomes "40% " and
        // 37.5 becomes "37.5% ". The trailing space separates the number from the title text.
        DecimalFormat df = new DecimalFormat("###.#");
        String select = df.format(current) + "% ";
        sendBatteryPush(select);
    }
}
