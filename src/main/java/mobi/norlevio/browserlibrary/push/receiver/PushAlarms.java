/*
 * Registers repeating AlarmManager alarms, one for each named push rule plus a fixed fast check,
 * and each one is delivered as a broadcast to PushReceiver under its own action string.
 * scheduleAllAlarms reads each rule's interval from the app's push config. It falls back to a
 * built-in default when the rule is missing, closed or non-positive, then hands the action,
 * first-fire delay and interval to setAlarm, which goes through scheduleAlarm. With init false, an
 * alarm whose PendingIntent already exists is left alone, so repeated calls do not reset running
 * schedules; with init true, every rule alarm is cancelled and registered again.
 */
package mobi.norlevio.browserlibrary.push.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;

import org.dragonboy.alog.ALog;

/**
 * Alarm管理类
 *
 */

public class PushAlarms {


    /**
     * Repeat period in milliseconds of the fast time check that scheduleAllAlarms registers:
     * 2*60*1000 = 120000 ms, which is two minutes.
     */
    public static long fastCheckInterval = 2*60*1000;

    /**
     * The slow, slower and slowest periods in milliseconds are 540000, 1740000 and 3420000 ms,
     * that is 9, 29 and 57 minutes.
     */
    public static long slowCheckInterval = 9*60*1000;

    public static long slowerCheckInterval = 29*60*1000;

    public static long slowestCheckInterval = 57*60*1000;

    /**
     * Wait before the fast check first fires: 60000 ms after scheduling.
     */
    public static long fastCheckDelay = 60*1000;


    /**
     * 调度所有的Alarm
     *
     * @param context
     *
     * @param init 是否强制初始化
     */
    public static final void scheduleAllAlarms(Context context,boolean init) {

        // Interval in milliseconds for the rule being handled; it is reset to 0 before each rule
        // so that one rule's value never carries over to the next.
        long checkTime = 0;

        //==========================================================================================================
        // 低电量
        //==========================================================================================================

        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_LOW_POWER");
        // Only a rule that exists and is marked open supplies its own interval. getCheckInteval is
        // in seconds, so 300 becomes 300000 ms (five minutes), and the 1000L factor keeps the
        // multiplication in long arithmetic.
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        // A missing, closed, zero or negative interval falls back to a default, here 600000 ms
        // (ten minutes), so every rule alarm gets a positive period and scheduleAlarm never skips
        // it.
        if(checkTime <= 0) checkTime = 10 * 60 * 1000L;

        // The first firing comes 30 s after scheduling, while the other rules use 60, 90, 120,
        // 150, 450 and 800 s, so their first broadcasts arrive at different times rather than
        // together.
        setAlarm(context, "com.caldador.security.ACTION_LOW_POWER_ALARM", 30 * 1000, checkTime,init);

        //==========================================================================================================
        // CPU降温
        //==========================================================================================================

        checkTime = 0;
        ruleItem =  AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_CPU_COOL");
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        if(checkTime <= 0) checkTime = 10 * 60 * 1000L;



        setAlarm(context, "com.caldador.security.ACTION_CPU_COOL_ALARM", 60 * 1000, checkTime,init);

        //==========================================================================================================
        // 内存清理
        //==========================================================================================================
        checkTime = 0;
        ruleItem =  AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_MEMORY_CLEAN");
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        // Memory and private clean default to 30 minutes, junk and short-period scan to one hour,
        // and long-period scan to two hours (7200000 ms).
        if(checkTime <= 0) checkTime = 30 * 60 * 1000L;

        setAlarm(context, "com.caldador.security.ACTION_MEMORY_CLEAN_ALARM", 90 * 1000, checkTime,init);

        //==========================================================================================================
        // 隐私清理
        //==========================================================================================================
        checkTime = 0;
        ruleItem =  AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_PRIVATE_CLEAN");
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        if(checkTime <= 0) checkTime = 30 * 60 * 1000L;

        setAlarm(context, "com.caldador.security.ACTION_PRIVATE_CLEAN_ALARM", 120 * 1000, checkTime,init);

        //==========================================================================================================
        // 垃圾清理
        //==========================================================================================================
        checkTime = 0;
        ruleItem =  AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_JUNK_FOND");
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        if(checkTime <= 0) checkTime = 60 * 60 * 1000L;

        setAlarm(context, "com.caldador.security.ACTION_JUNK_FOND_ALARM", 150 * 1000, checkTime,init);


        //==========================================================================================================
        // 手机检测（短周期 ）
        //==========================================================================================================
        checkTime = 0;
        ruleItem =  AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_PROMT_SCAN");
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        if(checkTime <= 0) checkTime = 60 * 60 * 1000L;

        setAlarm(context, "com.caldador.security.ACTION_PROMT_SCAN_ALARM", 450 * 1000, checkTime,init);

        //==========================================================================================================
        // 手机检测（长周期 ）
        //==========================================================================================================
        checkTime = 0;
        ruleItem =  AppConfigManager.getAppConfig(context).getPushConfigBean().getRuleItemByName("PUSH_PROMT_LONG_TIME_SCAN");
        if(ruleItem != null && ruleItem.isOpen()){

            checkTime =  1000L * ruleItem.getCheckInteval();
        }

        if(checkTime <= 0) checkTime = 2 * 60 * 60 * 1000L;

        setAlarm(context, "com.caldador.security.ACTION_PROMT_LONG_SCAN_ALARM", 800 * 1000, checkTime,init);

        // The fast check uses fixed values rather than the push config and passes init false, so
        // even a forced reschedule keeps an already registered fast alarm running instead of
        // restarting its two-minute cycle.
        setAlarm(context, "com.caldador.security.ACTION_FAST_TIME_CHECK", fastCheckDelay, fastCheckInterval,false);


    }

