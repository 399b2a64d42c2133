package com.caldador.security.activity;

import static com.caldador.security.activity.FeatureTestSupport.app;
import static com.caldador.security.activity.FeatureTestSupport.nextStarted;
import static com.caldador.security.activity.FeatureTestSupport.start;
import static com.caldador.security.activity.FeatureTestSupport.waitFor;
import static com.lorbevik.applock.AppLockTestSupport.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CleanerJobsTest {
    private static final String GAME = "com.example.game";

    private ActivityManager activityManager() {
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Before
    public void runGame() throws Exception {
        com.caldador.security.ScanTestSupport.fresh();
        installApp(GAME, GAME);
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, new String[]{app().getPackageName()}),
                new ActivityManager.RunningAppProcessInfo(GAME, 4242, new String[]{GAME})));
    }

    @Test
    public void phoneBoostKillsTheRunningAppsAndShowsTheMemory() throws Exception {
        PhoneBoostActivity boost = start(PhoneBoostActivity.class, new Intent());
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(AppEntity.ProcessType.PHONE_BOOST, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertTrue(result.getLongExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 0) > 0);
        assertTrue(((TextView) boost.findViewById(R.id.tv_memory_size)).getText().toString().matches("\\d+"));
        assertEquals(GAME, shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void batterySaverOptimizesTheBackgroundApps() throws Exception {
        final BatteryScanActivity battery = start(BatteryScanActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView apps = (RecyclerView) battery.findViewById(R.id.battery_rcy_app);
                return apps.getAdapter() != null && apps.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("(1)", ((TextView) battery.findViewById(R.id.battery_scan_num)).getText().toString());
        Thread.sleep(3000); // Optimize takes one tap in 3 s
        battery.findViewById(R.id.battery_clean_btn).performClick();
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(AppEntity.ProcessType.BATTERY, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals(1, result.getIntExtra(Constant.ProcessKey.Battery.BatteryScanType, -1));
        assertEquals(GAME, shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void batterySaverWithNoAppGoesToTheEmptyResult() throws Exception {
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, new String[]{app().getPackageName()})));
        start(BatteryScanActivity.class, new Intent());
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(0, result.getIntExtra(Constant.ProcessKey.Battery.BatteryScanType, -1));
    }

    @Test
    public void cpuCoolerCoolsTheCheckedProcesses() throws Exception {
        installApp("com.example.chat", "com.example.chat");
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(GAME, 4242, new String[]{GAME}),
                new ActivityManager.RunningAppProcessInfo("com.example.chat", 4343, new String[]{"com.example.chat"})));
        final CpuCoolActivity cpu = start(CpuCoolActivity.class, new Intent());
        final RecyclerView apps = (RecyclerView) cpu.findViewById(R.id.recycler_scan_cpu);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apps.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals(3, apps.getAdapter().getItemCount()); // two processes and the trailing empty row
        apps.findViewHolderForAdapterPosition(1).itemView.performClick(); // unticks the chat app
        cpu.findViewById(R.id.clean_btn).performClick();
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(AppEntity.ProcessType.CPU_COOLER, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertTrue(result.getStringExtra(Constant.ProcessKey.CpuClean.CPUDropedTempRature).matches("[1-9]\\d*°[CF]"));
        assertEquals(GAME, shadowOf(activityManager()).getBackgroundPackage());
    }

    @Test
    public void privacyCleanupClearsTheClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "my password"));
        ActivityController<PrivacyCleanupActivity> privacy = Robolectric.buildActivity(PrivacyCleanupActivity.class,
                new Intent(app(), PrivacyCleanupActivity.class)).setup();
        Intent result = nextStarted(ResultSafetyActivity.class);
        assertEquals(AppEntity.ProcessType.PRIVACY_CLEAN, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
        assertEquals(1, result.getIntExtra(Constant.ProcessKey.PrivacyClean.CleanCount, -1));
        assertFalse(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("password"));
        // Once the screen is gone, its dust animation is no longer rebuilt.
        ViewGroup dust = (ViewGroup) privacy.pause().stop().destroy().get().findViewById(R.id.rl_left);
        View first = dust.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(first, dust.getChildAt(0));
    }
}
