/*
 * Runs push commands on an IntentService worker thread, one intent at a time, after PushReceiver
 * or another caller starts it through sendAction. onHandleIntent reads an optional Bundle stored
 * under "pushBunder". A notification-show type opens the embedded activity intent once
 * isLaunchable accepts it, and a delete action cancels a notification by id. The time-check and
 * rule alarm actions are routed to PushManager, either to a dedicated method or to notifyListener
 * with the action string, and collapseStatusBar closes the notification shade after an opened
 * notification.
 */
package mobi.norlevio.browserlibrary.push.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.common.lib.util.StringUtil;

import java.lang.reflect.Method;

import mobi.norlevio.browserlibrary.analyse.ActiveEvents;
import mobi.norlevio.browserlibrary.analyse.PushEvents;
import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.manager.PushManager;

/**
 *
 * 用于处理Push事件
 *
 */

public class PushService extends IntentService {

    public PushService() {
        super("PushService");

    }

    /**
     * Packs the optional bundle under the "pushBunder" extra that onHandleIntent reads back. A
     * null bundle adds no extra, which onHandleIntent treats as an empty type.
     */
    public static void sendAction(Context context,String action,Bundle bundle){

        Intent pushIntent = new Intent(context,PushService.class);

        if(bundle != null){
            pushIntent.putExtra("pushBunder",bundle);
        }
        pushIntent.setAction(action);
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(pushIntent);
    }

    /**
     * Looks up the status bar service by name and calls its collapse method through reflection:
     * collapse up to API 16 (Jelly Bean) and collapsePanels after that. Any failure, such as a
     * missing method or a null service, is caught and only printed.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PushService(String name) {
        super(name);
    }

    /**
     * True only if the intent resolves to an activity that is exported, or this app's own.
     */
    private boolean isLaunchable(Intent activity) {
        // resolveActivityInfo returns null when no activity handles the intent, and that makes the
        // intent unlaunchable.
        ActivityInfo info = activity.resolveActivityInfo(getPackageManager(), 0);
        if (info == null) {
            return false;
        }
        return info.exported || getPackageName().equals(info.packageName);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String action = intent.getAction();
        Bundle bundle = intent.getBundleExtra("pushBunder");
        String type = "";
        // type stays empty when no bundle came in, so the notification branch below is reached
        // only with a non-null bundle.
        if(bundle != null){
            type =  bundle.getString(PushConstants.PushKeys.typeKey);
        }
        if(TextUtils.isEmpty(type)){

            type = "";
        }
        if(type.equalsIgnoreCase("com.caldador.security.NOTIFICATION_SHOW_ACTION")){

            Intent activity = (Intent) bundle.getParcelable("PUSH_INTENT_KEY");
            if(activity != null && isLaunchable(activity)){

                // Clears every URI permission grant flag on the embedded intent before it is
                // started, so starting it passes on no URI access.
                activity.setFlags(activity.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

                // The id comes from the embedded activity intent and is -1 if absent. It is logged
                // as the clicked push and used to cancel that notification before the activity
                // opens and the shade collapses.
                int id  = activity.getIntExtra(PushConstants.PushKeys.idKey,-1);

                //点击事件日志
                PushEvents.logPushClick(StringUtil.valueOf(id));
                //启动日志
                ActiveEvents.logStartFrom(1);
                PushManager.getInstance(this).cancelNotify(id);
                startActivity(activity);
                collapseStatusBar(this);
            }

        }else if("com.caldador.security.ACTION_DELETE_PUSH".equalsIgnoreCase(action)) {


            if (bundle != null) {

                int id = bundle.getInt(PushConstants.PushKeys.idKey, -1);

                PushManager.getInstance(this).cancelNotify(id);
            }
        }else if(action.equals("com.caldador.security.ACTION_FAST_TIME_CHECK")) {
            // The time-check actions are compared case-sensitively, unlike the alarm actions
            // further down.
            PushManager.getInstance(this).showPendingPushes();


        }else if(action.equals("com.caldador.security.ACTION_SLOW_TIME_CHECK")) {
            PushManager.getInstance(this).runSlowChecks();

        }else if(action.equals("com.caldador.security.ACTION_SLOWER_TIME_CHECK")) {
            PushManager.getInstance(this).runSlowerChecks();


        }else if(action.equals("com.caldador.security.ACTION_SLOWEST_TIME_CHECK")) {
            // The slowest check and every rule alarm are handed to notifyListener with their
            // action string, so PushManager decides what each one means.
            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_LOW_POWER_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_MEMORY_CLEAN_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_JUNK_FOND_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_PRIVATE_CLEAN_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_PROMT_SCAN_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_PROMT_LONG_SCAN_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_CPU_COOL_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_APP_LOCKER_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }else if(action.equalsIgnoreCase("com.caldador.security.ACTION_APP_LOCKER_SNOOPER_ALARM")){

            PushManager.getInstance(this).notifyListener(action);

        }
    }
}