    /**
     * Forwards its arguments unchanged to scheduleAlarm; an intervalMillis of zero or less
     * registers nothing.
     */
    public static final void setAlarm(Context context, String actionstr, long triggerDelayMillis, long intervalMillis,boolean init) {

        scheduleAlarm(context, actionstr, triggerDelayMillis, intervalMillis,init);
    }

    /**
     * FLAG_NO_CREATE makes getBroadcast return null, instead of creating a PendingIntent, when no
     * matching one exists. Matching uses the intent's action and component and request code 0, not
     * its extras.
     */
    private static final boolean isAlarmSet(Context application, Intent intent) {

        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0,
                intent,
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null)
            return true;
        else
            return false;
    }

    private static final void scheduleAlarm(Context context,
                                            String action, long triggerDelayMillis, long intervalMillis,boolean init) {

        ALog.d("PushManager", 2, " alarm time :"+action +" triggletime:"+triggerDelayMillis+" toggletime:"+intervalMillis);

        context = context.getApplicationContext();
        // Explicit intent to PushReceiver. The action string is what tells one alarm apart from
        // another, because all of them share request code 0.
        final Intent intent = new Intent(context,
                PushReceiver.class);
        intent.setAction(action);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach this app even while the app is in
        // the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // A forced init always reschedules; otherwise scheduling happens only when no
        // PendingIntent for this action exists yet.
        if (init || !isAlarmSet(context, intent)) {

            /* Retrieve a PendingIntent that will perform a broadcast */
            final PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(context, 0, intent, 0);
            // The base time comes from elapsedRealtime to match the ELAPSED_REALTIME alarm type
            // below, so time spent asleep still counts but wall-clock changes do not.
            long firstTime = SystemClock.elapsedRealtime();
            ALog.d("PushManager",2," push restart:"+AppConfigManager.getAppConfig(context).getVersion()+" action:"+action+" interval:"+intervalMillis+" reset:"+init);

            if (intervalMillis > 0) {
                AlarmManager am = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);

                // Cancelling first removes any earlier alarm for the same PendingIntent before the
                // new repeating one is set. ELAPSED_REALTIME does not wake the device, so a firing
                // due during sleep is delivered at the next wake. For example, a delay of 30000
                // and an interval of 600000 fire at now+30 s and then every ten minutes.
                am.cancel(pendingIntent);
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime
                        + triggerDelayMillis, intervalMillis, pendingIntent);

            }
        }else{

            ALog.d("PushManager",2," push not restart:"+AppConfigManager.getAppConfig(context).getVersion()+" action:"+action+" interval:"+intervalMillis);

        }


    }

}
