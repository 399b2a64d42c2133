/*
 * Intercepts status-bar notifications from whitelisted apps, records each as a HistoryBean in the
 * shared CacheManager history list, and queues it for storage through NotiAggregateIntentService.
 * It then cancels the original and posts one aggregate notification under the fixed id 13245,
 * showing the entry count and up to five app icons. A posted notification goes through
 * shouldFilter, then setNotificationData, then a local "notificition.come" broadcast, then
 * showNotification, and finally cancelSystemNotification. onCreate must run first: it fills the
 * history from NotiDbHelper, obtains the NotificationManager and sets the static isSdkEnabled flag
 * from LockFileMgr, which gates every later interception. addHistoryBeanList and
 * removePackageNotifications act on the currently active notifications of a single package.
 */
package org.norralor.notiaggregatelib.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.norralor.notiaggregatelib.ProcessTypeKeys;
import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.norralor.notiaggregatelib.data.HistoryBean;
import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;
import org.norralor.notiaggregatelib.db.NotiDbHelper;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.mgr.DataMgr;
import org.norralor.notiaggregatelib.mgr.LockFileMgr;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.DisplayUtils;
import org.norralor.notiaggregatelib.util.HistorySort;
import org.norralor.notiaggregatelib.util.LogUtil;

/**
 * Only satisfies lint for API 19 calls; onCreate and onNotificationPosted still check the running
 * version and return early below KitKat.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class NotificationMonitor extends NotificationListenerService {
    /**
     * Assigned in onCreate to the most recently created monitor; nothing else in this class writes
     * it.
     */
    private static NotificationMonitor instance;
    /**
     * Set only in onCreate, and both showNotification and hideNotification dereference it, so
     * neither may be called before onCreate has run.
     */
    private NotificationManager notificationManager;
    /**
     * Package-wide switch that starts true and is overwritten in onCreate from the lock file;
     * while false, shouldFilter rejects every notification before any other check.
     */
    static boolean isSdkEnabled = true;

    public NotificationMonitor() {

    }


    @Override
    public void onCreate() {
        // Below KitKat the service does no setup at all, so instance and notificationManager stay
        // null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        super.onCreate();
        instance = this;
        logMessage("onCreate");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // DataMgr is initialised here because shouldFilter later reads the whitelist through it.
        DataMgr.getInstance().init(getApplicationContext());
        List<HistoryBean> storedBeans = new ArrayList<>();
        // loadAll fills the passed list in place with every persisted HistoryBean.
        NotiDbHelper.getInstance(getApplicationContext()).loadAll(storedBeans);
        // Stored rows replace the cache list, which may still hold them from an earlier monitor.
        CacheManager.getBeanHandler().getHistory().clear();
        CacheManager.getBeanHandler().getHistory().addAll(storedBeans);
        for (int i = 0; i < storedBeans.size(); i++) {
            logMessage("数据库中获取的historybeen:" + storedBeans.get(i).packname);
        }
        // msgSecond is queued after msgFirst but with half the delay (50 ms against 100 ms), so
        // the handler receives msgSecond first.
        handler.sendEmptyMessageDelayed(msgFirst, 100);
        handler.sendEmptyMessageDelayed(msgSecond, 50);
        // When the lock is not held the aggregate is cancelled. Otherwise showNotification draws
        // it, and it cancels it on its own if the loaded history turns out to be empty.
        isSdkEnabled = LockFileMgr.getInstance().isLockAcquired(getApplicationContext());
        if (!isSdkEnabled) {
            hideNotification();
        } else {
            showNotification();
        }
    }

    /**
     * Message codes posted to MonitorHandler from onCreate.
     */
    private final int msgSecond = 2;
    private final int msgFirst = 1;
    /**
     * Tracks whether the aggregate is considered visible so the analytics event in
     * showNotification fires once per show; hideNotification resets it to false.
     */
    private boolean isShowing = false;
    /**
     * Field initialisers run when the service object is constructed, so handler and receiver exist
     * before onCreate schedules any messages.
     */
    Handler handler = new MonitorHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver from the local broadcast manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        logMessage("onDestroy");
    }

    BroadcastReceiver receiver = new ActionReceiver(this);

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        super.onNotificationPosted(statusBarNotification);
        // A filtered notification is left untouched in the status bar: it is not recorded, not
        // broadcast and not cancelled.
        if (shouldFilter(statusBarNotification)) {
            return;
        }
        logMessage("onNotificationPosted 通知没有被过滤");
        logMessage("onNotificationPosted=====" + statusBarNotification.getPackageName());
        // The history is updated before the broadcast and before the redraw, so both see the new
        // or refreshed entry.
        setNotificationData(statusBarNotification);
        Intent intent = new Intent("notificition.come");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                intent);
        // The aggregate is redrawn before the original is cancelled, so the intercepted content
        // stays visible throughout.
        showNotification();
        cancelSystemNotification(statusBarNotification);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // A global broadcast, unlike the local one in onNotificationPosted, sent each time the
        // system binds the listener.
        Intent intent = new Intent("Notification_Aggregate_open");
        getApplicationContext().sendBroadcast(intent);
        logMessage("onListenerConnected");
        // One-shot jump to the guide screen. The preference is cleared right after startActivity,
        // so later reconnects do not open it again.
        if (AppPrefs.canJumpOurApp(getApplicationContext())) {
            Intent portIntent = new Intent(getApplicationContext(), NoticesSdkGuideAvtivity.class);
            // NEW_TASK is needed because the activity is started from a Service context and not
            // from an activity.
            portIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            portIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // addFlags ORs the values in, so this line repeats the two flags above and adds
            // SINGLE_TOP and RESET_TASK_IF_NEEDED.
            portIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            portIntent.putExtra("label", CacheManager.label);
            startActivity(portIntent);
            AppPrefs.setCanJumpOurApp(getApplicationContext(), false);
        }
    }


    /**
     * 设置通知数据
     *
     * @param statusBarNotification
     */
    void setNotificationData(StatusBarNotification statusBarNotification) {
        logMessage("setNotificationData");
        ApplicationInfo applicationInfo = null;
        // If the package lookup fails, applicationInfo stays null: a new bean then gets no icon
        // and no packname.
        try {
            applicationInfo = getPackageManager()
                    .getApplicationInfo(
                            statusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Notification notification = statusBarNotification.getNotification();
        Bundle extras = notification.extras;
        int notificationId = statusBarNotification.getId();
        // Content prefers the ticker text, then EXTRA_TEXT, then "". For example, a null ticker
        // with EXTRA_TEXT "3 new messages" gives the content "3 new messages". Bundle.getString
        // yields null for an extra stored as a non-String CharSequence, which also ends in "".
        String tickerText = statusBarNotification.getNotification().tickerText == null ? null : statusBarNotification.getNotification().tickerText.toString();
        if (tickerText == null || tickerText.isEmpty()) {
            if (extras.getString(Notification.EXTRA_TEXT) == null || extras.getString(Notification.EXTRA_TEXT).isEmpty()) {
                tickerText = "";
            } else {
                tickerText = extras.getString(Notification.EXTRA_TEXT);
            }
        }
        // An entry is matched by notification id together with package name, so a repost of the
        // same id by the same app updates the existing entry instead of adding a second one.
        HistoryBean historyBean = findHistoryBean(statusBarNotification.getId(), statusBarNotification.getPackageName());
        logMessage("setNotificationData historyBean create");
        if (historyBean == null) {
            // First sighting: the bean captures icon, id, package, tag and key, which the update
            // branch below never changes.
            historyBean = new HistoryBean();
            if (applicationInfo != null) {
                historyBean.setDrawable(applicationInfo.loadIcon(getPackageManager()));
            }
            historyBean.postTime = statusBarNotification.getPostTime();
            historyBean.id = notificationId;
            historyBean.pendingIntent = notification.contentIntent;
            historyBean.title = extras.getString(Notification.EXTRA_TITLE);
            historyBean.content = tickerText;
            if (applicationInfo != null) {
                historyBean.packname = applicationInfo.packageName;
            }
            historyBean.setTag(statusBarNotification.getTag());
            historyBean.setType(1);
            // StatusBarNotification.getKey only exists from API 20, so older devices store no key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                historyBean.setKey(statusBarNotification.getKey());
            }
            // Inserted at the head, but the sort below and the sort in showNotification decide the
            // final position.
            CacheManager.getBeanHandler().getHistory().add(0, historyBean);
            logMessage("setNotificationData new historyBean add");
        } else {
            // Repost: only the time, tap intent, title and content are refreshed.
            historyBean.postTime = statusBarNotification.getPostTime();
            historyBean.pendingIntent = notification.contentIntent;
            historyBean.title = extras.getString(Notification.EXTRA_TITLE);
            historyBean.content = tickerText;
            logMessage("setNotificationData historyBean update");
        }
        // New and updated beans are both queued for persistence.
        NotiAggregateIntentService.enqueueUpdate(getApplicationContext(), historyBean);
        // showNotification sorts the same list again with NoticeOrderComparator, so the order
        // shown in the aggregate follows that comparator.
        Collections.sort(CacheManager.getBeanHandler().getHistory(), new HistorySort());
        logMessage("setNotificationData getHistoryBeanArrayList sort");
    }

    void cancelSystemNotification(StatusBarNotification statusBarNotification) {
        logMessage("cancleNoti");
        // Key-based cancelling is used from API 21. Older versions cancel by package, tag and id,
        // which together identify the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(statusBarNotification.getKey());
            logMessage("cancleNoti Build.VERSION.SDK_INT >= 21 ");
        } else {
            cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(),
                    statusBarNotification.getId());
            logMessage("cancleNoti Build.VERSION.SDK_INT < 21");
        }
    }


    /**
     * Returns true when the notification must be ignored. Checks run in this order: SDK disabled,
     * interception preference off, not clearable, package not whitelisted, package is this app.
     */
    boolean shouldFilter(StatusBarNotification statusBarNotification) {
        logMessage("isFilter====" + statusBarNotification.getPackageName() + "  过滤条件判断：statusBarNotification.isClearable()->" + statusBarNotification.isClearable() + " statusBarNotification.isOngoing()->" + statusBarNotification.isOngoing());
        //禁用模式
        if (!isSdkEnabled) {
            logMessage("isFilter sdk不可用");
            return true;
        }
       if (!AppPrefs.isInterceptionFunction(this)) {
           logMessage("isFilter 通知设置没有打开");
       return true;
       }
        // Ongoing or FLAG_NO_CLEAR notifications are not clearable, so they are never intercepted;
        // this also rejects the aggregate itself, which showNotification posts with FLAG_NO_CLEAR.
        if (!statusBarNotification.isClearable()) {
            logMessage("isFilter 通知是不能清除的");
            return true;
        }
        Notification notification = statusBarNotification.getNotification();
        Bundle extras = notification.extras;
        // The title and text computed here only feed the log line below and play no part in the
        // decision.
        String tilte = extras.getString(Notification.EXTRA_TITLE);
        String tickerText = statusBarNotification.getNotification().tickerText == null ? null : statusBarNotification.getNotification().tickerText.toString();
        if (tickerText == null || tickerText.isEmpty()) {
            if (extras.getString(Notification.EXTRA_TEXT) == null || extras.getString(Notification.EXTRA_TEXT).isEmpty()) {
                tickerText = "";
            } else {
                tickerText = extras.getString(Notification.EXTRA_TEXT);
            }
        }
        logMessage("tilte===" + (tilte == null ? "____" : tilte) + ",,,,,text====" + (tickerText == null ? "____" : tickerText));

        String packageName = statusBarNotification.getPackageName();
        ArrayList<String> appWhiteList = DataMgr.getInstance().getWhitelist(getApplicationContext());
        try {
            // If the whitelist lookup throws, for example on a null list, the catch falls through
            // to return false and the notification is kept.
            if (!appWhiteList.contains(packageName)){
                return true;
            }
            // This app's own package is rejected even when it is whitelisted, so its own
            // notifications never enter the history.
            if (getApplicationInfo().packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 根据id和包名查询HistroyBean
     *
     * @param id
     * @param packageName
     * @return
     */
    private HistoryBean findHistoryBean(int id, String packageName) {
        // Linear scan that returns the first entry whose id and package both match, or null.
        // Entries with a null packname never match because packageName.equals(null) is false.
        for (int i = 0; i < CacheManager.getHistoryBeanList().size(); i++) {
            HistoryBean historyBean = CacheManager.getBeanHandler().getHistory().get(i);
            if (id == historyBean.id && packageName.equals(historyBean.packname)) {
                return historyBean;
            }
        }

        return null;
    }


    public void showNotification() {
        if (!isShowing) {
            // The event is sent only on the transition from hidden to shown, not on every redraw.
            AnalysisUtil.sendEvent("app_notificationcleaner_on_notification", "0", null);
            isShowing = true;
        }
        Collections.sort(CacheManager.getHistoryBeanList(), new NoticeOrderComparator());
        logMessage("showNotification___arrays==" + Arrays.toString(CacheManager.getHistoryBeanList().toArray()));
        Notification.Builder builder;
        builder = new Notification.Builder(getApplicationContext());
        RemoteViews remoteView = new RemoteViews(getPackageName(),
                R.layout.remote_view_layout);
        // The count shown is the full list size, even when there are more than five entries.
        int size = CacheManager.getHistoryBeanList() == null ? 0 : CacheManager.getHistoryBeanList().size();
        // An empty or null history cancels the aggregate instead of posting an empty one.
        if (CacheManager.getHistoryBeanList() == null || CacheManager.getHistoryBeanList().size() == 0) {
            hideNotification();
        } else {
            // String.format with no arguments returns the resource text unchanged unless it
            // contains format specifiers.
            remoteView.setTextViewText(
                    R.id.remote_view_button,
                    String.format(getApplicationContext().getResources().getString(
                            R.string.remote_view_clean)));
            remoteView.setTextViewText(R.id.remote_view_title_container, String.format(getApplicationContext().getResources().getString(
                    R.string.remote_view_title_text), ":"));
            remoteView.setTextViewText(R.id.remote_view_textview, String.valueOf(size));
            //处理全部显示
            switch (size) {
                case 1:
                    remoteView.setImageViewBitmap(R.id.remote_view_image1,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(0).getDrawable(getApplicationContext())));
                    remoteView.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image2, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image3, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image4, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image5, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image_last, View.GONE);
                    break;
                case 2:
                    remoteView.setImageViewBitmap(R.id.remote_view_image1,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(0).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image2,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(1).getDrawable(getApplicationContext())));
                    remoteView.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image2, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image3, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image4, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image5, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image_last, View.GONE);
                    break;
                case 3:
                    remoteView.setImageViewBitmap(R.id.remote_view_image1,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(0).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image2,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(1).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image3,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(2).getDrawable(getApplicationContext())));
                    remoteView.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image2, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image3, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image4, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image5, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image_last, View.GONE);
                    break;
                case 4:
                    remoteView.setImageViewBitmap(R.id.remote_view_image1,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(0).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image2,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(1).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image3,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(2).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image4,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(3).getDrawable(getApplicationContext())));
                    remoteView.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image2, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image3, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image4, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image5, View.GONE);
                    remoteView.setViewVisibility(R.id.remote_view_image_last, View.GONE);
                    break;
                case 5:
                    remoteView.setImageViewBitmap(R.id.remote_view_image1,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(0).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image2,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(1).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image3,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(2).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image4,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(3).getDrawable(getApplicationContext())));
                    remoteView.setImageViewBitmap(R.id.remote_view_image5,
                            DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(4).getDrawable(getApplicationContext())));
                    remoteView.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image2, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image3, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image4, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image5, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.remote_view_image_last, View.GONE);
                    break;
                default:
                    break;
            }
            //处理超出显示图标的用...
            if (size > 5) {
                remoteView.setImageViewBitmap(R.id.remote_view_image1,
                        DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(0).getDrawable(getApplicationContext())));
                remoteView.setImageViewBitmap(R.id.remote_view_image2,
                        DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(1).getDrawable(getApplicationContext())));
                remoteView.setImageViewBitmap(R.id.remote_view_image3,
                        DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(2).getDrawable(getApplicationContext())));
                remoteView.setImageViewBitmap(R.id.remote_view_image4,
                        DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(3).getDrawable(getApplicationContext())));
                remoteView.setImageViewBitmap(R.id.remote_view_image5,
                        DisplayUtils.convertDrawable2BitmapByCanvas(CacheManager.getHistoryBeanList().get(4).getDrawable(getApplicationContext())));
                remoteView.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                remoteView.setViewVisibility(R.id.remote_view_image2, View.VISIBLE);
                remoteView.setViewVisibility(R.id.remote_view_image3, View.VISIBLE);
                remoteView.setViewVisibility(R.id.remote_view_image4, View.VISIBLE);
                remoteView.setViewVisibility(R.id.remote_view_image5, View.VISIBLE);
                remoteView.setViewVisibility(R.id.remote_view_image_last, View.VISIBLE);
            }
            for (int i = 0; i < CacheManager.getHistoryBeanList().size(); i++) {
                logMessage("发送自定义通知时候的historybeen:" + CacheManager.getHistoryBeanList().get(i).packname);
            }
            // This intent and the content intent below both use request code 0 and the same
            // activity. PendingIntent matching ignores extras, so with FLAG_UPDATE_CURRENT they
            // resolve to one token, and the extras put on the later intent apply to the button as
            // well.
            PendingIntent notificationPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(this, NewNoticesSdkCleanAvtivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.remote_view_button,
                    notificationPendingIntent);
            // setContent supplies the layout, so these three strings are not what the collapsed
            // view displays.
            builder.setTicker("JunkCleanNotification");
            builder.setContentTitle("JunkCleanNotification");
            builder.setContentText("JunkCleanNotification");
            builder.setContent(remoteView);
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            // This has no lasting effect, because flags is overwritten after build.
            builder.setOngoing(false);
            builder.setSmallIcon(R.drawable.mnmn_notification_logn);
            Notification notification = builder.build();
            Intent intent = new Intent(this, NewNoticesSdkCleanAvtivity.class);
            intent.putExtra("fromNoti", true);
            intent.putExtra("label", "notification");
            // The value 100 is passed to the activity under ProcessTypeKeys.processTypeSourceKey.
            intent.putExtra(ProcessTypeKeys.processTypeSourceKey, 100);
            notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);//这里说明点击通知后，执行的事件
            // Refreshing when on each redraw timestamps the aggregate with the latest change.
            notification.when = System.currentTimeMillis();
            // Plain assignment replaces every flag the builder set, leaving FLAG_NO_CLEAR as the
            // only one.
            notification.flags = Notification.FLAG_NO_CLEAR;// ture为不能清除。
            // The fixed id means each call replaces the previous aggregate instead of stacking new
            // ones; hideNotification cancels the same id.
            notificationManager.notify(13245, notification);
        }
    }

    public void hideNotification() {
        // Cancels only the aggregate; the history list is left as it is.
        notificationManager.cancel(13245);
        isShowing=false;
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
        super.onNotificationRemoved(statusBarNotification, rankingMap);
        // Forwards to the single-argument overload, which is empty, so removals, including the
        // ones this class triggers itself, never change the history.
        onNotificationRemoved(statusBarNotification);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        // The framework's default implementation passes this call on to the single-argument
        // onNotificationPosted, which is where interception happens.
        super.onNotificationPosted(sbn, rankingMap);
    }

    void logMessage(String str){
            LogUtil.d("NotificationMonitor",str);
    }

    /**
     * Scans the currently active notifications of one package, compared case-insensitively, and
     * adds each as a new bean at the end of the history.
     */
    void addHistoryBeanList(String packageName){
        logMessage("addHistoryBeanList");
        StatusBarNotification[] statusBarNotifications = null;
        // If getActiveNotifications throws, the array stays null and the method does nothing.
        try {
            statusBarNotifications = getActiveNotifications();
        } catch (Exception e) {

        }
        if (statusBarNotifications != null) {
            for (int i = 0; i < statusBarNotifications.length; i++) {
                StatusBarNotification statusBarNotification = statusBarNotifications[i];
                if (!packageName.equalsIgnoreCase(statusBarNotification.getPackageName())) {
                    continue;
                }
                // This returns instead of continuing, so the first filtered notification, for
                // example a non-clearable one, ends the scan and the later ones of that package
                // are not added.
                if (shouldFilter(statusBarNotification)) {
                    return;
                }

                HistoryBean historyBean = new HistoryBean();
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = getPackageManager()
                            .getApplicationInfo(
                                    statusBarNotification.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                Notification notification = statusBarNotification.getNotification();
                Bundle extras = notification.extras;
                int notificationId = statusBarNotification.getId();
                if (applicationInfo != null) {
                    historyBean.setDrawable(applicationInfo.loadIcon(getPackageManager()));
                }

                historyBean.postTime = statusBarNotification.getPostTime();
                historyBean.id = notificationId;
                historyBean.pendingIntent = notification.contentIntent;
                // Here the roles are swapped compared with setNotificationData: the title comes
                // from the ticker text with EXTRA_TITLE as fallback, and the content is the raw
                // EXTRA_TEXT, which may be null.
                String tickerText = statusBarNotification.getNotification().tickerText == null ? null : statusBarNotification.getNotification().tickerText.toString();
                if (tickerText == null || tickerText.isEmpty()) {
                    if (extras.getString(Notification.EXTRA_TITLE) == null || extras.getString(Notification.EXTRA_TITLE).isEmpty()) {
                        tickerText = "";
                    } else {
                        tickerText = extras.getString(Notification.EXTRA_TITLE);
                    }
                }

                historyBean.title = tickerText;
                historyBean.content = extras.getString(Notification.EXTRA_TEXT);
                if (applicationInfo != null) {
                    historyBean.packname = applicationInfo.packageName;
                }
                historyBean.setTag(statusBarNotification.getTag());
                historyBean.setType(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    historyBean.setKey(statusBarNotification.getKey());
                }
                // Both operands test the same value, which is "" only when ticker and title are
                // both empty. In that case the method returns and skips the remaining
                // notifications too.
                if (TextUtils.isEmpty(tickerText) && TextUtils.isEmpty(tickerText)) {
                    return;
                }
                // Unlike setNotificationData, this does not look for an existing bean, does not
                // sort, does not cancel the original and does not redraw the aggregate.
                CacheManager.getHistoryBeanList().add(historyBean);
                NotiAggregateIntentService.enqueueUpdate(getApplicationContext(), historyBean);
            }

        }
    }

    /**
     * Cancels every active notification of the given package, compared case-insensitively, then
     * redraws the aggregate. The history list itself is not changed here.
     */
    void removePackageNotifications(String packageName) {
        StatusBarNotification[] statusBarNotifications = null;
        try {
            statusBarNotifications = getActiveNotifications();
        } catch (Exception e) {

        }
        if (statusBarNotifications != null) {
            for (int i = 0; i < statusBarNotifications.length; i++) {
                StatusBarNotification statusBarNotification = statusBarNotifications[i];
                if (statusBarNotification.getPackageName().equalsIgnoreCase(packageName)) {
                    cancelSystemNotification(statusBarNotification);
                }
            }
            // Skipped when getActiveNotifications failed, so in that case the aggregate is not
            // redrawn.
            showNotification();
        }
    }
}
