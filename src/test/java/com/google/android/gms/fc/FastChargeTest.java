package com.google.android.gms.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.caldador.security.R;
import com.caldador.security.activity.BatteryInfoSettingActvity;
import com.caldador.security.entity.config.AvlConfig;
import com.google.android.gms.defender.setting.DefenderSettingActivity;
import com.google.android.gms.fc.core.service.MonitorService;
import com.google.android.gms.fc.sdk.FastCharge;
import com.google.android.gms.fc.sdk.cache.BackgroundFiles;
import com.google.android.gms.fc.sdk.config.ChargeConfigBean;
import com.google.android.gms.fc.sdk.config.ChargeConfigManager;
import com.google.android.gms.fc.sdk.service.TaskIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FastChargeTest {
    @Rule
    public TemporaryFolder serverRoot = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The config loader is static; each test starts from its own application.
        Field loader = ChargeConfigManager.class.getDeclaredField("configLoader");
        loader.setAccessible(true);
        loader.set(null, null);
        shadowOf(app).clearStartedServices(); // the app's start sends BackgroudWorkService its start
        server = new LocalServer(serverRoot.getRoot(), 0);
        base = "http://127.0.0.1:" + server.start() + "/fastcharge/";
        new File(serverRoot.getRoot(), "fastcharge").mkdirs();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String config(int version, int enforceCount, String backgroundUrl) {
        return "{\"version\":" + version + ",\"charge\":{\"enforceCount\":"
                + enforceCount + "},\"ui\":{\"battery_background_url\":\"" + backgroundUrl + "\"},\"blacklist\":[\"a.b\"]}";
    }

    private void storeConfig(String json) throws Exception {
        store("fastcharge.json", json);
        ChargeConfigManager.refreshConfig(app);
    }

    private void store(String fileName, String json) throws Exception {
        try (FileOutputStream out = app.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    private static void resetAvlConfig() throws Exception {
        Field loader = AvlConfig.class.getDeclaredField("sLoader");
        loader.setAccessible(true);
        loader.set(null, null);
    }

    @Test
    public void settingsBroadcastsOpenTheBatteryInfoAndPowerLimitScreens() {
        app.sendBroadcast(new Intent("com.google.android.gms.fc.action.GO_SETTINGS"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryInfoSettingActvity.class.getName(), started.getComponent().getClassName());

        BatteryInfoSettingActvity screen = Robolectric.buildActivity(BatteryInfoSettingActvity.class, started).setup().get();
        SwitchCompat toggle = screen.findViewById(R.id.cb_action);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(FastCharge.isUserSwitchEnable(app));
        assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(app.getPackageName() + "open_defender_settings"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DefenderSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configComesFromTheAssetAndAHigherEnforceCountSwitchesChargingOn() throws Exception {
        ChargeConfigBean config = ChargeConfigManager.getConfig(app);
        assertEquals(Arrays.asList("com.facebook.katana", "com.instagram.android"), config.getBlacklist());
        assertEquals("http://127.0.0.1:8080/fastcharge/charge_background.png", config.getUi().getBattery_background_url());
        assertEquals(1, config.getCharge().getEnforceCount());
        assertTrue(FastCharge.isMainSwitchEnable(app));

        storeConfig(config(1, 1, ""));
        assertFalse(FastCharge.isUserSwitchEnable(app));
        Files.write(new File(serverRoot.getRoot(), "fastcharge/fastcharge.json").toPath(),
                ("{\"code\":0,\"msg\":\"ok\",\"data\":" + config(2, 2, "") + "}").getBytes("UTF-8"));
        updateFromThisServer(() -> ChargeConfigManager.checkAndUpdateConfig(app));
        assertTrue(FastCharge.isUserSwitchEnable(app));
    }

    /** Runs the trigger with avl.json pointing at this test's server and waits for the stored config's version 2. */
    private void updateFromThisServer(Runnable trigger) throws Exception {
        // avl.json gives the config's download address; this test's server has its own port.
        store(AvlConfig.FILE_NAME, "{\"version\":1,\"avlUrl\":{\"files\":{\"fastcharge.json\":\"" + base + "fastcharge.json?app=fastcharge\"}}}");
        resetAvlConfig();
        try {
            trigger.run();
            for (int i = 0; i < 100 && ChargeConfigManager.getConfig(app).getVersion() != 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            resetAvlConfig();
        }
        assertEquals(2, ChargeConfigManager.getConfig(app).getVersion());
    }

    @Test
    public void taskServiceFetchesTheBackgroundAndDeletesItWithoutUrl() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(serverRoot.getRoot(), "fastcharge/bg.png").toPath(), image);
        storeConfig(config(1, 1, base + "bg.png"));
        File background = BackgroundFiles.getBackgroundFile(app);

        TaskIntentService.start(app);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(TaskIntentService.class, start).create().startCommand(0, 1);
        waitFor(background, true);
        assertEquals(new File(app.getFilesDir(), "res"), background.getParentFile());
        assertTrue(Arrays.equals(image, Files.readAllBytes(background.toPath())));

        // A background of another length on the server replaces the one fetched before.
        byte[] changed = Arrays.copyOf(image, 20);
        Files.write(new File(serverRoot.getRoot(), "fastcharge/bg.png").toPath(), changed);
        Robolectric.buildService(TaskIntentService.class, start).create().startCommand(0, 2);
        for (int i = 0; i < 100 && background.length() != changed.length; i++) {
            Thread.sleep(50);
        }
        assertTrue(Arrays.equals(changed, Files.readAllBytes(background.toPath())));

        storeConfig(config(1, 1, ""));
        Robolectric.buildService(TaskIntentService.class, start).create().startCommand(0, 3);
        waitFor(background, false);
    }

    /** Keeps every package whose background processes were killed, not only the last. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        static final List<String> killed = new ArrayList<String>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    @Test
    @Config(shadows = KillRecorder.class)
    public void chargerConnectedKillsTheBlacklistedAppsAndFetchesResources() {
        KillRecorder.killed.clear();
        Robolectric.buildService(MonitorService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.facebook.katana", "com.instagram.android"), KillRecorder.killed);
        assertEquals(TaskIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void chargerConnectedUpdatesTheConfigAndUnpacksTheGiftPack() throws Exception {
        File data = new File("stubs/localserver-data/fastcharge");
        String reply = new String(Files.readAllBytes(new File(data, "fastcharge.json").toPath()), "UTF-8");
        Files.write(new File(serverRoot.getRoot(), "fastcharge/fastcharge.json").toPath(),
                reply.replace("http://127.0.0.1:8080/fastcharge/", base).getBytes("UTF-8"));
        Files.copy(new File(data, "gift.zip").toPath(), new File(serverRoot.getRoot(), "fastcharge/gift.zip").toPath());
        FastCharge.setUserSwitchEnable(app, true);
        Robolectric.buildService(MonitorService.class).create();

        updateFromThisServer(() -> app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED)));
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (TaskIntentService.class.getName().equals(start.getComponent().getClassName())) {
                Robolectric.buildService(TaskIntentService.class, start).create().startCommand(0, 1);
            }
        }
        waitFor(new File(app.getFilesDir(), "res/gift/gift_0.png"), true);
    }

    private static void waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(50);
        }
        assertEquals(exists, file.exists());
    }
}
