/*
 * Builds and posts a custom-layout Android notification, gated by per-rule limits kept in shared
 * preferences. Subclasses supply the click intent, the broadcast action and the push type. show
 * runs canShow, which checks the daily count and the minimum interval, then builds the
 * notification, records the showing and posts it under notifyId. Counters are keyed by the rule's
 * name, so notifications that share a rule share its counts. Clicks and dismissals are sent as
 * broadcasts to PushReceiver, while notifyOnly posts without any checks or records.
 */
package mobi.norlevio.browserlibrary.push.model.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.common.lib.util.SharedPrefUtil;
import com.common.lib.util.SpanUtil;

import mobi.norlevio.browserlibrary.R;
import mobi.norlevio.browserlibrary.analyse.PushEvents;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.manager.PushManager;
import mobi.norlevio.browserlibrary.push.receiver.PushReceiver;

import org.dragonboy.alog.ALog;

public abstract class PushNotification {
    public String title = "";
    public String content = "";
    public String buttonText = "";
    /**
     * Text substituted for a "###" or "%s" marker in the title or content for certain notifyId or
     * push type values; a null or empty value becomes "", so the marker is simply removed.
     */
    public String placeholder = "";
    public Bitmap icon;
    /**
     * Used as the notification id and as the PendingIntent request code, and for certain values it
     * selects the badge and highlight styling in buildRemoteViews.
     */
    public int notifyId = 0;

    /**
     * Supplies the name behind every preference key, plus the priority, daily limit and show
     * interval checked in canShow; it must be non-null before show or recordShow run.
     */
    public PushConfigBean.PushRuleItem rule;

    public PushNotification(String title, String text, String button, Bitmap icon, int id,PushConfigBean.PushRuleItem rule){
        this.content = text;
        this.title = title;
        buttonText = button;
        this.icon = icon;
        notifyId = id;
        this.rule = rule;
    }

    //弹框计数开始时间key
    public static String getPopTimeKey(PushConfigBean.PushRuleItem rule){
        // Each key is a kind prefix followed by the rule name, so a rule named "a" stores its
        // window start under "pop_time_a".
        return "pop_time_"+rule.getName();
    }

    //弹框次数key
    public static String getPopNumKey(PushConfigBean.PushRuleItem rule){
        return "pop_num_"+rule.getName();
    }
    //上次弹框的时间
    public static String getLastPopTimeKey(PushConfigBean.PushRuleItem rule){
        return "last_pop_time_"+rule.getName();
    }

    //通知栏弹框总次数
    public static String getNotifyPopNumKey(PushConfigBean.PushRuleItem rule){
        return "notify_pop_num_"+rule.getName();
    }

    /**
     * Records one showing. It bumps the lifetime notification counter, raises the daily count by
     * one and stamps the last show time with now. A negative stored count is clamped to 0 before
     * the increment, so -3 becomes 1.
     */
    public static void recordPop(Context context,PushConfigBean.PushRuleItem rule){
        int popNum = SharedPrefUtil.getInt(context, PushNotification.getPopNumKey(rule), 0);
        if(popNum<=0){
            popNum = 0;
        }
        PushNotification.recordNotifyPop(context,rule);
        SharedPrefUtil.putInt(context, PushNotification.getPopNumKey(rule), ++popNum);
        PushNotification.saveLastPopTime(context,rule);
    }

    //上次展现的时间
    public static long getLastPopTime(Context context,PushConfigBean.PushRuleItem rule){
        return SharedPrefUtil.getLong(context,PushNotification.getLastPopTimeKey(rule),0L);
    }

    public static void saveLastPopTime(Context context,PushConfigBean.PushRuleItem rule){
        SharedPrefUtil.putLong(context,PushNotification.getLastPopTimeKey(rule),System.currentTimeMillis());
    }

    public static long getNotifyPopCount(Context context,PushConfigBean.PushRuleItem rule){
        return SharedPrefUtil.getLong(context,PushNotification.getNotifyPopNumKey(rule),0L);
    }

    public static void recordNotifyPop(Context context,PushConfigBean.PushRuleItem rule){
        SharedPrefUtil.putLong(context,PushNotification.getNotifyPopNumKey(rule),getNotifyPopCount(context,rule)+1L);
    }


