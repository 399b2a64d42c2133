package mobi.norlevio.browserlibrary.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caldador.security.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import mobi.norlevio.browserlibrary.ConfigServer;
import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.push.manager.PushManager;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;
import mobi.norlevio.browserlibrary.push.receiver.PushAlarms;
import mobi.norlevio.browserlibrary.push.receiver.PushReceiver;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PushService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        ConfigServer.resetHolders();
        // The app's start sends BackgroudWorkService its start and sets the scan core's alarms.
        shadowOf(app).clearStartedServices();
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancelAll();
        service = Robolectric.buildService(PushService.class).create().get();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void alarmBroadcastReachesTheServiceAndItsListener() throws Exception {
        final List<String> checks = new ArrayList<>();
        PushManager.getInstance(app).setListener(checks::add);
        PushAlarms.scheduleAllAlarms(app, true);

        // The earliest alarm (30 s) is the low power check.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());
        service.onHandleIntent(start);

        assertEquals(1, checks.size());
        assertEquals("com.caldador.security.ACTION_LOW_POWER_ALARM", checks.get(0));
    }

    @Test
    public void clickOpensTheTargetAndDeleteCancels() throws Exception {
        LowPowerNotice notice = new LowPowerNotice("Battery low", 120);
        assertTrue(notice.show(app));
        Notification shown = notifications.getNotification(120);

        deliver(shadowOf(shown.contentIntent).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(notifications.getNotification(120));

        notice.notifyOnly(app);
        deliver(shadowOf(notifications.getNotification(120).deleteIntent).getSavedIntent());
        assertNull(notifications.getNotification(120));
    }

    @Test
    public void titleWithoutItsMarkerStillBuilds() {
        assertNotNull(new LowPowerNotice("Battery", 105).buildNotification(app));
    }

    /** Hands the broadcast to PushReceiver and the service start it makes to PushService. */
    private void deliver(Intent broadcast) {
        new PushReceiver().onReceive(app, broadcast);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), start.getComponent().getClassName());
        service.onHandleIntent(start);
    }

    private class LowPowerNotice extends PushNotification {
        LowPowerNotice(String title, int id) {
            super(title, "Save power now", "Save", null, id,
                    AppConfigManager.getAppConfig(app).getPushConfigBean().getRuleItemByName("PUSH_LOW_POWER"));
        }

        @Override
        public Intent createClickIntent(Context context) {
            return new Intent(context, MainActivity.class);
        }

        @Override
        public String getAction() {
            return "com.caldador.security.ACTION_LOW_POWER";
        }

        @Override
        public String getPushType() {
            return "PUSH_LOW_POWER";
        }
    }
}
