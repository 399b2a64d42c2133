package com.lorbevik.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorbevik.applock.Iterface.IPatternLocker;
import com.lorbevik.applock.Iterface.IPinLocker;
import com.lorbevik.applock.ResourceIds;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.mgr.ActivityStack;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.view.PatternLocker;
import com.lorbevik.applock.view.PinLocker;

/**
 * Asks for the password before the app lock's own pages. The right one gives RESULT_OK; back
 * leaves the app lock home as well.
 */
public class LockActivity extends LockBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.locker_activity_lock);
        FrameLayout container = (FrameLayout) findViewById(ResourceIds.ViewIds.lock_container);
        if (PreferenceManager.getInstance().getLockType() == Constant.LOCK_TYPE.PATTERN.ordinal()) {
            PatternLocker locker = new PatternLocker(this);
            locker.setPatternMetrics(ResourceIds.DrawableIds.out_pattern_default,
                    ResourceIds.DrawableIds.out_pattern_correct, ResourceIds.DrawableIds.out_pattern_error);
            locker.setInterface(new IPatternLocker() {
                @Override
                public void onStart() {
                }

                @Override
                public void onErrorTooMore() {
                }

                @Override
                public void onDestroyView() {
                }

                @Override
                public void onJumpToMain() {
                }

                @Override
                public void onPwdCorrect() {
                    unlocked();
                }

                @Override
                public void onPwdError() {
                }
            });
            container.addView(locker);
        } else {
            PinLocker locker = new PinLocker(this);
            locker.setHintTextVisible(true);
            locker.setKeyBoardTextColor(getResources().getColor(ResourceIds.ColorIds.applock_white));
            locker.setDeleteIcon(ResourceIds.DrawableIds.out_delete);
            locker.setIndicatorDefaultColor(ResourceIds.ColorIds.transparent);
            locker.setInterface(new IPinLocker() {
                @Override
                public void onInputting() {
                }

                @Override
                public void onErrorTooMore() {
                }

                @Override
                public void onDestroyView() {
                }

                @Override
                public void onJumpToMain() {
                }

                @Override
                public void onPwdCorrect() {
                    unlocked();
                }

                @Override
                public void onPwdError() {
                }
            });
            container.addView(locker);
        }
    }

    private void unlocked() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        ActivityStack.getInstance().finishActivityOfClass(AppLockerActivity.class);
        finish();
    }
}
