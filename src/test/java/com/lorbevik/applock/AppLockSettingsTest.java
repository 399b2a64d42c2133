package com.lorbevik.applock;

import static com.lorbevik.applock.AppLockTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorbevik.applock.activity.LockActivity;
import com.lorbevik.applock.activity.SetPwdActivity;
import com.lorbevik.applock.activity.SetSecurityQuestionActivity;
import com.lorbevik.applock.activity.SettingActivity;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.util.EncodeUtil;
import com.lorbevik.applock.widget.pattern.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {

    @Before
    public void setUp() throws Exception {
        AppLockTestSupport.restartApp();
        PreferenceManager.getInstance().setPassword("1,2,3,4");
        PreferenceManager.getInstance().setLockOpenState(true);
    }

    private static Intent click(Activity settings, int position) {
        ListView list = (ListView) settings.findViewById(ResourceIds.ViewIds.setting_list);
        list.performItemClick(null, position, position);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsChangeRelockModeLockTypePasswordAndQuestion() throws Exception {
        LockManager.getInstanceIfCreated().putTemp("com.example.notes", LockManager.LockState.STATE_ON);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings, 2);
        assertEquals(PreferenceManager.RelockMode.QUTTING.ordinal(), PreferenceManager.getInstance().getRelockMode());
        assertFalse(LockManager.getInstanceIfCreated().containsTemp("com.example.notes"));
        click(settings, 1);
        assertEquals(PreferenceManager.RelockMode.SCREEN_OFF.ordinal(), PreferenceManager.getInstance().getRelockMode());

        Intent toPattern = click(settings, 5);
        assertEquals(SetPwdActivity.class.getName(), toPattern.getComponent().getClassName());
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, toPattern).setup().get();
        PatternView pattern = (PatternView) setPwd.findViewById(ResourceIds.ViewIds.pattern_lock_pv);
        draw(pattern, 1, 2, 3);
        draw(pattern, 1, 2, 3, 6);
        draw(pattern, 1, 2, 3, 6);
        assertEquals(Constant.LOCK_TYPE.PATTERN.ordinal(), PreferenceManager.getInstance().getLockType());
        assertTrue(DisplayUtils2.verifyPassword("1,2,3,6"));
        assertTrue(setPwd.isFinishing());

        Intent question = click(settings, 6);
        assertEquals(SetSecurityQuestionActivity.class.getName(), question.getComponent().getClassName());
        Activity set = Robolectric.buildActivity(SetSecurityQuestionActivity.class, question).setup().get();
        ((Spinner) set.findViewById(ResourceIds.ViewIds.question_spinner)).setSelection(2);
        ((EditText) set.findViewById(ResourceIds.ViewIds.question_answer)).setText("Paris");
        set.findViewById(ResourceIds.ViewIds.question_ok).performClick();
        assertTrue(PreferenceManager.getInstance().isSecurityQuestionStatus());
        assertEquals(2, PreferenceManager.getInstance().getSecurityChosenQuestion());
        assertEquals(EncodeUtil.encode("Paris"), PreferenceManager.getInstance().getSecurityQuestion());
    }

    @Test
    public void settingsOpenedFromTheLockScreenAskForThePasswordFirst() {
        Intent intent = new Intent("com.lorbevik.applock.ACTION_LOCK");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity settings = controller.get();
        Intent gate = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(LockActivity.class.getName(), gate.getComponent().getClassName());

        shadowOf(settings).receiveResult(gate, Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());
    }
}
