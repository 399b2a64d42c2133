/*
 * Base for the push rules: each subclass names its action, and this class supplies the gate and
 * the send step around that name. canCheck applies the user's per-feature toggle, then the rule's
 * open flag and daily count. sendPush queues a notice with PushManager and records the time under
 * the key from getCheckKey. canCheck reads that same key, so each action has one shared timestamp.
 */
package com.caldador.security.push.rules;

import android.text.TextUtils;

import com.common.lib.util.SharedPrefUtil;
import com.caldador.security.MyApp;
import com.caldador.security.mgr.ScanManager;

import battery.yellow.mobi.library.BatteryHelper;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.manager.PushManager;
import mobi.norlevio.browserlibrary.push.model.notification.PushActionHandler;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

import org.dragonboy.alog.ALog;

public abstract class PushCheck implements PushActionHandler
{

    protected String getCheckKey()
    {
        // Key is "check_" plus the action name, for example "check_PUSH_JUNK_FOND", so each action
        // keeps its own timestamp.
        StringBuilder sb = new StringBuilder();
        sb.append("check_");
        sb.append(getActionName());
        return sb.toString();
    }

    protected void sendPush(PushNotification item)
    {
        // A null notice is ignored and leaves the stored time unchanged.
        if(item != null)
        {
            PushManager.getInstance(MyApp.getAppContext()).enqueuePush(item);
            SharedPrefUtil.saveLong(BatteryHelper.appContext, getCheckKey(), System.currentTimeMillis());
        }
    }

    protected boolean canCheck()
    {
        String actionName = getActionName();
        ALog.d("PushManager", 2, "check:" + actionName);
        if(!TextUtils.isEmpty(actionName))
        {
            boolean userOpen = true;
            // Five action names have a user toggle, matched ignoring case; any other name stays
            // allowed at this step. An empty name skips the toggles but still reaches the rule
            // lookup.
            if(actionName.equalsIgnoreCase("PUSH_PRIVATE_CLEAN"))
            {
                userOpen = ScanManager.getInstance().isRecordsNotifyEnabled();
            }
            else if(actionName.equalsIgnoreCase("PUSH_JUNK_FOND"))
            {
                userOpen = ScanManager.getInstance().isCleanNotifyEnabled();
            }
            else if(actionName.equalsIgnoreCase("PUSH_LOW_POWER"))
            {
                userOpen = ScanManager.getInstance().isBatteryNotifyEnabled();
            }
            else if(actionName.equalsIgnoreCase("PUSH_MEMORY_CLEAN"))
            {
                userOpen = ScanManager.getInstance().isMemoryNotifyEnabled();
            }
            else if(actionName.equalsIgnoreCase("PUSH_RISK_FOND"))
            {
                userOpen = ScanManager.getInstance().isSuspiciousNotifyEnabled();
            }
            if(!userOpen)
            {
                ALog.d("PushManager", 2, " user off :" + actionName);
                return false;
            }
        }
        //检查开关是否打开
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                actionName);

        //没有规则时不做后续检查
        if(ruleItem != null)
        {
            if(!ruleItem.isOpen())
                return false;

            //检查每天的次数
            int pushCount = PushNotification.getTodayShowCount(BatteryHelper.appContext, ruleItem);
            int dailyTimes = ruleItem.getDailyTimes();
            // A dailyTimes of zero or less means no daily limit; otherwise today's shown count
            // must stay below it.
            if(dailyTimes > 0 && pushCount >= dailyTimes)
            {
                ALog.d("PushManager", 2, "can not check pushNum exceed:" + actionName + " " + pushCount);
                return false;
            }

            //检查两次之间的检测时差（只打印日志，不拦截）
            long lasttime = System.currentTimeMillis();
            long current = SharedPrefUtil.getLong(BatteryHelper.appContext, getCheckKey(), 0);
            // A missing or non-positive stored time is replaced with now, so the first call writes
            // the key.
            if(current <= 0) {
                current = System.currentTimeMillis();
                SharedPrefUtil.saveLong(BatteryHelper.appContext, getCheckKey(), current);
            }
            // Here lasttime holds the present time and current holds the stored one; the method
            // returns true either way.
            if(current + ruleItem.getCheckInteval() * 1000L > lasttime)
            {
                ALog.d("PushManager", 2,
                        "check time limit:" + getActionName() + current + " interval:" + ruleItem.getCheckInteval() + " now:" + lasttime);
            }
        }

        // Also reached when no rule exists, so the toggle alone decides.
        return true;
    }
}
