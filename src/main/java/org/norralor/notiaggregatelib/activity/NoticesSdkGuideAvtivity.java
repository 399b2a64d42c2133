/*
 * Guide screen shown while notification access or the interception switch is still off; once both
 * hold, it opens the clean activity and finishes. It fills the base layout's containers in
 * initViews, starts the guide animation one second after creation, and checks both conditions
 * again on each resume. Tapping the access button either turns the switch on and moves on, or
 * requests access and, 500 ms later, overlays a full-screen usage guide window that onDestroy
 * removes.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.animation.GuideAnimator;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.NLPUtil;
import org.norralor.notiaggregatelib.view.UsageGudieView;

public class NoticesSdkGuideAvtivity extends BaseNoticesActivity implements View.OnClickListener {
    /**
     * Built in initViews, which the base onCreate calls, so it exists before the delayed start
     * runnable runs and before onDestroy stops it.
     */
    GuideAnimator usageGuideHelper;
    /**
     * Carries both the delayed guide start and the delayed overlay message; it is created during
     * instance construction, so it uses the creating thread's looper.
     */
    GuideHandler handler = new GuideHandler(this);
    /**
     * The overlay view added to the window manager, or null; it is kept so onDestroy can remove
     * it.
     */
    private UsageGudieView guideView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted after super.onCreate, so usageGuideHelper has already been built by initViews.
        scheduleGuideStart();
        boolean hasPermission = NLPUtil.checkPermission(getApplicationContext());
        boolean isOpen = AppPrefs.isInterceptionFunction(getApplicationContext());
        // The show event is sent only when access or the interception switch was still off at
        // creation.
        if (!hasPermission || !isOpen) {
            AnalysisUtil.sendEvent("NotiCleanGuideShow", null, null);
        }
    }

    @Override
    void prepareContent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued start runnables and overlay messages are dropped first, so neither runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        usageGuideHelper.stopAllAnimations();
        // The overlay lives in the window manager, not in the activity's layout, so it has to be
        // removed here explicitly.
        if (guideView != null && guideView.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(guideView);
        }
        guideView = null;
    }

    @Override
    void initViews() {
        // Both base containers are cleared first, so only the guide's own top and middle layouts
        // appear in them.
        toolbarRightContainer.removeAllViews();
        centerContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        RelativeLayout rightContainer = (RelativeLayout) inflater.inflate(R.layout.guide_activity_top, toolbarRightContainer, false);
        RelativeLayout centerLayout = (RelativeLayout) inflater.inflate(R.layout.guide_activity_middle, this.centerContainer, false);
        FrameLayout closePanel = (FrameLayout) rightContainer.findViewById(R.id.finish);
        closePanel.setOnClickListener(new GuideCloseClickListener(this));
        toolbarRightContainer.addView(rightContainer);
        this.centerContainer.addView(centerLayout);

        // The animator gets the center container only after the guide layout has been added to it.
        usageGuideHelper = new GuideAnimator(this, this.centerContainer);
        Button actionButton = (Button) centerLayout.findViewById(R.id.guide_activity_access_permission);
        actionButton.setOnClickListener(this);
    }

    private void scheduleGuideStart() {
        handler.postDelayed(new GuideStartRunnable(this), 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the access request with both conditions met
        // moves straight on to the clean screen.
        finishIfPermitted();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void finishIfPermitted() {
        boolean hasPermission = NLPUtil.checkPermission(getApplicationContext());
        boolean isOpen = AppPrefs.isInterceptionFunction(getApplicationContext());
        if (hasPermission && isOpen) {
            launchCleanActivity();
            finish();
        }
    }

    private class GuideHandler extends Handler {
        WeakReference<NoticesSdkGuideAvtivity> activityRef;

        public GuideHandler(NoticesSdkGuideAvtivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, shows the overlay while the weak reference
            // still yields the activity.
            if (activityRef != null && activityRef.get() != null) {
                showPermissionPopup();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_activity_access_permission) {
            AnalysisUtil.sendEvent("NotiCleanGuideCleanClick", null, null);
            boolean isOpen = AppPrefs.isInterceptionFunction(getApplicationContext());
            if (NLPUtil.checkPermission(getApplicationContext())) {
                if (!isOpen) {
                    // The local broadcast is sent only when the switch actually changes from off
                    // to on.
                    AppPrefs.setInterceptionFunction(getApplicationContext(), true);
                    // Notify UI to change.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("setting_switch_update"));
                }
                launchCleanActivity();
                finish();
            } else {
                NLPUtil.tryGetPermission(this);
                // The overlay appears 500 ms after the access request is made.
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * Passes CacheManager.label as the label extra, and finishes this activity itself after
     * starting the clean screen.
     */
    private void launchCleanActivity() {
        Intent intent = new Intent(this, NewNoticesSdkCleanAvtivity.class);
        intent.putExtra("label", CacheManager.label);
        startActivity(intent);
        finish();
    }

    // Shows the usage guide as a full-screen window overlay.
    private void showPermissionPopup() {
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_ALT_FOCUSABLE_IM is the only flag set; the window fills the screen with a
        // translucent pixel format.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;

        final UsageGudieView popView = new UsageGudieView(this);
        // The dismiss listener gets the window manager and this same view, so it can remove the
        // view when the overlay is dismissed.
        popView.setOnPopViewDimissListener(new GuideDismissListener(this, wm, popView));
        wm.addView(popView, params);
        // Stored only after addView returns, so a failed add leaves guideView unchanged.
        guideView = popView;

    }
}
