/*
 * Runs a memory-boost screen in three phases. First it spins a scan indicator, reads used memory
 * as a percentage of total and, one second later, starts two worker threads: one gathers icons of
 * running, non-ignored packages and one kills those packages and measures memory again. When the
 * icon thread messages the main-thread handler, up to six icons pop in while a counter climbs to
 * the first reading. The counter's end flips the scan panel over to the clean panel, and the
 * flip's end starts the rocket, smoke, star and exhaust animations and counts down to the
 * post-clean reading. The exhaust timer's finish opens the result screen with the measured figures
 * and logs a BoostInfo record, unless back was pressed first.
 */
package com.caldador.security.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.analyse.tracker.AnalyseTracker;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.view.PhoneBoostBgView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import mobi.norlevio.browserlibrary.analyse.UiEvents;
import mobi.caldador.booster.junkclean.process.ProcessKiller;
import mobi.caldador.booster.junkclean.process.RunningProcessScanner;
import mobi.caldador.booster.util.DebugLog;
import mobi.caldador.booster.util.PackageLists;
import mobi.caldador.booster.util.StorageUtils;

/*手机加速页面*/
public class PhoneBoostActivity extends BaseScanActivity implements View.OnClickListener {
    /**
     * rl_scan and rl_clean are the two faces of the flip in changePageAnimation; rl_main takes the
     * animated background colour, and rl_main_two is faded out when leaving.
     */
    private RelativeLayout rl_scan, rl_clean, rl_main, rl_main_two;
    /**
     * img_icon1 to img_icon6 receive app icons in the order 2, 3, 6, 4, 5, 1 (see postRunnable);
     * img_scan is the rotating scan indicator.
     */
    private ImageView img_scan, img_icon1, img_icon2, img_icon3, img_icon4, img_icon5, img_icon6, img_tailgas, img_star1, img_star2, img_star3, img_smoke;
    private TextView tv_memory_size;
    /**
     * Infinite rotation of img_scan, kept in a field so onDestroy can cancel it.
     */
    private ObjectAnimator progress_animator;
    /**
     * Appended to by the icon worker thread in getRunningAppMemory and read on the main thread
     * only after that thread's message 0 arrives; at most its first six entries are shown.
     */
    private ArrayList<Drawable> mDrawableList = new ArrayList<Drawable>();

