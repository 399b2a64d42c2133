/*
 * Runs a CPU-cooling flow in three phases on one screen. Creation starts a looping scan sweep on
 * the main thread and hands doScanTemprature to the "cooler cpu" executor. That method reads the
 * CPU temperature, builds the process list, and posts the list, a background color shift and, 2 to
 * 3 seconds later, the switch to the result view or straight to the final dialog back to the main
 * thread. The clean button plays an entry animation whose end calls doCoolDownCpu. That call kills
 * selected packages on the executor while a rotating blower, drifting snow, a pulsing ripple and a
 * temperature countdown run from the shared handler. When the blower stops, enterFinalActivity
 * shows a transfer dialog whose dismissal opens ResultSafetyActivity and finishes this activity;
 * mCpuTemp, mUsingCpuProcesses and the isScanning, doCleaning and isFinish flags tie the phases
 * together.
 */
package com.caldador.security.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.analyse.tracker.EventTracker;
import com.common.lib.prefs.SharedPrefUtil;
import com.common.lib.task.TaskExecutor;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.caldador.security.R;
import com.caldador.security.adapter.CoolAppAdapter;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.ScoreManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.ProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.norlevio.browserlibrary.analyse.BatteryEvents;
import mobi.caldador.booster.junkclean.process.CpuTempReader;
import mobi.caldador.booster.junkclean.process.PackageFilter;
import mobi.caldador.booster.junkclean.process.ProcessInfo;
import mobi.caldador.booster.junkclean.process.ProcessKiller;
import mobi.caldador.booster.junkclean.process.ProcessScanner;

import org.dragonboy.alog.ALog;

/**
 * Handles its own clean-button clicks through onClick; the back views and toolbar use separate
 * listeners set in initView.
 */
public class CpuCoolActivity extends BaseScanActivity implements View.OnClickListener {

    /**
     * Total countdown time handed to animaBlowserup; the temperature steps are spread over this
     * value minus the first 600 ms.
     */
    private static final int CPU_COOL_DURATION = 4000;

    /**
     * Time of the last accepted clean-button click; onClick ignores any click within 2000 ms of
     * it.
     */
    long lastClick = 0;

