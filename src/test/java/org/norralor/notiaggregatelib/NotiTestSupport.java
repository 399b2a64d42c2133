package org.norralor.notiaggregatelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.norralor.notiaggregatelib.db.NotiDbHelper;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.mgr.DataMgr;
import org.norralor.notiaggregatelib.mgr.LockFileMgr;
import org.norralor.notiaggregatelib.mgr.TaskExecutor;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the part keeps process-wide singletons, which outlive one Robolectric
 * application; each test starts them afresh.
 */
public final class NotiTestSupport {
    public static final String CHAT = "com.example.chat";
    public static final String MAIL = "com.example.mail";

    public static Application reset() throws Exception {
        for (Class<?> type : new Class<?>[]{AppPrefs.class, NotiDbHelper.class, LockFileMgr.class, DataMgr.class}) {
            Field field = type.getDeclaredField(type == AppPrefs.class ? "prefs" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        CacheManager.getHistoryBeanList().clear();
        CacheManager.label = null;
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, CHAT);
        installApp(app, MAIL);
        return app;
    }

    private static void installApp(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static void grantAccess(Application app) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitor.class.getName());
    }

    /** Waits for the part's background queue, then runs the main looper on. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }

    /** The listener service as the system binds it, after its start-up work. */
    public static NotificationMonitor startMonitor() throws InterruptedException {
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        settle();
        return monitor;
    }

    /** Posts a notification as the app would, and hands it to the listener. */
    public static void post(NotificationMonitor monitor, String packageName, int id, String title) {
        post(monitor, packageName, id, title, null);
    }

    public static void post(NotificationMonitor monitor, String packageName, int id, String title,
            PendingIntent contentIntent) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication())
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentIntent(contentIntent)
                .setContentTitle(title).setContentText(title + " text").build();
        String key = shadowOf(monitor).addActiveNotification(packageName, id, notification);
        for (android.service.notification.StatusBarNotification sbn : monitor.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                monitor.onNotificationPosted(sbn);
            }
        }
    }
}
