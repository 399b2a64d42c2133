package com.caldador.security.activity;

import static com.caldador.security.activity.FeatureTestSupport.app;
import static com.caldador.security.activity.FeatureTestSupport.cardAt;
import static com.caldador.security.activity.FeatureTestSupport.position;
import static com.caldador.security.activity.FeatureTestSupport.start;
import static com.caldador.security.activity.FeatureTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.ad.AdManager;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity.ProcessType;
import com.caldador.security.ui.FastChargerDialog;
import com.caldador.security.ui.GoAppLockTipDialog;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.view.card.model.CommonCardData;
import com.caldador.security.view.card.model.GeneralCardData;
import com.google.android.gms.fc.sdk.FastCharge;
import com.google.gson.Gson;
import com.lorbevik.applock.activity.AppLockerActivity;
import com.lorbevik.applock.mgr.PreferenceManager;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

import org.junit.Test;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ResultPageJobTest {
    @org.junit.Before
    public void fresh() throws Exception {
        com.caldador.security.ScanTestSupport.fresh();
    }


    private static String title(Intent intent) {
        ResultSafetyActivity page = start(ResultSafetyActivity.class, intent);
        return ((TextView) page.findViewById(R.id.toobar_title)).getText().toString();
    }

    private static Intent result(ProcessType type) {
        return new Intent().putExtra(Constant.ProcessKey.ProcessType, type);
    }

    @Test
    public void eachProcessGetsItsHeader() {
        assertEquals("1.0 MB junk cleaned", title(result(ProcessType.CLEAN).putExtra(Constant.ProcessKey.Booster.CleanSpace, 1048576L)));
        assertEquals("Memory in use: 40%", title(result(ProcessType.PHONE_BOOST)
                .putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 2097152L).putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, 40)));
        assertEquals("1h 5mins battery time extended", title(result(ProcessType.BATTERY).putExtra(Constant.ProcessKey.Battery.BatteryScanType, 1)
                .putExtra(Constant.ProcessKey.Battery.SaveTimeHour, 1).putExtra(Constant.ProcessKey.Battery.SaveTimeMinute, 5)));
        assertEquals("Safe", title(result(ProcessType.SECURITY_SCAN).putExtra("scanState", "safe")));
        assertEquals("7 notifications cleaned", title(new Intent().putExtra("listSize", 7)));
        assertEquals("CPU temperature is normal", title(result(ProcessType.CPU_COOLER)
                .putExtra(Constant.ProcessKey.DoneWithType, Constant.DoneWithType.EMPTY)));
    }

    @Test
    public void cardsLeadToTheFeaturesAndBackGoesHome() throws Exception {
        FastCharge.setUserSwitchEnable(app(), false);
        final ResultSafetyActivity page = start(ResultSafetyActivity.class,
                result(ProcessType.CLEAN).putExtra(Constant.ProcessKey.Booster.CleanSpace, 1048576L));
        int notification = position(page, GeneralCardData.GeneralCardType.NOTIFICATION_CLEANER);
        int booster = position(page, GeneralCardData.GeneralCardType.PHONEBOOSTER);
        assertTrue(notification > booster && booster > 0);

        cardAt(page, booster).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        cardAt(page, notification).performClick();
        assertEquals(NoticesSdkGuideAvtivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof FastChargerDialog;
            }
        });
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel);
        cancel.performClick();

        page.findViewById(R.id.rl_back).performClick();
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("com.caldador.security.INTNT_TYPE_SCORE_DIALOG", home.getStringExtra(Constant.IntentAction.INTNT_TYPE));
    }

    @Test
    public void backBeforeTheNoJunkDialogShowsLeavesNoDialog() {
        ResultSafetyActivity page = start(ResultSafetyActivity.class, result(ProcessType.CLEAN));
        page.findViewById(R.id.rl_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ScanTransferDialog);
        }
    }

    @Test
    public void aShortAdListAndAFarPromotePositionStillBuildThePage() throws Exception {
        AppConfigManager.getAppConfig(app()).adConfigBean = new Gson().fromJson("{\"nativeAd\":{\"isAvailable\":true,"
                + "\"isFirstTimeShow\":true,\"topLimit\":4,\"positionInElse\":\"1\"},"
                + "\"promoteAd\":{\"BOOST\":{\"isAvailable\":true,\"dailyShowLimit\":-1,\"position\":99}}}",
                AppConfigBean.AdConfigBean.class);
        Field ads = AdManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        try {
            ResultSafetyActivity page = start(ResultSafetyActivity.class,
                    result(ProcessType.CLEAN).putExtra(Constant.ProcessKey.Booster.CleanSpace, 1048576L));
            CommonCardData last = (CommonCardData) page.mCardData.get(page.mCardData.size() - 1);
            assertEquals(page.getString(R.string.card_deep_clean_title), last.getTitle());
        } finally {
            ads.set(null, null);
        }
    }

    private static java.util.List<Integer> appLockCards(ResultSafetyActivity page) {
        java.util.List<Integer> found = new java.util.ArrayList<Integer>();
        for (int i = 0; i < page.mCardData.size(); i++) {
            if (page.mCardData.get(i) instanceof CommonCardData && ((CommonCardData) page.mCardData.get(i))
                    .getCommonCardType() == CommonCardData.CommonCardType.PROTECTION) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void newUserIsLedToTheAppLockOnce() {
        // The app lock's settings outlive other tests' apps: start as a new user.
        PreferenceManager.getInstance().setLockOpenState(false);
        Intent cooled = result(ProcessType.CPU_COOLER).putExtra(Constant.ProcessKey.DoneWithType, Constant.DoneWithType.EMPTY);
        ResultSafetyActivity page = start(ResultSafetyActivity.class, cooled);
        java.util.List<Integer> cards = appLockCards(page);
        assertEquals(1, cards.size());
        cardAt(page, cards.get(0)).findViewById(R.id.btn_ok).performClick();
        assertEquals(AppLockerActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The yes/no tip toward the app lock closes on its OK button.
        GoAppLockTipDialog tip = new GoAppLockTipDialog(page) { };
        tip.show();
        tip.findViewById(R.id.btn_ok).performClick();
        assertFalse(tip.isShowing());

        PreferenceManager.getInstance().setLockOpenState(true);
        assertTrue(appLockCards(start(ResultSafetyActivity.class, cooled)).isEmpty());
    }
}
