package mobi.norlevio.browserlibrary.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import mobi.norlevio.browserlibrary.ConfigServer;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ConfigServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void refreshTakesNewerServerConfigAndReschedulesPushAlarms() throws Exception {
        server = new ConfigServer(folder.getRoot());
        server.useFromApp(app);
        assertEquals(1, AppConfigManager.getAppConfig(app).getVersion());

        AppConfigManager.refreshAppConfig(app);

        final File saved = new File(app.getFilesDir(), "app_config.json");
        assertTrue(ConfigServer.await(() -> AppConfigManager.getAppConfig(app).getVersion() == 2
                && readText(saved).contains("\"version\": 2")));
        // APP_CONFIG_CHANGE reaches PushReceiver, which sets the alarms from the new push rules.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(ConfigServer.await(() -> intervalOf(alarms, "com.caldador.security.ACTION_LOW_POWER_ALARM") == 900000L));
        assertEquals(5400000L, intervalOf(alarms, "com.caldador.security.ACTION_JUNK_FOND_ALARM"));
        // rules the server left out keep their defaults
        assertEquals(600000L, intervalOf(alarms, "com.caldador.security.ACTION_CPU_COOL_ALARM"));
    }

    @Test
    public void refreshKeepsAConfigThatIsNotOlder() throws Exception {
        server = new ConfigServer(folder.getRoot());
        server.useFromApp(app);
        String current = "{\"version\":2,\"protocolUrl\":{\"ad_app_domain\":\"" + server.domain + "\"}}";
        try (FileOutputStream out = app.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write(current.getBytes("UTF-8"));
        }
        ConfigServer.resetHolders();

        AppConfigManager.refreshAppConfig(app);

        assertTrue(ConfigServer.await(() -> !ShadowLog.getLogsForTag("AnalyseManager").isEmpty()));
        assertEquals(2, AppConfigManager.getAppConfig(app).getVersion());
        assertEquals(current, readText(new File(app.getFilesDir(), "app_config.json")));
    }

    @Test
    public void loadsPrivateFileThenAssetAndDropsABrokenFile() throws Exception {
        try (FileOutputStream out = app.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write("{\"version\":7,\"consts\":{}}".getBytes("UTF-8"));
        }
        ConfigServer.resetHolders();
        assertEquals(7, AppConfigManager.getAppConfig(app).getVersion());
        // a block the file gives keeps the defaults of the keys it leaves out
        assertEquals(604800, (int) AppConfigManager.getAppConfig(app).getConsts().getUsageInterval());

        try (FileOutputStream out = app.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write("{not json".getBytes("UTF-8"));
        }
        ConfigServer.resetHolders();
        AppConfigBean fromAsset = AppConfigManager.getAppConfig(app);
        assertEquals(1, fromAsset.getVersion());
        assertEquals("http://127.0.0.1:8080/browserlibrary", fromAsset.getProtocolUrl().getAdAppDomain(app));
        assertFalse(new File(app.getFilesDir(), "app_config.json").exists());
        assertNotNull(fromAsset.getPushConfigBean().getRuleItemByName("PUSH_APP_LOCKER_SNOOPER"));
    }

    private static long intervalOf(ShadowAlarmManager alarms, String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm.interval;
            }
        }
        return -1;
    }

    private static String readText(File file) throws Exception {
        return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }
}
