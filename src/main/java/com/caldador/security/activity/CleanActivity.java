/*
 * Runs the junk-clean screen: it scans for junk, shows the running total, cleans the selected
 * junk, plays a sweeping animation, then opens the result screen. Once storage permission is
 * granted, doScan starts the manager's scan, and two handler loops animate the size counter and
 * the dots while isScanning stays true. Scan callbacks call Refresh, which sums the group totals
 * into maxJunkSize and choosedSize; ticking entries in the adapter replaces choosedSize with the
 * checked total. The clean button chains changeToCleanPageAnimation, cleanJunkAnimation and
 * lineAnimation, and the end of the last line animation opens the result dialog and then
 * ResultSafetyActivity. A back press sets isFinish and stops the scan, which stops that chain from
 * opening the result page.
 */
package com.caldador.security.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.analyse.tracker.AnalyticsTracker;
import com.google.gson.Gson;
import com.caldador.security.Iface.CleanScanCallBack;
import com.caldador.security.Iface.IDialogCallBack;
import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.JunkHeadInfo;
import com.caldador.security.mgr.CleanManager;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.ui.StorageGrantDialog;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.utils.PermissionHelper;
import com.caldador.security.view.JunkView;
import com.caldador.security.view.adapter.PinnedHeaderExpandableAdapter;
import com.caldador.security.view.listview.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mobi.norlevio.browserlibrary.analyse.UiEvents;
import mobi.caldador.booster.junkclean.data.JunkEntry;
import mobi.caldador.booster.util.SizeFormatter;
import mobi.caldador.booster.util.StorageUtils;

/**
 * Screen that scans for and cleans junk, gated on storage permission by its base class; it also
 * reports which of its views was clicked.
 */
