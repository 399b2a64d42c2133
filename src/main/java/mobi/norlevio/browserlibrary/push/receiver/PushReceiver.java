/*
 * Receives the alarm broadcasts set up by PushAlarms, along with config-change and notification
 * broadcasts, and turns most of them into PushService commands through PushService.sendAction.
 * Config changes are handled here: a push config version newer than the one saved in shared
 * preferences is recorded and forces all alarms to be rescheduled, while a push-config-change
 * broadcast asks AppConfigManager to refresh. Notification clicks and deletions are forwarded with
 * a Bundle holding the embedded activity intent or the notification id, and the alarm actions are
 * forwarded with no extras.
 */
package mobi.norlevio.browserlibrary.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.lib.util.SharedPrefUtil;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.service.PushService;

import org.dragonboy.alog.ALog;

/**
 * Alarm广播接收
 *
 */
public class PushReceiver extends BroadcastReceiver {

    private final String logTag = "PushAlarmReceiver";

    /**
     * Preferences key for the last push config version that caused a reschedule; getLastVersion
     * returns -1 when nothing has been stored yet.
     */
    private final String versionKey = "PUHS_VERSION_KRY";

    private long getLastVersion(Context context) {
        return SharedPrefUtil.getLong(context, versionKey, -1L);
    }

    private void setLastVersion(Context context, long version) {
        SharedPrefUtil.putLong(context, versionKey, version);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        ALog.d(logTag, 2, "onReceive:" + logTag);


        String action = intent.getAction();
        String type = intent.getStringExtra(PushConstants.PushKeys.typeKey);
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        // Branch order matters here: the two config actions are checked before the type extra, so
        // a config broadcast is never treated as a notification click.
        if (action.equalsIgnoreCase("com.caldador.security.APP_CONFIG_CHANGE")) {

            final long lastVersion = getLastVersion(context);
            final long version = AppConfigManager.getAppConfig(context).getPushConfigBean().getVersion();
            // Only a strictly newer version reschedules: with lastVersion 3, version 3 does
            // nothing, while version 4 saves 4 and reschedules. Because the version is saved
            // before scheduleAllAlarms runs, a repeated broadcast of the same config does not
            // reschedule again.
            if (lastVersion < version) {
                ALog.d("PushManager", 4, "push 配置更新了 :"+version+" lastVersion:"+lastVersion);
                setLastVersion(context, version);
                PushAlarms.scheduleAllAlarms(context, true);
            }

        } else if (action.equalsIgnoreCase("com.caldador.security.APP_PUSH_CONFIG_CHANGE")) {

            AppConfigManager.refreshAppConfig(context);

        }else if(type.equalsIgnoreCase("com.caldador.security.NOTIFICATION_SHOW_ACTION")){



            // Notification clicks are recognised by the type extra, not by the action. The
            // embedded activity intent and the type are packed again so PushService finds them in
            // its bundle, and the original action is passed through unchanged.
            Bundle bundle = new Bundle();

            Intent activityIntent = intent.getParcelableExtra("PUSH_INTENT_KEY");

            bundle.putParcelable("PUSH_INTENT_KEY",activityIntent);
            bundle.putString(PushConstants.PushKeys.typeKey,"com.caldador.security.NOTIFICATION_SHOW_ACTION");
            PushService.sendAction(context,action,bundle);

        }else if("com.caldador.security.ACTION_DELETE_PUSH".equalsIgnoreCase(action)){

            // A missing id extra is forwarded as -1, and PushService then cancels notification -1.
            int id = intent.getIntExtra(PushConstants.PushKeys.idKey,-1);
            Bundle bundle = new Bundle();
            bundle.putInt(PushConstants.PushKeys.idKey,id);
            PushService.sendAction(context,action,bundle);
        } else if(action.equalsIgnoreCase("com.caldador.security.ACTION_LOW_POWER_ALARM")){
            //开启Service
            PushService.sendAction(context,"com.caldador.security.ACTION_LOW_POWER_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_MEMORY_CLEAN_ALARM")){
            // Each alarm action, including the four time checks below, is forwarded under the same
            // action string with a null bundle, so PushService receives no extras for it.
            PushService.sendAction(context,"com.caldador.security.ACTION_MEMORY_CLEAN_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_JUNK_FOND_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_JUNK_FOND_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_PRIVATE_CLEAN_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_PRIVATE_CLEAN_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_PROMT_SCAN_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_PROMT_SCAN_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_PROMT_LONG_SCAN_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_PROMT_LONG_SCAN_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_CPU_COOL_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_CPU_COOL_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_APP_LOCKER_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_APP_LOCKER_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_APP_LOCKER_SNOOPER_ALARM")){
            PushService.sendAction(context,"com.caldador.security.ACTION_APP_LOCKER_SNOOPER_ALARM",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_FAST_TIME_CHECK")){
            // ACTION_FAST_TIME_CHECK is the only time check that PushAlarms schedules. PushService
            // compares the time-check actions case-sensitively, unlike the case-insensitive checks
            // here.
            PushService.sendAction(context,"com.caldador.security.ACTION_FAST_TIME_CHECK",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_SLOW_TIME_CHECK")){
            PushService.sendAction(context,"com.caldador.security.ACTION_SLOW_TIME_CHECK",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_SLOWER_TIME_CHECK")){
            PushService.sendAction(context,"com.caldador.security.ACTION_SLOWER_TIME_CHECK",null);
        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_SLOWEST_TIME_CHECK")){
            PushService.sendAction(context,"com.caldador.security.ACTION_SLOWEST_TIME_CHECK",null);
        }
    }
}
