/*
 * Decides when to remind the user to lock one particular app, and builds that reminder. onAction
 * reads the rule for PUSH_APP_LOCKER_SNOOPER and looks at how many times it has already popped. It
 * applies a wait before the first pop and before each even-numbered one. notifyAppLocker then
 * checks the app's icon and label and queues an AppLockNotice through the inherited sendPush. The
 * shared canCheck gate is not called here, so user toggles and daily limits are not consulted.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorbevik.applock.entity.AppInfo;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.push.AppLockNotice;
import com.caldador.security.push.PushHelper;

import battery.yellow.mobi.library.BatteryHelper;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.manager.PushManager;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class AppLockerSnooperCheck extends PushCheck
{
    /**
     * App whose icon and label go into the reminder; null makes notifyAppLocker return without a
     * push.
     */
    private AppInfo appInfo = null;

    public AppLockerSnooperCheck(AppInfo info) {this.appInfo = info;}

    @Override
    public String getActionName()
    {
        return "PUSH_APP_LOCKER_SNOOPER";
    }

    void notifyAppLocker()
    {
        // Both the icon and a non-empty label are required, because the icon becomes the notice
        // bitmap and the label fills its placeholder.
        if(appInfo == null || appInfo.getAppIcon(MyApp.getAppContext()) == null || TextUtils.isEmpty(appInfo.getAppLabel()))
        {
            ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow, app info  null");
            return;
        }

        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        String title = MyApp.getAppContext().getResources().getString(R.string.push_locker_app_guid_title);
        String content = MyApp.getAppContext().getResources().getString(R.string.push_locker_app_guid_tips);
        String button = MyApp.getAppContext().getResources().getString(R.string.push_locker_protected);
        Bitmap icon = BitmapUtils.drawableToBitmap(appInfo.getAppIcon(MyApp.getAppContext()));
        AppLockNotice item = new AppLockNotice(title, content, button, icon, 113, ruleItem);

        item.placeholder = appInfo.getAppLabel();
        sendPush(item);
    }

    @Override
    public void onAction()
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        // No rule for this action name means no reminder at all.
        if(ruleItem == null)
            return;

        long currentTime = System.currentTimeMillis();
        long count = PushHelper.getNotifyPopCount(MyApp.getAppContext(), ruleItem);

        // Timing depends on the pop count. At 0 it waits for install time plus
        // getFistApplockInteval seconds. Any odd count passes at once. Counts 2, 4, 6 and so on
        // wait for the last pop plus getSnooperApplockInteval seconds. For example, count 1 sends
        // straight away, while count 2 with the last pop an hour ago and an interval of 172800
        // seconds is blocked.
        if(count == 0)
        {
            PushManager.getInstance(BatteryHelper.appContext);
            if(PushManager.getInstallTime(MyApp.getAppContext()) + AppConfigManager.getAppConfig(
                    BatteryHelper.appContext).getPushConfigBean().getFistApplockInteval() * 1000L > currentTime)
            {
                ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow, need 2 days later");
                return;
            }
        }
        else if((count % 2 == 0) && (count > 0))
        {
            if(PushHelper.getLastPopTime(MyApp.getAppContext(),
                    ruleItem) + AppConfigManager.getAppConfig(
                    BatteryHelper.appContext).getPushConfigBean().getSnooperApplockInteval() * 1000L > currentTime)
            {
                ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow, need 3 days later");
                return;
            }
        }

        ALog.d("PushManager", 2, "doCheck:" + getActionName() + " allow " + count);
        notifyAppLocker();
    }
}