    /**
     * Returns the count for the current 24-hour window, whose boundaries are measured from the
     * install time rather than from midnight. When the stored window start is older than the
     * current window, it starts a new window at now, zeroes the count and returns 0, so calling it
     * has a side effect.
     */
    public static int getTodayShowCount(Context context,PushConfigBean.PushRuleItem rule){
        int retVal = 0 ;
        long time = SharedPrefUtil.getLong(context, PushNotification.getPopTimeKey(rule), 0L);
        long installTime = PushManager.getInstallTime(context);
        long now = System.currentTimeMillis();
        //以安装时间为基准计算当天的起始时间
        long resetTime = now - (now- installTime)%86400000L + 1;
        int popNum = SharedPrefUtil.getInt(context, PushNotification.getPopNumKey(rule), 0);
        // Example: installed at 0 and now at 90000000 ms, (now - install) % 86400000 is 3600000,
        // so the window began at 86400001; a stored start of 80000000 falls before that and resets
        // the count.
        if (time < resetTime) {
            //清空定时弹窗数
            SharedPrefUtil.putLong(context, PushNotification.getPopTimeKey(rule), now);//这里将size和time 修改写在一起啦
            SharedPrefUtil.putInt(context, PushNotification.getPopNumKey(rule), 0);
        } else {
            retVal = popNum ;
        }
        return retVal;

    }

    /**
     * Defaults to false; a subclass may override it, and buildNotification passes the value to
     * setOngoing.
     */
    public boolean isOngoing(){
        return false;
    }

    /**
     * Intent launched on click, wrapped by createContentIntent; returning null leaves the
     * notification with no click action.
     */
    public abstract Intent createClickIntent(Context context);

    /**
     * Action set on the click broadcast sent to PushReceiver.
     */
    public abstract String getAction();

    /**
     * Type label used in log messages and, for particular values, to choose the corner badge and
     * title colouring.
     */
    public abstract String getPushType();

    /**
     * Logs an appearance event with the id and title, then updates the rule's counters through
     * recordPop; show calls it just before posting.
     */
    public void recordShow(Context context){
        PushEvents.logPushAppear(""+notifyId,title);
        recordPop(context,rule);
    }

    /**
     * Rejects when the rule has nonzero priority and today's count has reached its daily limit, or
     * when fewer seconds than the rule's interval have passed since the last show. Priority 0
     * skips the daily limit but not the interval. Calling it may reset the daily window through
     * getTodayShowCount.
     */
    protected boolean canShow(Context context){

    	int retVal = 0 ;
    	retVal = getTodayShowCount(context,rule);

        if (rule.getPriority() != 0 && retVal >= rule.getDailyTimes()) {
            ALog.d("PushManager",2,getPushType()+" 显示的时候 超过当天最大值:"+retVal+" 当天允许最大值："+rule.getDailyTimes());
            return false;
        }

        //获取上次显示的时间和当前的时间做比较
    	long lastTime = getLastPopTime(context,rule);
    	// With no stored time, it stamps now so that later checks count the interval from this
    	// moment, even if nothing is shown. It uses 0 locally, so this call is not held back by
    	// the interval.
    	if (lastTime<= 0) {
            PushNotification.saveLastPopTime(context,rule);
    		lastTime = 0 ;
    	}
    	long curMillis = System.currentTimeMillis();

        // The interval is in seconds: with a last show at 1000000 ms and an interval of 60, checks
        // are rejected until 1060000 ms.
        if (lastTime + rule.getShowInteval()*1000L > curMillis) {
            ALog.d("PushManager",2,getPushType()+" 显示的时候 间隔时间太短:"+retVal+" 当天允许最大值："+rule.getDailyTimes());
            return false;
        }

        return true;

    }

