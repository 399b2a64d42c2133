/*
 * Shows the result screen after a scan, clean, boost, battery, CPU-cooling, privacy or
 * notification-clean task. The screen has an animated header with the outcome and a RecyclerView
 * feed of cards chosen for that task. The process type and its figures come from the launching
 * Intent. initDatas fills the shared mCardData list and the header in one pass, then
 * initResultView binds that list, and initNativeAd inserts ad cards into the same list as each ad
 * loads. The header slide-in chains into an arrow bounce and then an optional fast-charge dialog,
 * while collapsing the app bar fades the header and swaps in the toolbar title. Each card seen on
 * screen is turned into one analytics value, and the collected values are logged when the screen
 * is destroyed.
 */
package com.caldador.security.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.prefs.SharedPrefUtil;
import com.google.android.gms.fc.sdk.FastCharge;
import com.lorbevik.applock.util.AppLockComparator;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.ad.AdManager;
import com.caldador.security.adapter.ProcessResultAdapter;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.event.ScanResultEvent;
import com.caldador.security.mgr.BatteryHelper;
import com.caldador.security.mgr.CleanManager;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.ScoreManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.ui.FastChargerDialog;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.utils.VisibleItemFinder;
import com.caldador.security.utils.anim.SlideInLeftAnimator;
import com.caldador.security.view.card.CardFactory;
import com.caldador.security.view.card.FastChrageCard;
import com.caldador.security.view.card.model.AdvertiseCardData;
import com.caldador.security.view.card.model.BaseCardData;
import com.caldador.security.view.card.model.CommonCardData;
import com.caldador.security.view.card.model.GeneralCardData;
import com.caldador.security.view.card.model.IgnoreCardData;
import com.caldador.security.view.card.model.PagerCardData;
import com.caldador.security.view.card.model.ScoreCardData;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.android.adlibrary.internal.utils.StringUtil;
import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.ResultSafeEvents;
import mobi.norlevio.browserlibrary.config.AppConfigManager;

import org.dragonboy.alog.ALog;

public class ResultSafetyActivity extends BaseScanActivity implements View.OnClickListener {
    private final String TAG = "ResultSafetyActivity";
    private CollapsingToolbarLayout mColl;
    private TextView mToobarTitle;
    private AppBarLayout mAppBar;
    private RecyclerView mRecycler;
    private ImageView mArrow;
    private RelativeLayout mWhiteList;
    private RelativeLayout mTopContent;
    private TextView mHeadState;
    private TextView mHeadDesc;
    private RelativeLayout mBack;
    private ProcessResultAdapter mAdapter;
    private String scanState;
    private RelativeLayout mRoot;
    /**
     * Built while the activity is constructed on the main thread, so it runs the delayed dialog,
     * the background event and the card removal on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so one value is shared by every instance of this activity. initNativeAd resets it to
     * 0 and each successfully loaded ad adds one.
     */
    private static int ad_per_num = 2;
    /**
     * Refreshed from AdManager on every initNativeAd call.
     */
    private int topLimit = 0;
    /**
     * Card count taken at the end of initDatas, before any ad is inserted. changeAdPostion
     * compares the live list size against it to tell whether ads have already been inserted.
     */
    private int standard = 0;
    /**
     * Set by whichever of the two initFastChargerCard calls adds a card, so at most one is added
     * per build. onNewIntent clears it before the list is rebuilt.
     */
    private boolean isFastChargerCardShow = false;
    /**
     * Set when the screen leaves through back() or the deep-scan rescan. initScanTranferDialog
     * then creates no new dialog.
     */
    private boolean isFinished = false;
    private AppEntity.ProcessType type;
    /**
     * The most recent transfer dialog. onDestroy cancels its pending tasks before the activity
     * goes away.
     */
    private ScanTransferDialog dialog;
    private RelativeLayout mSnowView;
    private ImageView mTopSnow;
    /**
     * Exists only for CPU_COOLER results. The app-bar offset listener restarts it when the bar is
     * fully expanded and cancels it otherwise, and onDestroy cancels it and clears it.
     */
    private RotateAnimation snowAim;
    /**
     * Formats the first-scan timestamp stored under FIRST_SCAN_TIME.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Same one-card guard as isFastChargerCardShow, but for the app-lock guide card placed by
     * initAppLockOneCard.
     */
    private boolean isAppLockCardOneShow = false;

    /**
     * handleAlphaOnTitle fades the header while the collapse fraction is in [0, 1) and shows the
     * toolbar title only when the fraction reaches 1, which means fully collapsed.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 1f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0f;
    private boolean isNotificationCleanerCardShow = false;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    /**
     * The one list behind the feed. The adapter is built over it, and the ad loader, the promote
     * card, the card callback and the dialog listener all edit it in place, so any insert or
     * remove changes what the adapter shows.
     */
    List<BaseCardData> mCardData = new ArrayList<>();

    /**
     * Runs when an existing instance receives a new result. The one-card flags are cleared first,
     * because otherwise initDatas would skip those cards on the rebuild. Views from onCreate are
     * reused, and the EventBus registration made in onCreate is not repeated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        isFastChargerCardShow = false;
        isAppLockCardOneShow = false;
        isNotificationCleanerCardShow = false;
        initAppBarExpanded();

        initDatas(intent);
        initResultView();
        changeMainBg();
        initNativeAd();
    }

    /**
     * Re-expands the app bar so a reused screen starts with the full header visible, the state in
     * which the offset listener shows the header and restarts the snow rotation.
     */
    private void initAppBarExpanded() {
        mAppBar.setExpanded(true);
    }