public class CleanActivity extends StoreagePermisionActivity implements
        View.OnClickListener {

    private RelativeLayout bt_clean;
    private RelativeLayout rl_clean;
    private RelativeLayout rl_clean_content;
    private ImageView img_broom;
    /**
     * Kept so that onDestroy can cancel the broom wobble, which repeats forever.
     */
    private AnimatorSet broom_set;
    private TextView tv_path, tv_size, tv_dian;
    private TextView tv_value_clean, tv_unit_clean, tv_clean, tv_size_three;
    private ImageView img_line1, img_line2, img_line3, img_line4;
    private RelativeLayout rl_main, rl_head, rl_junk_map;
    private TextView tv_unit, tv_value;
    private PinnedHeaderExpandableListView exp_lv;
    private CleanManager cleanManager;
    private PinnedHeaderExpandableAdapter adapter;
    private Toolbar toolbar;
    private int expandFlag = -1;
    /**
     * Created while the activity is built, so it posts to that thread; the tickers, junk drops and
     * line starts all run through it.
     */
    Handler handler = new Handler();
    /**
     * maxJunkSize is the latest scan total from Refresh; currJunkSize is the number shown so far
     * by textViewChange, which moves toward maxJunkSize by speedJunk each tick.
     */
    private long maxJunkSize = 0, currJunkSize = 0, speedJunk = 0;
    /**
     * Holds the 16 falling junk views, keyed row * 4 + column (0 to 15), filled by initJunkView
     * and read by cleanJunkView.
     */
    private SparseArray<JunkView> junkViewMap = new SparseArray<>();
    /**
     * Bytes currently shown as the amount to clean; Refresh and onHeadJunkSizeChange overwrite it,
     * and junkTextViewAnimation counts it down to zero.
     */
    private long choosedSize = 0;
    /**
     * Copy of choosedSize taken before the countdown, so the result page still gets the cleaned
     * amount after choosedSize has shrunk.
     */
    private long junkSize = 0;
    /**
     * Phase of the dots ticker, cycling 1, 2, 3 for ".", "..", "...".
     */
    private int currIndex = 1;
    private ScanTransferDialog dialog = null;
    /**
     * Set by a back press; changeToResultPageAnimation checks it so that no result page opens
     * after the user has left.
     */
    private boolean isFinish = false;
    private CleanStatInfo info;
    /**
     * Set in initCleanManage; onAllFinish subtracts it to get the scan's cost time in
     * milliseconds.
     */
    private long startTime = 0;
    /**
     * Makes sure the scan stats are logged and the first-clean flag cleared only once, even if
     * onAllFinish fires more than once.
     */
    private boolean isAllFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the views first, because setTypeface in initView needs them, then the manager,
     * because initData reads cleanManager.getJunkHeadInfos() to build the adapter.
     */
    @Override
    public void doCreateInit() {
        setContentView(R.layout.activity_clean);
        initView();
        initCleanManage();
        initData();
        AnalyticsTracker.getInstance().logEvent("app_scan_action", "app_scan_junk");
    }

    @Override
    public void actionAfterGrantPermission() {
        doScan();
    }

    /**
     * Dismisses the permission dialog, stops any earlier scan, and starts a new one with callbacks
     * that update the list and the header.
     */
    private void doScan() {
        tv_value.setVisibility(View.VISIBLE);
        if (mStorageGrantDialog != null) {
            mStorageGrantDialog.dismiss();
            mStorageGrantDialog = null;
        }

        ScanManager.getInstance().setProcessType(AppEntity.ProcessType.CLEAN);
        // Stopping first means two scans never run at once when this is called again, for example
        // after a second permission grant.
        cleanManager.stopScan();
        // Cleared so that a new scan can reach the result page even after an earlier back press
        // set the flag.
        isFinish = false;
        cleanManager.scanAllJunk(this, new CleanScanCallBack() {
            @Override
            public void onScanStart() {
                exp_lv.setHeaderEnabled(true);
            }

            @Override
            public void onScanFileChange(final String path) {
                // Posted to the UI thread because the path callback can arrive from the scanning
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_path.setText(getResources().getString(R.string.clean_title_search) + path);
                    }
                });
            }

            @Override
            public void onAllFinish() {
                // Stops both tickers, so that their last posts cannot overwrite the final size and
                // button text set below.
                handler.removeCallbacks(textViewChange);
                handler.removeCallbacks(buttonTextChange);
                // Refresh and the runnable below both go through runOnUiThread in this order, so
                // choosedSize holds the final total before the header reads it.
                Refresh();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_size.setVisibility(View.VISIBLE);
                        tv_dian.setVisibility(View.GONE);

                        // Shows free and total external storage, as in "free/total".
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        long total = StorageUtils.getTotalSize(path);
                        long available = StorageUtils.getAvailableSize(path);
                        String mSpaceStr = SizeFormatter.formatSize(available) + "/"
                                + SizeFormatter.formatSize(total);
                        tv_size.setText(mSpaceStr);
                        tv_path.setText("");
                        tv_clean.setText(getResources().getString(R.string.clean_button_clean));
                        bt_clean.setBackgroundResource(R.drawable.clean_btn_selector);

                        tv_value.setText(""
                                + DeviceUtils.formatSizeNumber(choosedSize));
                        tv_unit.setText(DeviceUtils.getSizeUnit(choosedSize));

                        for (int i = 0; i < cleanManager.getJunkHeadInfos().size() - 1; i++) {
                            if (cleanManager.getJunkHeadInfos().get(i).getTotal() > 0) {
                                exp_lv.expandGroup(i);
                            }
                        }
                    }
                });

                exp_lv.setHeaderEnabled(false);

                // Records the size, the time since startTime and the first-clean flag as one JSON
                // event, then marks later scans as not the first.
                if (!isAllFinish) {
                    info.setCleanSize(DeviceUtils.formatSizeWithUnit(choosedSize));
                    info.setCostTime((System.currentTimeMillis() - startTime) + "");
                    UiEvents.logCleanScanInfo(new Gson().toJson(info));
                    SettingsPrefs.getInstance().putBoolean("IS_FIRST_CLEAN", false);
                    isAllFinish = true;
                }
            }

            @Override
            public void onRefresh() {
                Refresh();
            }

        });
        // The dots start after 400 ms and the counter after 100 ms; each loop keeps posting itself
        // while the scan runs.
        handler.postDelayed(buttonTextChange, 400);
        handler.postDelayed(textViewChange, 100);
    }

    /**
     * Asks for storage permission; the positive button sends the user to app settings when no
     * reminder is needed, and otherwise requests WRITE_EXTERNAL_STORAGE with request code 3.
     */
    @Override
    protected void showDialog() {
        IDialogCallBack callBack = new IDialogCallBack() {
            @Override
            public void onPostive() {
                if (!SettingsPrefs.getInstance().isStoragePermissionNeedRemind()) {
                    PermissionHelper.openAppDetailSettings(CleanActivity.this);
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    // Waits 500 ms so the storage guide appears after the settings screen has
                    // opened.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceUtils.showStorageGuide();
                        }
                    }, 500);
                } else {
                    ServiceManager.getInstance().clearRequestFirstStorage();
                    ActivityCompat.requestPermissions(CleanActivity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            3);
                }
            }

            @Override
            public void onNegePostive() {
                // The negative button closes the screen, because there is nothing to scan without
                // storage access.
                finish();
            }
        };

        mStorageGrantDialog = new StorageGrantDialog(this, callBack);
        // Neither back nor an outside touch can close the dialog, so the user has to pick one of
        // its two buttons.
        mStorageGrantDialog.setCancelable(false);
        mStorageGrantDialog.setCanceledOnTouchOutside(false);
        mStorageGrantDialog.show();
    }

    /**
     * Gets the shared clean manager and fills the stats record: isFirstClean is "1" until a
     * finished scan clears the pref, type is always "1", and the scan timer starts now.
     */
    public void initCleanManage() {
        cleanManager = CleanManager.getInstance();
        info = new CleanStatInfo();

        if (SettingsPrefs.getInstance().getBoolean("IS_FIRST_CLEAN", true)) {
            info.setIsFirstClean("1");
        } else {
            info.setIsFirstClean("0");
        }

        info.setType("1");
        startTime = System.currentTimeMillis();
    }

    /**
     * On the UI thread, refreshes the list and sets both choosedSize and maxJunkSize to the sum of
     * every group's total; for example, groups of 3 MB, 0 and 2 MB give 5 MB. Any exception is
     * printed and skipped, leaving both fields as they were.
     */
    public void Refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.notifyDataSetChanged();
                    long total = 0;
                    Iterator<JunkHeadInfo> iterator = cleanManager
                            .getJunkHeadInfos().iterator();
                    while (iterator.hasNext()) {
                        JunkHeadInfo headInfo = iterator.next();
                        total += headInfo.getTotal();
                    }
                    choosedSize = total;
                    maxJunkSize = total;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    public void initView() {
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_value.setVisibility(View.INVISIBLE);
        tv_path = (TextView) findViewById(R.id.tv_path);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_size_three = (TextView) findViewById(R.id.tv_size_three);
        tv_value_clean = (TextView) findViewById(R.id.tv_value_clean);
        tv_unit_clean = (TextView) findViewById(R.id.tv_unit_clean);
        rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_clean_content = (RelativeLayout) findViewById(R.id.rl_clean_content);
        rl_junk_map = (RelativeLayout) findViewById(R.id.rl_junk_map);
        img_broom = (ImageView) findViewById(R.id.img_broom);
        bt_clean = (RelativeLayout) findViewById(R.id.bt_clean);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        tv_dian = (TextView) findViewById(R.id.tv_dian);
        exp_lv = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        img_line1 = (ImageView) findViewById(R.id.img_line1);
        img_line2 = (ImageView) findViewById(R.id.img_line2);
        img_line3 = (ImageView) findViewById(R.id.img_line3);
        img_line4 = (ImageView) findViewById(R.id.img_line4);

        setTypeface();
    }

    private void initData() {
        // The pinned header view has to be set before the adapter is attached.
        exp_lv.setHeaderView(getLayoutInflater().inflate(R.layout.clean_item_group_head, exp_lv, false));
        // The adapter shares the manager's own group list, so notifyDataSetChanged picks up
        // changes made by the scan.
        adapter = new PinnedHeaderExpandableAdapter(
                cleanManager.getJunkHeadInfos(), getApplicationContext(), exp_lv);

        adapter.setJunkChoosedChangeListener(new PinnedHeaderExpandableAdapter.JunkChoosedChangeListener() {
            @Override
            public void onJunkChoosedChange() {
                onHeadJunkSizeChange();
            }
        });

        exp_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Group clicks are ignored while a scan runs.
        exp_lv.setOnGroupClickListener(new ExpandGroupBlocker());
    }

    /**
     * Sums only the checked entries across all groups; for example, checked entries of 4 MB and 1
     * MB with an unchecked 2 MB give 5 MB. It then writes the result to choosedSize and the
     * header.
     */
    public void onHeadJunkSizeChange() {
        Iterator<JunkHeadInfo> headIterator = cleanManager.getJunkHeadInfos().iterator();
        long total = 0;
        while (headIterator.hasNext()) {
            JunkHeadInfo headInfo = headIterator.next();
            List<JunkEntry> juniList = headInfo.junkInfoList;
            for (JunkEntry junk : juniList) {
                if (junk.isChecked()) {
                    total += junk.getSize();
                }
            }
        }

        choosedSize = total;
        tv_value.setText("" + DeviceUtils.formatSizeNumber(total));
        tv_unit.setText(DeviceUtils.getSizeUnit(total));
    }

    /**
     * 设置字体
     */
    public void setTypeface() {
        tv_value.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        tv_unit.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        tv_value_clean.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        tv_unit_clean.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }

    /**
     * 切换到清理界面动画
     */
    public void changeToCleanPageAnimation() {
        // The clean page starts at the amount chosen for cleaning and shows the current free/total
        // storage.
        tv_value_clean
                .setText("" + DeviceUtils.formatSizeNumber(choosedSize));
        tv_unit_clean.setText(DeviceUtils.getSizeUnit(choosedSize));

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        long total = StorageUtils.getTotalSize(path);
        long available = StorageUtils.getAvailableSize(path);
        String mSpaceStr = SizeFormatter.formatSize(available) + "/" + SizeFormatter.formatSize(total);
        tv_size_three.setText(mSpaceStr);
        // Content stays hidden until the slide-in ends, and then fades in over 400 ms.
        rl_clean_content.setAlpha(0.0f);

        // The clean panel slides down from 70% of its own height above, while fading in, over 400
        // ms.
        TranslateAnimation translate_1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.7f, Animation.RELATIVE_TO_SELF,
                0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        translate_1.setDuration(400);
        AnimationSet animation_set = new AnimationSet(true);
        animation_set.addAnimation(alphaAnimation);
        animation_set.addAnimation(translate_1);

        // The broom rises from one of its own heights below into place; when it arrives, the junk
        // sweep starts.
        final TranslateAnimation translate_2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translate_2.setDuration(400);
        translate_2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                cleanJunkAnimation();
            }
        });

        animation_set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Hides the scan page only after the clean panel has covered it.
                rl_main.setVisibility(View.GONE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rl_clean_content, "alpha",
                        0.0f, 1.0f).setDuration(400);
                alphaAnimator.start();

                img_broom.startAnimation(translate_2);
            }
        });

        rl_clean.setVisibility(View.VISIBLE);
        rl_clean.startAnimation(animation_set);
        rl_clean.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the shown size down over 1500 ms in 10 ms ticks, each tick removing 1/15 of what is
     * left; 100 MB is about 50 MB after 10 ticks. At 1 MiB or less it shows "0.0 KB", and onFinish
     * forces that value.
     */
    public void junkTextViewAnimation() {
        // Saved before the countdown, because changeToResultPageAnimation reports junkSize later.
        junkSize = choosedSize;
        new CountDownTimer(1500, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                choosedSize = choosedSize - choosedSize / 15;
                if (choosedSize > 1024 * 1024) {
                    tv_value_clean.setText(""
                            + DeviceUtils.formatSizeNumber(choosedSize));
                    tv_unit_clean.setText(DeviceUtils.getSizeUnit(choosedSize));
                } else {
                    tv_value_clean.setText("0.0");
                    tv_unit_clean.setText("KB");
                }
            }

            @Override
            public void onFinish() {
                tv_value_clean.setText("0.0");
                tv_unit_clean.setText("KB");
            }
        }.start();
    }

    /**
     * initJunkView must run before cleanJunkView, which reads the views it adds to junkViewMap;
     * the line animations end by opening the result page.
     */
    public void cleanJunkAnimation() {
        initJunkView();
        broomAnimation();
        cleanJunkView();
        lineAnimation();
        junkTextViewAnimation();
    }

    /**
     * Drops the grid one row at a time, starting with the bottom row (key rows 3 down to 0), with
     * the columns of each row in a random order. Row i starts at i * 250 ms and columns follow 100
     * ms apart, so the last view starts at 1050 ms; each falls 450 px in 500 ms.
     */
    private void cleanJunkView() {
        for (int i = 0; i < 4; i++) {
            Integer[] randomArray = getRandomListNumber(4);
            for (int j = 0; j < 4; j++) {
                JunkMoveAnimation(junkViewMap.get((3 - i) * 4 + randomArray[j]), i * 250 + j * 100, 450);
            }
        }
    }

    /**
     * Shared by initJunkView and generateRandomInt.
     */
    Random random = new Random();

    /**
     * Waits delay ms, then moves the view down by distance pixels over 500 ms.
     */
    public void JunkMoveAnimation(final JunkView view, int delay, final int distance) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, distance).
                        setDuration(500);
                animator.start();
            }
        }, delay);
    }

    /**
     * Fills rl_junk_map with a 4×4 grid of junk squares, each 10 dp up to just under 20 dp on a
     * side, placed at a random offset inside its cell. For example, a 300 px wide map at density 2
     * gives min 20, max 40 and cellWidth (300 - 80) / 4 = 55.
     */
    public void initJunkView() {
        int minWidth = dip2px(getApplicationContext(), 10), maxWidth = dip2px(getApplicationContext(), 20);
        int cellWidth = (rl_junk_map.getWidth() - maxWidth * 2) / 4;
        int cellHeight = (rl_junk_map.getHeight() - maxWidth * 2) / 4;

        // A map smaller than two max sizes gives a negative cell size; clamping it to 0 makes
        // generateRandomInt return 0, so every view sits at its cell start.
        if (cellWidth < 0) {
            cellWidth = 0;
        }

        if (cellHeight < 0) {
            cellHeight = 0;
        }

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                int lenth = random.nextInt(maxWidth - minWidth) + minWidth;
                JunkView junkView = new JunkView(getApplicationContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lenth, lenth);
                layoutParams.topMargin = cellHeight * i + minWidth + generateRandomInt(cellHeight);
                layoutParams.leftMargin = j * cellWidth + minWidth + generateRandomInt(cellWidth);
                junkView.setLayoutParams(layoutParams);
                rl_junk_map.addView(junkView);
                junkViewMap.put(i * 4 + j, junkView);
            }
        }
    }

    /**
     * Converts dp to whole pixels, rounding to nearest; 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns a value from 0 to max - 1, or 0 when max is zero or negative, because Random.nextInt
     * rejects a bound that is not positive.
     */
    private int generateRandomInt(int max) {
        if (max <= 0) {
            return 0;
        }

        return random.nextInt(max);
    }

    /**
     * Returns a random order of 0 to count - 1, drawing each value from the remaining pool. For
     * count 4, it might draw index 2 from [0,1,2,3], then 0 from [0,1,3], and so on, with the last
     * left value filling the final slot. It returns null for a count of 0 or less.
     */
    private Integer[] getRandomListNumber(int count) {
        if (count > 0) {
            Integer[] randomArry = new Integer[count];
            List<Integer> source = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                source.add(i);
            }

            Random random = new Random();

            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    randomArry[i] = source.get(0);
                    break;
                }
                int index = random.nextInt(count - i);
                randomArry[i] = source.get(index);
                source.remove(index);
            }
            return randomArry;
        }
        return null;
    }


    /**
     * Skipped once the user has left or the activity is closing; otherwise it hides the clean page
     * and shows the transfer dialog with the cleaned size, or a no-junk message when junkSize is
     * 0.
     */
    public void changeToResultPageAnimation() {
        if (!isFinish && !isFinishing()) {
            rl_clean_content.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

            String resultString;
            if (junkSize > 0) {
                resultString = DeviceUtils.formatSizeWithUnit(junkSize) + " " + getString(R.string.safe_head_clean);
            } else {
                resultString = getResources().getString(R.string.safe_state_no_junks);
            }

            dialog = new ScanTransferDialog(CleanActivity.this, AppEntity.ProcessType.CLEAN, resultString);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The result screen gets the entry source, the CLEAN process type and junkSize
                    // in bytes; this screen then closes.
                    Intent intent = new Intent(CleanActivity.this,
                            ResultSafetyActivity.class);

                    intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
                    intent.putExtra(
                            Constant.ProcessKey.ProcessType,
                            AppEntity.ProcessType.CLEAN);
                    intent.putExtra(Constant.ProcessKey.Booster.CleanSpace,
                            junkSize);

                    startActivity(intent);
                    //set animation ,disabled
                    CleanActivity.this.overridePendingTransition(0, 0);

                    finish();
                }
            });
        }
    }

    /**
     * Runs forever: every second the broom sways 25 px right and 25 px left while bobbing up 18 px
     * twice, until onDestroy cancels broom_set.
     */
    public void broomAnimation() {
        ObjectAnimator rightToLeft = ObjectAnimator.ofFloat(img_broom, "translationX", 0, 25, 0, -25, 0).setDuration(1000);
        ObjectAnimator topToBottom = ObjectAnimator.ofFloat(img_broom, "translationY", 0, -18, 0, -18, 0).setDuration(1000);

        rightToLeft.setRepeatCount(ValueAnimator.INFINITE);
        rightToLeft.setRepeatMode(ValueAnimator.RESTART);
        topToBottom.setRepeatCount(ValueAnimator.INFINITE);
        topToBottom.setRepeatMode(ValueAnimator.RESTART);

        rightToLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        topToBottom.setInterpolator(new AccelerateDecelerateInterpolator());

        broom_set = new AnimatorSet();
        broom_set.play(rightToLeft).with(topToBottom);
        broom_set.start();
    }

    public void lineAnimation() {
        final ObjectAnimator line1Anim = ObjectAnimator.ofFloat(img_line1,
                "translationY", -200, 400).setDuration(1500);
        final ObjectAnimator line2Anim = ObjectAnimator.ofFloat(img_line2,
                "translationY", -200, 400).setDuration(1500);
        final ObjectAnimator line3Anim = ObjectAnimator.ofFloat(img_line3,
                "translationY", -200, 400).setDuration(1500);
        final ObjectAnimator line4Anim = ObjectAnimator.ofFloat(img_line4,
                "translationY", -200, 400).setDuration(1500);

        // line2Anim starts at 400 ms and runs 1500 ms, so it ends last of the four lines, at
        // 1900 ms. Its end is what moves on to the result page.
        line2Anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                changeToResultPageAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each line stays hidden until its delayed start, so no line is seen still before
                // its sweep.
                img_line1.setVisibility(View.VISIBLE);
                line1Anim.start();
            }
        }, 100);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                img_line2.setVisibility(View.VISIBLE);
                line2Anim.start();
            }
        }, 400);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                img_line3.setVisibility(View.VISIBLE);
                line3Anim.start();
            }
        }, 0);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                img_line4.setVisibility(View.VISIBLE);
                line4Anim.start();
            }
        }, 300);
    }

    /**
     * Ticker that runs every 10 ms during a scan: above 1,024,000 bytes it moves the shown number
     * 1% of the remaining gap toward maxJunkSize, and below that it shows the total directly in
     * MB. Once the scan stops, it sets the button text and stops posting itself.
     */
    Runnable textViewChange = new Runnable() {
        @Override
        public void run() {
            if (cleanManager.isScanning()) {
                if (maxJunkSize > 1000 * 1024) {

                    if (currJunkSize < maxJunkSize) {
                        // The step shrinks as the gap closes, for example 10 MB shown out of 20 MB
                        // advances by about 100 KB on the next tick.
                        speedJunk = (maxJunkSize - currJunkSize) / 100;
                        currJunkSize = currJunkSize + speedJunk;
                        if (currJunkSize > 1000 * 1024) {
                            tv_value.setText(""
                                    + DeviceUtils.formatSizeNumber(currJunkSize));
                            tv_unit.setText(DeviceUtils.getSizeUnit(currJunkSize));
                        } else {
                            // Builds an MB value by hand with two digits after the point: 51,200
                            // bytes gives 51200 * 100 / 1000 / 1024 = 5, which shows as "0.05 MB",
                            // while 512,000 bytes gives 50, which shows as "0.50 MB".
                            tv_value.setText("0."
                                    + (currJunkSize * 100 / 1000 / 1024 < 10 ? "0" : "")
                                    + ((currJunkSize * 100 / 1000) / 1024)); // 只显示MB
                            tv_unit.setText("MB");
                        }
                    } else {
                        tv_value.setText(""
                                + DeviceUtils.formatSizeNumber(maxJunkSize));
                        tv_unit.setText(DeviceUtils.getSizeUnit(maxJunkSize));
                    }
                } else {
                    currJunkSize = maxJunkSize;
                    tv_value.setText("0."
                            + (currJunkSize * 100 / 1000 / 1024 < 10 ? "0" : "")
                            + ((currJunkSize * 100 / 1000) / 1024)); // 只显示MB
                    tv_unit.setText("MB");
                }

                handler.postDelayed(this, 10);
            } else {
                tv_clean.setText(getResources()
                        .getString(R.string.clean_button_clean));
            }
        }
    };

    /**
     * Cycles the dots every 400 ms while the scan runs; once it stops, the loop ends and
     * onAllFinish hides the dots.
     */
    Runnable buttonTextChange = new Runnable() {
        @Override
        public void run() {
            if (cleanManager.isScanning()) {
                if (currIndex == 1) {
                    tv_dian.setText(".");
                    currIndex = 2;
                } else if (currIndex == 2) {
                    tv_dian.setText("..");
                    currIndex = 3;
                } else if (currIndex == 3) {
                    tv_dian.setText("...");
                    currIndex = 1;
                }

                handler.postDelayed(this, 400);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back logs the exit, blocks the result page through isFinish, stops any running scan and
        // closes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                UiEvents.logCleanBack();
                isFinish = true;
                if (cleanManager.isScanning()) {
                    cleanManager.stopScan();
                }

                finish();
                break;

            default:
                break;
        }
        // Back is reported as handled; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cleaning starts only once the scan has stopped; the click time is saved either way.
            case R.id.bt_clean:
                UiEvents.logCleanClean();
                SettingsPrefs.getInstance().putLong("CLEAN_LAST_TIME", System.currentTimeMillis());

                if (!cleanManager.isScanning()) {
                    cleanManager.cleanJunk();
                    changeToCleanPageAnimation();
                }
                break;

            // Unlike the back key, this path calls stopScan without checking isScanning.
            case R.id.rl_back:
                UiEvents.logCleanBack();
                isFinish = true;
                if (cleanManager != null) {
                    cleanManager.stopScan();
                }

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Consumes group clicks during a scan, so groups cannot be expanded or collapsed while the
     * list is still filling.
     */
    class ExpandGroupBlocker implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            if (cleanManager.isScanning()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the permission dialog so its window does not stay attached to the destroyed
        // activity.
        if (mStorageGrantDialog != null) {
            mStorageGrantDialog.dismiss();
            mStorageGrantDialog = null;
        }

        if (dialog != null) {
            // Cancels work queued by the transfer dialog, which could otherwise run after the
            // activity is gone.
            dialog.cancelPendingTasks();
        }

        if (broom_set != null) {
            broom_set.cancel();
        }

        super.onDestroy();
    }

    /**
     * Shared by showDialog, which creates it, and doScan and onDestroy, which dismiss it and set
     * it to null.
     */
    protected StorageGrantDialog mStorageGrantDialog;

    /**
     * Stats record that onAllFinish turns into JSON with Gson; its public field names become the
     * JSON keys, and every value is a string.
     */
    class CleanStatInfo {
        public String costTime;

        public String type;

        public String isFirstClean;

        public String cleanSize;

        public void setCostTime(String costTime) {
            this.costTime = costTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIsFirstClean(String isFirstClean) {
            this.isFirstClean = isFirstClean;
        }

        public void setCleanSize(String cleanSize) {
            this.cleanSize = cleanSize;
        }
    }
}