    /**
     * Runs PushManager's auto-dismiss check first, then posts only if canShow allows it. The
     * counters are recorded before notify inside the try, so a throw from notify still counts as a
     * showing. The return value is canShow's verdict, whether or not posting succeeded.
     */
    public boolean show(Context context) {
        PushManager.getInstance(context).checkAutoDismiss();
        boolean canShow = canShow(context);
        if (canShow) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildNotification(context);
            try {
                recordShow(context);
                notificationManager.notify(notifyId, notification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            ALog.d("PushManager",2,getPushType() + rule.getName() + " can not allow show");
        }
        return canShow;
    }

    //仅通知栏展示, 并且无上限, 无视24小时
    public boolean notifyOnly(Context context) {
    	// Posts at once with no limit checks and no counter or event recording, and runs the
    	// auto-dismiss check only after posting; it returns true even if notify threw.
    	Notification notification = buildNotification(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            notificationManager.notify(notifyId, notification);
            PushManager.getInstance(context).checkAutoDismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Wraps the subclass's click intent in a broadcast to PushReceiver, carried under
     * "PUSH_INTENT_KEY" together with the id and content. Request code notifyId with
     * FLAG_UPDATE_CURRENT gives each id its own PendingIntent, and each build refreshes its
     * extras.
     */
    protected PendingIntent createContentIntent(Context context){
    	Intent mainIntent = createClickIntent(context);
    	if(mainIntent == null){
    		return null;
    	}
    	mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra(PushConstants.PushKeys.idKey, notifyId);

    	Intent contentIntent = new Intent(context, PushReceiver.class);
        contentIntent.putExtra("PUSH_INTENT_KEY", mainIntent);
    	contentIntent.setAction(getAction());
    	contentIntent.putExtra(PushConstants.PushKeys.idKey, notifyId);
        contentIntent.putExtra(PushConstants.PushKeys.contentKey, this.content);
    	contentIntent.putExtra(PushConstants.PushKeys.typeKey, "com.caldador.security.NOTIFICATION_SHOW_ACTION");
        return PendingIntent.getBroadcast(context, notifyId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Dismissal broadcast carrying only the id. It shares the click's request code without
     * clashing, because the two intents differ in action.
     */
    protected Intent createDeleteIntent(Context context){
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction("com.caldador.security.ACTION_DELETE_PUSH");
        intent.putExtra(PushConstants.PushKeys.idKey, notifyId);
        return intent;
    }

    /**
     * Fills the custom layout with the icon, a corner badge chosen by notifyId or push type, the
     * title (styled when buildHighlightedText returns a span, otherwise plain), the content and
     * the button text.
     */
    protected RemoteViews buildRemoteViews(Context context) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);

        contentView.setImageViewBitmap(R.id.icon, icon);

        if(notifyId == 107){
            contentView.setImageViewResource(R.id.bottom_icon, R.drawable.corner_warn);
        }else if(notifyId == 110){
            contentView.setImageViewResource(R.id.bottom_icon, R.drawable.corner_warn);
        }else if(getPushType() == "PUSH_NEW_INSTALL_DANGEROUS"){
            contentView.setImageViewResource(R.id.bottom_icon, R.drawable.corner_danger);
        }


        CharSequence tmpTitle = buildHighlightedText(context, title);
        contentView.setTextViewText(R.id.title, tmpTitle==null?title:tmpTitle);

        // For this id, the "###" in content is replaced by placeholder and the inserted text is
        // coloured; without a marker, the whole content is coloured. Example: "Found ### items"
        // with placeholder "3" becomes "Found 3 items" coloured from 6 to 7. This rewrites the
        // content field, so a later build finds no marker.
        if(notifyId == 113){
            int startIndex = content.indexOf("###");
            if(TextUtils.isEmpty(placeholder)){
                placeholder = "";
            }
            int endIndex = startIndex + placeholder.length();
            content = content.replace("###", placeholder);
            endIndex = startIndex <0?content.length():endIndex;
            startIndex  = startIndex<0?0:startIndex;
            CharSequence style = SpanUtil.colorText(context, content, startIndex,
                    endIndex, context.getResources().getColor(R.color.notify_red));
            contentView.setTextViewText(R.id.title, tmpTitle==null?title:tmpTitle);
            contentView.setTextViewText(R.id.content, style==null?title:style);
        }else{
            contentView.setTextViewText(R.id.content, content);
        }
        contentView.setTextViewText(R.id.btn, buttonText);
        return contentView;
    }

    /**
     * Returns a styled title for a few notifyId values and push types, or null so that the caller
     * shows the plain title. Most branches swap a "%s" or "###" marker for placeholder and colour
     * the inserted range, colouring the whole title when no marker is found. Assigning to title
     * changes only this parameter, not the field.
     */
    private SpannableStringBuilder buildHighlightedText(Context context, String title) {
        SpannableStringBuilder style = null;
        if(notifyId == 104){
            int startIndex = title.indexOf("%s");
            if(TextUtils.isEmpty(placeholder)){
                placeholder = "";
            }
            int endIndex = startIndex + placeholder.length();
            title = title.replace("%s", placeholder);
            endIndex = startIndex <0?title.length():endIndex;
            startIndex  = startIndex<0?0:startIndex;
            style = SpanUtil.highlightText(context, title, startIndex,
                    endIndex, context.getResources().getColor(R.color.notify_red));
        }else if(notifyId == 106){
            int startIndex = title.indexOf("###");
            if(TextUtils.isEmpty(placeholder)){
                placeholder = "";
            }
            int endIndex = startIndex + placeholder.length();
            title = title.replace("###", placeholder);
            endIndex = startIndex <0?title.length():endIndex;
            startIndex  = startIndex<0?0:startIndex;
            style = SpanUtil.highlightText(context, title, startIndex, endIndex, context.getResources().getColor(R.color.notify_red));
        }else if(notifyId == 111 || notifyId == 112){
            int startIndex = title.indexOf("###");
            if(TextUtils.isEmpty(placeholder)){
                placeholder = "";
            }
            int endIndex = startIndex + placeholder.length();
            title = title.replace("###", placeholder);
            endIndex = startIndex <0?title.length():endIndex;
            startIndex  = startIndex<0?0:startIndex;
            style = SpanUtil.highlightText(context, title, startIndex,
                    endIndex, context.getResources().getColor(R.color.notify_red));
        }else if(getPushType() == "PUSH_RISK_FOND"){
            int startIndex = title.indexOf("%s");
            if(TextUtils.isEmpty(placeholder)){
                placeholder = "";
            }
            int endIndex = startIndex + placeholder.length();
            title = title.replace("%s", placeholder);
            endIndex = startIndex <0?title.length():endIndex;
            startIndex  = startIndex<0?0:startIndex;
            style = SpanUtil.colorText(context, title, startIndex,
                    endIndex, context.getResources().getColor(R.color.notify_yellow));
        }else if(getPushType() == "PUSH_NEW_INSTALL_DANGEROUS"){
            int startIndex = title.indexOf("%s");
            if(TextUtils.isEmpty(placeholder)){
                placeholder = "";
            }
            int endIndex = startIndex + placeholder.length();
            title = title.replace("%s", placeholder);
            endIndex = startIndex <0?title.length():endIndex;
            startIndex  = startIndex<0?0:startIndex;
            style = SpanUtil.colorText(context, title, startIndex,
                    endIndex, context.getResources().getColor(R.color.notify_red));
        }else if(notifyId == 105){
            // Highlights the first word, from index 0 up to the first space.
            style = SpanUtil.highlightText(context, title, 0, title.indexOf(" "), context.getResources().getColor(R.color.notify_red));
        }else if(notifyId == 110){
            int endIndex = title.length();
            // Highlights from two characters before the last space to the end, clamped at 0. In
            // "Risk level 5 %" the last space is at 12, so the span starts at 10.
            int startIndex = title.lastIndexOf(" ");
            startIndex = startIndex-2>=0?startIndex-2:0;
            style = SpanUtil.highlightText(context, title, startIndex, endIndex, context.getResources().getColor(R.color.notify_yellow));
            
        }
        return style;
    }

    /**
     * Assembles the notification around the RemoteViews. The click PendingIntent is bound to the
     * layout root, the button and the content intent, and the delete intent is attached when
     * present. Auto-cancel removes the notification once it is clicked.
     */
    public Notification buildNotification(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        RemoteViews rv = buildRemoteViews(context);
        int resID;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            resID = R.drawable.notify_small_logo;
        } else {
            resID = R.drawable.notify_small_logo;
        }
        builder.setContent(rv);
    	PendingIntent click = createContentIntent(context);
        if(click != null){
            rv.setOnClickPendingIntent(R.id.root, click);
            rv.setOnClickPendingIntent(R.id.btn,click);
            builder.setContentIntent(click);
        }

        Intent deleteIntent = createDeleteIntent(context);
        if (deleteIntent != null) {
            PendingIntent delete = PendingIntent.getBroadcast(context, notifyId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(delete);
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(isOngoing());
        return builder.setAutoCancel(true).setSmallIcon(resID).getNotification();
    }
}
