/*
 * Schedules push notifications under a daily quota and a limit on how many may show at once, and
 * removes them after a per-rule timeout. enqueuePush shows an unlimited push straight away on the
 * main thread, or adds it to pendingPushes, trimmed to the quota left for the current 24-hour
 * period counted from install time. showQueuedPushes then drains that queue on the main looper.
 * Limited pushes that are shown are tracked in shownRules and counted in preferences through
 * recordPop, and cancelNotify undoes that tracking. Auto-dismiss records live in autoDismissMap,
 * which is saved as JSON after each change so that checkAutoDismiss can cancel expired
 * notifications later.
 */
package mobi.norlevio.browserlibrary.push.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.common.lib.util.SharedPrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mobi.norlevio.browserlibrary.R;
import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.model.PushModel;
import mobi.norlevio.browserlibrary.push.model.PushWrapper;
import mobi.norlevio.browserlibrary.push.model.item.PushItem;
import mobi.norlevio.browserlibrary.push.model.notification.PushActionHandler;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

import org.dragonboy.alog.ALog;

public class PushManager {

    /**
     * Callback that receives the action string passed to notifyListener.
     */
    public interface Checker {
        void check(String action);
    }

    /**
     * Single shared instance; the context from the first getInstance call is the one kept.
     */
    private static PushManager instance;
    Checker listener;
    /**
     * Pushes waiting for quota and display room, oldest first; trimming drops index 0 first and
     * draining shows index 0 first.
     */
    List<PushNotification> pendingPushes;
    private static final String TAG = "PushManager";

    private Context appContext;

    //所有策略的checker保存到对应的map
    private Map<String, PushActionHandler> quickCheckers = new HashMap<>();
    private Map<String, PushActionHandler> slowCheckers = new HashMap<>();
    private Map<String, PushActionHandler> slowerCheckers = new HashMap<>();
    private Map<String, PushActionHandler> slowestCheckers = new HashMap<>();

    public PushManager(Context context) {
        appContext = context;
        init();
    }

    /**
     * Synchronized so concurrent first calls create only one manager.
     */
    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    /**
     * Maps a caller-chosen key to a notification id so the notification can be cancelled by key.
     */
    Map<String, Integer> notifyIds;

    public void saveNotifyId(String key, int id) {
        notifyIds.put(key, id);
    }

