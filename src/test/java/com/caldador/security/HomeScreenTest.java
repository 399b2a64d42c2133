package com.caldador.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldador.security.activity.AboutSettingActivity;
import com.caldador.security.activity.BatteryScanActivity;
import com.caldador.security.activity.CleanActivity;
import com.caldador.security.activity.CpuCoolActivity;
import com.caldador.security.activity.DeepScannerActivity;
import com.caldador.security.activity.FeedbackActivity;
import com.caldador.security.activity.LanguageSettingActivity;
import com.caldador.security.activity.MainActivity;
import com.caldador.security.activity.NotificationSettingActivity;
import com.caldador.security.activity.PhoneBoostActivity;
import com.caldador.security.activity.PrivacySettingActivity;
import com.caldador.security.activity.ScanResultActivity;
import com.caldador.security.activity.SettingActivity;
import com.caldador.security.activity.ShortCutAnimActivity;
import com.caldador.security.activity.TermsAndPrivacyActivity;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.event.ScanResultEvent;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.ScoreManager;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.ui.ScoreDialog;
import com.caldador.security.ui.UpgradeDialog;
import com.caldador.security.upgrade.UpgradeChecker;
import com.common.lib.util.SharedPrefUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import mobi.norlevio.browserlibrary.ConfigServer;

