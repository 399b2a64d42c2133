package com.lorbevik.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.util.AnalyticsEvents;
import com.lorbevik.applock.util.AppUtils;
import com.lorbevik.applock.widget.Indicator;
import com.lorbevik.applock.widget.KeyboardNew;
import com.lorbevik.applock.widget.pattern.PatternView;

import java.util.List;

/**
 * Sets the password: a 4-digit PIN or a pattern of at least 4 cells, entered twice. Saving it
 * turns the app lock on. In first setup it then opens the app lock home with
 * ACTION_PWD_SET_SUCCESS; with the extra CHANGE_PWD it just returns.
 */
public class SetPwdActivity extends LockBaseActivity {

    public static final String EXTRA_LOCK_TYPE = "LOCK_TYPE";
    public static final String EXTRA_CHANGE_PWD = "CHANGE_PWD";

    private TextView hintView;
    private FrameLayout container;
    private int lockType;
    private String firstInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_set_pwd);
        hintView = (TextView) findViewById(ResourceIds.ViewIds.set_pwd_hint);
        container = (FrameLayout) findViewById(ResourceIds.ViewIds.set_pwd_container);
        lockType = getIntent().getIntExtra(EXTRA_LOCK_TYPE, Constant.LOCK_TYPE.PIN.ordinal());
        findViewById(ResourceIds.ViewIds.set_pwd_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockType = lockType == Constant.LOCK_TYPE.PIN.ordinal()
                        ? Constant.LOCK_TYPE.PATTERN.ordinal() : Constant.LOCK_TYPE.PIN.ordinal();
                showInput();
            }
        });
        AnalyticsEvents.logPwdSetPv(getIntent().getIntExtra("TYPE_FROM", 0) + "");
        showInput();
    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    private void showInput() {
        firstInput = null;
        hintView.setText(ResourceIds.StringIds.set_pwd_first);
        ((TextView) findViewById(ResourceIds.ViewIds.set_pwd_switch)).setText(
                lockType == Constant.LOCK_TYPE.PIN.ordinal() ? ResourceIds.StringIds.set_pwd_use_pattern
                        : ResourceIds.StringIds.set_pwd_use_pin);
        container.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        if (lockType == Constant.LOCK_TYPE.PIN.ordinal()) {
            View pin = inflater.inflate(ResourceIds.LayoutIds.locker_view_pin_locker, container, true);
            pin.findViewById(ResourceIds.ViewIds.pin_lock_hint).setVisibility(View.GONE);
            KeyboardNew keyboard = (KeyboardNew) pin.findViewById(ResourceIds.ViewIds.pin_lock_keyboard);
            keyboard.setKeyColor(getResources().getColor(ResourceIds.ColorIds.applock_white));
            keyboard.setDeleteIcon(ResourceIds.DrawableIds.out_delete);
            final Indicator indicator = (Indicator) pin.findViewById(ResourceIds.ViewIds.pin_lock_indic);
            indicator.setDefaultColor(ResourceIds.ColorIds.transparent);
            indicator.setKeyboard(keyboard);
            indicator.setOnPasswordInputCompleted(new Indicator.OnPasswordInputListener() {
                @Override
                public void onPasswordInputCompleted(List<Integer> password) {
                    indicator.clear();
                    onInput(AppUtils.joinIntegers(password));
                }
            });
        } else {
            View view = inflater.inflate(ResourceIds.LayoutIds.locker_view_pattern_locker, container, true);
            final PatternView patternView = (PatternView) view.findViewById(ResourceIds.ViewIds.pattern_lock_pv);
            patternView.setMetrics(ResourceIds.DrawableIds.out_pattern_default,
                    ResourceIds.DrawableIds.out_pattern_correct, ResourceIds.DrawableIds.out_pattern_error);
            patternView.setOnPatternListener(new PatternView.OnPatternListener() {
                @Override
                public void onPatternStart() {
                }

                @Override
                public void onPatternCleared() {
                }

                @Override
                public void onPatternDetected(List<PatternView.Cell> pattern) {
                }

                @Override
                public void onPatternComplete(List<PatternView.Cell> pattern) {
                    if (pattern.size() < 4) {
                        patternView.setWrongFlag(true);
                        hintView.setText(ResourceIds.StringIds.set_pwd_too_short);
                        return;
                    }
                    onInput(AppUtils.cellsToString(pattern));
                }
            });
        }
    }

    private void onInput(String pwd) {
        if (firstInput == null) {
            firstInput = pwd;
            hintView.setText(ResourceIds.StringIds.set_pwd_confirm);
        } else if (firstInput.equals(pwd)) {
            save(pwd);
        } else {
            firstInput = null;
            hintView.setText(ResourceIds.StringIds.set_pwd_mismatch);
            AnalyticsEvents.logPwdSetResult("1", lockType + "");
        }
    }

    private void save(String pwd) {
        PreferenceManager.getInstance().setPassword(pwd);
        PreferenceManager.getInstance().setLockType(lockType);
        PreferenceManager.getInstance().setLockOpenState(true);
        AnalyticsEvents.logPwdSetResult("0", lockType + "");
        if (!getIntent().getBooleanExtra(EXTRA_CHANGE_PWD, false)) {
            Intent intent = new Intent(this, AppLockerActivity.class);
            intent.setAction("com.lorbevik.applock.ACTION_PWD_SET_SUCCESS");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }
}
