package com.caldador.security.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.caldador.security.MyApp;
import com.caldador.security.ScanTestSupport;
import com.caldador.security.activity.BatteryScanActivity;
import com.caldador.security.activity.MainActivity;
import com.caldador.security.constant.Constant;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.settings.SettingsPrefs;
import com.common.lib.util.SharedPrefUtil;
import com.lorbevik.applock.AppLockTestSupport;
import com.lorbevik.applock.mgr.LockerManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

import mobi.caldador.booster.util.StorageUtils;
import mobi.norlevio.browserlibrary.ConfigServer;
import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.service.PushService;

/**
 * The rule alarms as the app schedules them from its start, each through PushReceiver and
 * PushService to the checker MyApp sets, and on to its rule and notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MyApp app;
    private ShadowNotificationManager notifications;
    private PushService service;
    private PushConfigBean.GlobRule glob;

    @Before
    public void startApp() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("sdcard").toPath());
        app = ScanTestSupport.fresh();
        shadowOf(Looper.getMainLooper()).idle();
        service = Robolectric.buildService(PushService.class).create().get();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        glob = AppConfigManager.getAppConfig(app).getPushConfigBean().globRule;
        // The day's caps are the push manager's own; here every rule may show.
        glob.oneDayMaxNum = 20;
        glob.sameTimeLimit = 20;
        glob.junkSize = 1;
        battery(80);
        memoryUsed(0);
    }

    @Test
    public void eachAlarmReachesItsRule() throws Exception {
        final int cpu = ScanManager.getInstance().getTemperature();
        Object[][] rules = {
                {"ACTION_LOW_POWER_ALARM", 105, (Runnable) () -> battery(10)},
                {"ACTION_MEMORY_CLEAN_ALARM", 106, (Runnable) () -> memoryUsed(90)},
                {"ACTION_JUNK_FOND_ALARM", 104, (Runnable) this::writeAdCache},
                {"ACTION_PRIVATE_CLEAN_ALARM", 108, (Runnable) () -> clipboard("my password")},
                {"ACTION_PROMT_SCAN_ALARM", 107, (Runnable) () -> lastScan(2 * DAY)},
                {"ACTION_PROMT_LONG_SCAN_ALARM", 110, (Runnable) () -> lastScan(4 * DAY)},
                {"ACTION_CPU_COOL_ALARM", 111, (Runnable) () -> glob.cpuTemp = cpu},
        };
        lastScan(0);
        glob.cpuTemp = cpu + 1;
        for (Object[] rule : rules) {
            String action = "com.caldador.security." + rule[0];
            int id = (Integer) rule[1];
            fire(action);
            assertNull(action, notifications.getNotification(id));
            ((Runnable) rule[2]).run();
            fire(action);
            assertTrue(action, ConfigServer.await(() -> notifications.getNotification(id) != null));
        }
        assertTrue(text(106, "title"), text(106, "title").matches("Memory used: \\d+\\.0%"));
        assertTrue(text(104, "title"), text(104, "title").endsWith("MB of junk found"));
    }

    @Test
    public void leavingALockedAppRunsTheSnooperRule() throws Exception {
        // The app lock lists the installed app when it starts, as MyApp starts it.
        AppLockTestSupport.installApp("org.example.chat", "Chat");
        AppLockTestSupport.restartApp();
        LockerManager.getInstance().notifyAppExit("org.example.chat");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(113));

        SharedPrefUtil.putLong(app, "APP_INSTALL_TIME", System.currentTimeMillis() - 3 * DAY);
        LockerManager.getInstance().notifyAppExit("org.example.chat");
        assertTrue(ConfigServer.await(() -> notifications.getNotification(113) != null));
        assertEquals("Chat holds private data. Lock it", text(113, "content"));
    }

    @Test
    public void clickOpensTheNoticesScreenFromPushAndBackGoesHome() throws Exception {
        battery(10);
        fire("com.caldador.security.ACTION_LOW_POWER_ALARM");
        assertTrue(ConfigServer.await(() -> notifications.getNotification(105) != null));

        PendingIntent click = notifications.getNotification(105).contentIntent;
        click.send();
        shadowOf(Looper.getMainLooper()).idle();
        handleServiceStart();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Constant.ProcessKey.ProcessTypeFromSource.frompush,
                started.getIntExtra(Constant.ProcessKey.ProcessTypeSource, 0));
        assertNull(notifications.getNotification(105));

        // Back from a screen a notice opened leads home.
        BatteryScanActivity screen = Robolectric.buildActivity(BatteryScanActivity.class, started).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatesStopARuleWhoseStateWouldPass() throws Exception {
        String lowPower = "com.caldador.security.ACTION_LOW_POWER_ALARM";
        battery(10);
        SettingsPrefs.getInstance().setNotificationBattery(false);
        fire(lowPower);
        assertNull(notifications.getNotification(105));
        SettingsPrefs.getInstance().setNotificationBattery(true);

        PushConfigBean.PushRuleItem rule = AppConfigManager.getAppConfig(app).getPushConfigBean()
                .getRuleItemByName("PUSH_LOW_POWER");
        rule.open = false;
        fire(lowPower);
        assertNull(notifications.getNotification(105));
        rule.open = true;

        // A level equal to the threshold is not below it.
        battery(glob.battery);
        fire(lowPower);
        assertNull(notifications.getNotification(105));

        battery(10);
        long before = System.currentTimeMillis();
        fire(lowPower);
        assertTrue(ConfigServer.await(() -> notifications.getNotification(105) != null));
        assertTrue(SharedPrefUtil.getLong(app, "check_PUSH_LOW_POWER") >= before);

        // Shown and swiped away: the show interval holds the next one back, then the daily count.
        notifications.getNotification(105).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        handleServiceStart();
        assertNull(notifications.getNotification(105));
        fire(lowPower);
        assertNull(notifications.getNotification(105));
        rule.showInteval = 0;
        rule.dailyTimes = 1;
        fire(lowPower);
        assertNull(notifications.getNotification(105));
    }

    /** Fires the scheduled alarm of this action and hands the service start to PushService. */
    private void fire(String action) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                alarm = scheduled.operation;
            }
        }
        assertNotNull(action + " is scheduled", alarm);
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        handleServiceStart();
        shadowOf(Looper.getMainLooper()).idle();
        if (action.endsWith("JUNK_FOND_ALARM")) {
            // The junk rule decides when its scan ends, which stores the check time.
            final long before = System.currentTimeMillis();
            ConfigServer.await(() -> SharedPrefUtil.getLong(app, "check_PUSH_JUNK_FOND") >= before
                    || notifications.getNotification(104) != null);
        }
    }

    /** Runs the start PushReceiver made on PushService, as its worker thread would. */
    private void handleServiceStart() throws Exception {
        Method handle = PushService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!PushService.class.getName().equals(start.getComponent().getClassName()));
        handle.invoke(service, start);
    }

    private String text(int id, String view) {
        android.view.View shown = notifications.getNotification(id).contentView.apply(app, null);
        int viewId = app.getResources().getIdentifier(view, "id", app.getPackageName());
        return ((android.widget.TextView) shown.findViewById(viewId)).getText().toString();
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void memoryUsed(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = StorageUtils.getTotalMemory();
        info.availMem = info.totalMem * (100 - percent) / 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private void writeAdCache() {
        try (RandomAccessFile file = new RandomAccessFile(new File(tmp.newFolder("sdcard", ".adcache"), "a.bin"), "rw")) {
            file.setLength(2 * 1024 * 1024);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void clipboard(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private void lastScan(long age) {
        app.getSharedPreferences("scan_manager", Context.MODE_PRIVATE).edit()
                .putLong("last_scan_time", System.currentTimeMillis() - age).commit();
    }
}
