/*
 * Runs the battery scan screen. A looping translation of the scan view drives two battery clip
 * fills while background apps are listed. When the sweep ends, it opens either an in-place app
 * grid with a clean button or, if no app was found, ResultSafetyActivity directly. Fill and drain
 * steps, icon loading and clean progress all reach the main thread through the shared handler,
 * driven by 90 ms Timer ticks or a worker thread. dismiss() cancels both timers and the scan
 * animator; it is called on back, after the result entrance and in onDestroy.
 */
package com.caldador.security.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.analyse.tracker.EventTracker;
import com.common.lib.util.PackageUtil;
import com.common.lib.util.SharedPrefUtil;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.view.ViewHelper;
import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.event.ScanResultEvent;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.BatteryHelper;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.BatteryGridManager;
import com.caldador.security.view.ProgressButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import battery.yellow.mobi.library.BatterySaver;
import battery.yellow.mobi.library.kill.AppKillManager;
import battery.yellow.mobi.library.data.BatteryAppInfo;
import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.BatteryEvents;
import mobi.norlevio.browserlibrary.analyse.jasonbean.ScanInfoBean;

import org.dragonboy.alog.ALog;

public class BatteryScanActivity extends BaseScanActivity implements View.OnClickListener {

    // 应用数据
    private List<AppInfo> mApps = new ArrayList<>();

    // 当前电量
    private float mBatteryVol = 0.4f;

    // 电池数据显示
    private ImageView mImgBattery;
    private TextView mTvHour, mTvMin, mTvNum, mTvDot;
    private View mTvTime;
    /**
     * Clip drawable of the head battery image; its level shows the current charge.
     */
    private ClipDrawable mBatteryClip;

    private ProgressButton mCleanBtn;

    private BatteryGridManager gridManager;

    /**
     * Grid column count, used by the layout manager and by the row and diagonal arithmetic in
     * removeAnimation and recycle.
     */
    private final int columNum = 5;
    private RecyclerView appView;

    private Toolbar toolbar;

    private BatteryScanAdapters mAdapter = null;
    private View scanView = null;
    private View backView = null;

    private ImageView batteryImg = null;
    private ImageView batteryBg = null;

    private View viewAni;
    /**
     * Pixel sizes read in initConfig; they set how far the scan view travels and which part of
     * that travel maps onto the battery fill.
     */
    private float headDimen = 0f;
    private float footDimen = 0f;
    private float aniViewDimen = 0f;
    private float coverHeight = 0f;
    private float minHeight = 0f;
    /**
     * Built in startAni. Its end listener chooses between the result list and the final screen, so
     * dismiss() strips its listeners before cancelling it.
     */
    ObjectAnimator animator;
    /**
     * Endless alpha pulse on the head battery image, kept so onDestroy can cancel it.
     */
    private ObjectAnimator mPulseAnimator;

    private float wholeHeight = 0f;
    private int bgHeight = 0;

    /**
     * clipImg follows the scan position frame by frame, while clipBg is stepped by the timer
     * messages.
     */
    private ClipDrawable clipBg, clipImg;
    /**
     * Previous deal value, compared with each new one to tell the direction of travel.
     */
    private float last = 0f;

    /**
     * Extra travel in pixels added at both ends of the sweep; initConfig sets it to the same 50.
     */
    float gap = 50f;

    // 判断滑动方向
    private int type = 0;
    /**
     * Each flag lets its timer start once until the handler clears it. A running fill stops early
     * when a drain has started, and the reverse.
     */
    private boolean isShowing = false;
    private boolean isDismissing = false;

    private View viewOne, viewTwo;

    private View viewMain, viewHead, viewLine, viewRecycler, viewBtn, viewScan;

    /**
     * Dot phase for scanTextChange, cycling 1, 2, 3 to show one to three dots.
     */
    private int currIndex = 1;