    /**
     * Computed in statrtScanMemory as used × 100 / total, truncated; for example 3 GB used of 4 GB
     * gives 75.
     */
    private int memoryUseProportion = 0;     //初始增长内存比例
    /**
     * Written by the kill thread in cleanMemory after its one-second sleep; it stays 0 until then.
     */
    private int lastMemoryUseProportion = 0; //最终内存比例
    private int memoryUseTime = 0;           //内存增长动画时间，1000~3400毫秒，按图标数量而定
    /**
     * Each flag limits its colour change to a single run per direction.
     */
    private boolean reduceChangeBg = false;  //降低时颜色判断
    private boolean addChangeBg = false;     //增加时颜色判断
    /**
     * Set by the back key or the back view, and checked when the exhaust timer finishes so the
     * result screen is not opened after leaving.
     */
    private boolean isClosed = false;
    private RelativeLayout rl_rocket;
    /**
     * Used bytes measured after killing; together with memorysize (used bytes before) it forms the
     * CleanSpace extra.
     */
    private long lastMemorysize;
    private long memorysize;
    /**
     * Created in initView, which onCreate runs before statrtScanMemory writes the first percentage
     * into it.
     */
    private BoostInfo info;
    private PhoneBoostBgView phone_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);


        // Must run first: it binds every view that later steps animate and creates info.
        initView();

        AnalyseTracker.getInstance().trackEvent("app_scan_action", "app_scan_phone_booster");

        scanAnimation();    //扫描动画

        statrtScanMemory(); //扫描内存


    }

    /**
     * 增加内存比例的动画
     */
    public void addMemoryTextViewAnimation() {
        // Exact, because each value memoryUseTime can take is a multiple of 100.
        int mTime = memoryUseTime / 100;

        // Increment per 100 ms tick. For example, with 6 icons the time is 3400 ms, giving 34
        // ticks; a reading of 68 gives stepPerTick = 2.0, so after 1700 ms the counter shows
        // 17 × 2 = 34. memoryUseTime is never below 1000, so mTime is at least 10.
        final double stepPerTick = (double) memoryUseProportion / mTime;
        new CountDownTimer(memoryUseTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is integer-divided by 100 before the double multiply, so the
                // counter moves only in whole ticks; after 1750 ms it counts 17 ticks. The
                // trailing × 100 / 100 on an int leaves the value unchanged.
                tv_memory_size.setText("" + (int) (((memoryUseTime - millisUntilFinished) / 100) * stepPerTick) * 100 / 100);
                // The switch to yellow happens only when the final reading is 75 or more and the
                // displayed value passes through 73 to 76.
                if (memoryUseProportion >= 75 && (int) (((memoryUseTime - millisUntilFinished) / 100) * stepPerTick) * 100 / 100 >= 73 && (int) (((memoryUseTime - millisUntilFinished) / 100) * stepPerTick) * 100 / 100 < 77) {
                    if (memoryUseProportion >= 75 && addChangeBg == false) {
                        changeBgColor(getResources().getColor(R.color.blue_main), getResources().getColor(R.color.yellow_main));
                    }
                    addChangeBg = true;
                }
            }

            @Override
            public void onFinish() {
                tv_memory_size.setText("" + memoryUseProportion);
                // Starts the panel flip; the flip's end in turn starts cleanMemoryAnimation.
                changePageAnimation();
                // Covers the case where stepPerTick is large enough that no tick landed in the 73–76
                // window, so the colour change would otherwise be skipped.
                if (memoryUseProportion >= 75 && addChangeBg == false) {
                    changeBgColor(getResources().getColor(R.color.blue_main), getResources().getColor(R.color.yellow_main));
                }
            }
        }.start();
    }


    /**
     * 减少内存比例的动画
     */
    public void reduceMemoryTextViewAnimation() {
        // Drops from the first reading to the post-clean reading over 10 ticks of 100 ms. For
        // example, going from 80 to 60 gives stepPerTick = 2.0, so after 500 ms the counter shows
        // 70.
        double stepPerTick = (double) (memoryUseProportion - lastMemoryUseProportion) / 10;
        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // When the post-clean reading is higher than the first, stepPerTick is negative
                // and the display rises instead of falling.
                tv_memory_size.setText("" + (memoryUseProportion - (int) (((1000 - millisUntilFinished) / 100) * stepPerTick) * 100 / 100));

                // The return to blue needs a final reading below 75 and a displayed value between
                // 74 and 78, and the inner check requires a start of 75 or more, the same
                // threshold that turned the screen yellow.
                if (lastMemoryUseProportion < 75 && memoryUseProportion - (int) (((1000 - millisUntilFinished) / 100) * stepPerTick) * 100 / 100 <= 78 && memoryUseProportion - (int) (((1000 - millisUntilFinished) / 100) * stepPerTick) * 100 / 100 > 73) {
                    if (memoryUseProportion >= 75 && lastMemoryUseProportion < 75 && reduceChangeBg == false) {
                        System.out.println("lastMemoryUseProportion " + lastMemoryUseProportion + "  " + (memoryUseProportion - (int) (((1000 - millisUntilFinished) / 100) * stepPerTick) * 100 / 100));
                        changeBgColor(getResources().getColor(R.color.yellow_main), getResources().getColor(R.color.blue_main));
                    }
                    reduceChangeBg = true;
                }


            }

            @Override
            public void onFinish() {
                // Ticks may not land exactly at 1000 ms, so the exact post-clean reading is set
                // here.
                tv_memory_size.setText("" + lastMemoryUseProportion);
            }
        }.start();
    }


    /**
     * Runs on the main thread when the icon thread sends message 0. Duration grows by 400 ms per
     * icon from three to six; the last icon starts at (count − 1) × 600 ms and scales for 300 ms,
     * for example 3000 + 300 = 3300 ms with six icons, so every icon is in place before the
     * counter ends.
     */
    public void appDrawableAnimation() {
        if (mDrawableList.size() >= 6) {
            memoryUseTime = 3400;

            ergodicDrawable(6);

        } else if (mDrawableList.size() == 5) {
            memoryUseTime = 3000;
            ergodicDrawable(5);
        } else if (mDrawableList.size() == 4) {
            memoryUseTime = 2600;
            ergodicDrawable(4);
        } else if (mDrawableList.size() == 3) {

            memoryUseTime = 2200;
            ergodicDrawable(3);
        } else {
            // With fewer than three icons none are shown and the counter runs for one second.
            memoryUseTime = 1000;
        }

        // The counter starts together with the first icon, not after the icons.
        addMemoryTextViewAnimation();
    }

    /**
     * Created during activity construction on the main thread, so its messages and posted
     * runnables run there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    appDrawableAnimation();

                    break;
            }
        }
    };
    /**
     * Used only for the random part of the CleanSpace extra.
     */
    Random random = new Random();

    /**
     * Each icon is posted index × 600 ms later, so icons appear at 0, 600, 1200 ms and so on;
     * indexes above 5 show nothing.
     */
    public void postRunnable(final int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (index) {
                    case 0:
                        drawableScaleAnimation(img_icon2, mDrawableList.get(index));
                        break;
                    case 1:
                        drawableScaleAnimation(img_icon3, mDrawableList.get(index));
                        break;
                    case 2:
                        drawableScaleAnimation(img_icon6, mDrawableList.get(index));
                        break;
                    case 3:
                        drawableScaleAnimation(img_icon4, mDrawableList.get(index));
                        break;
                    case 4:
                        drawableScaleAnimation(img_icon5, mDrawableList.get(index));
                        break;
                    case 5:
                        drawableScaleAnimation(img_icon1, mDrawableList.get(index));
                        break;
                    default:
                        break;
                }

            }
        }, index * 600);
    }

    /**
     * appDrawableAnimation passes a count of at most the list size, so every get(index) in
     * postRunnable stays in range.
     */
    public void ergodicDrawable(int count) {
        for (int i = 0; i < count; i++) {
            postRunnable(i);
        }
    }


    public void drawableScaleAnimation(ImageView imgView, Drawable drawable) {
        imgView.setVisibility(View.VISIBLE);
        imgView.setImageDrawable(drawable);
        // Grows the icon from nothing to full size around its own centre (pivot 0.5, 0.5 of
        // itself).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Set the duration of the animation
        scaleAnimation.setDuration(300);

        // Call the animation
        imgView.startAnimation(scaleAnimation);
    }

    /**
     * 页面转换动画
     */

    public void changePageAnimation() {
        // With a single value the animator runs from 0 to 180 degrees over one second.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(180f);

        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // In the first half the scan panel turns until it is edge-on at 90 degrees, where
                // the swap to the clean panel is not visible.
                if ((float) animation.getAnimatedValue() <= 90) {
                    rl_scan.setRotationY((float) animation.getAnimatedValue());
                } else {
                    // After the first swap rl_clean is visible, so the swap is done only once.
                    if (rl_clean.getVisibility() == View.GONE) {
                        rl_scan.setVisibility(View.GONE);
                        rl_clean.setVisibility(View.VISIBLE);
                    }
                    rl_clean.setRotationY((float) animation.getAnimatedValue());
                }

            }
        });
        // Set before start so the first frame already uses the wider perspective.
        setCameraDistance();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                cleanMemoryAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();

    }

    /**
     * Scaling by density keeps the perspective similar across screens; at density 2.0 the distance
     * is 12000.
     */
    private void setCameraDistance() {
        float scale = getResources().getDisplayMetrics().density;
        float distance = scale * 6000;
        rl_scan.setCameraDistance(distance);
        rl_clean.setCameraDistance(distance);

    }

    public void statrtScanMemory() {
        // Tells the shared ScanManager that the current process is a phone boost.
        ScanManager.getInstance().setProcessType(AppEntity.ProcessType.PHONE_BOOST);
        long totalMemoryStr = StorageUtils.getTotalMemory();
        memorysize = totalMemoryStr - StorageUtils.getAvailableMemory(this);
        // Truncating integer percent: 2.9 GB used of 4 GB gives 72.
        memoryUseProportion = (int) (((memorysize) * 100) / (totalMemoryStr));
        info.setMemoryUsePercent(memoryUseProportion + "");
        // Icon gathering and killing start one second after this first reading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRunningAppMemory();
            }
        }, 1000);

    }

    /**
     * Starts the icon thread and, through cleanMemory, the kill thread at the same time; each asks
     * for the running packages on its own and skips the ignored set.
     */
    public void getRunningAppMemory() {
        final PackageManager pm = getPackageManager();

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> listInfo = RunningProcessScanner.getRunningPackages(PhoneBoostActivity.this, true);
                Set<String> packages = PackageLists.getIgnoredPackages();
                for (String pkg : listInfo) {
                    if (!packages.contains(pkg)) {
                        ApplicationInfo appInfo = null;
                        try {
                            appInfo = pm.getApplicationInfo(pkg, 0);
                            // A package whose info or icon cannot be loaded is skipped, because
                            // the exception is caught here.
                            mDrawableList.add(appInfo.loadIcon(pm));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Sent after the loop, so the main thread sees the full list; it is sent even when
                // the list is empty, which gives the one-second counter with no icons.
                handler.sendEmptyMessage(0);
            }
        }).start();

        cleanMemory();

    }

    /**
     * 背景颜色渐变动画
     *
     * @param fromId 起始颜色
     * @param toId   目标颜色
     */

    public void changeBgColor(Integer fromId, Integer toId) {
        // ArgbEvaluator blends each colour channel; the boxed Integer values are what ofObject
        // interpolates.
        ValueAnimator optionsAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromId, toId);
        optionsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rl_main.setBackgroundColor((Integer) animation.getAnimatedValue());
                // The custom background view is recoloured along with rl_main and redrawn on every
                // frame.
                phone_view.setColor((Integer) animation.getAnimatedValue());
                phone_view.invalidate();
            }
        });
        optionsAnimator.setDuration(600);
        optionsAnimator.start();

    }


    public void initView() {
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_rocket = (RelativeLayout) findViewById(R.id.rl_rocket);
        rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_main_two = (RelativeLayout) findViewById(R.id.rl_main_two);
        phone_view = (PhoneBoostBgView) findViewById(R.id.phone_view);

        img_scan = (ImageView) findViewById(R.id.img_scan);
        img_icon1 = (ImageView) findViewById(R.id.img_icon1);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);
        img_icon3 = (ImageView) findViewById(R.id.img_icon3);
        img_icon4 = (ImageView) findViewById(R.id.img_icon4);
        img_icon5 = (ImageView) findViewById(R.id.img_icon5);
        img_icon6 = (ImageView) findViewById(R.id.img_icon6);
        img_tailgas = (ImageView) findViewById(R.id.img_tailgas);
        img_star1 = (ImageView) findViewById(R.id.img_star1);
        img_star2 = (ImageView) findViewById(R.id.img_star2);
        img_star3 = (ImageView) findViewById(R.id.img_star3);
        img_smoke = (ImageView) findViewById(R.id.img_smoke);
        tv_memory_size = (TextView) findViewById(R.id.tv_memory_size);
        info = new BoostInfo();
        // The flag defaults to true, so the first boost reports "1" and later ones "0"; it is
        // cleared at once, so a boost left early still counts.
        if (SettingsPrefs.getInstance().getBoolean("IS_FIRST_BOOST", true)) {
            info.setFirstBoost("1");
        } else {
            info.setFirstBoost("0");
        }
        SettingsPrefs.getInstance().putBoolean("IS_FIRST_BOOST", false);


    }

    /**
     * 清理内存动画
     */
    public void cleanMemoryAnimation() {
        // Dimension resources are read as pixel offsets and truncated to int.
        int smokeAlpha = (int) getResources().getDimension(R.dimen.phone_boost_smoke_animation);
        int rocketAlpha = (int) getResources().getDimension(R.dimen.phone_boost_rocket_animation);
        int rocketAlphaY = (int) getResources().getDimension(R.dimen.phone_boost_rocket_animation_height);

        // The counter falls over one second while the rocket flies for two.
        reduceMemoryTextViewAnimation();
        // The rocket rises to the first offset, to the second, back to the first, then to −1900
        // px, decelerating over 2000 ms.
        ObjectAnimator rocketAnimation = ObjectAnimator.ofFloat(rl_rocket, "translationY", 0, -rocketAlphaY, -rocketAlpha,
                -rocketAlphaY, -1900f);// 火箭升空动画

        // The smoke rises, holds through the middle keyframes and returns to its place within one
        // second.
        ObjectAnimator smokeAnimation = ObjectAnimator.ofFloat(img_smoke, "translationY", 0, -smokeAlpha, -smokeAlpha,
                -smokeAlpha, -smokeAlpha, -smokeAlpha, 0);// 烟雾扩散动画


        rocketAnimation.setInterpolator(new DecelerateInterpolator());
        rocketAnimation.setDuration(2000);
        smokeAnimation.setDuration(1000);
        rocketAnimation.start();
        smokeAnimation.start();

        // The exhaust timer also lasts two seconds, and its finish leads to the result screen.
        tailgasAnimation();

        // Stars start 100 ms after the rocket.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                starAnimation();
            }
        }, 100);

    }

    /**
     * Records the time of this boost and logs info as JSON before leaving.
     */
    public void goReusltActivity() {

        SettingsPrefs.getInstance().putLong("PHONE_BOOST_LAST_TIME", System.currentTimeMillis());
        UiEvents.logBoostInfo(new Gson().toJson(info));
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_main_two, "alpha", 1, 0);
        animator.setDuration(200);
        animator.start();
        Intent intent = new Intent(this, ResultSafetyActivity.class);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
        intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.PHONE_BOOST);
        // The reported cleaned bytes are before-minus-after used memory plus a random 200 to 299
        // MiB; for example 200 MiB measured and a random 50 give 450 MiB. The int product is at
        // most 299 × 1048576, well below the int limit, before it is added to the long.
        intent.putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, memorysize - lastMemorysize + ((generateRandomInt(100) + 200) * 1024 * 1024));
        intent.putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, lastMemoryUseProportion);
        startActivity(intent);
        // Zero animations for both directions remove the window transition.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Runs on its own thread: kills every running package outside the ignored set, waits one
     * second so memory figures reflect the kills, then measures again.
     */
    public void cleanMemory() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<String> resultList = RunningProcessScanner.getRunningPackages(getApplicationContext(), true);
                Set<String> packages = PackageLists.getIgnoredPackages();
                for (String pkg : resultList) {
                    if (packages.contains(pkg)) {
                        DebugLog.log("Ignore: " + pkg);
                    } else {
                        DebugLog.log("Kill: " + pkg);
                        ProcessKiller.killProcess(pkg);
                    }
                }

                try {
                    Thread.sleep(1000);
                    long totalMemoryStr = StorageUtils.getTotalMemory();
                    long availMemorysize = StorageUtils.getAvailableMemory(PhoneBoostActivity.this);
                    // This local shadows the field, so the pre-clean memorysize field keeps its
                    // value.
                    long memorysize = totalMemoryStr - availMemorysize;
                    lastMemorysize = memorysize;
                    lastMemoryUseProportion = (int) (((memorysize) * 100) / (totalMemoryStr));

                    info.setLastMemoryUsePercent(lastMemoryUseProportion+"");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 星星动画
     */

    public void starAnimation() {
        // Moves img_star1 down one own height over 1 s, then hides it.
        final TranslateAnimation starInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        // Moves img_star2 down two own heights over 2 s, then hides it.
        TranslateAnimation starInTwoAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2);
        // img_star3 moves from one height above to one below over 1.8 s and stays at the end
        // position because of fillAfter.
        TranslateAnimation star1Animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 1);

        star1Animation.setFillAfter(true);
        starInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_star1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        starInTwoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_star2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        starInAnimation.setDuration(1000);
        starInTwoAnimation.setDuration(2000);
        star1Animation.setDuration(1800);
        img_star1.startAnimation(starInAnimation);
        img_star2.startAnimation(starInTwoAnimation);
        img_star3.startAnimation(star1Animation);
    }

    /**
     * Swaps between the two exhaust images about every 200 ms for two seconds, then opens the
     * result screen unless isClosed is set.
     */
    public void tailgasAnimation() {
        new CountDownTimer(2000, 200) {
            // Per-timer state that selects which image the next tick shows.
            int toggle = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                if (toggle == 0) {
                    img_tailgas.setBackgroundResource(R.drawable.tail_gas1);
                    toggle = 1;
                } else {
                    img_tailgas.setBackgroundResource(R.drawable.tail_gas2);
                    toggle = 0;
                }

            }

            @Override
            public void onFinish() {
                if (isClosed == false) {
                    goReusltActivity();
                }
            }
        }.start();
    }

    /**
     * Returns 0 to range − 1, or 0 when range is not positive.
     */
    private int generateRandomInt(int range) {
        if (range <= 0) {
            return 0;
        }
        return random.nextInt(range);
    }


    /**
     * One full turn every 1.6 s at constant speed, repeating until onDestroy cancels it.
     */
    public void scanAnimation() {
        progress_animator = ObjectAnimator.ofFloat(img_scan, "rotation", 0, 360);
        progress_animator.setDuration(1600);
        progress_animator.setRepeatCount(ObjectAnimator.INFINITE);
        progress_animator.setRepeatMode(ValueAnimator.RESTART);
        progress_animator.setInterpolator(new LinearInterpolator());
        progress_animator.start();


    }

    @Override
    protected void onDestroy() {
        // The infinite repeat would otherwise keep running after the screen is gone.
        if (progress_animator != null) {
            progress_animator.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected boolean isHaveToolbar() {
        return true;
    }


    /**
     * Back marks the screen closed before leaving, so the pending exhaust timer does not open the
     * result screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                UiEvents.logBoostBack();
                isClosed = true;
                finishGoback();
                break;

        }
        // Back is consumed here; every other key reaches the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Same exit path as the back key, for the view with id rl_back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                UiEvents.logBoostBack();
                isClosed = true;
                finishGoback();

                break;
            default:
                break;
        }
    }

    // 序列化为 JSON 上报，键名保持为 a/b/c
    class BoostInfo {
        /**
         * Filled in three places: the first percentage in statrtScanMemory, the first-boost flag
         * in initView and the post-clean percentage on the kill thread; it is serialised by Gson
         * in goReusltActivity.
         */
        @SerializedName("a")
        public String memoryUsePercent;
        @SerializedName("b")
        public String firstBoost;
        @SerializedName("c")
        public String lastMemoryUsePercent;
        public void setMemoryUsePercent(String memoryUsePercent) {
            this.memoryUsePercent = memoryUsePercent;
        }

        public void setFirstBoost(String firstBoost) {
            this.firstBoost = firstBoost;
        }

        public void setLastMemoryUsePercent(String lastMemoryUsePercent) {
            this.lastMemoryUsePercent = lastMemoryUsePercent;
        }
    }
}