    /**
     * scanView is the view the scan sweep moves; backView leaves the screen without going through
     * goback.
     */
    private View backView = null, scanView = null;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }


    /**
     * Scan sweep. The delayed step at the end of doScanTemprature only moves on to the result
     * while this animator is still running, so it also acts as a "scan still on screen" check.
     */
    ObjectAnimator animator;
    /**
     * Cancelled in goback if it is running.
     */
    ObjectAnimator blower_animator;

    private TextView mTvDot;
    private TextView mTvScanResultTips;
    private TextView mTvTemprature;
    private TextView mTvUnit;
    private RecyclerView mRecyclerView;

    private ScanTransferDialog dialog = null;

    private CoolAppAdapter coolAppAdapter;

    private View viewOne, viewTwo;
    /**
     * All set by initConfig from dimension resources before the sweep is built; aniViewDimen is
     * the height left after header, footer and a fixed 100 px are removed.
     */
    private float headDimen = 0, footDimen = 0, aniViewDimen = 0, coverHeight = 0, minHeight = 0, wholeHeight = 0;
    /**
     * isScanning drives the dot text and the back-event label, doCleaning keeps each snowflake
     * rescheduling itself, and isFinish stops enterFinalActivity from showing its dialog.
     */
    private boolean isScanning = false, doCleaning = false, isFinish = false;
    /**
     * Dot-cycle state for scanTextChange, always 1, 2 or 3; it persists between cycles.
     */
    private int currIndex = 1;


    private void initView() {
        // Cleared on every setup so only goback marks the activity as leaving.
        goback = false;
        hearBarView = findViewById(R.id.bar);
        toolbar = (Toolbar) findViewById(R.id.battery_scan_toolbar);
        toolbar.setTitle("");
        headBg = findViewById(R.id.rl_head);

        setSupportActionBar(toolbar);

        mTvDot = (TextView) findViewById(R.id.battery_dot);
        mTvScanResultTips = (TextView) findViewById(R.id.tv_scan_result_tips);
        mTvTemprature = (TextView) findViewById(R.id.tv_temprature);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_scan_cpu);
        viewRecycler = findViewById(R.id.view_recycler);
        mCleanBtn = (ProgressButton) findViewById(R.id.clean_btn);
        // The button starts with the cool-down title but its container is hidden until the process
        // list has slid in.
        mCleanBtn.setBtnTitle(getResources().getString(R.string.do_cool_down));
        cleanBtnView = findViewById(R.id.clean_btn_view);
        scanResultMain = findViewById(R.id.scan_main_result);
        viewLine = findViewById(R.id.title_line);
        viewScan = findViewById(R.id.scan_ani_view);
        rl_cool_view = (RelativeLayout) findViewById(R.id.rl_cool_view);
        img_blower = (ImageView) findViewById(R.id.img_blower);
        mCleanBtn.setOnClickListener(this);
        // start() makes this visible at the end of the list slide-in.
        cleanBtnView.setVisibility(View.GONE);
        scanResultHeadView = findViewById(R.id.rl_result);
        tv_cool_temprature = (TextView) findViewById(R.id.tv_cool_temprature);
        tv_cool_unit = (TextView) findViewById(R.id.tv_cool_unit);
        // This back view takes the full goback path: it cancels executor tasks and stops the
        // cooling animations before finishing.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
                EventTracker.getInstance().sendEvent("app_cool_cpu_back", "");
            }
        });
        // Kept invisible, not gone, so the layout keeps its space until startHeadAni reveals it.
        mTvScanResultTips.setVisibility(View.INVISIBLE);
        backView = findViewById(R.id.battery_scan_back);
        scanView = findViewById(R.id.battery_scan);
        viewOne = findViewById(R.id.battery_dialog_view_1);
        viewTwo = findViewById(R.id.battery_dialog_view_2);

        // Unlike goback, this path only sets isFinish and finishes; the flag makes a later
        // enterFinalActivity return before showing its dialog.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFinish = true;
                BatteryEvents.logBackClick();
                dismiss();
                CpuCoolActivity.this.finishGoback();
            }
        });

    }


    /**
     * 真实扫描过程执行
     */
    private void doScanTemprature() {
        // Sets the shared ScanManager to the CPU cooler type before this scan uses any other
        // ScanManager call.
        ScanManager.getInstance().setProcessType(AppEntity.ProcessType.CPU_COOLER);
        long start = System.currentTimeMillis();
        // The flag defaults to true when absent, so the first scan ever reports "1" and every
        // later one "0" after the write below.
        if (SharedPrefUtil.getBoolean(this, "cpu_fist_scan", true)) {
            EventTracker.getInstance().sendEvent("cpu_fist_scan", "1");
        } else {
            EventTracker.getInstance().sendEvent("cpu_fist_scan", "0");
        }

        SharedPrefUtil.putBoolean(this, "cpu_fist_scan", false);
        EventTracker.getInstance().sendEvent("app_scan_action", "app_scan_cpu");
        // Start of the timed part used to compute how long the scan view must still stay on
        // screen.
        long cstart = System.currentTimeMillis();

        isScanning = true;
        // Read on the executor thread; the main-thread runnables posted below read it later.
        mCpuTemp = CpuTempReader.getCpuTemp();

        List<ProcessInfo> cpus = ProcessScanner.getCpuProcesses(this);


        List<AppEntity.ProcessInfoWrapper> tmp = new ArrayList<>();
        int size = cpus.size();
        for (int i = 0; i < size; i++) {
            AppEntity.ProcessInfoWrapper appMemInfo = new AppEntity.ProcessInfoWrapper();
            appMemInfo.processInfo = cpus.get(i);
            // Icons are loaded here on the background thread, so the adapter receives wrappers
            // that already carry them.
            appMemInfo.appIcon = DeviceUtils.getAppIcon(this, appMemInfo.processInfo.getPackageName());
            // contains relies on the wrapper's equals, so what counts as a duplicate is decided by
            // that class.
            if (!tmp.contains(appMemInfo))
                tmp.add(appMemInfo);
        }
        // When fewer than 3 entries were kept, walks the same scan results again, skipping entries
        // already present and packages PackageFilter excludes, and stops as soon as the list holds
        // exactly 3.
        if (tmp.size() < 3) {
            for (int i = 0; i < size; i++) {
                ProcessInfo info = cpus.get(i);
                AppEntity.ProcessInfoWrapper appMemInfo = new AppEntity.ProcessInfoWrapper();
                appMemInfo.processInfo = info;
                appMemInfo.appIcon = DeviceUtils.getAppIcon(this, info.getPackageName());
                if (tmp.contains(appMemInfo)) {
                    continue;
                }
                if (PackageFilter.isExcluded(getPackageManager(), info.getPackageName())) {
                    continue;
                }
                tmp.add(appMemInfo);
                if (tmp.size() == 3) {
                    break;
                }
            }
        }

        // Reuses the existing list instance when there is one, so code holding a reference to it
        // sees the new contents.
        if (mUsingCpuProcesses != null) mUsingCpuProcesses.clear();
        else mUsingCpuProcesses = new ArrayList<>();
        mUsingCpuProcesses.addAll(tmp);

        // This runs on the "cooler cpu" executor; the list is set up on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coolAppAdapter = new CoolAppAdapter(CpuCoolActivity.this);
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CpuCoolActivity.this);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setAdapter(coolAppAdapter);
                coolAppAdapter.addAppItems(mUsingCpuProcesses);
            }
        });

        // The wait is 3000 ms minus the scan time, with a floor: elapsed 800 ms gives 2200 ms,
        // while elapsed 1800 ms gives 1200, which is under 1500 and becomes 2000 ms.
        long cend = System.currentTimeMillis();
        long cTime = 3000 - (cend - cstart);
        if (cTime < 15 * 100) {
            cTime = 2000;
        }


        // The handler was created on the main thread when the activity was built, so this runnable
        // runs there even though it is posted from the executor.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both colors start as blue; the target becomes red above 50 degrees and yellow
                // otherwise, and animaBlowserup later swaps them to fade back.
                fromClor = getResources().getColor(R.color.blue_main);
                toClor = getResources().getColor(R.color.blue_main);
                if (mCpuTemp > 50) {
                    toClor = getResources().getColor(R.color.red_main);
                } else {
                    toClor = getResources().getColor(R.color.yellow_main);
                }

                changeColor(fromClor, toClor);
            }
        });


        long end = System.currentTimeMillis();
        long scannedTime = end - start;
        // Reports total scan time and the number of processes found.
        EventTracker.getInstance().sendValue("app_scaned_cpu_time", "" + scannedTime);
        EventTracker.getInstance().sendValue("app_scaned_cpu_app_num", "" + mUsingCpuProcesses.size());
        // After cTime, stops the dot cycle, shows the converted temperature and, only if the sweep
        // is still running, cancels it and moves on: to the result list when processes were found,
        // otherwise straight to the final dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isScanning = false;
                mTvTemprature.setText(ScanManager.getInstance().convertTemperature(mCpuTemp) + "");
                mTvUnit.setText(ScanManager.getInstance().getTemperatureUnit());
                if (animator != null && animator.isRunning()) {
                    animator.cancel();

                    if (mUsingCpuProcesses.size() > 0) {
                        enterResult();
                    } else {
                        enterFinalActivity();
                    }
                }

            }
        }, cTime);
    }


    private void doCoolDownCpu() {
        // Stored as the time of the latest cool-down under a fixed key in SettingsPrefs.
        SettingsPrefs.getInstance().putLong("CPU_COOLER_LAST_TIME", System.currentTimeMillis());

        // Re-shows the views that changeToCleanPageAnimation hid before its entry animation.
        showCleanView();
        startCool();

        // The executor iterates a copy, so clearing mUsingCpuProcesses in onDestroy cannot change
        // the list while kills are in progress.
        final List<AppEntity.ProcessInfoWrapper> toKill = new ArrayList<>(mUsingCpuProcesses);
        TaskExecutor.get("cooler cpu").execute(new Runnable() {
            @Override
            public void run() {
                for (AppEntity.ProcessInfoWrapper appMemInfo : toKill) {
                    // Only wrappers marked selected are killed; the flag is read when this task
                    // runs.
                    if (appMemInfo.selected) {
                        ProcessKiller.kill(appMemInfo.processInfo.getPackageName());
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initAni because the sweep and the scan callbacks use the views
        // it looks up.
        setContentView(R.layout.activity_cpu_cool);
        initView();
        initAni();
    }

    private void dismiss() {

    }

    private void initAni() {

        // radiusSquared must be the square of the same pixel radius that getRandomLocation draws x
        // from. Otherwise radiusSquared - x² can go negative, and Math.pow of a negative number to
        // 0.5 gives NaN.
        radiusSquared = (float) Math.pow(dip2px(this, rDip), 2);
        // The sweep starts on the main thread first; the scan then runs on the executor and posts
        // its results back.
        startAni();
        TaskExecutor.get("cooler cpu").execute(new Runnable() {
            @Override
            public void run() {

                doScanTemprature();
            }
        });

    }

    /**
     * Set by goback when the user leaves.
     */
    boolean goback = false;

    /**
     * Leaves the screen from any phase: drops queued executor work, stops the snow loop and
     * ripple, halts the blower frames, and sets isFinish so a pending enterFinalActivity will not
     * show its dialog.
     */
    void goback() {
        TaskExecutor.get("cooler cpu").cancelAll();
        goback = true;
        stopCleanAnima();
        handler.removeCallbacks(blowserRunnable);
        if (blower_animator != null && blower_animator.isRunning()) {
            blower_animator.cancel();
        }
        isFinish = true;
        CpuCoolActivity.this.finishGoback();
    }

    private void initConfig() {
        wholeHeight = getResources().getDimension(R.dimen.cpu_cool_scan_ani_height);
        coverHeight = getResources().getDimension(R.dimen.cpu_cool_scan_scan_height);
        headDimen = getResources().getDimension(R.dimen.cpu_cool_scan_head);
        footDimen = getResources().getDimension(R.dimen.cpu_cool_scan_foot);
        minHeight = getResources().getDimension(R.dimen.safe_last_item_margin);
        // For example, a whole height of 600 with a 100 header and 80 footer leaves 600 - 100 - 80
        // - 100 = 320 for the moving part.
        aniViewDimen = wholeHeight - headDimen - footDimen - 100;
        // Reset here so the sweep distance below always uses 50.
        gap = 50;

    }

    /**
     * 开始扫描动画
     */
    private void startAni() {

        initConfig();

        // Total sweep distance, e.g. aniViewDimen 320, gap 50 and minHeight 20 give 320 + 100 + 40
        // = 460; the peak offset adds minHeight again, giving -480.
        float dis = aniViewDimen + gap * 2 + minHeight * 2;
        // Keyframes 0, peak, 0 make each cycle move up and back down.
        animator = ObjectAnimator.ofFloat(scanView, "translationY", new float[]{0, -(dis + minHeight), 0});
        // 10 repeats mean 11 cycles of 1500 ms, so the sweep runs about 16.5 s unless cancelled.
        animator.setRepeatCount(10);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The dot cycle starts 400 ms after the sweep begins and then reschedules itself.
                isScanning = true;
                handler.postDelayed(scanTextChange, 400);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
     * Boxed colors set by the scan's color step; animaBlowserup later passes them in reverse
     * order.
     */
    Integer fromClor, toClor;

    /**
     * Animates the scan view, header bar and cool view backgrounds together from start to end over
     * 1000 ms using the ARGB evaluator.
     */
    private void changeColor(Integer start, Integer end) {
        final com.nineoldandroids.animation.ValueAnimator colorAnimation =
                com.nineoldandroids.animation.ValueAnimator.ofObject(new ArgbEvaluator(), start, end);

        // Unary minus unboxes both Integers, so this compares color values rather than object
        // identity; equal colors skip the animation entirely.
        if (-start != -end) {
            colorAnimation.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
                    viewScan.setBackgroundColor((Integer) animator.getAnimatedValue());
                    hearBarView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    rl_cool_view.setBackgroundColor((Integer) animator.getAnimatedValue());
                }

            });

            colorAnimation.setDuration(1000);
            colorAnimation.start();
        }


    }

    /**
     * Shows ".", "..", "..." in turn every 300 ms; once isScanning is false the next run neither
     * changes the text nor reposts, which ends the chain.
     */
    Runnable scanTextChange = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {
                if (currIndex == 1) {
                    mTvDot.setText(".");
                    currIndex = 2;
                } else if (currIndex == 2) {
                    mTvDot.setText("..");
                    currIndex = 3;
                } else if (currIndex == 3) {
                    mTvDot.setText("...");
                    currIndex = 1;
                }
                handler.postDelayed(scanTextChange, 300);
            }
        }
    };

    float gap = 50;

    /**
     * Every delayed step in this activity is posted here: dot cycling, the result switch, blower
     * frames, snowflake loops, countdown updates and color fades. Removing callbacks from it is
     * how goback stops the blower.
     */
    final Handler handler = new Handler() {

        double idleValue = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
            } else if (msg.what == 1) {

                if (isFinish) {
                    return;
                }
            } else if (msg.what == 4659) {
            } else if (msg.what == 4660) {
            }
        }
    };

    SpringSystem mSpringSystem = SpringSystem.create();

    /**
     * Shows the scan result: hides the dialog views, picks the tip text, and slides the result
     * panel up; the panel's start triggers the tip reveal and the list and button slide-ins.
     */
    private void enterResult() {
        EventTracker.getInstance().sendEvent("app_scaned_cpu_finish", "");

        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        // 50 and above selects the scanned tip; note the color step uses strictly above 50, so
        // exactly 50 gives a yellow background with this tip.
        if (mCpuTemp >= 50) {
            mTvScanResultTips.setText(R.string.cpu_scaned_tip);

        } else {
            mTvScanResultTips.setText(R.string.cpu_temprature_up);
        }


        Animation alphaGone = AnimationUtils.loadAnimation(this, R.anim.activity_open_from_bottom);
        alphaGone.setInterpolator(new AccelerateDecelerateInterpolator());
        scanResultMain.startAnimation(alphaGone);
        alphaGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scanResultMain.setVisibility(View.VISIBLE);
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
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CpuCoolActivity.this.dismiss();
            }
        }, 500);
    }

    /**
     * Any menu item, including the toolbar's up arrow, leaves through goback; the event records
     * whether the scan was still running.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        goback();
        EventTracker.getInstance().sendEvent("app_scaned_cpu_back", isScanning ? "isScanning" : "normal");

        return true;
    }

    private Toolbar toolbar;

    /**
     * Fades in the title line over 500 ms and slides the list up into place; only when the list
     * slide ends does the button container appear and slide up over 200 ms.
     */
    private void start() {


        ObjectAnimator alpha = ObjectAnimator.ofFloat(viewLine, "alpha", 0f, 1f);
        alpha.setDuration(500);
        alpha.start();


        // RELATIVE_TO_SELF offsets scale with the view's own height: a 200 px list starts 3.5 ×
        // 200 = 700 px below its place, a 60 px button 1.4 × 60 = 84 px below.
        TranslateAnimation taRecy = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 3.5f, Animation.RELATIVE_TO_SELF, 0f);
        TranslateAnimation taBtn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.4f, Animation.RELATIVE_TO_SELF, 0f);
        final TranslateAnimation taBtnView = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.4f, Animation.RELATIVE_TO_SELF, 0f);
        taBtn.setDuration(500);
        taRecy.setDuration(500);
        taBtnView.setDuration(200);

        taBtn.setAnimationListener(new Animation.AnimationListener() {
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

        taRecy.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cleanBtnView.setVisibility(View.VISIBLE);
                cleanBtnView.startAnimation(taBtnView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewRecycler.startAnimation(taRecy);


    }


    private View scanResultMain;
    private View scanResultHeadView;
    private View viewLine;
    private RelativeLayout rl_cool_view;
    private ImageView img_blower;
    private View cleanBtnView;
    private TextView tv_cool_temprature;
    private TextView tv_cool_unit;
    private View viewScan;
    private View headBg;
    private View hearBarView;

    private ProgressButton mCleanBtn;
    private View viewRecycler;

    /**
     * Raw reading from CpuTempReader; comparisons against 50 use this value, and ScanManager
     * converts it only for display.
     */
    private int mCpuTemp;
    /**
     * Filled on the scan thread and read on the main thread afterwards; its size drives the
     * temperature drop shown and the recorded score, and onDestroy clears it.
     */
    private List<AppEntity.ProcessInfoWrapper> mUsingCpuProcesses;

    private void startHeadAni() {
        mTvScanResultTips.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the cooling views; showCleanView restores them, but it does not bring back viewOne and
     * viewTwo.
     */
    private void hideCleanView() {
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
        tv_cool_temprature.setVisibility(View.GONE);
        tv_cool_unit.setVisibility(View.GONE);
        findViewById(R.id.rl_cool).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        img_blower.setVisibility(View.GONE);
        getRippleView1().setVisibility(View.GONE);
        getRippleView2().setVisibility(View.GONE);
        getRippleView3().setVisibility(View.GONE);
    }

    private void showCleanView() {
        tv_cool_temprature.setVisibility(View.VISIBLE);
        tv_cool_unit.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_cool).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_back).setVisibility(View.VISIBLE);
        img_blower.setVisibility(View.VISIBLE);
        getRippleView1().setVisibility(View.VISIBLE);
        getRippleView2().setVisibility(View.VISIBLE);
        getRippleView3().setVisibility(View.VISIBLE);

    }


    /**
     * Builds the final tip from the displayed drop for the process count and shows a transfer
     * dialog; dismissing that dialog carries the results to ResultSafetyActivity.
     */
    private void enterFinalActivity() {
        hideCleanView();
        int nCpu = ScanManager.getInstance().getDisplayTempDrop(mUsingCpuProcesses.size());
        String resultTips;

        // A positive drop is appended with the unit, e.g. a drop of 3 with unit "°C" gives
        // "<dropped text> 3°C"; zero or less uses the plain temperature text.
        if (nCpu > 0) {
            resultTips = getResources().getString(R.string.safe_head_cpu_dropped) + " " + nCpu + ScanManager.getInstance().getTemperatureUnit();
        } else {
            resultTips = getResources().getString(R.string.safe_head_cpu_temp);
        }


        // The dialog is stored before the finish check, so onDestroy calls cancelPendingTasks on
        // it even when it is never shown.
        dialog = new ScanTransferDialog(this, AppEntity.ProcessType.CPU_COOLER, resultTips);
        if (isFinish || isFinishing()) {
            return;
        }
        dialog.show();
        // The listener is attached after show, but it only fires on dismissal, so the order does
        // not lose the callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(CpuCoolActivity.this, ResultSafetyActivity.class);
                intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
                intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.CPU_COOLER);
                // The final temperature subtracts the raw drop from the raw reading before
                // converting, while the next extra shows the display drop with the unit.
                intent.putExtra(Constant.ProcessKey.CpuClean.CPUTempRature, ScanManager.getInstance().convertTemperature(mCpuTemp - ScanManager.getInstance().getTempDrop(mUsingCpuProcesses.size())) + ScanManager.getInstance().getTemperatureUnit());
                intent.putExtra(Constant.ProcessKey.CpuClean.CPUDropedTempRature, ScanManager.getInstance().getDisplayTempDrop(mUsingCpuProcesses.size()) + ScanManager.getInstance().getTemperatureUnit());
                intent.putExtra(Constant.ProcessKey.DoneWithType, Constant.DoneWithType.SCANED);
                // Records the process count as the score value for this action before leaving.
                ScoreManager.getInstance(CpuCoolActivity.this).recordValidAction("IS_CPU_SCORE", mUsingCpuProcesses.size());
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
                // Called after startActivity and before finish, so no transition animation plays
                // between the two screens.
                overridePendingTransition(0, 0);
                CpuCoolActivity.this.finish();
            }
        });
    }

    /**
     * Hides the cooling views, then fades the cool view in while sliding it down from 0.7 of its
     * height above over 600 ms; the end of that set starts the actual cool-down.
     */
    public void changeToCleanPageAnimation() {
        hideCleanView();


        TranslateAnimation taHeader = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF, 0);

        AlphaAnimation scaleAlpha = new AlphaAnimation(0, 1f);
        scaleAlpha.setDuration(600);

        // true makes the fade and slide share one interpolator so they move in step.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAlpha);
        animationSet.addAnimation(taHeader);


        TranslateAnimation taBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);

        taBottom.setDuration(400);
        taHeader.setDuration(600);
        taBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doCoolDownCpu();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The end of this set is what calls doCoolDownCpu after the clean-button click.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doCoolDownCpu();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rl_cool_view.setVisibility(View.VISIBLE);
        rl_cool_view.startAnimation(animationSet);

    }

    /**
     * Shows the starting temperature and turns on doCleaning before the snow starts, because each
     * snowflake checks that flag before it runs.
     */
    void startCool() {
        EventTracker.getInstance().sendEvent("app_scan_action", "app_cool_cpu");
        tv_cool_temprature.setText(ScanManager.getInstance().convertTemperature(mCpuTemp) + "");
        tv_cool_unit.setText(ScanManager.getInstance().getTemperatureUnit());

        doCleaning = true;
        rl_cool_view.setVisibility(View.VISIBLE);
        animatorSnow();
        animalRipple();
        // The countdown gets 4000 ms in total, the end-delay argument 3600 ms.
        animaBlowserup(CPU_COOL_DURATION, CPU_COOL_DURATION - 400);

    }

    @Override
    public void onClick(View view) {
        // Debounces clicks: a click at 10000 ms followed by one at 11500 ms is ignored because
        // only 1500 ms have passed.
        if (System.currentTimeMillis() - lastClick < 2000) return;
        switch (view.getId()) {
            case R.id.clean_btn:
                changeToCleanPageAnimation();
                lastClick = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    private ImageView img_ripple_1;
    private ImageView img_ripple_2;
    private ImageView img_ripple_3;

    public AnimatorSet Rippleset_1;
    public AnimatorSet Rippleset_2;
    public AnimatorSet Rippleset_3;


    /**
     * Rounds to the nearest pixel: 80 dp at density 2.0 gives 160.5, which truncates to 160; at
     * density 1.5 it gives 120.5, which becomes 120.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Number of snowflake views; animatorAll indexes mImgs up to this count.
     */
    final int mSnowNum = 8;
    List<ImageView> mImgs = new ArrayList<>();

    /**
     * Creates the eight snowflake views once, hidden, and near the blower's horizontal center at
     * the moment of the call, 320 dp from the top; later calls reuse them and only restart the
     * loops.
     */
    private void animatorSnow() {
        if (mImgs == null || (mImgs != null && mImgs.size() <= 0)) {
            for (int i = 0; i < mSnowNum; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.snow);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.setMargins(img_blower.getLeft() + (img_blower.getWidth() / 2), dip2px(this, 320), 0, 0);
                imageView.setVisibility(View.INVISIBLE);
                rl_cool_view.addView(imageView, lp);
                mImgs.add(imageView);
            }

        }
        animatorAll();
    }

    /**
     * Seeded with the current time; shared by every snowflake and location draw.
     */
    Random random = new Random(System.currentTimeMillis());
    /**
     * Replaced in initAni with the square of the pixel radius, e.g. 160 px gives 25600.
     */
    float radiusSquared = 300;

    /**
     * For any positive max this returns a uniform value in [0, 1); max only matters when it is 0
     * or less, which gives 0.
     */
    private float generateRandomFloat(int max) {

        if (max <= 0) {
            return 0;
        }

        return random.nextFloat();
    }

    float rDip = 80;

    /**
     * Returns {startX, endX, startY, endY, durationMs}. Because radiusSquared is r² (set in
     * initAni), the start point lies on a circle of radius r px. The end point doubles both coordinates, so each
     * flake drifts outward from radius r to 2r in 800 ms. With r = 160, x = 96 gives y = 128.
     */
    float[] getRandomLocation() {
        float[] rets = new float[5];

        int r = dip2px(this, rDip);
        // x is a whole number from 0 to r - 1, so radiusSquared - x² stays at least 2r - 1; with r
        // = 160 and x = 159, y is the square root of 319, about 17.9.
        float x = random.nextInt(r);
        // point on a circle whose squared radius is radiusSquared
        float y = (float) Math.pow(radiusSquared - x * x, 0.5);
        rets[4] = 800;
        // Each axis gets its own random sign, so the flake can start in any of the four quadrants
        // around the blower.
        if (random.nextInt(2) >= 1) {
            rets[0] = -x;
            rets[1] = -2 * x;
        } else {
            rets[0] = x;
            rets[1] = 2 * x;
        }

        if (random.nextInt(2) >= 1) {
            rets[2] = -y;
            rets[3] = -2 * y;
        } else {
            rets[2] = y;
            rets[3] = 2 * y;
        }
        return rets;
    }

    /**
     * One snowflake pass with a random scale and alpha and a random outward path; it reschedules
     * itself after the path's duration until doCleaning goes false.
     */
    void aniatorOnce(final View imageView) {

        if (doCleaning) {

            float scale = generateRandomFloat(3);
            // Keeps the scale in [0.2, 0.6): values below 0.2 gain 0.2 and values from 0.6 lose
            // 0.4, e.g. 0.85 becomes 0.45 and 0.1 becomes 0.3.
            if (scale < 0.2f) {
                scale += 0.2f;
            }
            if (scale >= 0.6f) {
                scale -= 0.4f;
            }
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);


            float alpha = generateRandomFloat(5);
            // Moves values below 0.5 up by 0.5, so alpha ends in [0.5, 1).
            alpha = alpha >= 0.5f ? alpha : alpha + 0.5f;
            imageView.setAlpha(alpha);

            float[] locations = getRandomLocation();

            int sTime = (int) ((locations[4]));
            int time = (int) ((locations[4]));
            ALog.d("animation:", 2, "startx:" + locations[0] + " endx:" + locations[1] + " starty:" + locations[2] + " endy:" + locations[3] + " time:" + locations[4]);
            animatorMove(locations[0], locations[1], locations[2], locations[3], time, imageView);

            // The delay equals the move duration, so each flake starts its next pass as the
            // previous one ends; after stopCleanAnima the next pass does nothing and the chain
            // stops.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aniatorOnce(imageView);
                }
            }, sTime);
        }

    }

    /**
     * Starts flake i after i × 100 ms, so the eight flakes begin at 0 through 700 ms.
     */
    void animatorAll() {
        for (int i = 0; i < mSnowNum; i++) {
            final View imageView = mImgs.get(i);
            int delay = i * 100;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aniatorOnce(imageView);
                }
            }, delay);
        }

    }

    /**
     * Moves the view along both axes and fades it from 1 to 0 over the same duration; every
     * callback forces it visible so it does not stay hidden after the first pass.
     */
    private void animatorMove(float startX, float endX, float startY, float endY, int time, final View view) {

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0f);

        animatorY.setDuration(time);
        animatorX.setDuration(time);
        alpha.setDuration(time);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        set.play(animatorY).with(animatorX).with(alpha);
        set.start();


    }

    /**
     * Posts one label update for the countdown after mstart ms; stemp is already in display units.
     */
    private void changeCoolingTemp(final int mstart, final int stemp) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_cool_temprature.setText(stemp + "");
                tv_cool_unit.setText(ScanManager.getInstance().getTemperatureUnit());
                ALog.d("cpucool1:", 2, "startdelay:" + mstart + " stemp:" + stemp);

            }
        }, mstart);
    }

    /***
     * 动画结束总时间，动画停留结束时间，
     *
     * @param time
     */
    void animaBlowserup(int time, int enddelay) {
        handler.post(blowserRunnable);

        int counts = ScanManager.getInstance().getDisplayTempDrop(mUsingCpuProcesses.size());
        int startTemp = ScanManager.getInstance().convertTemperature(mCpuTemp);
        int startdelay = 600;
        int step = (time - 600) / (counts + 1);
        for (int i = 0; i <= counts; i++) {
            changeCoolingTemp(startdelay, startTemp - i);
            startdelay += step;
            ALog.d("cpucool:", 2, "startdelay:" + startdelay + " stemp:" + step);
        }


        // Fades the backgrounds back to blue 2 seconds into the cool-down by reversing the scan's
        // colors.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeColor(toClor, fromClor);
            }
        }, 2000);

    }

    /**
     * Blower rotation in degrees, applied on every frame.
     */
    float angle = 0;

    /**
     * Angular acceleration unit per frame; deceleration uses half of it.
     */
    float mStepAngle = 1;

    float velocity = 0;
    /**
     * Frame counter, starting at 1 and never reset in this class.
     */
    int steps = 1;
    boolean up = true;
    /**
     * Runs one frame every 20 ms in three phases: frames 1 to 33 accelerate (angle = steps² / 2,
     * reaching speed 33), frames 34 to 134 spin at 33 per frame, and from frame 135 the speed
     * drops by 0.5 each frame. It reaches 0 after 66 frames. That makes 200 moving frames, at
     * least 4000 ms, before the animations stop and the final dialog follows 500 ms later.
     */
    Runnable blowserRunnable = new Runnable() {
        @Override
        public void run() {

            if (steps < 34) {
                velocity = mStepAngle * steps;
                angle = mStepAngle * steps * steps / 2;
            } else {
                if (steps < 135) {
                    angle += velocity;
                    up = false;
                } else {
                    // Frame 201 is the first to see a speed of 0 or less; returning without
                    // reposting ends the frame loop.
                    if (velocity <= 0) {
                        stopCleanAnima();


                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterFinalActivity();
                            }
                        }, 500);
                        return;
                    }
                    angle += velocity;
                    velocity -= mStepAngle / 2;
                }
            }
            steps++;
            img_blower.setRotation(angle);
            handler.postDelayed(blowserRunnable, 20);
        }
    };

    /**
     * Clearing doCleaning ends the snow loops at their next pass; the ripple set is cancelled
     * because its animators repeat forever.
     */
    void stopCleanAnima() {
        doCleaning = false;
        if (Rippleset_1 != null && Rippleset_1.isRunning()) {
            Rippleset_1.cancel();
        }
    }

    /**
     * Only the first ripple view pulses; the other two are hidden. The set is built once and
     * restarted on later calls.
     */
    private void animalRipple() {
        getRippleView2().setVisibility(View.GONE);
        getRippleView3().setVisibility(View.GONE);

        if (Rippleset_1 == null) {
            Rippleset_1 = animaRipple(600, 1f, getRippleView1());
        } else {
            if (Rippleset_1.isRunning()) {
                Rippleset_1.cancel();
            }
        }
        Rippleset_1.start();
    }

    /**
     * Looks the view up on first use and caches it; the other two getters do the same for their
     * views.
     */
    private View getRippleView1() {
        if (img_ripple_1 == null) {
            img_ripple_1 = (ImageView) findViewById(R.id.img_ripple_1);
        }
        return img_ripple_1;
    }

    private View getRippleView2() {
        if (img_ripple_2 == null) {
            img_ripple_2 = (ImageView) findViewById(R.id.img_ripple_2);
        }
        return img_ripple_2;
    }

    private View getRippleView3() {
        if (img_ripple_3 == null) {
            img_ripple_3 = (ImageView) findViewById(R.id.img_ripple_3);
        }
        return img_ripple_3;
    }

    /**
     * Builds, without starting, a pulse that scales the view from startScales to 1.8 and fades it
     * from 1 to 0 over time ms, restarting forever; with 600 ms, each pulse grows from 1 to 1.8
     * and vanishes every 600 ms.
     */
    private AnimatorSet animaRipple(int time, float startScales, final View ripView) {
        ripView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ripView, "scaleX", startScales, 1.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ripView, "scaleY", startScales, 1.8f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ripView, "alpha", 1, 0f);

        scaleX.setDuration(time);
        scaleY.setDuration(time);
        alpha.setDuration(time);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.RESTART);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        set.play(scaleX).with(scaleY).with(alpha);

        return set;
    }


    @Override
    protected void onDestroy() {
        // Lets the transfer dialog drop its queued work before the activity goes away.
        if (dialog != null) {
            dialog.cancelPendingTasks();
        }
        if (mUsingCpuProcesses != null) mUsingCpuProcesses.clear();
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goback like the toolbar and back views and is consumed; other keys get
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goback();
                break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