    // 判断动画是否结束
    private boolean isScanning = false;
    /**
     * Set once clean progress reaches 1 and a remaining time is known, so later ticks cannot open
     * a second dialog.
     */
    private boolean isFinish = false;
    private boolean isScanOk = false;
    /**
     * True from the kill callback until progress reaches 1; onClick ignores taps while it is set.
     */
    private boolean isDealing = false;
    /**
     * scanTimer carries the clip fill and drain ticks, and timer carries the clean progress ticks.
     * Both post to handler every 90 ms and are cancelled in dismiss().
     */
    Timer scanTimer,timer;
    TimerTask timerTask,updateTask = null;

    /**
     * Spring source for the remaining-time pop-in in startHeadAni.
     */
    SpringSystem mSpringSystem = SpringSystem.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initAni already starts the scan animator before initView looks up the result views.
        // Those views are touched only from later callbacks; scanTextChange, for example, first
        // runs 400 ms after the start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_scan);

        initAni();
        initView();
        initEventBus();

        EventTracker.getInstance().logEvent("app_scan_action", "app_scan_battery");
    }

    private void initEventBus() {
        // No subscriber method here: EventBus 2.4 refuses to register a class without onEvent.
    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item, including the home arrow, acts as back: the scan is stopped before
        // leaving.
        BatteryEvents.logBackClick();
        dismiss();
        finishGoback();
        return true;
    }

    private void initAni() {
        // Views for the scan stage. The back control here stops the scan before leaving, as the
        // toolbar and the back key do.
        viewAni = findViewById(R.id.battery_scan_ani);
        backView = findViewById(R.id.battery_scan_back);
        scanView = findViewById(R.id.battery_scan);

        // Names and ids cross over here: batteryBg is the battery_img view and batteryImg is the
        // battery_bg view, so clipBg below belongs to battery_img.
        batteryBg = (ImageView) findViewById(R.id.battery_img);
        batteryImg = (ImageView) findViewById(R.id.battery_bg);

        // Both images must carry ClipDrawables, or these casts throw ClassCastException.
        clipBg = (ClipDrawable) batteryBg.getDrawable();
        clipImg = (ClipDrawable) batteryImg.getDrawable();

        viewOne = findViewById(R.id.battery_dialog_view_1);
        viewTwo = findViewById(R.id.battery_dialog_view_2);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryEvents.logBackClick();
                dismiss();
                finishGoback();
            }
        });

        // mPkg must exist before startAni, because the scan callback started with the animator
        // appends to it.
        mPkg = new ArrayList<>();
        startAni();
    }

    /**
     * Schedules a new task on the shared scanTimer that runs at once and then every 90 ms. It
     * posts 0x1233 (fill clipBg) for timerType 0 or 0x1234 (drain) for 1, and the handler changes
     * the level on the main thread.
     */
    private void startTimer(final int timerType) {
        if (scanTimer == null) {
            scanTimer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                if(timerType == 0) {
                    message.what = 0x1233;
                }else if(timerType == 1){
                    message.what = 0x1234;
                }
                handler.sendMessage(message);
            }
        };
        if(scanTimer != null && timerTask != null)
            scanTimer.schedule(timerTask, 0, 90);
    }

    /**
     * A cancelled Timer stops all its tasks and cannot be reused, so it is nulled for startTimer
     * to create a fresh one.
     */
    private void stopTimer(){
        if(scanTimer != null){
            scanTimer.cancel();
            scanTimer = null;

            if(timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    private void initConfig(){
        wholeHeight = getResources().getDimension(R.dimen.battery_scan_ani_height);
        coverHeight = getResources().getDimension(R.dimen.battery_scan_scan_height);
        headDimen = getResources().getDimension(R.dimen.battery_scan_head);
        footDimen = getResources().getDimension(R.dimen.battery_scan_foot);
        minHeight = getResources().getDimension(R.dimen.safe_last_item_margin);
        // For example, a 600 px area with a 100 px head and an 80 px foot leaves 320 px, the
        // length mapped onto a full battery.
        aniViewDimen = wholeHeight - headDimen - footDimen - 100f; // 去掉头和尾后每次滚动的高度

        gap = 50f;
    }

    private void start(){
        // Result entrance: the title line fades in over 500 ms while the app list slides up from
        // 3.5 times its own height below.
        ObjectAnimator abc = ObjectAnimator.ofFloat(viewLine, "alpha", 0f, 1f).setDuration(500);
        abc.start();

        final TranslateAnimation one = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 3.5f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        final TranslateAnimation two = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.4f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        final TranslateAnimation four = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.4f,
                Animation.RELATIVE_TO_SELF, 0f
        );

        two.setDuration(500);
        one.setDuration(500);
        four.setDuration(200);

        two.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        one.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The clean button appears only once the list has landed, rising from 1.4 heights
                // below over 200 ms.
                viewBtn.setVisibility(View.VISIBLE);
                viewBtn.startAnimation(four);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewRecycler.startAnimation(one);
    }

    private void startAni() {
        // Tags the shared ScanManager with the battery process type before the sweep starts.
        ScanManager.getInstance().setProcessType(AppEntity.ProcessType.BATTERY);
        initConfig();
        // Full sweep length: the scale range plus gap and minHeight on both sides.
        final float totalHeight = aniViewDimen + gap * 2 + minHeight * 2;

        // Each 2 s pass moves the scan view up by minHeight + totalHeight and back. With
        // setRepeatCount(2) there are three passes, about 6 s, before onAnimationEnd routes
        // onward.
        animator = ObjectAnimator.ofFloat(scanView, "translationY", 0, - (minHeight + totalHeight), 0);
        animator.setRepeatCount(2);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());

        // Below this deal value both clip levels are cleared, emptying the battery between passes.
        final float foot = footDimen - coverHeight;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String value = animation.getAnimatedValue().toString();

                float deal = 0f;
                // deal is the travel beyond the first 2 × minHeight + gap. For example, with
                // minHeight 10 a translation of -200 gives 200 - 20 - 50 = 130.
                deal = Math.abs(Float.parseFloat(value)) - minHeight * 2f - gap;
                // 电池动画设置
                ALog.d("BaseActivity", 4, "battery value: " + deal);
                // 去掉头和尾的高度，上下滑动
                if(deal > last){
                    // Direction comes from the change since the last frame; an equal value keeps
                    // the previous type.
                    type = 0;
                }else if(deal < last){
                    type = 1;
                }

                last = deal;

                float one = totalHeight + coverHeight;
                if (0 <= deal && deal <= one) {
                    // Fraction of the scale range covered. With aniViewDimen 300, a deal of 130
                    // gives about 0.43, which lies inside the fill window.
                    float scale = deal / aniViewDimen;
                    ALog.d("BaseActivity", 4, "百分比：" + scale);

                    // Rising through 0.4–0.55 starts the fill timer, and falling through 0.72–0.8
                    // starts the drain timer. Frames are discrete, so a window counts only when a
                    // frame lands inside it.
                    if(scale >= 0.4 && scale <= 0.55) {
                        if (type == 0 && !isShowing) {
                            ALog.d("BaseActivity", 4, "battery come out value :" + scale);
                            startTimer(type);
                            isShowing = true;
                        }
                    }else {
                        if(!isDismissing){
                            if(type == 1 && scale < 0.8 && scale >= 0.72) {
                                ALog.d("BaseActivity", 4, "battery dismiss value :" + scale);
                                startTimer(type);
                                isDismissing = true;
                            }
                        }
                    }


                    // ClipDrawable levels run from 0 to 10000, so a scale of 0.43 gives 4300.
                    clipImg.setLevel((int) (10000 * scale));
                } else if (foot > deal) {
                    // Near the start of the sweep, once deal is below foot, both fills are cleared
                    // for the next pass.
                    clipBg.setLevel(0);
                    clipImg.setLevel(0);
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                long currentTime = System.currentTimeMillis();
                // Keeps the dot text cycling until onAnimationEnd clears the flag.
                isScanning = true;

                handler.postDelayed(scanTextChange, 400);

                // Apps are listed only if at least LibConstants.intervalMillis has passed since
                // the clean time stored by onClick. Otherwise mPkg stays empty and the scan ends
                // on the final screen.
                if(currentTime - SharedPrefUtil.getLong(BatteryScanActivity.this, "battery_clean_time", 0L) >= LibConstants.intervalMillis) {
                    BatterySaver.scanBackgroundApps(new BatterySaver.AppListCallback() {
                        @Override
                        public void onAppsLoaded(List<BatteryAppInfo> apps) {
                            // The collected names feed initData, which rebuilds mApps and starts
                            // icon loading.
                            for (BatteryAppInfo appInfo : apps) {
                                mPkg.add(appInfo.getPackageName());
                            }
                            initData();

                            isScanOk = (mPkg.size() != 0);
                        }
                    });
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScanning = false;
                // If any package was found, the in-place result list opens; if none was found, the
                // final screen opens.
                if(mPkg != null && mPkg.size() > 0){
                    enterResult();
                } else {
                    enterFinal();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    /**
     * Stops the work that outlives the scan: both timers, their tasks and the scan animator.
     * Listeners are removed before cancel(), since cancelling fires onAnimationEnd, which would
     * route to enterResult or enterFinal again.
     */
    private void dismiss() {
        if(scanTimer != null){
            scanTimer.cancel();
            scanTimer = null;

            if(timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }
        }

        if(animator != null){
            animator.removeAllListeners();
            animator.cancel();
        }

        if(timer != null){
            timer.cancel();
            timer = null;
        }

        if(updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the scan before finishGoback; super still handles the key afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            BatteryEvents.logBackClick();
            dismiss();
            finishGoback();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the dialog views, turns the scan area blue and slides the main view up from the
     * bottom. The head and list animations start when that slide begins.
     */
    private void enterResult(){
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        viewScan.setBackgroundDrawable(getResources().getDrawable(R.color.blue_main));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_open_from_bottom);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        viewMain.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewMain.setVisibility(View.VISIBLE);

                startHeadAni();
                start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Cancels the clip timers and scan animator half a second after the slide starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);

    }

    /**
     * Nothing to clean: the result screen opens at once with scan type 0 and the remaining-time
     * estimates, and this activity finishes without a transition.
     */
    private void enterFinal(){
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        EventBus.getDefault().post(new ScanResultEvent.HideSafeResultActivity());

        Intent intent = new Intent(BatteryScanActivity.this, ResultSafetyActivity.class);

        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
        intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.BATTERY);
        intent.putExtra(Constant.ProcessKey.Battery.BatteryScanType, 0); //空扫描

        // Index 0 is read as hours and index 1 as minutes, as in the dialog text the handler
        // builds.
        List<Integer> dateSave = BatterySaver.getRemainingTime();

        intent.putExtra(Constant.ProcessKey.Battery.SaveTimeHour, dateSave.get(0));
        intent.putExtra(Constant.ProcessKey.Battery.SaveTimeMinute, dateSave.get(1));

        intent.putExtra(Constant.ProcessKey.Battery.PhoneTimeOn, BatterySaver.estimateAudioMinutes());
        intent.putExtra(Constant.ProcessKey.Battery.WifiTimeOn, BatterySaver.estimateVideoMinutes());
        intent.putExtra(Constant.ProcessKey.Battery.VidioTimeOn, BatterySaver.estimateBrowsingMinutes());

        startActivity(intent);
        // dismiss() runs 100 ms later, after finish() has been requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);

        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 200 ms after the clean completes, the result views are cleared, leaving the main view plain
     * blue.
     */
    private void hideView(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHead.setAlpha(0f);
                viewLine.setAlpha(0f);
                viewBtn.setAlpha(0f);
                viewRecycler.setAlpha(0f);
                viewMain.setBackgroundDrawable(getResources().getDrawable(R.color.blue_main));
            }
        }, 200);
    }

    /**
     * Looks up the head and result views, and hides the clean button and remaining time until the
     * result entrance shows them.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.battery_scan_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        isFinish = false;

        mTvDot = (TextView) findViewById(R.id.battery_dot);
        mTvNum = (TextView) findViewById(R.id.battery_scan_num);
        mTvTime = findViewById(R.id.head_battery_time);
        mTvHour = (TextView) findViewById(R.id.head_battery_hour);
        mTvMin = (TextView) findViewById(R.id.head_battery_min);
        mImgBattery = (ImageView) findViewById(R.id.head_battery);
        appView = (RecyclerView) findViewById(R.id.battery_rcy_app);
        mCleanBtn = (ProgressButton) findViewById(R.id.battery_clean_btn);

        viewMain = findViewById(R.id.scan_main);
        viewHead = findViewById(R.id.bar);
        viewLine = findViewById(R.id.title_line);
        viewRecycler = findViewById(R.id.view_recycler);
        viewBtn = findViewById(R.id.battery_clean_btn_view);
        viewScan = findViewById(R.id.battery_ani_view);

        // The head battery image must carry a ClipDrawable for setBatteryVol.
        mBatteryClip = (ClipDrawable) mImgBattery.getDrawable();
        mCleanBtn.setOnClickListener(this);

        // Five-column grid with 27 px of left and top spacing per item.
        gridManager = new BatteryGridManager(this, columNum);
        appView.setLayoutManager(gridManager);
        appView.addItemDecoration(new GridItemDecoration(27));

        viewBtn.setVisibility(View.GONE);
        mTvTime.setVisibility(View.INVISIBLE);

        adapteLanguage();
    }

    private void adapteLanguage() {
        if("pt".equals(DeviceUtils.getLanguage(this)) || "nl".equals(DeviceUtils.getLanguage(this)) || "ms".equals(DeviceUtils.getLanguage(this))) {
            // 当为葡萄牙语、荷兰语、马来西亚语时改变字体大小
            TextView tvoptimize = (TextView) findViewById(R.id.tv_optimize);
            TextView tvhour = (TextView) findViewById(R.id.tv_unit_hour);
            TextView tvmin = (TextView) findViewById(R.id.tv_unit_mins);

            tvoptimize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.battery_scan_pt_txt));
            tvhour.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.battery_scan_pt_txt));
            tvmin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.battery_scan_pt_txt));

            // The labels take battery_scan_pt_txt, and the hour and minute values take the
            // separate battery_scan_pt_unit size.
            mTvHour.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.battery_scan_pt_unit));
            mTvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.battery_scan_pt_unit));
        }
    }

    /**
     * Package names from the background scan. The list is created in initAni and filled by the
     * scan callback; its size picks the result route and the logged count.
     */
    private List<String> mPkg;

    /**
     * Sets every app icon off the main thread, then sends message 1 so the handler attaches the
     * adapter once the icons exist.
     */
    private void loadAppDatas() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mApps.size(); i++) {
                    mApps.get(i).setAppIcon(PackageUtil.getAppIcon(BatteryScanActivity.this,
                            mApps.get(i).getPackageName()));
                }

                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

   /**
    * Main-thread handler for all messages in this class: 0 is clean progress, 1 is icons loaded,
    * 0x1233 is a clipBg fill step and 0x1234 is a clipBg drain step.
    */
   final Handler handler = new Handler(){
       // Clean progress from 0 to 1, kept across ticks.
       double progress = 0;
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);

           if(msg.what == 0) {
               // Each tick adds 1/n, where n is the app count, or 15 once there are 20 or more
               // apps. So 4 apps reach 1 in 4 ticks and 30 apps in 15. The division is float, so
               // zero apps gives infinity and completes on the first tick.
               progress += 1f / ((mApps.size() >= 20) ? 15 : mApps.size()) ;
               ALog.d("BaseActivity",4,"progress num "+progress);
               mCleanBtn.setProgress((progress >= 1) ? 1 : progress);

               // isFinish keeps this block from running again on later ticks.
               if(progress >= 1 && !isFinish) {
                   isDealing = false;
                   hideView();

                   final List<Integer> dateSave = BatterySaver.getRemainingTime();
                   if (dateSave != null) {
                       // Hours are left out when zero: [0, 45] gives 45mins plus the label, and
                       // [2, 5] gives 2h 5mins plus the label.
                       dialogContent = (dateSave.get(0) == 0 ? "" : dateSave.get(0) + "h ") + dateSave.get(1) + "mins "+getString(R.string.safe_head_battery);

                       // No dialog is shown once the activity is finishing. Otherwise closing the
                       // dialog opens the result screen with scan type 1 and the same times, then
                       // finishes.
                       if (!isFinishing()) {
                           ScanResultEvent.HideSafeResultActivity event = new ScanResultEvent.HideSafeResultActivity();
                           EventBus.getDefault().post(event);
                           transferDialog = new ScanTransferDialog(BatteryScanActivity.this, AppEntity.ProcessType.BATTERY, dialogContent);
                           transferDialog.show();
                           transferDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                               @Override
                               public void onDismiss(DialogInterface dialog) {
                                   Intent intent = new Intent(BatteryScanActivity.this, ResultSafetyActivity.class);

                                   intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
                                   intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.BATTERY);
                                   intent.putExtra(Constant.ProcessKey.Battery.BatteryScanType, 1);

                                   intent.putExtra(Constant.ProcessKey.Battery.SaveTimeHour, dateSave.get(0));
                                   intent.putExtra(Constant.ProcessKey.Battery.SaveTimeMinute, dateSave.get(1));

                                   intent.putExtra(Constant.ProcessKey.Battery.PhoneTimeOn, BatterySaver.estimateAudioMinutes());
                                   intent.putExtra(Constant.ProcessKey.Battery.WifiTimeOn, BatterySaver.estimateVideoMinutes());
                                   intent.putExtra(Constant.ProcessKey.Battery.VidioTimeOn, BatterySaver.estimateBrowsingMinutes());

                                   startActivity(intent);
                                   overridePendingTransition(0, 0);
                                   finish();
                               }
                           });
                       }

                       // dismiss() also cancels the progress timer, so no further message 0
                       // arrives from it.
                       isFinish = true;
                       // 动画结束一切杀掉
                       dismiss();
                   }
               }
           } else if(msg.what == 1) {
               // Icons are ready: the adapter is attached and the scan details are logged.
               mAdapter = new BatteryScanAdapters(BatteryScanActivity.this);
               appView.setAdapter(mAdapter);
               setScanInfo();
           } else if(msg.what == 0x1233) {
                // Adds 1666 per tick, capped at 10000, so from empty it takes 7 ticks (about 540
                // ms). It stops early if a drain has begun.
                clipBg.setLevel((clipBg.getLevel() + 1666) > 10000 ? 10000 : (clipBg.getLevel() + 1666));
                ALog.d("BaseActivity",4,"show change " + clipBg.getLevel());
                if(clipBg.getLevel() >= 10000 || isDismissing) {
                    ALog.d("BaseActivity",4,"show timer cancel");
                    stopTimer();
                    isShowing = false;
                }
           } else if(msg.what == 0x1234){
               // Subtracts 1666 per tick, floored at 0, and stops once empty or when a fill has
               // begun. Either stop cancels the whole shared scanTimer.
               clipBg.setLevel((clipBg.getLevel() - 1666) < 0 ? 0 : (clipBg.getLevel() - 1666));
               ALog.d("BaseActivity",4,"dismiss change " + clipBg.getLevel());
               // 定时器停止条件
               if(clipBg.getLevel() <= 0 || isShowing) {
                   ALog.d("BaseActivity",4,"dismiss timer cancel");
                   stopTimer();
                   isDismissing = false;
               }
           }
       }
   };

    /**
     * mApps is replaced by a new list holding only this scan's packages. Icon loading then starts,
     * and the head battery and time are filled.
     */
    private void initData() {
        mApps = new ArrayList<>();

        if (mPkg != null && mPkg.size() > 0) {
            for (int i = 0; i < mPkg.size(); i++) {
                 AppInfo appInfo = new AppInfo();
                 appInfo.setPackageName(mPkg.get(i));
                 mApps.add(appInfo);
            }
        }

        loadAppDatas();
        // Remaining time is read here for the head values; the handler and enterFinal read it
        // again when they need it.
        setBatteryVol(BatterySaver.getRemainingTime());
    }

    String dialogContent;
    ScanTransferDialog transferDialog;
    /**
     * Updates the dot text every 300 ms while scanning; once isScanning is false it stops
     * re-posting itself.
     */
    Runnable scanTextChange = new Runnable() {
        @Override
        public void run() {
            if(isScanning){
                if(currIndex == 1){
                    mTvDot.setText(".");
                    currIndex = 2;
                } else if(currIndex == 2){
                    mTvDot.setText("..");
                    currIndex = 3;
                } else if(currIndex == 3){
                    mTvDot.setText("...");
                    currIndex = 1;
                }

                handler.postDelayed(scanTextChange, 300);
            }
        }
    };

    /**
     * Fills the head with the clip level from the charge fraction, the app count in parentheses,
     * and the hours and minutes from dateTime.
     */
    private void setBatteryVol(List<Integer> dateTime) {
        mBatteryVol = BatteryHelper.getInstance(this).getBatteryLevel();

        int level = (int) (mBatteryVol * 10000);
        mBatteryClip.setLevel(level);
        mTvNum.setText("(" + mApps.size() + ")");

        // A non-empty dateTime needs two entries; a null or empty list leaves the time text
        // unchanged.
        if (dateTime != null && dateTime.size() > 0) {
            mTvHour.setText(" " + (String.valueOf(dateTime.get(0))));
            mTvMin.setText(" " + (String.valueOf(dateTime.get(1))));
        }
    }

    /**
     * Result-head entrance: the remaining-time view springs in and the battery image starts
     * pulsing.
     */
    private void startHeadAni() {
        mTvTime.setVisibility(View.VISIBLE);
        Spring transitionSpring;
        transitionSpring = mSpringSystem.createSpring();
        transitionSpring.setCurrentValue(0.5);

        transitionSpring
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 5))
                .addListener(new SpringListener() {
                    @Override
                    public void onSpringUpdate(Spring dgs) {
                        float value = (float) dgs.getCurrentValue();
                        // A spring value moving from 0.5 to 0 maps to a scale moving from 0.75 to
                        // 1. Tension 40 with friction 5 lets it overshoot past 1 before settling.
                        final float scale = 1f - (value * 0.5f);
                        ViewHelper.setScaleX(mTvTime, scale);
                        ViewHelper.setScaleY(mTvTime, scale);
                    }

                    @Override
                    public void onSpringAtRest(Spring dgs) {

                    }

                    @Override
                    public void onSpringActivate(Spring dgs) {

                    }

                    @Override
                    public void onSpringEndStateChange(Spring dgs) {

                    }
                });
        transitionSpring.setEndValue(0.0);

        // Alpha goes 1 → 0.2 → 1 every 2 s, forever, after a 600 ms delay.
        ObjectAnimator ap = ObjectAnimator.ofFloat(mImgBattery, "alpha", 1f, 0.2f, 1f);
        ap.setDuration(2000);
        ap.setInterpolator(new AccelerateDecelerateInterpolator());
        ap.setRepeatCount(ValueAnimator.INFINITE);
        ap.setStartDelay(600);
        mPulseAnimator = ap;
        ap.start();
    }

    /**
     * Time of the last accepted clean tap, used by the 3 s guard.
     */
    long lastClick = 0l;

    @Override
    public void onClick(View view) {
        long currTime = System.currentTimeMillis();
        // Taps within 3 s of the last accepted one, or while a clean is running, are dropped.
        if ((currTime - lastClick) < 3 * 1000 || isDealing) {
            return;
        }

        switch (view.getId()) {
            case R.id.battery_clean_btn:
                // When the kill finishes, the stored clean time lets startAni skip listing apps
                // within LibConstants.intervalMillis, and the grid icons are swept away.
                BatterySaver.killBackgroundApps(new AppKillManager.KillCallback() {
                    @Override
                    public void onFinished() {
                        SharedPrefUtil.putLong(BatteryScanActivity.this, "battery_clean_time", System.currentTimeMillis());
                        removeAnimation();
                        isDealing = true;
                        BatteryEvents.logHandle();
                    }
                });

                // Progress ticks start at once, apart from the kill callback, and drive the button
                // and the transfer dialog.
                if(updateTask == null){
                    updateTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    };
                }

                // A fresh Timer is created per accepted tap; dismiss() cancels it when progress
                // completes.
                timer = new Timer();
                timer.schedule(updateTask, 0, 90);
                lastClick = System.currentTimeMillis();
                break;

            default:
                break;
        }
    }

    /**
     * column is a diagonal number d. Row r uses child index 4r + d, and 4 is one less than
     * columNum. The range check passes only when that index lies in row r, which is grid column d
     * - r between 0 and 4. For example, d = 1 animates child 1 (row 0, column 1) and child 5 (row
     * 1, column 0).
     */
    public void recycle(int column, int row, int rows, int count){
        int index = row * 4 + column;

        if (row < rows ) {
            if(index  >= (row * columNum) && index < ((row + 1) *columNum) && appView != null && appView.getChildAt(index) != null) {
                View v = appView.getChildAt(index);
                AnimatorSet set = new AnimatorSet();

                ObjectAnimator o1 = ObjectAnimator.ofFloat(v, "translationX", new float[] {v.getTranslationX(),v.getTranslationX()  - v.getWidth() * 2});
                ObjectAnimator o2 = ObjectAnimator.ofFloat(v, "alpha", new float[] {1.0f, 0f});
                // A start delay of d × 90 ms makes the sweep run diagonally from the top-left.
                // Each cell slides two widths left and fades out over 200 ms.
                set.setStartDelay(column * 90);
                set.setDuration(200);
                set.playTogether(new Animator[] { o1 , o2 });

                if(index == count - 1) {
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                set.start();
            }


            // Moves on to the next row; the recursion ends when row reaches rows.
            recycle(column, row + 1, rows, count);
        }
    }

    /**
     * Runs one recycle call per anti-diagonal, rows + columns - 1 in all. With 7 apps there are 2
     * rows, so diagonals 0 to 5.
     */
    public void removeAnimation() {
        int count = mApps.size();

        int recyclerNum = (count + columNum - 1) / columNum;
        int columnNum = recyclerNum - 1 + columNum;
        for(int i = 0; i < columnNum; i++){
            // 每一列
            recycle(i, 0, recyclerNum, count);
        }
    }

    /**
     * Shows one icon per entry of mApps; it is attached only after loadAppDatas has set the icons.
     */
    public class BatteryScanAdapters extends RecyclerView.Adapter {

        private Context context = null;
        private final LayoutInflater mInflater;
        private View itemView;

        public BatteryScanAdapters(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            itemView = mInflater.inflate(R.layout.item_battery_scan, parent, false);
            return new BatteryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The icon comes from the AppInfo through getAppIcon(context).
            if (holder instanceof BatteryViewHolder) {
                ((BatteryViewHolder) holder).appIcon.setImageDrawable(mApps.get(position).getAppIcon(context));
            }
        }

        private class BatteryViewHolder extends RecyclerView.ViewHolder {
            private ImageView appIcon;

            public BatteryViewHolder(View itemView) {
                super(itemView);
                appIcon = (ImageView) itemView.findViewById(R.id.item_battery_img);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the transfer dialog's pending work, the pulse and both timers before the activity
        // goes away.
        if (transferDialog != null) {
            transferDialog.cancelPendingTasks();
        }
        if (mPulseAnimator != null) {
            mPulseAnimator.cancel();
        }
        dismiss();
        super.onDestroy();
    }

    /**
     * Adds the given pixel gap to the left and top of every grid item; the right and bottom
     * offsets stay 0.
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public GridItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
        }
    }

    // 扫描数据日志收集
    private void setScanInfo(){
        ScanInfoBean bean = new ScanInfoBean();

        // The first-scan flag is cleared after its first read, so later scans log 0. The logged
        // count is the number of packages found.
        boolean isFirst = SharedPrefUtil.getBoolean(this, "battery_first_scan", true);
        if(isFirst) SharedPrefUtil.putBoolean(this, "battery_first_scan", false);

        bean.setIsFirstScan(isFirst?1:0);
        bean.setFileNum(mPkg.size());

        BatteryEvents.logScanInfo(bean);
    }
}
