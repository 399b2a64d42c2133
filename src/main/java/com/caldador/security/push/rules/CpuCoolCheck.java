/*
 * Queues a cooling reminder when the device temperature reaches the configured limit. onAction
 * first passes the shared canCheck gate and reads the temperature from ScanManager. It compares
 * the raw reading with globRule.cpuTemp and hands the converted reading to sendCpuCoolPush, which
 * builds a CpuCoolNotice and queues it through sendPush.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.push.CpuCoolNotice;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class CpuCoolCheck extends PushCheck
{

    @Override
    public String getActionName()
    {
        return "PUSH_CPU_COOL";
    }

    void sendCpuCoolPush(String batteryString)
    {
        // Any exception while building or queueing the notice is caught and dropped, so no push is
        // sent and the check timestamp is not written.
        try
        {
            PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                    getActionName());

            String title = MyApp.getAppContext().getResources().getString(R.string.cpu_cool_push_title);
            String content = MyApp.getAppContext().getResources().getString(R.string.cpu_cool_push_tap);
            String button = MyApp.getAppContext().getResources().getString(R.string.notification_optimize);
            Bitmap icon = BitmapUtils.drawableToBitmap(
                    MyApp.getAppContext().getResources().getDrawable(R.drawable.cpu_cool_push));
            CpuCoolNotice item = new CpuCoolNotice(title, content, button, icon, 111, ruleItem);

            // Placeholder is the converted reading followed by ScanManager's unit text.
            item.placeholder = batteryString + ScanManager.getInstance().getTemperatureUnit();

            sendPush(item);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onAction()
    {
        if (!canCheck())
        {
            ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow");
            return;
        }
        int temprature = ScanManager.getInstance().getTemperature();
        int select = ScanManager.getInstance().convertTemperature(temprature);
        // The threshold is compared against the raw reading, not the converted value shown to the
        // user.
        if (temprature >= AppConfigManager.getAppConfig(MyApp.getAppContext())
                .getPushConfigBean().globRule.cpuTemp)
        {
            sendCpuCoolPush("" + select);
            ALog.d("PushManager", 2, " current temprature:" + select + " need less than :"
                    + AppConfigManager.getAppConfig(MyApp.getAppContext())
                    .getPushConfigBean().globRule.cpuTemp);
        }
    }
}