    public void cancelNotifyByKey(String key) {
        if (notifyIds != null) {
            Integer id = notifyIds.get(key);
            // A missing key or a non-positive id does nothing.
            if (id != null && id > 0) {
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(id);
            }
        }
    }
    /**
     * Notification id to rule for limited pushes now shown; its size is compared with
     * sameTimeLimit and its keys answer isNotifyShowing.
     */
    Map<Integer,PushConfigBean.PushRuleItem> shownRules;
    private void init() {
        if(shownRules == null){
            shownRules = new HashMap<>();
        }
        if(notifyIds == null)notifyIds = new HashMap<>();
        // Loading comes before the null check so a stored map survives; with nothing stored, or on
        // a parse failure, an empty concurrent map is used.
        loadAutoDismissMap();
        if(autoDismissMap == null){
            autoDismissMap = new ConcurrentHashMap<>();
        }
        if(pendingPushes == null){
            pendingPushes = new ArrayList<>();
        }
        // Built-in exit tip with a limit of one.
        tipPolicy = new PushItem() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public int getLimit() {
                return 1;
            }

            @Override
            public int getCount() {
                // Reports 1, equal to the limit, while the last recorded showing is under a day
                // old, and 0 after that or when none was recorded.
                boolean enabled = SharedPrefUtil.getLong(appContext, PushConstants.PushKeys.exitTipsTimeKey) + DateUtils.DAY_IN_MILLIS > System.currentTimeMillis();
                return enabled ? 1 : 0;
            }

            @Override
            public void recordShown() {
                SharedPrefUtil.putLong(appContext, PushConstants.PushKeys.exitTipsTimeKey, System.currentTimeMillis());
            }

            @Override
            public String getContent() {
                return appContext.getResources().getString(R.string.exit_protected);
            }
        };
    }

    private PushItem tipPolicy;

    protected String getPopTimeKey() {
        return "all_pop_time_";
    }

    protected String getPopNumKey() {
        return "all_pop_num_";
    }

    /**
     * Returns the stored pop count for the current period, and resets it to zero when the last
     * stored pop time falls before the period start.
     */
    protected int getTodayPopCount(Context context) {
        long whenPopTime = SharedPrefUtil.getLong(context, getPopTimeKey(), 0L);
        long installtime = getInstallTime(appContext);
        long nowtime = System.currentTimeMillis();
        // Periods are 24-hour windows counted from install time, not calendar days. For example,
        // with install at hour 0 and now at hour 30: 30h − (30h mod 24h = 6h) + 1 ms = hour 24
        // plus 1 ms, so a pop at hour 20 belongs to the old period.
        long todayZeroTime = (nowtime - (nowtime - installtime) % (24 * 60 * 60 * 1000)) + 1;
        int count = SharedPrefUtil.getInt(context, getPopNumKey(), 0);
        if (whenPopTime < todayZeroTime) {
            count = 0;
            // On reset the stored time becomes now, so later calls in the same period keep the
            // count.
            SharedPrefUtil.putLong(context, getPopTimeKey(), nowtime);
            SharedPrefUtil.putInt(context, getPopNumKey(), count);
        }
        return count;
    }

    public void recordPop() {
        int popnum = getTodayPopCount(appContext);
        // A negative stored count is clamped to zero before the increment.
        if (popnum <= 0) {
            popnum = 0;
        }
        popnum++;
        pushCount++;
        SharedPrefUtil.putInt(appContext, getPopNumKey(), popnum);
    }

    public void cancelNotify(int notifyId) {
        if (notifyId > 0) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
            // Only ids tracked in shownRules are removed and decrement pushCount; the
            // getTodayPopCount call here only resets the stored count if a new period has begun.
            if(shownRules.containsKey(notifyId)){
                shownRules.remove(notifyId);
                getTodayPopCount(appContext);
                pushCount--;
            }

        }
    }
    /**
     * In-memory count of shown limited pushes; it is not persisted.
     */
    int pushCount =0;
    public void showPendingPushes(){
        showQueuedPushes();
    }

    /**
     * 执行slow查询
     */
    public void runSlowChecks() {
        // Runs the action of each registered slow handler, in no set order.
        Iterator<PushActionHandler> iteratorContentFeed = slowCheckers.values().iterator();
        while (iteratorContentFeed.hasNext()) {
            PushActionHandler contentFeedChecker = iteratorContentFeed.next();
            contentFeedChecker.onAction();
            ALog.d(TAG, 2, "do doSlowChecker" + contentFeedChecker.getActionName());
        }
    }

    /**
     * 执行 slower 查询
     */
    public void runSlowerChecks() {
        Iterator<PushActionHandler> iteratorContentFeed = slowerCheckers.values().iterator();
        while (iteratorContentFeed.hasNext()) {
            PushActionHandler contentFeedChecker = iteratorContentFeed.next();
            contentFeedChecker.onAction();
            ALog.d(TAG, 2, "do doSlowerChecker" + contentFeedChecker.getActionName());
        }
    }

    public void setListener(Checker listener) {
        this.listener = listener;
    }

    /**
     * 执行 slowest 查询
     */
    public void notifyListener(String msg) {
        // The message is forwarded only when a listener is set.
        if (listener != null) {
            ALog.d(TAG, 2, "do doSlowestChecker" + msg);
            listener.check(msg);
        }
    }

    public void showToast(PushConstants.TipType type,PushItem item){
        // Only TOAST shows anything, through PushModel; DIALOG does nothing.
        switch (type){
            case TOAST:
                new PushModel(appContext,item).show();
                break;
            case DIALOG:
                break;
        }
    }


    public void onTipEvent(PushConstants.TipType type,String msg){
        switch (type){
            case TOAST:
                // The tip shows only for this event name, which is compared ignoring case.
                if("PUSH_DAILY_FIRST_EXIST".equalsIgnoreCase(msg)){
                    showToast(type,tipPolicy);
                }
                break;
            case DIALOG:
                break;
            default:
        }
    }

    public static long getInstallTime(Context context) {
        long installTime = SharedPrefUtil.getLong(context, "APP_INSTALL_TIME", -1L);
        // A stored value of zero or less counts as unset, so the first call records the current
        // time as install time.
        if (installTime <= 0) {
            installTime = System.currentTimeMillis();
            SharedPrefUtil.putLong(context, "APP_INSTALL_TIME", System.currentTimeMillis());
        }
        return installTime;
    }
    /**
     * Picks the daily maximum by age since install: under one day oneDayMaxNum, under three days
     * threeDayMaxNum, otherwise senvenDayMaxNum; for example, two days after install uses
     * threeDayMaxNum.
     */
    public int getMaxPushNum(){
        long installtime = getInstallTime(appContext);
        long nowtime = System.currentTimeMillis();
        if(installtime + DateUtils.DAY_IN_MILLIS > nowtime){
            return AppConfigManager.getInstance(appContext).getPushConfigBean().globRule.oneDayMaxNum;
        }else if(installtime + 3 * DateUtils.DAY_IN_MILLIS > nowtime){
            return AppConfigManager.getInstance(appContext).getPushConfigBean().globRule.threeDayMaxNum;
        }else {
            return AppConfigManager.getInstance(appContext).getPushConfigBean().globRule.senvenDayMaxNum;
        }
    }
    /**
     * Shares its lock with the drain runnable, so queue edits and draining do not interleave.
     */
    public synchronized void enqueuePush(final PushNotification push){

        if (push == null) {
            return;
        }

        // && binds tighter than ||, so this matches a null rule, or an open rule with priority 0;
        // such pushes skip the quota and the queue.
        if (push.rule == null||push.rule.getPriority() == 0&&push.rule.isOpen()) {
            //不受数量限制：已显示则只更新，否则直接显示
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int id = push.notifyId;
                    if(isNotifyShowing(id)){
                        updateShowingPush(push);
                        scheduleAutoDismiss(push);
                    }else if(push.show(appContext)){
                        scheduleAutoDismiss(push);
                        ALog.d(TAG, 2, "no limit notfy:" + push.getPushType());
                    };

                }
            });
            return;
        }

        // The quota left is the period maximum minus the pushes already counted; for example, a
        // maximum of 5 with 3 shown leaves 2.
        int pushNum = getTodayPopCount(appContext);
        int maxNum = getMaxPushNum();
        int needNum = maxNum-pushNum;
        if(needNum>0){
            ALog.d(TAG, 2, "will show notfy num:" + pushNum+"  needNum:"+needNum+ "  maxNum:"+maxNum);
            // Any pending push with the same notifyId is replaced, so an id is queued once.
            for(int i=0;i<pendingPushes.size();i++){
                if(pendingPushes.get(i).notifyId == push.notifyId){
                    pendingPushes.remove(i);
                    break;
                }
            }
            pendingPushes.add(push);
            // Trims from the front so only the newest needNum pushes stay; for example, needNum 2
            // with 3 queued removes the oldest one.
            int needDeleteNum = pendingPushes.size()- needNum;
            if(needDeleteNum>0){
                for(int i=0;i<needDeleteNum;i++){
                    pendingPushes.remove(0);
                }
            }
            //超过数量限制的消息删除最早的接受
            if(pendingPushes.size()==1){
                ALog.d(TAG, 2, "right now notfy:" + push.getPushType()+"  pushNum:"+pushNum+"  needNum:"+needNum+ "  maxNum:"+maxNum);
                showQueuedPushes();
            }else {
                ALog.d(TAG, 2, "waite show notfy:" +pendingPushes.size()+ " pushname:" + push.getPushType()+"  pushNum:"+pushNum+"  needNum:"+needNum+ "  maxNum:"+maxNum);
            }

        }else {
            //达到限制移除所有待显示的消息
            pendingPushes.clear();
            ALog.d(TAG, 2, "excelent limit notfy num:" + pushNum+"  needNum:"+needNum+ "  maxNum:"+maxNum);
        }
    }
    /**
     * Only pushes with positive priority use up quota and are tracked as showing; any push whose
     * rule allows it gets an auto-dismiss entry.
     */
    private void showPush(PushNotification push) {
        if(push.rule!=null&&push.rule.getPriority()>0){
            recordPop();
            shownRules.put(push.notifyId,push.rule);
        }
        scheduleAutoDismiss(push);
        ALog.d(TAG, 2, "show notfy:" + push.getPushType());
    }

    public boolean isNotifyShowing(int notifyId) {
        return shownRules.containsKey(notifyId);
    }

    /**
     * notifyOnly refreshes the notification already shown, and the IfAbsent variant keeps its
     * existing dismiss entry.
     */
    public void updateShowingPush(PushNotification push) {
        ALog.d(TAG, 2, "show notfy exsist num:" + shownRules.size()+" only update:" + push.getPushType());
        push.notifyOnly(appContext);
        scheduleAutoDismissIfAbsent(push);
    }

    /**
     * Handler on the main looper, so pushes are shown on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private void showQueuedPushes() {
        if(pendingPushes.isEmpty()){
            return;
        }
        // No drain is posted once the number of tracked shown pushes reaches sameTimeLimit.
        if(shownRules.size()>= AppConfigManager.getInstance(appContext).getPushConfigBean().globRule.sameTimeLimit){
            ALog.d(TAG, 2, "show notfy exsist num:" + shownRules.size());
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (PushManager.this) {
                    // Drains until one new push shows, then returns and leaves the rest queued;
                    // ids already showing are updated, and pushes whose show fails are dropped.
                    while (!pendingPushes.isEmpty()) {
                        PushNotification push = pendingPushes.remove(0);
                        int id = push.notifyId;
                        if(isNotifyShowing(id)){
                            updateShowingPush(push);
                            scheduleAutoDismiss(push);
                        }else if (push.show(appContext)) {
                            showPush(push);
                            return;
                        }else {
                            ALog.d(TAG, 2, "popNotify show notfy exsist num:" + shownRules.size());
                        }
                    }
                }
            }
        });
    }


    /**
     * Preference key under which autoDismissMap is stored as JSON.
     */
    final String autoDismissKey = "AUTODISMISSPUSHKEY";
    /**
     * Notification id to dismiss record; as a ConcurrentHashMap it lets checkAutoDismiss remove
     * entries while iterating over its values.
     */
    Map<Integer,PushWrapper> autoDismissMap = null;
    public void checkAutoDismiss(){
        if(autoDismissMap!=null&&autoDismissMap.size()>0){
            long nowtime = System.currentTimeMillis();
            Collection<PushWrapper> pushs = autoDismissMap.values();
            for (PushWrapper push : pushs) {
                if(push!=null){
                    // An entry has expired once now is past the recorded show time plus the
                    // interval in milliseconds.
                    boolean need = nowtime>push.showPushtime+push.inteval;
                    ALog.d(TAG, 2, " 消失："+need+"  时间 "+push.showPushtime +  push.inteval);
                    if(need){
                        // On expiry the notification is cancelled, its shownRules slot is freed if
                        // it is tracked, and the stored map is rewritten.
                        cancelNotify(push.pushId);
                        autoDismissMap.remove(push.pushId);
                        saveAutoDismissMap();
                    }
                }

            }
        }else {
            ALog.d(TAG, 2, " 消失集合空");
        }

    }


    private void scheduleAutoDismissIfAbsent(PushNotification push){
        // Rules with an auto-dismiss time of 30 seconds or less get no entry.
        if(push==null||push.rule==null||push.rule.getAutoDismissTime()<=30){
            return;
        }

        if(push.rule==null)autoDismissMap=new ConcurrentHashMap<>();
        PushWrapper old = autoDismissMap.get(push.notifyId);
        // An existing entry is kept, so updating a shown push leaves its deadline unchanged.
        if(old!=null){
            autoDismissMap.put(push.notifyId,old);
        }else {
            // Seconds become milliseconds; for example, 60 becomes 60000.
            old = new PushWrapper(push.notifyId, push.rule.getAutoDismissTime() * 1000);
            autoDismissMap.put(push.notifyId, old);
        }
        saveAutoDismissMap();
    }


    /**
     * Unlike the IfAbsent variant, this always replaces the entry with a new wrapper.
     */
    private void scheduleAutoDismiss(PushNotification push){
        if(push==null||push.rule==null||push.rule.getAutoDismissTime()<=30){
            return;
        }

        if(push.rule==null)autoDismissMap=new ConcurrentHashMap<>();
        PushWrapper pushnew = new PushWrapper(push.notifyId, push.rule.getAutoDismissTime() * 1000);
        autoDismissMap.put(push.notifyId, pushnew);
        saveAutoDismissMap();
    }

    private void loadAutoDismissMap(){
        try {
            String old = SharedPrefUtil.getString(appContext,autoDismissKey);
            if(!TextUtils.isEmpty(old)){
                Gson gson = new Gson();
                // TypeToken keeps the generic types so that Gson builds a ConcurrentHashMap of
                // Integer to PushWrapper.
                Type type = new TypeToken<ConcurrentHashMap<Integer,PushWrapper>>() {}.getType();
                ConcurrentHashMap<Integer,PushWrapper>  maps = gson.fromJson(old, type);
                if(maps!=null){
                    autoDismissMap = maps;
                    ALog.d(TAG, 2, "autoDismissMapId load sucess"+old);
                }else{
                    ALog.d(TAG, 2, "autoDismissMapId load failed empty"+old);
                }
            }
        }catch (Exception e){
            // A parse failure is only logged, so autoDismissMap stays null here during init.
            ALog.d(TAG, 2, "autoDismissMapId load failed eception");
        }
    }

    /**
     * Serializes the whole map with Gson and overwrites the stored string.
     */
    private void saveAutoDismissMap(){
        // An empty map is written too, so the stored copy always matches the current contents.
        if(autoDismissMap!=null){
            Gson gson = new Gson();
            String newDump=gson.toJson(autoDismissMap);
            SharedPrefUtil.putString(appContext,autoDismissKey,newDump);
        }
    }
}
