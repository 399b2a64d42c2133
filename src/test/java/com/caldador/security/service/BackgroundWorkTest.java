package com.caldador.security.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldador.security.AvlConstants;
import com.caldador.security.MyApp;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.ScanTestSupport;
import com.caldador.security.entity.config.AvlConfig;
import com.caldador.security.entity.config.AvlFileConfig;
import com.caldador.security.mgr.ScoreManager;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.model.db.dao.WhiteAppDao;
import com.caldador.security.receiver.AlarmReceiver;
import com.caldador.security.receiver.AvlReceiver;
import com.caldador.security.utils.ResourceFiles;
import com.common.lib.util.SharedPrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    private static List<String> startedServices(Context context) {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf((android.app.Application) context).getNextStartedService()) != null; ) {
            started.add(intent.getComponent().getShortClassName() + " " + intent.getAction());
        }
        return started;
    }

    @Test
    public void startSetsAlarmsWhoseReceiversReachTheServicesAndTasks() throws Exception {
        MyApp app = ScanTestSupport.restart();
        List<String> receivers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        assertEquals(3, receivers.stream().filter(".receiver.AvlReceiver"::equals).count());
        assertTrue(receivers.contains(".receiver.AlarmReceiver"));
        assertTrue(startedServices(app).contains(".service.BackgroudWorkService "
                + "com.clean.security.memory.booster.master.antivirus.service.action.ACTION_APP_START"));

        new AvlReceiver().onReceive(app, new Intent(AvlConstants.AlarmAction.AD_INTERVAL));
        new AlarmReceiver().onReceive(app, new Intent("com.caldador.security.INTNT_TYPE_OPEN_CLOSE_LOGO"));
        assertEquals("[.service.AvlBackgroudkService " + AvlConstants.AlarmAction.AD_INTERVAL
                + ", .service.BackgroudWorkService com.caldador.security.INTNT_TYPE_OPEN_CLOSE_LOGO]", startedServices(app).toString());

        // A new app resource config reaches the service, which compares the versions.
        android.support.v4.content.LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.caldador.security.APP_CONF_FILE_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(startedServices(app).contains(
                ".service.BackgroudWorkService com.clean.security.memory.booster.master.antivirus.service.action.ACTION_BROAD_NOTIFICATION"));

        // The app-start action registers the config tasks: each runs once and stamps its time.
        BackgroudWorkService service = Robolectric.buildService(BackgroudWorkService.class).create().get();
        service.onHandleIntent(new Intent("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_APP_START"));
        assertTrue(SharedPrefUtil.getLong(app, "AD_INTERVAL") > 0);
        assertTrue(SharedPrefUtil.getLong(app, "UPDATE_INTERVAL") > 0);
    }

    @Test
    public void avlDatabaseInstalledAtStartAndUpdatedFromServer() throws Exception {
        MyApp app = ScanTestSupport.restart();
        assertEquals(new File(app.getFilesDir(), "AVL_CONFIG").getPath(), ResourceFiles.getResourcePath(app, AvlConstants.ResourceType.AVL_CONFIG));
        assertTrue(new WhiteAppDao(app).isSecurity("com.example.whiteapp"));
        assertFalse(new WhiteAppDao(app).isSecurity("com.example.blackapp"));

        LocalServer server = ScanTestSupport.startServer(app);
        try {
            startedServices(app);
            AvlFileConfig.downloadConfig(app);
            ScanTestSupport.waitFor(() -> AvlFileConfig.getConfig(app).getVersion() == 2);
            Intent offer = shadowOf(app).getNextStartedService();
            assertEquals(AvlConstants.ServiceActions.AVL_CONFIG_FILE, offer.getAction());
            AvlBackgroudkService service = Robolectric.buildService(AvlBackgroudkService.class).create().get();
            service.onHandleIntent(offer);
            ScanTestSupport.waitFor(() -> startedServices(app).contains(".service.AvlBackgroudkService "
                    + AvlConstants.ServiceActions.CONFIG_UPDATED));
            service.onHandleIntent(new Intent(AvlConstants.ServiceActions.CONFIG_UPDATED));
            assertEquals(2, SharedPrefUtil.getLong(app, "AVL_DB_VERSION", 0));
            assertEquals(new File(app.getFilesDir(), "avl_d_res/AVL_CONFIG").exists(), true);
            assertTrue(new WhiteAppDao(app).isSecurity("com.example.whiteapp"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void appResourceBundleDownloadedWhenTheNavConfigIsNewer() throws Exception {
        MyApp app = ScanTestSupport.restart();
        LocalServer server = ScanTestSupport.startServer(app);
        try {
            File served = new File(app.getCacheDir(), "server/app_conf_file.zip");
            java.nio.file.Files.copy(new File("stubs/localserver-data/browserlibrary/resource/app_conf_file.zip").toPath(), served.toPath());
            String url = AvlConfig.getConfig(app).getAvlUrl().getVirusCheck().replace("avl/virus_check", "app_conf_file.zip");
            try (java.io.FileOutputStream out = app.openFileOutput("app_conf_file_config.json", Context.MODE_PRIVATE)) {
                out.write(("{\"version\":2,\"url\":\"" + url + "\"}").getBytes("UTF-8"));
            }
            mobi.norlevio.browserlibrary.LibConstants.ResourceType type = mobi.norlevio.browserlibrary.LibConstants.ResourceType.APP_CONF_FILE;
            assertEquals(1, (int) ServiceManager.getInstance().getResourceManager().getResourceVersion(type, false).version);
            startedServices(app);
            // The nav config loads the stored version 2 and announces it; MyApp hands that to the service.
            mobi.norlevio.browserlibrary.ConfigServer.resetHolders();
            mobi.norlevio.browserlibrary.config.NavConfigHolder.init(app);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent notify = shadowOf(app).getNextStartedService();
            assertEquals("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_BROAD_NOTIFICATION", notify.getAction());
            Robolectric.buildService(BackgroudWorkService.class).create().get().onHandleIntent(notify);
            ScanTestSupport.waitFor(() -> ServiceManager.getInstance().getResourceManager().getResourceVersion(type, false).version == 2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void waitingTasksRunWhenTheNetworkComesUp() throws Exception {
        MyApp app = ScanTestSupport.restart();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ServiceManager.getInstance().getTaskManager().registerTask(app, AppEntity.TaskType.AD_CONFIG);
        assertEquals(0, SharedPrefUtil.getLong(app, "AD_INTERVAL", 0));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        startedServices(app);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent connected = shadowOf(app).getNextStartedService();
        assertEquals("com.clean.security.memory.booster.master.antivirus.service.action.ACTION_NET_CONNECTED", connected.getAction());
        Robolectric.buildService(BackgroudWorkService.class).create().get().onHandleIntent(connected);
        assertTrue(SharedPrefUtil.getLong(app, "AD_INTERVAL", 0) > 0);
    }

    @Test
    public void rateDialogShowsOnceEnoughValidActionsAreCounted() throws Exception {
        MyApp app = ScanTestSupport.restart();
        try (java.io.FileOutputStream out = app.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write(("{\"version\":9,\"scoreConfig\":{\"isAvailable\":true,\"isFirstDayShow\":true,"
                    + "\"valid_times_limit\":1,\"safe_scan_limit\":2}}").getBytes("UTF-8"));
        }
        mobi.norlevio.browserlibrary.ConfigServer.resetHolders();
        java.lang.reflect.Field instance = ScoreManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ScoreManager score = ScoreManager.getInstance(app);
        assertFalse(score.shouldShowDialog());
        score.recordValidAction("IS_SECURITY_SCORE", 1);
        assertFalse(score.shouldShowDialog());
        score.recordValidAction("IS_SECURITY_SCORE", 2);
        assertTrue(score.shouldShowDialog());
        SharedPrefUtil.putBoolean(app, "IS_ALREADY_SCORE", true);
        assertFalse(score.shouldShowDialog());
    }
}