/**
 * The home screen's jobs, from the launcher activity as README's start command opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void scanFromTheRingOpensTheSecurityResults() throws Exception {
        MainActivity home = (MainActivity) StartApp.launch();
        assertEquals(9, rows(home).getAdapter().getCount());
        assertNotNull(home.findViewById(R.id.scan_progress));

        TextView state = (TextView) home.findViewById(R.id.main_state);
        home.findViewById(R.id.main_scan).performClick();
        assertEquals(home.getString(R.string.main_state_scanning), state.getText().toString());

        Intent result = awaitStarted(home);
        assertEquals(home.getString(R.string.main_state_danger), state.getText().toString());
        assertEquals(home.getResources().getColor(R.color.main_danger), background(home));
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(AppEntity.ProcessType.SECURITY_SCAN, result.getSerializableExtra(Constant.ProcessKey.ProcessType));
    }

    @Test
    public void eachMenuRowOpensItsFeature() throws Exception {
        MainActivity home = (MainActivity) StartApp.launch();
        Class<?>[] screens = {CleanActivity.class, BatteryScanActivity.class, PhoneBoostActivity.class,
                CpuCoolActivity.class, DeepScannerActivity.class, SettingActivity.class, FeedbackActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent started = clickRow(home, i);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        Intent chooser = clickRow(home, 7);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/share_app.png"));
        assertTrue(new File(ServiceManager.getInstance().getResourceManager().getShareFilePath("share_app.png")).length() > 0);
        assertEquals(AboutSettingActivity.class.getName(), clickRow(home, 8).getComponent().getClassName());

        useConfig("{\"version\":1,\"upgradeConfig\":{\"isAvailable\":true,\"version\":2,\"versionName\":\"2.0\","
                + "\"isUpgradContentAvailable\":true,\"upgradeContent\":\"Faster scan\\nNew menu\"}}");
        rows(home).performItemClick(null, 8, 8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        assertEquals("v2.0", ((TextView) dialog.findViewById(R.id.upgrade_version)).getText().toString());
        assertEquals(2, ((ListView) dialog.findViewById(R.id.upgrade_lsv)).getAdapter().getCount());
    }

    @Test
    public void settingsRowOpensTheListOfSettingsScreens() throws Exception {
        MainActivity home = (MainActivity) StartApp.launch();
        Activity settings = start(clickRow(home, 5));
        LinearLayout container = (LinearLayout) settings.findViewById(R.id.container);
        int[] titles = {R.string.setting_notification, R.string.setting_privacy, R.string.setting_language, R.string.about_setting};
        Class<?>[] screens = {NotificationSettingActivity.class, PrivacySettingActivity.class,
                LanguageSettingActivity.class, AboutSettingActivity.class};
        assertEquals(4, container.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView title = (TextView) container.getChildAt(i).findViewById(R.id.content_title);
            assertEquals(settings.getString(titles[i]), title.getText().toString());
            assertEquals(screens[i].getName(), clickSetting(settings, i).getComponent().getClassName());
        }
    }

    @Test
    public void settingsScreensStoreWhatTheyShow() throws Exception {
        SettingsPrefs prefs = SettingsPrefs.getInstance();
        Activity settings = start(clickRow(StartApp.launch(), 5));
        Activity notification = start(clickSetting(settings, 0));
        LinearLayout rows = (LinearLayout) notification.findViewById(R.id.container);
        assertEquals(5, rows.getChildCount());
        SwitchCompat suspicious = (SwitchCompat) rows.getChildAt(0).findViewById(R.id.cb_action);
        assertEquals(prefs.isNotificationSuspicious(), suspicious.isChecked());
        suspicious.toggle();
        assertEquals(suspicious.isChecked(), prefs.isNotificationSuspicious());

        Activity privacy = start(clickSetting(settings, 1));
        rows = (LinearLayout) privacy.findViewById(R.id.container);
        assertEquals(3, rows.getChildCount());
        CheckBox web = (CheckBox) rows.getChildAt(0).findViewById(R.id.cb_action);
        web.toggle();
        assertEquals(web.isChecked(), prefs.isBrowsingNeedScan());

        Activity language = start(clickSetting(settings, 2));
        ListView list = (ListView) language.findViewById(R.id.lv_language);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        int deutsch = java.util.Arrays.asList(language.getResources().getStringArray(R.array.language)).indexOf("Deutsch");
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("restart");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            list.performItemClick(list.getChildAt(deutsch), deutsch, deutsch);
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("Deutsch", prefs.getAppLanguage(language));
        assertEquals("de", language.getResources().getConfiguration().locale.getLanguage());

        Activity about = start(clickSetting(settings, 3));
        assertEquals("1.0", ((TextView) about.findViewById(R.id.content_detail)).getText().toString());
        about.findViewById(R.id.tv_terms).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(TermsAndPrivacyActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("file:///android_asset/terms.html", terms.getStringExtra("url"));
        about.findViewById(R.id.layout_item).performClick();
        assertEquals(about.getString(R.string.upgrade_no_update), ShadowToast.getTextOfLatestToast());
        // The settings outlive this test's app: put them back for the tests after it.
        suspicious.toggle();
        web.toggle();
        prefs.setAppLanguage(app, "AUTO");
    }

    @Test
    public void feedbackIsCheckedThenPosted() throws Exception {
        Activity home = StartApp.launch();
        server = new ConfigServer(folder.getRoot());
        server.useFromApp(app);
        Activity feedback = start(clickRow(home, 6));
        EditText desc = (EditText) feedback.findViewById(R.id.feedback_desc);
        EditText email = (EditText) feedback.findViewById(R.id.feedback_email);
        View submit = feedback.findViewById(R.id.feedback_submit);

        submit.performClick();
        assertEquals(feedback.getString(R.string.lbl_feedback_no_empty), ShadowToast.getTextOfLatestToast());
        desc.setText("Scan is slow");
        submit.performClick();
        assertEquals(feedback.getString(R.string.lbl_feedback_not_email), ShadowToast.getTextOfLatestToast());
        email.setText("me@");
        ShadowToast.reset();
        submit.performClick();
        assertEquals(feedback.getString(R.string.lbl_feedback_not_email), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        email.setText("me@example.org");
        submit.performClick();
        assertTrue(ConfigServer.await(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.lbl_feedback_success), ShadowToast.getTextOfLatestToast());
        File stored = new File(folder.getRoot(), "browserlibrary/feedback/report.posted");
        assertEquals("{\"feedback\":{\"content\":\"Scan is slow\",\"email\":\"me@example.org\"}}",
                new String(Files.readAllBytes(stored.toPath()), "UTF-8").trim());
    }

    @Test
    public void homeAnswersTheIntentsAndEventsItIsSent() throws Exception {
        useConfig("{\"version\":1,\"scoreConfig\":{\"isAvailable\":true,\"isFirstDayShow\":true,\"valid_times_limit\":1}}");
        SharedPrefUtil.putInt(app, "SCORE_VALID_TIMES", 1);
        ScoreManager.getInstance(app).loadConfig(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity home = controller.get();

        Intent score = new Intent(app, MainActivity.class)
                .putExtra(Constant.IntentAction.INTNT_TYPE, Constant.IntentAction.INTNT_TYPE_SCORE_DIALOG)
                .putExtra(Constant.Params.PARAMS_QUESTION_NUM, 7);
        controller.newIntent(score);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScoreDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.score_title)).getText().toString().startsWith("We solved 7 "));
        dialog.findViewById(R.id.star_5).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());

        VirusEntity.SecurityLevel level = ScanManager.getInstance().getSecurityLevel();
        ScanManager.getInstance().setSecurityLevel(VirusEntity.SecurityLevel.DANGER);
        EventBus.getDefault().post(new ScanResultEvent.HandleDatas());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getResources().getColor(R.color.main_danger), background(home));
        ScanManager.getInstance().setSecurityLevel(level);
        EventBus.getDefault().post(new ScanResultEvent.ProcessFinishedChangeBackground());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getResources().getColor(R.color.blue_main), background(home));

        controller.newIntent(new Intent(app, MainActivity.class)
                .putExtra(Constant.IntentAction.INTNT_TYPE, Constant.IntentAction.INTNT_TYPE_RESCAN));
        assertEquals(ScanResultActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
    }

    @Test
    public void lowScoreLeadsToFeedback() throws Exception {
        MainActivity home = (MainActivity) StartApp.launch();
        ScoreDialog dialog = new ScoreDialog(home);
        dialog.show();
        dialog.findViewById(R.id.star_2).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneTapShortcutSpinsAndCloses() throws Exception {
        useConfig("{\"version\":1,\"oneTap\":{\"isEnable\":false}}");
        StartApp.launch();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        useConfig("{\"version\":1}");
        StartApp.launch();
        ShortcutInfo oneTap = shortcuts.getPinnedShortcuts().get(0);
        assertEquals(app.getString(R.string.one_tap_name), oneTap.getShortLabel().toString());
        assertEquals(ShortCutAnimActivity.class.getName(), oneTap.getIntent().getComponent().getClassName());

        Activity spin = Robolectric.buildActivity(ShortCutAnimActivity.class, oneTap.getIntent()).setup().get();
        assertFalse(spin.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(spin.isFinishing());

        // Started again, the app only reminds; back on the home screen within 12 hours, too.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals(app.getString(R.string.one_tap_toast), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        SharedPrefUtil.putLong(app, "ONE_TAP_SHOW_TIME", System.currentTimeMillis());
        controller.newIntent(new Intent(app, MainActivity.class));
        assertEquals(app.getString(R.string.one_tap_toast), ShadowToast.getTextOfLatestToast());
    }

    private static int background(Activity home) {
        return ((ColorDrawable) home.findViewById(R.id.main_root).getBackground()).getColor();
    }

    private static ListView rows(Activity home) {
        return (ListView) home.findViewById(R.id.list);
    }

    private static Intent clickRow(Activity home, int position) {
        rows(home).performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent clickSetting(Activity settings, int position) {
        ((LinearLayout) settings.findViewById(R.id.container)).getChildAt(position).findViewById(R.id.layout_item).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    private void useConfig(String json) throws Exception {
        Field checker = UpgradeChecker.class.getDeclaredField("instance");
        checker.setAccessible(true);
        checker.set(null, null);
        try (FileOutputStream out = app.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write(json.getBytes("UTF-8"));
        }
        ConfigServer.resetHolders();
    }

    private static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        assertTrue(ConfigServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        }, 30000));
        return started[0];
    }
}