    /**
     * Order matters here. initHeadView binds the views that initDatas writes to. initDatas fills
     * mCardData before initResultView wraps it in an adapter. initNativeAd runs last because it
     * needs standard, mAdapter and mRecycler to be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_safety_org);
        initHeadView();
        initDatas(getIntent());
        initListener();
        initResultView();
        changeMainBg();
        initNativeAd();
    }

    /**
     * Clears and rebuilds mCardData for the process type in the Intent, and on the way sets the
     * header text and records first-scan and score data. Card order within each case matters,
     * because the paired true/false calls for the one-time cards choose an early or a late slot.
     */
    private void initDatas(Intent intent) {
        ALog.d(TAG, 4, "initDatas");
        //base card

        mCardData.clear();
        // An empty or missing extra keeps the scanState from the previous intent, so a reused
        // instance can carry over an old value.
        if (!TextUtils.isEmpty(intent.getStringExtra("scanState"))) {
            scanState = intent.getStringExtra("scanState");
        }

        // A missing ProcessType extra falls back to NOTIFICATION_CLEANER, so the switches below
        // always get a non-null type.
        type = (AppEntity.ProcessType) intent.getSerializableExtra(Constant.ProcessKey.ProcessType);
        if (type == null) {
            type = AppEntity.ProcessType.NOTIFICATION_CLEANER;
        }

        // Logs the type's ordinal together with the inherited sourceFromId.
        ResultSafeEvents.logFunctionFrom(type.ordinal(), sourceFromId);
        if (type == AppEntity.ProcessType.SECURITY_SCAN) {
            ScanManager.getInstance().sortScanList();
        }

        ScanManager.getInstance().clearWhiteList(type);

        //首次扫描？
        if (TextUtils.isEmpty(SharedPrefUtil.get(MyApp.getAppContext(), "FIRST_SCAN_TIME", ""))) {
            // Written only while the stored value is still empty, so the first recorded scan time
            // is never overwritten.
            SharedPrefUtil.put(MyApp.getAppContext(), "FIRST_SCAN_TIME", dateFormat.format(new Date()));
            ALog.d("ScoreManager", 4, "记录首次扫描时间点 ：" + dateFormat.format(new Date()));
        }

        ScoreManager.getInstance(this).shouldShowDialog();

        //设置标题颜色
        initTitleColor();
        // This must follow initTitleColor, the only place that looks up mHeadState and mHeadDesc.
        // Without that lookup, the header code would write to null views.
        initHeadDataFromScan(type, intent);

        // Every case follows the same pattern: the process card, the early slots for the app-lock
        // and fast-charge cards, the general cards, the late fast-charge slot, the
        // notification-cleaner card, the app list card, another factory card, and then the late
        // app-lock slot. CLEAN and BATTERY also add a promote card at the end.
        switch (type) {
            case CLEAN: //清理
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.CLEAN));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.CLEAN);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                // Runs after the rest of the list is built, so the configured promote position is
                // measured against the full card list.
                loadPromoteAd("BOOST");
                break;
            case PHONE_BOOST://加速
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.PHONE_BOOST));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.PHONEBOOSTER);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                break;
            case BATTERY://电池
                // Each duration is formatted by BatteryHelper and passed to the text card in the
                // order phone, video, wifi. A missing extra reads as 0.
                int phoneTimeOn = intent.getIntExtra(Constant.ProcessKey.Battery.PhoneTimeOn, 0);
                int wifiTimeOn = intent.getIntExtra(Constant.ProcessKey.Battery.WifiTimeOn, 0);
                int vidioTimeOn = intent.getIntExtra(Constant.ProcessKey.Battery.VidioTimeOn, 0);
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.BATTERY));
                mCardData.add(CardFactory.createTextCard(BatteryHelper.getInstance(this).formatDuration(phoneTimeOn),
                        BatteryHelper.getInstance(this).formatDuration(vidioTimeOn),
                        BatteryHelper.getInstance(this).formatDuration(wifiTimeOn)));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.BATTERY);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                loadPromoteAd("BATTERY");
                break;
            case DEEP_SCAN:
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.DEEP_SCAN));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.SDSCAN);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                ScanManager.getInstance().getStatisticResult();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                break;
            case PRIVACY_CLEAN://隐私清理
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.PRIVACY_CLEAN));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.SDSCAN);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                break;
            case CPU_COOLER://CPU
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.CPU_COOLER));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.CPUCOOLING);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                break;
            case NOTIFICATION_CLEANER://通知清理
                // Uses the CLEAN process card. This case adds no notification-cleaner suggestion
                // card, since this page is that cleaner's own result.
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.CLEAN));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.NOTIFICATION_CLEANER);
                initFastChargerCard(false);
                initAppLockTwoCard();
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                break;
            case SECURITY_SCAN:
                // Cards in the horizontal pager at the top of the security result, built before
                // any other security card so the pager sits at index 0.
                List<BaseCardData> list = new ArrayList<>();
                AppEntity.StatisticResult scanLastTime = ScanManager.getInstance().getLastScanResult();
                final AppEntity.StatisticResult res = ScanManager.getInstance().getScanSummary();
                // The number of problems found is recorded as the security score action.
                ScoreManager.getInstance(this).recordValidAction("IS_SECURITY_SCORE", res.fondProblemNum);
                // Example: with ignoreVirusNum 0 and ignoreRiskNum 2, the pager shows summary,
                // ignore, week. With ignoreVirusNum 1 the ignore card comes first. With both at 0
                // there is no ignore card, and a score card ends the pager.
                if (res.ignoreVirusNum + res.ignoreRiskNum > 0) {
                    IgnoreCardData cardData = CardFactory.createIgnoreCard(this, res);
                    if (res.ignoreVirusNum > 0) {
                        list.add(cardData);
                        list.add(CardFactory.createScanSummaryCard(res));
                    } else {
                        list.add(CardFactory.createScanSummaryCard(res));
                        list.add(cardData);
                    }
                    list.add(CardFactory.createScanWeekCard(scanLastTime));
                } else {
                    list.add(CardFactory.createScanSummaryCard(res));
                    list.add(CardFactory.createScanWeekCard(scanLastTime));
                    list.add(new ScoreCardData());
                }
                // The pager's three cards become one feed entry. getAnalyseEnumNum reads its type
                // through getPagerCardType.
                PagerCardData cardData = new PagerCardData(list);
                mCardData.add(cardData);
                mCardData.add(CardFactory.createProcessCard(AppEntity.ProcessType.SECURITY_SCAN));
                initAppLockOneCard(true);
                initFastChargerCard(true);
                initGeneralCard(GeneralCardData.GeneralCardType.PHONEBOOSTER);
                initFastChargerCard(false);
                initNotificationCleanerCard(false);
                initAppLockTwoCard();
                AppEntity.StatisticResult statisticResult = ScanManager.getInstance().getStatisticResult();
                mCardData.add(CardFactory.createStatisticCard(statisticResult));
                mCardData.add(CardFactory.createFacebookCard(this));
                initAppLockOneCard(false);
                break;
            default:
                break;
        }
        // Taken after every card of this pass has been added and before any ad loads. For example,
        // 9 cards here gives standard 9.
        standard = mCardData.size();

    }

    /**
     * Paints the state text with a vertical gradient from the start colour at y 0 to the end
     * colour at y equal to the text size. MIRROR reflects it beyond that height. For example, with
     * a 48 px text size the colours blend over 48 px and then run back.
     */
    private void initTitleColor() {
        mHeadState = (TextView) findViewById(R.id.tv_result_state);
        mHeadDesc = (TextView) findViewById(R.id.tv_result_desc);
        float height = mHeadState.getPaint().getTextSize();
        float y0 = 0;
        float y1 = height;
        Shader shader = new LinearGradient(0, y0, 0, y1, getResources().getColor(R.color.result_title_start),
                getResources().getColor(R.color.result_title_end), Shader.TileMode.MIRROR);
        mHeadState.getPaint().setShader(shader);
    }

    /**
     * Adds the battery, booster, clean and cooler counts of the last scan to its problem count.
     * For example, 1 + 2 + 3 + 0 with 4 problems gives 10, and back() passes that number on.
     */
    private int getProcessNum() {
        AppEntity.StatisticResult scanLastTime = ScanManager.getInstance().getLastScanResult();

        int boosterNum = scanLastTime.batteryNum + scanLastTime.boosterNum + scanLastTime.cleanNum + scanLastTime
                .coolerNum;
        int clean = scanLastTime.fondProblemNum;

        int processNum = boosterNum + clean;

        ALog.d(TAG, 2, "processNum:" + scanLastTime.batteryNum + " boosterNum:" + scanLastTime.boosterNum + "" +
                " " + "clean:" + scanLastTime.cleanNum + " coolerNum:" + scanLastTime.coolerNum + " fondProblemNum:" +
                scanLastTime.fondProblemNum);
        return processNum;
    }

    /**
     * Hides mRoot first. Each branch then either calls initAnimation, which makes mRoot visible
     * again, or opens the transfer dialog, whose dismissal starts the animation.
     */
    private void initHeadDataFromScan(AppEntity.ProcessType type, Intent intent) {
        mRoot.setVisibility(View.INVISIBLE);
        switch (type) {
            case SECURITY_SCAN:
            case DEEP_SCAN:
                mHeadDesc.setVisibility(View.VISIBLE);
                mWhiteList.setVisibility(View.VISIBLE);
                mSnowView.setVisibility(View.GONE);
                mHeadState.setVisibility(View.VISIBLE);
                AppEntity.StatisticResult scanSummer = ScanManager.getInstance().getScanSummary();
                final int fondProblemNum = scanSummer.fondProblemNum;
                // Reads as (scanState is "safe") or (no problems found), so a scanState of "safe"
                // wins even when problems were counted.
                if (!TextUtils.isEmpty(scanState) && scanState.equals("safe") || fondProblemNum <= 0) {
                    mHeadDesc.setText(getResources().getString(R.string.safe_state_secure_content));
                } else {
                    mHeadDesc.setText(fondProblemNum + " " + getResources().getString(R.string
                            .safe_state_problem_content));
                }
                // The big state text and the toolbar title show the safe string in both scan
                // outcomes. Only the description line differs.
                mHeadState.setText(getResources().getString(R.string.safe_state_safe));
                mToobarTitle.setText(getResources().getString(R.string.safe_state_safe));
                initAnimation();
                break;
            case CLEAN:
                mWhiteList.setVisibility(View.GONE);
                mHeadDesc.setVisibility(View.GONE);
                mSnowView.setVisibility(View.GONE);
                mHeadState.setVisibility(View.VISIBLE);
                long peaceCleaned = intent.getLongExtra(Constant.ProcessKey.Booster.CleanSpace, 0);
                // A positive cleaned size gives a header such as the formatted size followed by
                // the clean string, and records that byte count for the score. Zero or a missing
                // extra takes the no-junk path.
                if (peaceCleaned > 0) {
                    String peaceStr = DeviceUtils.formatSizeWithUnit(peaceCleaned);
                    mHeadState.setText(peaceStr + " " + getString(R.string.safe_head_clean));
                    mToobarTitle.setText(peaceStr + " " + getString(R.string.safe_head_clean));
                    ScoreManager.getInstance(this).recordValidAction("IS_CLEAN_SCORE", peaceCleaned);
                    initAnimation();
                } else {
                    mHeadState.setText(getResources().getString(R.string.safe_state_no_junks));
                    mToobarTitle.setText(getResources().getString(R.string.safe_state_no_junks));
                    // No initAnimation on this path. The header appears when the transfer dialog
                    // is dismissed.
                    initScanTranferDialog(AppEntity.ProcessType.CLEAN, getResources().getString(R.string
                            .safe_state_no_junks));
                    // These language codes get the alternative dimens. "el" changes only the
                    // toolbar title, while "fr" and "ms" change both texts.
                    if ("fr".equals(DeviceUtils.getLanguage(this))) {
                        mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_tool_title_fr));
                        mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_head_state_fr));
                    } else if ("el".equals(DeviceUtils.getLanguage(this))) { //希腊语设置同样的字号
                        mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_tool_title_fr));
                    } else if ("ms".equals(DeviceUtils.getLanguage(this))) {
                        mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_head_state_fr));
                        mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_tool_title_fr));
                    }
                }

                break;
            case PHONE_BOOST:
                mWhiteList.setVisibility(View.GONE);
                mSnowView.setVisibility(View.GONE);
                mHeadState.setVisibility(View.VISIBLE);
                // The memory percentage is shown only when something was freed. A cleanSpace of 0
                // or less shows the plain booster text and hides the description.
                int usedMemory = intent.getIntExtra(Constant.ProcessKey.PhoneBoost.UseMemory, 0);
                long cleanSpace = intent.getLongExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 0);
                if (cleanSpace <= 0) {
                    mHeadState.setText(getResources().getString(R.string.safe_state_phone_booster));
                    mToobarTitle.setText(getResources().getString(R.string.safe_state_phone_booster));
                    mHeadDesc.setVisibility(View.GONE);
                } else {
                    // For example, usedMemory 42 shows the booster title string followed by "42%".
                    mHeadState.setText(getString(R.string.safe_head_booster_title) + usedMemory + "%");
                    mToobarTitle.setText(getString(R.string.safe_head_booster_title) + usedMemory + "%");
                    mHeadDesc.setVisibility(View.VISIBLE);
                    mHeadDesc.setText(DeviceUtils.formatSizeWithUnit(cleanSpace) + " " + getString(R.string
                            .safe_head_booster_desc));
                    ScoreManager.getInstance(this).recordValidAction("IS_BOOST_SCORE", cleanSpace);
                }
                initAnimation();
                adapteLanguage();
                break;
            case BATTERY:
                mWhiteList.setVisibility(View.GONE);
                mHeadDesc.setVisibility(View.GONE);
                mSnowView.setVisibility(View.GONE);
                mHeadState.setVisibility(View.VISIBLE);
                // Scan type 1 shows the time saved and starts the animation. Type 0 shows the full
                // text and opens the transfer dialog. Any other value sets no text and starts
                // nothing.
                final int batteryScanType = intent.getIntExtra(Constant.ProcessKey.Battery.BatteryScanType, 0);
                int saveHour = intent.getIntExtra(Constant.ProcessKey.Battery.SaveTimeHour, 0);
                int saveMinute = intent.getIntExtra(Constant.ProcessKey.Battery.SaveTimeMinute, 0);
                switch (batteryScanType) {
                    case 1:
                        // When BatteryHelper reports level 1, the full-state text is shown instead
                        // of a saving, and no score is recorded.
                        if (BatteryHelper.getInstance(this).getBatteryLevel() == 1) {
                            mHeadState.setText(getResources().getString(R.string.safe_state_safe_full));
                            mToobarTitle.setText(getResources().getString(R.string.safe_state_safe_full));
                        } else {
                            // The hour part is dropped when it is 0. For example, 0 h 45 min gives
                            // "45mins " and 2 h 5 min gives "2h 5mins ", each followed by the
                            // battery string.
                            mHeadState.setText((saveHour == 0 ? "" : saveHour + "h ") + saveMinute + "mins " +
                                    getString(R.string.safe_head_battery));
                            mToobarTitle.setText((saveHour == 0 ? "" : saveHour + "h ") + saveMinute + "mins " +
                                    getString(R.string.safe_head_battery));
                            // The saving is scored in minutes. For example, 2 h 5 min records 2 *
                            // 60 + 5 = 125.
                            ScoreManager.getInstance(this).recordValidAction("IS_BATTERY_SCORE", saveHour *
                                    60 + saveMinute);
                        }
                        initAnimation();
                        break;
                    case 0:
                        mHeadState.setText(getResources().getString(R.string.safe_state_safe_full));
                        mToobarTitle.setText(getResources().getString(R.string.safe_state_safe_full));
                        // Like the no-junk clean case, the header waits for the dialog's dismissal
                        // before it animates in.
                        initScanTranferDialog(AppEntity.ProcessType.BATTERY, (getResources().getString(R.string
                                .safe_state_safe_full)));
                        break;
                }
                break;
            case NOTIFICATION_CLEANER:
                mWhiteList.setVisibility(View.GONE);
                mHeadDesc.setVisibility(View.GONE);
                mSnowView.setVisibility(View.GONE);
                mHeadState.setVisibility(View.VISIBLE);
                // A missing or zero "listSize" shows the already-cleaned text instead of a count.
                int notificationNum = intent.getIntExtra("listSize", 0);
                if (notificationNum > 0) {
                    // The literal "%s" is replaced directly rather than formatted. For example, 7
                    // notifications with the string "%s junk notifications" gives "7 junk
                    // notifications".
                    String headText = getResources().getString(R.string.safe_state_notification_junks).replace("%" +
                            "s", notificationNum + "");
                    mHeadState.setText(headText);
                    mToobarTitle.setText(headText);

                } else {
                    mHeadState.setText(getResources().getString(R.string.label_appcons_noti_result_cleaned_activity));
                    mToobarTitle.setText(getString(R.string.label_appcons_noti_result_cleaned_activity));
                }
                // For these language codes only the toolbar title switches to the alternative
                // dimen. The state text keeps its size.
                if ("ru".equals(DeviceUtils.getLanguage(this)) || "fr".equals(DeviceUtils.getLanguage(this)) || "nl"
                        .equals(DeviceUtils.getLanguage(this)) || "hr".equals(DeviceUtils.getLanguage(this))
                        || "ms".equals(DeviceUtils.getLanguage(this))
                        || "pt".equals(DeviceUtils.getLanguage(this)) || "ja".equals(DeviceUtils.getLanguage(this)) ||
                        "es".equals(DeviceUtils.getLanguage(this))
                        || "hu".equals(DeviceUtils.getLanguage(this)) || "in".equals(DeviceUtils.getLanguage(this))
                        || "id".equals(DeviceUtils.getLanguage(this))) {
                    mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                            .safe_result_tool_title_fr));
                }
                initAnimation();
                break;
            case CPU_COOLER:
                // When the outcome is EMPTY, the dialog path is taken and the header waits for
                // dismissal. Otherwise a dropped temperature shows the white description over the
                // snow view with the state text hidden, and no dropped temperature shows the plain
                // CPU text.
                final Constant.DoneWithType cooledWhere = (Constant.DoneWithType) intent.getSerializableExtra(Constant
                        .ProcessKey.DoneWithType);
                String drodTemp = intent.getStringExtra(Constant.ProcessKey.CpuClean.CPUDropedTempRature);
                mWhiteList.setVisibility(View.GONE);
                if (cooledWhere.ordinal() == Constant.DoneWithType.EMPTY.ordinal()) {
                    mHeadDesc.setVisibility(View.GONE);
                    mHeadState.setText(getString(R.string.safe_head_cpu_temp));
                    mToobarTitle.setText(getString(R.string.safe_head_cpu_temp));
                    initScanTranferDialog(AppEntity.ProcessType.CPU_COOLER,
                            getResources().getString(R.string.safe_head_cpu_temp));
                    if ("el".equals(DeviceUtils.getLanguage(this))) {
                        mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_tool_title_fr));
                    } else if ("de".equals(DeviceUtils.getLanguage(this)) || "pt".equals(DeviceUtils.getLanguage(this))) {
                        mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_head_state_fr));
                        mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_tool_title_fr));
                    } else if ("it".equals(DeviceUtils.getLanguage(this))) {
                        mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_head_state_fr));
                        mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                .safe_result_tool_title_fr));
                    }

                } else {
                    // A non-empty dropped-temperature extra switches to the snow header.
                    // initArrowAnimation starts its rotation once the slide-in ends.
                    if (!TextUtils.isEmpty(drodTemp)) {
                        mHeadDesc.setVisibility(View.VISIBLE);
                        mHeadState.setVisibility(View.INVISIBLE);
                        mSnowView.setVisibility(View.VISIBLE);
                        mToobarTitle.setText(getResources().getString(R.string.menu_text_cpu));
                        mHeadDesc.setText(getString(R.string.safe_head_cpu_desc));
                        mHeadDesc.setTextColor(Color.WHITE);
                    } else {
                        mHeadDesc.setVisibility(View.GONE);
                        mHeadState.setText(getString(R.string.safe_head_cpu_temp));
                        mToobarTitle.setText(getString(R.string.safe_head_cpu_temp));
                        if ("el".equals(DeviceUtils.getLanguage(this))) {
                            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                    .safe_result_tool_title_fr));
                        } else if ("de".equals(DeviceUtils.getLanguage(this)) || "pt".equals(DeviceUtils.getLanguage(this))) {
                            mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                    .safe_result_head_state_fr));
                            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                    .safe_result_tool_title_fr));
                        } else if ("it".equals(DeviceUtils.getLanguage(this))) {
                            mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                    .safe_result_head_state_fr));
                            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                                    .safe_result_tool_title_fr));
                        }
                    }
                    initAnimation();
                }
                break;
            case PRIVACY_CLEAN:
                mWhiteList.setVisibility(View.GONE);
                mHeadDesc.setVisibility(View.VISIBLE);
                mSnowView.setVisibility(View.GONE);
                mHeadState.setVisibility(View.VISIBLE);
                // A positive count is prefixed to the privacy string. Zero or a missing extra
                // shows the generic secure text.
                final int cleanCount = intent.getIntExtra(Constant.ProcessKey.PrivacyClean.CleanCount, 0);
                if (cleanCount > 0) {
                    mHeadDesc.setText(cleanCount + " " + getResources().getString(R.string
                            .safe_state_privacy_content));
                } else {
                    mHeadDesc.setText(getResources().getString(R.string.safe_state_secure_content));
                }
                initAnimation();
                break;
            default:
                break;
        }

    }


    /**
     * Used only by the phone-boost header. It switches both texts to the alternative dimens for
     * the listed language codes and logs the current code first.
     */
    private void adapteLanguage() {

        Log.e("Language", DeviceUtils.getLanguage(this));
        if ("pt".equals(DeviceUtils.getLanguage(this)) || "ja".equals(DeviceUtils.getLanguage(this))) {
            mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_head_state_pt));
            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_tool_title_pt));
        } else if ("fr".equals(DeviceUtils.getLanguage(this))) {
            mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_head_state_fr));
            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_tool_title_fr));
        } else if ("ms".equals(DeviceUtils.getLanguage(this))) {
            mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_head_state_fr));
            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_tool_title_fr));
        } else if ("it".equals(DeviceUtils.getLanguage(this))) {
            mHeadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_head_state_fr));
            mToobarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen
                    .safe_result_tool_title_fr));
        }
    }

    /**
     * Binds the header views and the toolbar once per activity. Every later step writes to these
     * references, which is why onCreate calls this first.
     */
    private void initHeadView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mColl = (CollapsingToolbarLayout) findViewById(R.id.coll);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mToobarTitle = (TextView) findViewById(R.id.toobar_title);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mWhiteList = (RelativeLayout) findViewById(R.id.rl_white_list);
        mTopContent = (RelativeLayout) findViewById(R.id.ll_top_content);
        mArrow = (ImageView) findViewById(R.id.iv_arrow);
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mTopSnow = (ImageView) findViewById(R.id.iv_snow);
        mSnowView = (RelativeLayout) findViewById(R.id.rl_snow);
        // On Lollipop and above, the status bar is made translucent and coloured with
        // colorPrimary, and the root and app bar fit system windows so their content is not drawn
        // under the bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRoot.setFitsSystemWindows(true);
            mAppBar.setFitsSystemWindows(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The arrow moves up by its own height over 300 ms. REVERSE with a repeat count of 5 gives 6
     * passes (up, down three times), so it ends where it started after 1800 ms and then tries to
     * open the fast-charge dialog.
     */
    private void initArrowAnimation() {
        TranslateAnimation arrow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        arrow.setDuration(300);
        arrow.setRepeatMode(Animation.REVERSE);
        arrow.setRepeatCount(5);
        arrow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initFastChargeDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mArrow.startAnimation(arrow);

        // For CPU_COOLER, the snow image turns once about its own centre every 5000 ms at constant
        // speed, without end. For other types the snow view is hidden again.
        if (type == AppEntity.ProcessType.CPU_COOLER) {
            snowAim = new RotateAnimation(0f, 360f,
                    //0 ~ 360 ： 从中心沿顺时针转一圈，（图片绕自身的旋转中心的点（0.5*自身宽度, 0.5*自身高度）顺时针转一圈）
                    Animation.RELATIVE_TO_SELF, 0.5f,//type 有int 值 RELATIVE_TO_SELF( Animation.RELATIVE_TO_SELF = 1;）
                    Animation.RELATIVE_TO_SELF, 0.5f);
            snowAim.setRepeatCount(Animation.INFINITE);
            snowAim.setRepeatMode(Animation.RESTART);
            snowAim.setInterpolator(new LinearInterpolator());
            snowAim.setDuration(5000);
            mTopSnow.startAnimation(snowAim);
        } else {
            mSnowView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes mRoot visible and slides it up from one own-height below its place over 800 ms. When
     * the slide ends, the arrow bounce starts, so every visible header leads to the fast-charge
     * check.
     */
    private void initAnimation() {
        mRoot.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(800);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initArrowAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRoot.startAnimation(anim);
    }

    /**
     * Registers with EventBus so onEventMainThread receives HideSafeResultActivity. onDestroy
     * unregisters, which keeps the two calls paired once per instance.
     */
    private void initListener() {
        EventBus.getDefault().register(this);
        mBack.setOnClickListener(this);
        mWhiteList.setOnClickListener(this);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // The offset is 0 when the bar is expanded and grows negative while it collapses.
                // For example, an offset of -150 with a range of 300 gives 0.5.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                if (percentage == 0) {
                    if (snowAim != null && type == AppEntity.ProcessType.CPU_COOLER) {
                        snowAim.start();
                    }
                } else {
                    if (snowAim != null && type == AppEntity.ProcessType.CPU_COOLER) {
                        snowAim.cancel();
                    }
                }
                // The header fade also runs on every offset change, after the snow check.
                handleAlphaOnTitle(percentage);
            }
        });
    }

    /**
     * Builds a new adapter over mCardData each time, so onNewIntent gets a feed bound to the
     * rebuilt list. setOnScrollListener replaces the previous listener rather than adding a second
     * one.
     */
    private void initResultView() {
        mRecycler = (RecyclerView) findViewById(R.id.result_desc);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(this);
        mAdapter = new ProcessResultAdapter(this, mCardData);
        mRecycler.setLayoutManager(llm);
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.setAdapter(mAdapter);
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible cards are reported only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getAnalyseEnumNum(VisibleItemFinder.getVisibleItemPositions(ResultSafetyActivity.this,
                            mRecycler));
                }
            }
        });
        // The card callback lets a fast-charge card ask to be removed from this activity's list.
        mAdapter.setmCardCallback(mCardCallback);
    }

    /**
     * Posts the background-change event 500 ms after setup, on the main thread via handler.
     */
    private void changeMainBg() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanResultEvent.ProcessFinishedChangeBackground event = new ScanResultEvent
                        .ProcessFinishedChangeBackground();
                EventBus.getDefault().post(event);
            }
        }, 500);

    }

    /**
     * Back first runs back(), which finishes this screen and opens MainActivity. The key is then
     * still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the screen finished and returns to MainActivity with the score-dialog intent type and
     * the count from getProcessNum.
     */
    private void back() {
        isFinished = true;
        Intent intent = new Intent(this, MainActivity.class);
        int processNum = getProcessNum();
        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_SCORE_DIALOG");
        intent.putExtra("com.caldador.security.PARAMS_QUESTION_NUM", processNum);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the back area and the white-list button. Both are wired in initListener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.rl_white_list:
                // The white-list button is made visible only for security and deep scans in
                // initHeadDataFromScan, so the other types do nothing here.
                switch (type) {
                    case BATTERY:
                    case CLEAN:
                    case CPU_COOLER:
                    case PHONE_BOOST:
                    case PRIVACY_CLEAN:
                    case NOTIFICATION_CLEANER:
                        break;
                    case DEEP_SCAN:
                        isFinished = true;
                        intent = new Intent(ResultSafetyActivity.this, DeepScannerActivity.class);
                        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey
                                .ProcessTypeFromSource.fromResultRescan);
                        startActivity(intent);
                        finish();
                        break;
                    case SECURITY_SCAN:
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey
                                .ProcessTypeFromSource.fromResultRescan);
                        intent.putExtra(Constant.IntentAction.INTNT_TYPE, "com.caldador.security.INTNT_TYPE_RESCAN");
                        startActivity(intent);
                        // Unlike the deep-scan branch, this one does not set isFinished or call
                        // finish(), so this screen stays on the back stack.
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Pending dialog tasks are cancelled before super.onDestroy. After that, the bus registration
     * is removed and the snow animation is stopped and released.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.cancelPendingTasks();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Everything collected by getAnalyseEnumNum over this instance's life is logged once here,
        // and only if at least one card was seen.
        if (mShowAnalyseList.size() > 0) {
            ResultSafeEvents.logItemsShow(mShowAnalyseList);
        }
        if (snowAim != null) {
            snowAim.cancel();
            snowAim = null;
        }
    }


    /**
     * For example, a fraction of 0.4 gives a header alpha of 0.6 with the toolbar title gone. At
     * 1.0 the header alpha is 0 and the toolbar title shows.
     */
    private void handleAlphaOnTitle(float percentage) {
        if ((percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS && percentage < PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR)) {
            mTopContent.setAlpha(1 - percentage);
            mToobarTitle.setVisibility(View.GONE);
        } else {
            mTopContent.setAlpha(0);
            mToobarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests a 330 by 360 native ad for slotId and, once it loads, inserts it into mCardData
     * near cardIndex. Several slots can load in any order, which is why the position is adjusted
     * by the ads already inserted.
     */
    private void handleAdSlot(final String slotId, final int cardIndex) {
        Ad ad = new Ad.Builder(MyApp.getAppContext(), slotId)
                .setWidth(330)
                .setHight(360)
                .setCtaBackground(R.drawable.progress_btn_selector)
                .setTransparent(true)
                .build();

        AdAgent.getInstance().loadAd(MyApp.getAppContext(), ad, new OnAdLoadListener() {
            @Override
            public void onLoad(final IAd mIAd) {
                // A null ad or a failed load only logs. The feed stays as it is.
                if (mIAd == null) {
                    ALog.d(TAG, 4, "Ad_" + slotId + " is null");
                } else {

                    if (mCardData == null) {
                        return;
                    }
                    ALog.d(TAG, 4, "Ad_onLoadSuccess " + slotId);

                    AdvertiseCardData advertiseCardData = CardFactory.createAdCard(mIAd, slotId);
                    // The requested index is moved past ads already inserted at or before it. Any
                    // index beyond the last card appends instead. For example, with 9 cards, slot
                    // 5 and one earlier ad at index 1, the ad goes to index 6.
                    int gap = changeAdPostion(cardIndex);
                    if (cardIndex + gap > mCardData.size() - 1) {
                        ALog.d(TAG, 4, "越界，广告位加在末尾 ");
                        mCardData.add(advertiseCardData);
                    } else {
                        mCardData.add(cardIndex + gap, advertiseCardData);
                    }
                    ad_per_num++;
                    // Re-attaches the adapter, then hands it the list, which makes the feed pick
                    // up the inserted card.
                    mRecycler.setAdapter(mAdapter);
                    mAdapter.upadate(mCardData);
                }
            }

            @Override
            public void onLoadFailed(AdError adError) {
                ALog.d(TAG, 4, "Ad_onLoadFailed: " + adError.toString());
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd mWrapInterstitialAd) {
                ALog.d(TAG, 4, "Ad_onLoadInterstitialAd");
            }

        });
    }


    /**
     * Counts the ad cards at or before the requested index, where the parameter shadows the field
     * of the same name. It counts nothing while the list is still its built size. For example,
     * standard 9, size 10, one ad at index 1 and a request for 5 give a gap of 1.
     */
    private int changeAdPostion(int standard) {
        int gap = 0;
        ALog.d(TAG, 4, "standard :" + this.standard + " size : " + mCardData.size());
        // While the size still equals the built size, no ad can be in the list yet, so the gap
        // stays 0.
        if (this.standard != mCardData.size()) {
            List<Integer> centerIndex = new ArrayList<>();
            for (int i = 0; i < mCardData.size(); i++) {
                if (mCardData.get(i).getCardType() == BaseCardData.CardType.AdvertiseMent) {
                    ALog.d(TAG, 4, "AdvertiseMent : i : " + i);
                    centerIndex.add(i);
                }
            }
            for (Integer i : centerIndex) {
                if (i <= standard) {
                    gap++;
                }
            }

        }
        ALog.d(TAG, 4, "gap : " + gap);
        return gap;
    }

    /**
     * Distinct analytics values for the cards seen so far. onDestroy logs them.
     */
    List<LibConstants.AnalyseDealResultEnum> mShowAnalyseList = new ArrayList<>();
    /**
     * Index of the last fast-charge card, found in onCardRemoved and read by its delayed removal.
     */
    int position = 0;
    /**
     * onCardRemoved finds the last FastCharger card and removes it 250 ms later, which gives the
     * removed-item notification a list that still matches.
     */
    FastChrageCard.CardCallback mCardCallback = new FastChrageCard.CardCallback() {
        @Override
        public void onCardRemoved() {
            for (int i = 0; i < mCardData.size(); i++) {
                if (mCardData.get(i).getCardType() == BaseCardData.CardType.FastCharger) {
                    position = i;
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCardData.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyDataSetChanged();
                }
            }, 250);
        }
    };

    /**
     * Loads up to four native ad slots. Each slot takes its index from a comma-separated position
     * list, one list for security scans and another for everything else. For example, a list "2,6"
     * puts the first two slots at 2 and 6, and the last two keep their defaults 0 and 4.
     */
    private void initNativeAd() {
        ad_per_num = 0;
        topLimit = AdManager.getInstance().getTopLimit();
        String tmp = null;
        String[] mStegeArray = null;
        // The split list is only logged and indexed below. A null string from AdManager leaves it
        // null, and every slot then uses its default.
        if (type == AppEntity.ProcessType.SECURITY_SCAN) {
            tmp = AdManager.getInstance().getPositionInScan();
            if (tmp != null) {
                mStegeArray = tmp.split(",");
            }
        } else {
            tmp = AdManager.getInstance().getPositionInElse();
            if (tmp != null) {
                mStegeArray = tmp.split(",");
            }

        }
        if (mStegeArray != null) {
            for (String cardIndex : mStegeArray) {
                ALog.d(TAG, 4, "tmp _ " + cardIndex);
            }
        }
        // Each slot loads only when AdManager allows it, and all four are requested at once, so
        // they can arrive in any order.
        if (AdManager.getInstance().isNativeAdShowable("25001")) {
            ALog.d(TAG, 4, "Ad_25001" + " start to load");
            // Without a list, or past its end, the fixed defaults 1, 5, 0 and 4 apply. valueOfInt
            // falls back to the same default for an entry it cannot parse.
            handleAdSlot("25001", mStegeArray != null && mStegeArray.length > 0 ? StringUtil.valueOfInt(mStegeArray[0], 1) : 1);
        }
        if (AdManager.getInstance().isNativeAdShowable("25002")) {
            ALog.d(TAG, 4, "Ad_25002" + " start to load");
            handleAdSlot("25002", mStegeArray != null && mStegeArray.length > 1 ? StringUtil.valueOfInt(mStegeArray[1], 5) : 5);
        }
        if (AdManager.getInstance().isNativeAdShowable("25003")) {
            ALog.d(TAG, 4, "Ad_25003" + " start to load");
            handleAdSlot("25003", mStegeArray != null && mStegeArray.length > 2 ? StringUtil.valueOfInt(mStegeArray[2], 0) : 0);
        }
        if (AdManager.getInstance().isNativeAdShowable("25004")) {
            ALog.d(TAG, 4, "Ad_25004" + " start to load");
            handleAdSlot("25004", mStegeArray != null && mStegeArray.length > 3 ? StringUtil.valueOfInt(mStegeArray[3], 4) : 4);
        }

    }

    /**
     * Adds one promote card for the given key, either the power-save card for "BATTERY" or the
     * deep-clean card for "BOOST", at the configured position. It runs while initDatas is still
     * filling the list.
     */
    private void loadPromoteAd(String type) {
        ALog.d(TAG, 4, "loadPromoteAd " + type);
        if (AdManager.getInstance().isPromoteAdShowable(type)) {
            int position = AdManager.getInstance().getPromoteAdItem(type).getPosition();
            int size = mCardData.size();
            // -1, or a position past the end, means append at the end of the current list.
            if (position == -1 || position > size) {
                position = size;
            }

            // Keys other than these two add nothing even when the ad is allowed.
            if ("BATTERY".equals(type)) {
                mCardData.add(position, CardFactory.createPowerSaveCard(this));
            } else if ("BOOST".equals(type)) {
                mCardData.add(position, CardFactory.createDeepCleanCard(this));
            }
        }

    }

    /**
     * Maps each visible card position to one analytics value. A card's selected flag means it is
     * counted on the first scroll stop that shows it and skipped after that.
     */
    private void getAnalyseEnumNum(List<Integer> list) {
        LibConstants.AnalyseDealResultEnum analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.NONE;
        for (int i = 0; i < list.size(); i++) {
            int tag = list.get(i);
            // setSelected marks the card data itself, so it stays counted until initDatas rebuilds
            // the list with new cards.
            if (mCardData.get(tag).isSelected()) {
                continue;
            }

            mCardData.get(tag).setSelected(true);

            BaseCardData.CardType cardType = mCardData.get(tag).getCardType();
            // Pager, common and general cards are mapped by their subtype, and the remaining
            // listed types map directly. A PHONEBOOSTER common card sets no value in its branch.
            switch (cardType) {
                case PagerCard:
                    BaseCardData.CardType pagerCardType = ((PagerCardData) mCardData.get(tag)).getPagerCardType();
                    if (pagerCardType == BaseCardData.CardType.IgnoreCard) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.INGORE;
                    } else if (pagerCardType == BaseCardData.CardType.ShareCard) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.SHARE;
                    } else if (pagerCardType == BaseCardData.CardType.ScanSummerCard) { //扫描完成结果页summer  dangerAdvise
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.PHONE_STATUE;
                    } else if (pagerCardType == BaseCardData.CardType.ScanWeekCard) { //statistic card
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.SUMMARISE;
                    }
                    break;
                case CommonCard:
                    CommonCardData.CommonCardType commonCardType = ((CommonCardData) mCardData.get(tag))
                            .getCommonCardType();
                    if (commonCardType == CommonCardData.CommonCardType.FACEBOOK) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.FACEBOOK;
                    } else if (commonCardType == CommonCardData.CommonCardType.POWWERSAVE) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.SUPO_BATTERY;
                    } else if (commonCardType == CommonCardData.CommonCardType.COOLDOWN) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.SUPO_CLEAN;
                    } else if (commonCardType == CommonCardData.CommonCardType.PHONEBOOSTER) {

                    } else if (commonCardType == CommonCardData.CommonCardType.PROTECTION) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.APPLOCK_GUIDE;
                    }
                    break;
                case GeneralCard:
                    GeneralCardData.GeneralCardType generalCardType = ((GeneralCardData) mCardData.get(tag))
                            .getGeneralCardType();
                    if (generalCardType == GeneralCardData.GeneralCardType.BATTERY) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.BATTERY_INNER;
                    } else if (generalCardType == GeneralCardData.GeneralCardType.CLEAN) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.CLEAN_INNER;
                    } else if (generalCardType == GeneralCardData.GeneralCardType.PHONEBOOSTER) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.BOOST_INNER;
                    } else if (generalCardType == GeneralCardData.GeneralCardType.SDSCAN) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.FILE_SCAN;
                    } else if (generalCardType == GeneralCardData.GeneralCardType.CPUCOOLING) {
                        // A timestamp of -1 maps to the normal CPU value and any other value to
                        // the high one. The notification-cleaner card built in this class also
                        // carries -1.
                        if (((GeneralCardData) mCardData.get(tag)).getTimestamp() == -1) {
                            analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.CPU_NORMAL;
                        } else {
                            analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.CPU_HIGH;
                        }
                    } else if (generalCardType == GeneralCardData.GeneralCardType.NOTIFICATION_CLEANER) {
                        analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.NOTIFICATION_CLEANER;
                    }
                    break;
                case FuncitonCard:
                    analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.FUNCTION_CARD;
                    break;
                case Battery:
                    analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.BATTERY_INFO;
                    break;
                case FastCharger:
                    analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.FAST_CHARGE;
                    break;
                case AppLock:
                    analyseDealResultEnum = LibConstants.AnalyseDealResultEnum.APPLOCK_MORE_APPS;
                    break;

            }

            // NONE is never stored, and each value is stored once, however many cards produce it.
            if (!mShowAnalyseList.contains(analyseDealResultEnum) && analyseDealResultEnum !=
                    LibConstants.AnalyseDealResultEnum.NONE) {
                mShowAnalyseList.add(analyseDealResultEnum);
            }
        }
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. It hides the
     * header root when asked, if the views are already bound.
     */
    public void onEventMainThread(ScanResultEvent.HideSafeResultActivity event) {

        if (mRoot != null) {
            mRoot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds at most one card per build, and only when the remote guide flag and the main switch are
     * on while the user switch is off. A guide state of OFF takes the early call (true) and ON
     * takes the late call (false), so the two calls in each case never both add.
     */
    private void initFastChargerCard(boolean isTwoFastCharge) {
        if (!isFastChargerCardShow && AppConfigManager.getAppConfig(ResultSafetyActivity.this)
                .fastcharge_guid_open && FastCharge.isMainSwitchEnable(ResultSafetyActivity.this) && !FastCharge
                .isUserSwitchEnable(ResultSafetyActivity.this)) {
            if (DeviceUtils.getGuideShowState() == SettingsPrefs.ModeFlags.OFF && isTwoFastCharge) {
                mCardData.add(CardFactory.createEmptyCard());
                isFastChargerCardShow = true;
            } else if (DeviceUtils.getGuideShowState() == SettingsPrefs.ModeFlags.ON && !isTwoFastCharge) {
                mCardData.add(CardFactory.createEmptyCard());
                isFastChargerCardShow = true;
            }
        }
    }


    /**
     * The notification-cleaner card needs KitKat or later. initNotificationCleanerCard returns
     * early below that.
     */
    private boolean canUseNotificationCleanerSDK() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Runs at the end of the arrow bounce. When the guide should show, it opens the fast-charge
     * dialog at full screen width and logs that the dialog was shown.
     */
    private void initFastChargeDialog() {
        if (DeviceUtils.shouldShowFastChargeGuide(this)) {
            FastChargerDialog fastChargerDialog = new FastChargerDialog(this);
            fastChargerDialog.show();
            Display d = this.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = fastChargerDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // Width must be set after show(), once the dialog window's attributes exist. For
            // example, on a 1080 px wide display the dialog becomes 1080 px wide.
            p.width = d.getWidth();    //宽度设置为屏幕宽度
            fastChargerDialog.getWindow().setAttributes(p);      //设置生效
            fastChargerDialog.setOnOpenListener(new FastChargerDialog.OnOpenListener() {
                @Override
                public void onOpen() {
                    // Opening from the dialog removes the last FastCharger card, if there is one,
                    // and re-attaches the adapter so the feed redraws without it.
                    int position = -1;
                    for (int i = 0; i < mCardData.size(); i++) {
                        if (mCardData.get(i).getCardType() == BaseCardData.CardType.FastCharger) {
                            position = i;
                        }
                    }
                    if (position != -1) {
                        mCardData.remove(position);
                        mRecycler.setAdapter(mAdapter);
                    }
                }
            });
            ResultSafeEvents.logDialogShow("0");
        }
    }

    /**
     * Builds the five shortcut cards and drops the one matching the current page's type, then
     * appends the rest. Two conditions set the order: junk over 800 * 1024 * 1024 bytes (800 MiB),
     * and a high temperature with the cooler last run more than five minutes ago.
     */
    private void initGeneralCard(GeneralCardData.GeneralCardType type) {
        int tempType = 0;//正常
        List<BaseCardData> list = new ArrayList<>();
        final int temperature = ScanManager.getInstance().getTemperature();
        final long totalSize = CleanManager.getInstance().getTotalSize();
        // 50 °C and 122 °F are the same temperature, so either unit gives the same high threshold.
        if (ScanManager.getInstance().getTemperatureUnit().equals("°C")) {
            if (temperature >= 50) {
                tempType = 1;//过高
            }
        } else {
            if (temperature >= 122) {
                tempType = 1;//过高
            }
        }
        // For example, 1 GiB of junk puts the junk card first. With a hot CPU, cooled ten minutes
        // ago, the order is junk, CPU-over, booster, battery, scan.
        if (totalSize > 800 * 1024 * 1024) {
            list.add(CardFactory.createJunkCard(this, totalSize));
            long last_time = SettingsPrefs.getInstance().getLong("CPU_COOLER_LAST_TIME", 0L);
            long mTime = System.currentTimeMillis() - last_time;
            // A stored CPU_COOLER_LAST_TIME of 0 makes the elapsed time huge, so a device never
            // cooled counts as not cooled recently.
            if (mTime > 5 * 60 * 1000 && tempType != 0) {
                list.add(CardFactory.createCpuOverCard(this, temperature));
                list.add(CardFactory.createBoosterCard(this));
                list.add(CardFactory.createBatteryCard(this));
                list.add(CardFactory.createScanCard(this));
            } else {
                list.add(CardFactory.createCpuCoolingCard(this));
                list.add(CardFactory.createBoosterCard(this));
                list.add(CardFactory.createBatteryCard(this));
                list.add(CardFactory.createScanCard(this));
            }
        } else {
            long last_time = SettingsPrefs.getInstance().getLong("CPU_COOLER_LAST_TIME", 0L);
            long mTime = System.currentTimeMillis() - last_time;
            if (mTime > 5 * 60 * 1000 && tempType != 0) {
                list.add(CardFactory.createCpuOverCard(this, temperature));
                list.add(CardFactory.createJunkCard(this, totalSize));
                list.add(CardFactory.createBoosterCard(this));
                list.add(CardFactory.createBatteryCard(this));
                list.add(CardFactory.createScanCard(this));
            } else {
                list.add(CardFactory.createJunkCard(this, totalSize));
                list.add(CardFactory.createBoosterCard(this));
                list.add(CardFactory.createCpuCoolingCard(this));
                list.add(CardFactory.createBatteryCard(this));
                list.add(CardFactory.createScanCard(this));
            }
        }
        // Only the first card whose general type ordinal equals the argument is removed. If none
        // matches, all five are appended.
        for (int i = 0; i < list.size(); i++) {
            if (((GeneralCardData) list.get(i)).getGeneralCardType().ordinal() == type.ordinal()) {
                //移除该项
                list.remove(i);
                break;
            }
        }
        mCardData.addAll(list);
    }


    /**
     * Skipped once the screen is finishing. Dismissing the dialog starts the header animation that
     * initHeadDataFromScan held back on this path.
     */
    private void initScanTranferDialog(AppEntity.ProcessType type, String headText) {
        if (!isFinished) {
            dialog = new ScanTransferDialog(this, type, headText);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    initAnimation();
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Back within the 800 ms finishes the screen, which then shows no dialog.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            }, 800);
        }
    }

    /**
     * Adds the app-lock guide card while the lock is not set up, in the slot chosen the way
     * initFastChargerCard chooses its own; isAppLockCardOneShow keeps it to one card.
     */
    private void initAppLockOneCard(boolean isTheOne) {
        // A guide state of OFF takes the early call (true), and any other state takes the late
        // call (false). The card is only added while the app lock is not open.
        if (!isAppLockCardOneShow && !PreferenceManager.getInstance().isLockOpenState()
                && (DeviceUtils.getGuideShowState() == SettingsPrefs.ModeFlags.OFF) == isTheOne) {
            mCardData.add(CardFactory.createAppLockCard(this));
            isAppLockCardOneShow = true;
        }
    }


    /**
     * Only when the lock is open and the usage guide is due. Sorts the recommended apps with
     * AppLockComparator and lists the first five, or fewer. Fewer than 3 apps adds no card.
     */
    private void initAppLockTwoCard() {
        if (PreferenceManager.getInstance().isLockOpenState() && DeviceUtils.shouldShowUsageGuide(this)) {
            List list = new ArrayList<>();
            List allAppInfos = LockManager.getInstanceIfCreated().getRecommendApps();
            if (allAppInfos != null && allAppInfos.size() > 0) {
                Collections.sort(allAppInfos, new AppLockComparator(true));
            }
            // For example, 8 recommended apps gives a card with the top 5 after sorting, and 2
            // apps give no card.
            if (allAppInfos != null && allAppInfos.size() >= 3) {
                for (int i = 0; i < allAppInfos.size(); i++) {
                    if (i < 5) {
                        list.add(allAppInfos.get(i));
                    }
                }
                mCardData.add(CardFactory.createAppListCard(this, list));
            }
        }
    }

    /**
     * The notification cleaner's suggestion card (the app's way into it), first in the feed when
     * asked, else after the cards so far.
     */
    private void initNotificationCleanerCard(boolean isFirstCard) {
        // Below KitKat nothing is added at any position.
        if (!canUseNotificationCleanerSDK()) {
            return;
        }
        GeneralCardData card = new GeneralCardData(getString(R.string.card_notification_title),
                getString(R.string.card_notification_desc), getString(R.string.card_notification_open),
                R.drawable.card_notification_icon, R.color.safe_icon_smart_color,
                GeneralCardData.GeneralCardType.NOTIFICATION_CLEANER, -1L);
        // Inserting at 0 pushes every card built so far down one place. The calls in initDatas all
        // pass false, so the card is appended after the cards added so far.
        if (isFirstCard) {
            mCardData.add(0, card);
        } else {
            mCardData.add(card);
        }
    }


}
