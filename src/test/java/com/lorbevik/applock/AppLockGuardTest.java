package com.lorbevik.applock;

import static com.lorbevik.applock.AppLockTestSupport.draw;
import static com.lorbevik.applock.AppLockTestSupport.installApp;
import static com.lorbevik.applock.AppLockTestSupport.typePin;
import static com.lorbevik.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorbevik.applock.activity.SetPwdActivity;
import com.lorbevik.applock.activity.SetSecurityQuestionActivity;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.LockerViewManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.service.LockerService;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.view.LockerView;
import com.lorbevik.applock.view.PatternLocker;
import com.lorbevik.applock.widget.pattern.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppLockGuardTest {
    private static final String NOTES = "com.example.notes";
    private static final String BANK = "com.example.bank";
    private Application app;

    @Before
    public void setUp() throws Exception {
        installApp(NOTES, "Notes");
        installApp(BANK, "Bank");
        app = AppLockTestSupport.restartApp();
        PreferenceManager.getInstance().setPassword("1,2,3,4");
        PreferenceManager.getInstance().setLockOpenState(true);
        PreferenceManager.getInstance().setSecurityChosenQuestion(1);
        PreferenceManager.getInstance().setSecurityQuestion("Rex");
        LockManager.getInstanceIfCreated().selectApp(LockManager.getInstanceIfCreated().getAppInfos().get(NOTES));
    }

    private LockerView overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof LockerView) {
                return (LockerView) view;
            }
        }
        return null;
    }

    private void wrongPin(LockerView view) {
        typePin(view, "9999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aLockedAppInFrontIsCoveredUntilTheRightPin() throws Exception {
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
        try {
            UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
            shadowOf(usm).addEvent(NOTES, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
            waitForLockOf(NOTES);
            assertTrue(LockerViewManager.getInstance().isViewShowing());

            typePin(overlay(), "1234");
            assertNull(overlay());
            assertTrue(LockManager.getInstanceIfCreated().containsTemp(NOTES));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aLockedAppInFrontAtTheStartIsLockedWhenTheUserComesBack() throws Exception {
        final String other = "com.example.mail";
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(NOTES, now - 3000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
        try {
            shadowOf(usm).addEvent(other, now - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return other.equals(PreferenceManager.getInstance().getLastRunApp());
                }
            });
            assertNull(overlay());
            shadowOf(usm).addEvent(NOTES, now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            waitForLockOf(NOTES);
        } finally {
            service.destroy();
        }
    }

    private void waitForLockOf(final String pkg) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return overlay() != null && pkg.equals(PreferenceManager.getInstance().getCurrentLockApp());
            }
        });
    }

    @Test
    public void anAppInFrontAcrossScreenOffAndOnIsLockedAgain() throws Exception {
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
        try {
            UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
            shadowOf(usm).addEvent(NOTES, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
            waitForLockOf(NOTES);
            typePin(overlay(), "1234");
            assertNull(overlay());
            // Screen events reach the service as SysSetChangeReceiver hands them on.
            service.withIntent(new Intent(Intent.ACTION_SCREEN_OFF)).startCommand(0, 1);
            service.withIntent(new Intent(Intent.ACTION_SCREEN_ON)).startCommand(0, 1);
            waitForLockOf(NOTES);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void fromOneLockScreenAnotherLockedAppIsLocked() throws Exception {
        LockManager.getInstanceIfCreated().selectApp(LockManager.getInstanceIfCreated().getAppInfos().get(BANK));
        ServiceController<LockerService> service = Robolectric.buildService(LockerService.class).create();
        try {
            long now = System.currentTimeMillis();
            UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
            shadowOf(usm).addEvent(NOTES, now - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
            waitForLockOf(NOTES);
            shadowOf(usm).addEvent(BANK, now, UsageEvents.Event.MOVE_TO_FOREGROUND);
            waitForLockOf(BANK);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void theRightPatternUnlocksWithoutCountingAnError() throws Exception {
        PreferenceManager.getInstance().setPassword("1,2,3,6");
        PreferenceManager.getInstance().setLockType(Constant.LOCK_TYPE.PATTERN.ordinal());
        LockerViewManager.init(app);
        LockerViewManager.getInstance().showUnlockView(NOTES, null);
        draw((PatternView) overlay().findViewById(ResourceIds.ViewIds.pattern_lock_pv), 1, 2, 3, 6);
        assertNull(overlay());
        assertTrue(LockManager.getInstanceIfCreated().containsTemp(NOTES));
        // The right pattern counts as the one attempt, with no error after it.
        Field attempts = LockerViewManager.class.getDeclaredField("attemptCount");
        attempts.setAccessible(true);
        assertEquals(1, attempts.getInt(LockerViewManager.getInstance()));
        // The form with a reserved int builds the same pattern view.
        assertNotNull(new PatternLocker(app, 0).findViewById(ResourceIds.ViewIds.pattern_lock_pv));
    }

    @Test
    public void wrongPinsLeadToTheQuestionWhoseAnswerResetsThePassword() throws Exception {
        LockerViewManager.init(app);
        LockerViewManager.getInstance().showUnlockView(NOTES, null);
        LockerView view = overlay();
        View tip = view.findViewById(ResourceIds.ViewIds.lock_forget_tip);
        wrongPin(view);
        wrongPin(view);
        assertEquals(View.GONE, tip.getVisibility());
        wrongPin(view);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        assertNull(overlay());
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(SetSecurityQuestionActivity.class.getName(), ask.getComponent().getClassName());

        SetSecurityQuestionActivity question = Robolectric.buildActivity(SetSecurityQuestionActivity.class, ask).setup().get();
        EditText answer = (EditText) question.findViewById(ResourceIds.ViewIds.question_answer);
        answer.setText("Tom");
        question.findViewById(ResourceIds.ViewIds.question_ok).performClick();
        assertFalse(question.isFinishing());
        assertNull(shadowOf(question).getNextStartedActivity());
        answer.setText("Rex");
        question.findViewById(ResourceIds.ViewIds.question_ok).performClick();
        Intent reset = shadowOf(question).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), reset.getComponent().getClassName());

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, reset).setup().get();
        typePin(setPwd.getWindow().getDecorView(), "5678");
        typePin(setPwd.getWindow().getDecorView(), "5678");
        assertTrue(DisplayUtils2.verifyPassword("5,6,7,8"));
        assertFalse(DisplayUtils2.verifyPassword("1,2,3,4"));
        assertNull(shadowOf(setPwd).getNextStartedActivity());
    }
}
