/*
 * Shows the outcome of a security or deep scan as a list of cards, lets the user handle them one
 * card at a time or in a single one-key pass, and opens the result page when the pass ends.
 * onCreate runs initHeadView and then initData, which asks ScanManager for the start level and
 * fills mDatas, and the header, list, entrance animation and listeners are set up only when that
 * level is not SAFETY. Each call to oneKeyProcess handles the card at processPosition and returns;
 * startExitAnimation removes that card and posts PROCESS_ISSUES, which runs the next step, and the
 * progress loops and onActivityResult also call back into the pass. Card buttons and child screens
 * instead go through processSingleProblem or handleSingleTrojan, and both paths recompute the
 * header from the first remaining card and post a HandleDatas event. The fields isSingeDelete,
 * processPosition and progress are shared by both paths and by onActivityResult, which uses them
 * to decide what to do when another screen returns.
 */
package com.caldador.security.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.utils.AppUtils;
import com.common.lib.utils.FileUtils;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lorbevik.applock.activity.AppLockerActivity;
import com.caldador.security.AvlConstants;
import com.caldador.security.R;
import com.caldador.security.adapter.ScanResultAdapter;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.ScanResultInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.event.ScanResultEvent;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.ui.OpenPermissionDialog;
import com.caldador.security.ui.ScanTransferDialog;
import com.caldador.security.utils.anim.SlideInLeftAnimator;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.utils.VisibleItemFinder;
import com.caldador.security.view.ScanResultDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.analyse.DeepScanEvents;
import mobi.norlevio.browserlibrary.analyse.ScanResultEvents;

public class ScanResultActivity extends BaseScanActivity implements View.OnClickListener {
    /**
     * These values serve three roles: INIT_ANIMATION, PROCESS_ISSUES, START_PROGRESS and
     * START_PROGRESS_TWO are Handler message codes, CLEAR_MEMORY and CLIPBOARD_PRIVACY are modes
     * passed to ScanResultDialog, and the rest are startActivityForResult request codes. For
     * BROWSING, SEARCH, PRIVACY and VULNERABILTY the launched screen must answer with a result
     * code equal to the request code for the card to be removed.
     */
    private final int INIT_ANIMATION = 0;
    private final int CLEAR_MEMORY = 11;
    private final int CLIPBOARD_PRIVACY = 22;
    private final int BROWSING = 33;
    private final int SEARCH = 44;
    private final int PRIVACY = 55;
    private final int UNINSTALLAPP = 66;
    private final int PROCESS_ISSUES = 100;
    private final int START_PROGRESS = 200;
    private final int START_PROGRESS_TWO = 250;
    private final int OPEN_USAGE = 77;
    private final int APPLOCK_ONE = 88;
    private final int APPLOCK_TWO = 99;
    private final int VULNERABILTY = 111;
    private CoordinatorLayout mCoordinator;
    private AppBarLayout mAppBar;
    private RecyclerView mRecycler;
    private ScanResultAdapter mAdapter;
    private Button mProcess;
    private TextView mToobarTitle;
    private RelativeLayout mBack;
    private RelativeLayout mWhiteList;
    private TextView mResultState;
    private TextView mProblemNum;
    private LinearLayout mTopContent;
    private ImageView mBg;
    private RelativeLayout mRlBtn;
    private ScanManager mScanManager;
    private ViewGroup mRoot;
    private int mStartColor;
    private Toolbar mToolbar;
    private int mEndColor;
    /**
     * Time of the last accepted card click, used for the 1000 ms click debounce in initListener.
     */
    private long lastClickTime;
    /**
     * Cards in display order. The list is passed to ScanResultAdapter in initResultView, and each
     * remove from it here is paired with a notifyItemRemoved for the same index.
     */
    private List<ScanResultInfo> mDatas = new ArrayList<>();

    /**
     * True when the current action was started from a single card rather than from the one-key
     * pass; onActivityResult and handleUsageItem read it to choose between removing just that card
     * and continuing the pass.
     */
    private boolean isSingeDelete = false;
    /**
     * Held in a field so onDestroy can cancel its pending tasks; it is assigned both for the safe
     * start in initData and for the finished transition in prcessFinished.
     */
    private ScanTransferDialog safeDialog;
    /**
     * Index in mDatas of the card being handled. The one-key pass normally stays at 0 because each
     * handled card is removed and the next one moves into its slot; the index only moves forward
     * when an uninstall is cancelled during the pass.
     */
    private int processPosition = 0;
    /**
     * Garbage size shown on the GARBAGE card; START_PROGRESS shrinks it tick by tick while the
     * card's progress bar fills.
     */
    private long currentGarbage;

    /**
     * handleAlphaOnTitle compares the app bar's collapse fraction against these: from 0 up to but
     * not including 1 the header fades, and at 1 the toolbar title takes over.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 1f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.0f;
    /**
     * Shared counter from 0 to 100 for the START_PROGRESS and START_PROGRESS_TWO loops; each loop
     * resets it to 0 when it passes 100, so the next card starts from an empty bar.
     */
    private int progress;

    /**
     * Cleared by addEmptyCardDatas when it adds the PERMISSION card; the header counts then
     * subtract one more to leave that card out.
     */
    private boolean isHaveRiskApp = true;
    /**
     * Count shown in the header and, once the one-key pass ends, in the text of the transfer
     * dialog.
     */
    private int problemNum;
    private AppEntity.ProcessType processType;
    /**
     * Level fixed at creation; it decides which header transitions changeTopDataInOnekeyProcess
     * and changeTopDataInSingleProcess allow.
     */
    private VirusEntity.SecurityLevel startLevel;

    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_scan_result);
        // initHeadView has to come before initData, because the SAFETY branch of initData already
        // changes mRoot, mCoordinator and mRlBtn.
        initHeadView();
        initData();
        // For a safe start initData has already hidden the list and scheduled the transfer dialog,
        // so no header, list, animation or listeners are set up.
        if (startLevel != VirusEntity.SecurityLevel.SAFETY) {
            initHeadViewDatas();
            initResultView();
            initAnimation();
            initListener();
            ScanResultEvents.logResultShow();
        }
    }

    public void onScanLevelChange(VirusEntity.SecurityLevel oldLevel, VirusEntity.SecurityLevel newLevel) {
    }

    /**
     * Opens ResultSafetyActivity with the inherited source id and the process type; the
     * "scanState" extra is added only when the scan was safe from the start, and
     * overridePendingTransition(0,0) turns off the switch animation.
     */
    private void gotoDealResultPage(boolean isSafe){
        Intent _intent = new Intent(this,ResultSafetyActivity.class);
        _intent.putExtra(Constant.ProcessKey.ProcessTypeSource,sourceFromId);
        if (isSafe){
            _intent.putExtra("scanState","safe");
        }
        _intent.putExtra(Constant.ProcessKey.ProcessType,processType);
        startActivity(_intent);
        overridePendingTransition(0,0);
    }

    private void initData() {
        // The launching intent must carry a ProcessType extra; without it processType is null and
        // the equals call below throws.
        processType = (AppEntity.ProcessType) getIntent().getSerializableExtra(Constant.ProcessKey.ProcessType);
        mScanManager = ScanManager.getInstance();
        // A security scan takes the level that ScanManager computed, while any other process type
        // derives it here from trojan and privacy counts.
        if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)){
            startLevel = mScanManager.getSecurityLevel();
        }else {
            startLevel = checkDeepSecurityLevel();
        }
        // Each level adds its own problem cards and then the informational ones. Example: a DANGER
        // security scan with protection off and one trojan yields PROTECTION, TROJAN, then any
        // privacy, browsing, search, clipboard and garbage cards, then PERMISSION if there is no
        // privacy risk; VIRUS is left out at DANGER.
        switch (startLevel) {
            case DANGER:
                addDangerDatas();
                addEmptyCardDatas();
                break;
            case RISK:
                addRiskDatas();
                addEmptyCardDatas();
                break;

            case OPTIMIZABLE:
                if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
                    addOptimizableDatas();
                }
                addEmptyCardDatas();
                break;

            case SAFETY:
                mRoot.setBackgroundColor(getResources().getColor(R.color.blue_main));
                mCoordinator.setVisibility(View.GONE);
                mRlBtn.setVisibility(View.GONE);
                safeDialog = new ScanTransferDialog(this, AppEntity.ProcessType.SECURITY_SCAN, "");
                // The dialog is shown 100 ms later instead of being shown directly.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        safeDialog.show();
                    }
                }, 100);
                // The dismiss listener is attached before the delayed show runs, so dismissing the
                // dialog always leads to the safe result page and closes this screen.
                safeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gotoDealResultPage(true);
                        ScanResultActivity.this.finish();
                    }
                });
                break;
        }
       // Only a security scan writes its level back to ScanManager; a deep scan keeps the level
       // local.
       if(processType == AppEntity.ProcessType.SECURITY_SCAN){
           mScanManager.setSecurityLevel(startLevel);
       }
    }

    /**
     * Cards are appended most severe first: danger types, then risk types, then garbage, then the
     * informational cards. getCurrentSecurityLevel looks only at the first card, so this order
     * must be kept.
     */
    private void addDangerDatas() {
        // PROTECTION and USEAGE cards exist only for security scans.
        if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
            if (!SettingsPrefs.getInstance().isRealTimeProtection()) {
                addDatas("PROTECTION", null);
            }
            if (mScanManager.hasUsageRisk()) {
                addDatas("USEAGE", null);
            }
        }  
        // One card per trojan app, in map iteration order; a deep scan uses TROJAN_FILE, whose
        // handlers delete the file instead of starting an uninstall.
        if (mScanManager.hasTrojanApps()) {
            Map<String, AppInfo> map = mScanManager.getTrojanApps();
            for (String key : map.keySet()) {
                AppInfo info = map.get(key);
                if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
                    addDatas("TROJAN", info);
                } else {
                    addDatas("TROJAN_FILE", info);
                }
            }
        }
        if (mScanManager.hasVulnerability() && processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
            addDatas("VULNERABILITY", null);
        }
        // The danger level also lists every risk card after the danger cards.
        addRiskDatas();
    }

    private void addRiskDatas() {
        // PRIVACY is the only risk card a deep scan gets; the browsing, search, clipboard and
        // garbage cards are added for security scans only.
        if (mScanManager.hasPrivacyRisk()) {
            addDatas("PRIVACY", mScanManager.getPrivacyApps());
        }
        if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
            if (mScanManager.hasBrowsingRisk()) {
                addDatas("BROWSING", mScanManager.getBrowsingHistory());
            }
            if (mScanManager.hasSearchRisk()) {
                addDatas("SEARCH", mScanManager.getSearchInfos());
            }
            if (mScanManager.hasClipboardRisk()) {
                addDatas("CLIPBOARD", mScanManager.getClipboardData());
            }
            addOptimizableDatas();
        }
    }

    private void addOptimizableDatas() {
        if (mScanManager.hasGarbage()) {
            addDatas("GARBAGE", mScanManager.getGarbageSize());
            // The size is kept in currentGarbage so the START_PROGRESS loop can count it down on
            // the card.
            currentGarbage = mScanManager.getGarbageSize();
        }
    }

    private void addEmptyCardDatas() {
        // VIRUS is left out at DANGER, where trojans are already listed; PERMISSION is added only
        // when there is no privacy risk, and adding it clears isHaveRiskApp.
        if (startLevel != VirusEntity.SecurityLevel.DANGER) {
            addDatas("VIRUS", null);
        }
        if (!mScanManager.hasPrivacyRisk()) {
            isHaveRiskApp = false;
            addDatas("PERMISSION", null);
        }
    }

    /**
     * Wraps a type tag and its payload in a ScanResultInfo and appends it. The payload depends on
     * the tag, for example an AppInfo for TROJAN, the size for GARBAGE, or null, and handlers cast
     * it back according to the tag.
     */
    private void addDatas(String type, Object object) {
        ScanResultInfo info = new ScanResultInfo();
        info.setType(type);
        info.setObject(object);
        mDatas.add(info);
    }

    private void initHeadView() {
        mToobarTitle = (TextView) findViewById(R.id.toobar_title);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mWhiteList = (RelativeLayout) findViewById(R.id.rl_white_list);
        mResultState = (TextView) findViewById(R.id.tv_result_state);
        mProblemNum = (TextView) findViewById(R.id.tv_result_problems);
        mBg = (ImageView) findViewById(R.id.im_background);
        mTopContent = (LinearLayout) findViewById(R.id.ll_top_content);
        mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRoot = (ViewGroup) findViewById(R.id.root);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mRlBtn = (RelativeLayout) findViewById(R.id.rl_btn);
        initTitleColor();
    }

    /**
     * Vertical gradient spanning one text-size height of mResultState and mirrored past it, so
     * each line of the state text runs from result_title_start to result_title_end.
     */
    private void initTitleColor() {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, mResultState.getPaint().getTextSize(), getResources().getColor(R.color.result_title_start),
                getResources().getColor(R.color.result_title_end), Shader.TileMode.MIRROR);
        mResultState.getPaint().setShader(linearGradient);
    }

    private void initHeadViewDatas() {
        switch (startLevel) {
            // The count is hidden here (isHide is true), yet problemNum is set to 1 for the
            // transfer dialog text shown when the pass finishes.
            case OPTIMIZABLE:
                addHeadViewDatas(getStrings(R.string.result_state_optimizable), getStrings(R.string.result_state_optimizable), 0, true);
                addHeadViewBackground(R.color.blue_main);
                mRoot.setBackgroundColor(getResources().getColor(R.color.blue_main));
                mAppBar.setBackgroundColor(getResources().getColor(R.color.blue_main));
                problemNum = 1;
                break;

            case RISK:
                // At RISK there is always a VIRUS card, plus a PERMISSION card when isHaveRiskApp
                // is false, and both are subtracted. Example: BROWSING, GARBAGE, VIRUS, PERMISSION
                // gives 4 − 2 = 2 problems.
                if (isHaveRiskApp) {
                    problemNum = mDatas.size() - 1;
                } else {
                    problemNum = mDatas.size() - 2;
                }
                addHeadViewDatas(getStrings(R.string.result_state_risk), getStrings(R.string.result_state_risk), problemNum, false);
                addHeadViewBackground(R.color.yellow_main);
                mRoot.setBackgroundColor(getResources().getColor(R.color.yellow_main));
                mAppBar.setBackgroundColor(getResources().getColor(R.color.yellow_main));
                break;

            case DANGER:
                // At DANGER there is no VIRUS card, so only PERMISSION is subtracted. Example:
                // PROTECTION, TROJAN, PERMISSION gives 3 − 1 = 2 problems.
                if (isHaveRiskApp) {
                    problemNum = mDatas.size();
                } else {
                    problemNum = mDatas.size() - 1;
                }
                addHeadViewDatas(getStrings(R.string.result_state_danger), getStrings(R.string.result_state_danger), problemNum, false);
                addHeadViewBackground(R.color.red_main);
                mRoot.setBackgroundColor(getResources().getColor(R.color.red_main));
                mAppBar.setBackgroundColor(getResources().getColor(R.color.red_main));
                break;
        }
    }

    /**
     * Sets the toolbar title and the large state text, then either hides the count line (isHide
     * set, or a count of zero) or shows "N " followed by the suffix string; a security scan also
     * stores the shown count in ScanManager, or 0 when it is hidden.
     */
    private void addHeadViewDatas(String titleName, String description, int problemNum, boolean isHide) {
        mToobarTitle.setText(titleName);
        mResultState.setText(description);
        if (isHide || problemNum == 0) {
            mProblemNum.setVisibility(View.GONE);
            if (processType == AppEntity.ProcessType.SECURITY_SCAN) {
                mScanManager.setProblemNum(0);
            }
        } else {
            mProblemNum.setText(problemNum + " " + getStrings(R.string.result_top_problems_num));
            if (processType == AppEntity.ProcessType.SECURITY_SCAN) {
                mScanManager.setProblemNum(problemNum);
            }
        }
    }

    /**
     * Stores a color resource id, not a color value; startBackgroundAnimator resolves it, and the
     * changeTopData methods use mStartColor as the starting color of the next fade.
     */
    private void addHeadViewBackground(int resid) {
        mStartColor = resid;
        mEndColor = resid;
    }

    private void initResultView() {
        mRecycler = (RecyclerView) findViewById(R.id.result_desc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new ScanResultAdapter(this, mDatas,processType);
        mRecycler.setLayoutManager(manager);
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.setAdapter(mAdapter);
        mProcess = (Button) findViewById(R.id.btn_process);
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the card kinds now on screen are added to
                // mShowAnalyseList, which onDestroy logs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    List<Integer> positions = VisibleItemFinder.getVisibleItemPositions(ScanResultActivity.this, mRecycler);
                    getAnalyseEnumNum(positions);
                }
            }
        });
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mWhiteList.setOnClickListener(this);
        mProcess.setOnClickListener(this);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int appBarTotalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when the app bar is expanded and −totalScrollRange when it
                // is collapsed, so percentage runs from 0 to 1. Example: a range of 300 and an
                // offset of −150 give 0.5, and the header alpha becomes 0.5.
                float percentage = Math.abs(verticalOffset) / (float) appBarTotalScrollRange;
                handleAlphaOnTitle(percentage);
            }
        });
        mAdapter.setOnItemClickListener(new ScanResultAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onItemClick(View view, String type) {
                // Clicks that come within 1000 ms of the last accepted click are dropped, and
                // lastClickTime changes only when a click is accepted.
                long curClickTime = System.currentTimeMillis();
                int space = 1000;
                if ((curClickTime - lastClickTime) < space)
                    return;
                else lastClickTime = System.currentTimeMillis();
                // PRIVACY, BROWSING and SEARCH open a detail screen whose result comes back
                // through onActivityResult; CLIPBOARD and GARBAGE open a ScanResultDialog whose
                // dataCleaned callback removes the card.
                if (type.equals("PRIVACY")) {
                    Intent intent = new Intent(ScanResultActivity.this, UninstallAppActivity.class);
                    intent.putExtra(Constant.ProcessKey.ProcessType,processType);
                    startActivityForResult(intent, PRIVACY);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.PERMISSION);
                } else if (type.equals("BROWSING")) {
                    Intent intent = new Intent(ScanResultActivity.this, BrowsingHistoryActivity.class);
                    startActivityForResult(intent, BROWSING);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.BROWSING);
                } else if (type.equals("SEARCH")) {
                    Intent intent = new Intent(ScanResultActivity.this, SearchHistoryActivity.class);
                    startActivityForResult(intent, SEARCH);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.SEARCH);
                } else if (type.equals("CLIPBOARD")) {
                    handleDialogData(CLIPBOARD_PRIVACY, type);
                    // The clipboard is cleared right after the dialog is shown, not from the
                    // dialog's callback.
                    mScanManager.cleanClipboard();
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.CLIP);
                } else if (type.equals("GARBAGE")) {
                    handleDialogData(CLEAR_MEMORY, type);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.JUNK);
                }
            }
        });
        // Handles the action and ignore buttons of a single card; position is the adapter position
        // and is checked against mDatas before any card is read.
        mAdapter.setOnProcessDangerListener(new ScanResultAdapter.OnProcessDangerListener() {
            @Override
            public void onFinshed(final String type, int position) {

                if ("PROTECTION".equalsIgnoreCase(type)) {
                    ScanManager.getInstance().disableRealTimeProtection();
                    processSingleProblem(type);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.REAL_TIME_PROTECTION);
                } else if ("TROJAN".equalsIgnoreCase(type)) {
                    // isSingeDelete routes the uninstall result in onActivityResult to removing
                    // only this card, and processPosition records which card the result refers to.
                    // If the app is no longer installed, no prompt is started and the card stays.
                    isSingeDelete = true;
                    if (position < mDatas.size()) {
                        processPosition = position;
                        AppInfo info = (AppInfo) mDatas.get(position).getObject();
                        if (info == null)
                            return;
                        if (AppUtils.isAppInstalled(ScanResultActivity.this, info.getPackageName())) {
                            uninstallApp(info.getPackageName());
                            List<String> mPkgnames = new ArrayList<>();
                            mPkgnames.add(info.getPackageName());
                            ScanResultEvents.logAppProcess("0", "0", mPkgnames);
                        }
                    }
                } else if (type.equalsIgnoreCase("TROJAN_FILE")) {
                    // The file is deleted through ScanManager and the card is removed at once; no
                    // other screen is involved.
                    isSingeDelete = true;
                    if (position < mDatas.size()) {
                        processPosition = position;
                        AppInfo info = (AppInfo) mDatas.get(position).getObject();
                        if (info == null)
                            return;
                        List<String> mPkgnames = new ArrayList<>();
                        mPkgnames.add(info.getPackageName());
                        ScanResultEvents.logAppProcess("0", "2", mPkgnames);
                        mScanManager.deleteTrojanFile(info);
                    }
                    handleSingleTrojan(position);

                } else if (type.equals("USEAGE")) {
                    // Opens usage access settings with OPEN_USAGE; handleUsageItem removes the
                    // card once the settings screen returns with the permission granted.
                    isSingeDelete = true;
                    ScanManager.getInstance().setUsagePermissionState(false);
                    jumpToUsageSetting(OPEN_USAGE);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.USAGE);
                    ScanResultEvents.logLockerUsage("3");
                } else if (type.equals("APPLOCK_ONE")) {

                    // Starts the app locker with APPLOCK_ONE; when it returns, onActivityResult
                    // removes the card whatever the result code.
                    SettingsPrefs.getInstance().setAppLockClickState(true);
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCK_STATE, true);
                    Intent _intent = new Intent(ScanResultActivity.this, AppLockerActivity.class);
                    _intent.putExtra(Constant.ProcessKey.ProcessTypeSource,Constant.ProcessKey.ProcessTypeFromSource.fromScanResultUsageCard);
                    ScanResultActivity.this.startActivityForResult(_intent, APPLOCK_ONE);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.APP_LOCK_GUIDE);
                } else if (type.equals("APPLOCK_TWO")) {
                    isSingeDelete = true;
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCKER_USAGE_STATE, true);
                    jumpToUsageSetting(APPLOCK_TWO);
                    ScanResultEvents.logLockerUsage("3");
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.APP_LOCK_USAGE);

                } else if (type.equals("VULNERABILITY")) {
                    Intent intent = new Intent(ScanResultActivity.this, VulnerabilityDetailsActivity.class);
                    ScanResultActivity.this.startActivityForResult(intent, VULNERABILTY);
                    ScanResultEvents.logCardClick(LibConstants.AnalyseScanResultEnum.VULNERABILITY);
                }
            }

            @Override
            public void onIgnore(final String type, int position) {
                // Ignoring keeps the problem but drops its card: a trojan is marked and passed to
                // ignoreTrojan before its card is removed, while USEAGE and APPLOCK_TWO clear
                // their ScanManager flags first.
                try {
                    if ("TROJAN".equals(type)) {
                        if (position < mDatas.size()) {
                            AppInfo trojanEntity = (AppInfo) mDatas.get(position).getObject();
                            if (trojanEntity != null) {
                                // The app's status is marked IGNORED before ScanManager stores it.
                                trojanEntity.setStatus(AvlConstants.Status.IGNORED);
                                mScanManager.ignoreTrojan(trojanEntity);
                                List<String> mPkgnames = new ArrayList<>();
                                mPkgnames.add(trojanEntity.getPackageName());
                                ScanResultEvents.logAppProcess("0", "1", mPkgnames);
                                handleSingleTrojan(position);
                            }
                        }
                    } else if ("USEAGE".equals(type)) {
                        ScanManager.getInstance().setUsagePermissionState(false);
                        mScanManager.setSpecailScanState(ScanManager.SpecailScanType.USAGE_PERMISSION_GUID, false);
                        processSingleProblem(type);

                    } else if ("APPLOCK_TWO".equals(type)) {
                        mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCKER_USAGE_STATE, false);
                        processSingleProblem(type);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * ACTION_DELETE with a package: URI opens the system uninstall prompt. The result arrives as
     * UNINSTALLAPP, and there the outcome is judged by whether the package is still installed, not
     * by the result code.
     */
    private void uninstallApp(String pkgName) {
        Uri packageUri = Uri.parse("package:" + pkgName);
        Intent i = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivityForResult(i, UNINSTALLAPP);
    }

    /**
     * mode is passed through to ScanResultDialog; the card of the given type is removed only when
     * the dialog reports dataCleaned.
     */
    private void handleDialogData(int mode, final String type) {
        ScanResultDialog dialog = new ScanResultDialog(this, mode);
        dialog.setProcessData(new ScanResultDialog.ProcessData() {
            @Override
            public void dataCleaned() {
                processSingleProblem(type);
            }
        });
        dialog.show();
    }

    private void initAnimation() {
        // The toolbar and the button start invisible, and the INIT_ANIMATION listeners make them
        // visible when their slide-in parts end.
        mToolbar.setVisibility(View.INVISIBLE);
        mRlBtn.setVisibility(View.INVISIBLE);
        if (startLevel != VirusEntity.SecurityLevel.SAFETY) {
            handler.sendEmptyMessage(INIT_ANIMATION);
        }
    }

    private void updateGarbageUI() {
        // Updates the count line on the PRIVACY card only if that card is bound on screen; a card
        // scrolled out of view has no view holder and is left as it is.
        if (getPrivacyItemPosition() != -1) {
            RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(getPrivacyItemPosition());
            if (viewHolder instanceof ScanResultAdapter.PrivacyViewHolder) {
                ((ScanResultAdapter.PrivacyViewHolder) viewHolder).mItemNum.setText(mScanManager.getPrivacyApps().size() + getStrings(R.string.result_privacy_num));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // HandleDatas is posted before finishing, the same way the hardware back key does
                // it in onKeyDown.
                ScanResultEvent.HandleDatas mHdEvent = new ScanResultEvent.HandleDatas();
                EventBus.getDefault().post(mHdEvent);
                finish();
                break;

            case R.id.rl_white_list:
                Intent intent = new Intent(this, WhiteListActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_process:
                // The one-key pass always starts from the first card.
                processPosition = 0;
                oneKeyProcess();
                ScanResultEvents.logProcess();
                break;
        }
    }

    /**
     * Performs one step of the pass: it handles the card at processPosition and returns, and the
     * next step comes from PROCESS_ISSUES, a progress loop or onActivityResult. An empty list ends
     * the pass in prcessFinished, and a processPosition past the end of a non-empty list does
     * nothing but post the event.
     */
    private void oneKeyProcess() {
        if (mDatas.size() == 0) {
            prcessFinished();
            if (processType.equals(AppEntity.ProcessType.DEEP_SCAN)){
                DeepScanEvents.logHandle();
            }
        } else if (mDatas.size() > processPosition) {
            // Scrolls the card into view; the progress loops look up its view holder at this
            // position and stop ticking if it is not bound.
            mRecycler.scrollToPosition(processPosition);
            String type = mDatas.get(processPosition).getType();
            if (type.equals("APPLOCK_ONE")) {
                // In the pass, the lock card is dropped without opening the app locker, after
                // LOCK_STATE is set to false.
                mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCK_STATE, false);
                startExitAnimation();
            } else if (type.equals("APPLOCK_TWO")) {
                // With isSingeDelete false, handleUsageItem continues the pass with
                // startExitAnimation once settings return with the permission granted.
                isSingeDelete = false;
                jumpToUsageSetting(APPLOCK_TWO);
                ScanResultEvents.logLockerUsage("3");
            } else if (type.equals("VULNERABILITY")) {
                // Vulnerabilities are fixed first; then START_PROGRESS_TWO fills the bar on the
                // card's head view holder before the card is removed.
                mScanManager.fixVulnerabilities();
                handler.sendEmptyMessageDelayed(START_PROGRESS_TWO, 20);
            } else if (type.equals("USEAGE")) {
                isSingeDelete = false;
                // The dialog's ignore choice drops the card and continues the pass, while its
                // setting choice opens usage access settings and leaves the next step to
                // handleUsageItem.
                OpenPermissionDialog dialog = new OpenPermissionDialog(this);
                dialog.setOnIgnoreListener(new OpenPermissionDialog.OnIgnoreListner() {
                    @Override
                    public void onIgnore() {
                        ScanManager.getInstance().setUsagePermissionState(false);
                        mScanManager.setSpecailScanState(ScanManager.SpecailScanType.USAGE_PERMISSION_GUID, false);
                        startExitAnimation();
                    }
                });

                dialog.setOnSettingListener(new OpenPermissionDialog.OnSettingListener() {
                    @Override
                    public void onSetting() {
                        ScanManager.getInstance().setUsagePermissionState(false);
                        jumpToUsageSetting(OPEN_USAGE);
                        ScanResultEvents.logLockerUsage("3");
                    }
                });
                dialog.show();
                ScanResultEvents.logDialogShow("0");
            } else if (type.equals("PROTECTION")) {
                mScanManager.disableRealTimeProtection();
                startExitAnimation();
            } else if (type.equals("TROJAN")) {
                // The pass waits here until the uninstall prompt returns through onActivityResult
                // with UNINSTALLAPP.
                isSingeDelete = false;
                AppInfo info = (AppInfo) mDatas.get(processPosition).getObject();
                uninstallApp(info.getPackageName());
                List<String> mPkgnames = new ArrayList<>();
                mPkgnames.add(info.getPackageName());
                ScanResultEvents.logAppProcess("0", "0", mPkgnames);
            } else if (type.equals("TROJAN_FILE")) {
                isSingeDelete = false;
                AppInfo info = (AppInfo) mDatas.get(processPosition).getObject();
                // Here the pass deletes the APK by its path directly, whereas the single-card
                // handler calls ScanManager.deleteTrojanFile.
                String apkPath = info.getFilePath();
                if (FileUtils.isFileExists(apkPath))
                    FileUtils.deleteFile(apkPath);

                startExitAnimation();
                List<String> mPkgnames = new ArrayList<>();
                mPkgnames.add(info.getPackageName());
                ScanResultEvents.logAppProcess("0", "2", mPkgnames);
            } else if (type.equals("PRIVACY")) {
                // A security scan and a deep scan clear privacy data through different ScanManager
                // calls.
                if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)){
                    mScanManager.cleanPrivacyRisk();
                }else {
                    mScanManager.cleanDeepPrivacy();
                }
                startExitAnimation();
            } else if (type.equals("BROWSING")) {
                // The data is cleared before the animation runs; the bar then fills in eleven
                // ticks about 30 ms apart, after which the card is removed. GARBAGE and SEARCH
                // below work the same way.
                mScanManager.cleanBrowsingHistory();
                handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
            } else if (type.equals("SEARCH")) {
                mScanManager.cleanSearchHistory();
                handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
            } else if (type.equals("CLIPBOARD")) {
                mScanManager.cleanClipboard();
                startExitAnimation();
            } else if (type.equals("GARBAGE")) {
                mScanManager.cleanGarbage();
                handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
            } else if (type.equals("VIRUS") ||
                    type.equals("PERMISSION")) {
                startExitAnimation();
            }
        }
        // HandleDatas is posted after every step, including the step that finishes the pass.
        ScanResultEvent.HandleDatas mEvent = new ScanResultEvent.HandleDatas();
        EventBus.getDefault().post(mEvent);
    }

    private void prcessFinished() {
        // A visible toolbar title means the app bar is collapsed: in that case only the back and
        // white-list buttons are hidden, otherwise the whole toolbar is hidden.
        if (mToobarTitle.getVisibility() == View.VISIBLE) {
            mBack.setVisibility(View.INVISIBLE);
            mWhiteList.setVisibility(View.INVISIBLE);
        } else {
            mToolbar.setVisibility(View.INVISIBLE);
        }
        mRlBtn.setVisibility(View.INVISIBLE);
        mRecycler.setVisibility(View.INVISIBLE);
        mRoot.setBackgroundResource(R.color.blue_main);
        mAppBar.setBackgroundResource(R.color.blue_main);
        // Slides the app bar down by five times its own height over 300 ms. When the slide ends,
        // the transfer dialog shows the problem count, and dismissing it opens the result page and
        // finishes this screen.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 5);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                safeDialog = new ScanTransferDialog(ScanResultActivity.this, AppEntity.ProcessType.SECURITY_SCAN, problemNum + " " + getResources().getString(R.string.result_transition));
                safeDialog.show();
                safeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        gotoDealResultPage(false);
                        ScanResultActivity.this.finish();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // fillAfter keeps the app bar at its end position instead of snapping it back before the
        // dialog appears.
        translateAnimation.setFillAfter(true);
        mAppBar.startAnimation(translateAnimation);
        processPosition = 0;
    }

    /**
     * from and to are color resource ids, and equal ids skip the animation. ArgbEvaluator blends
     * each color channel separately; without it the int property would step through raw integer
     * values between the two colors.
     */
    private void startBackgroundAnimator(final View view, int duration, final int from, final int to) {
        if (from == to)
            return;
        ValueAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", new int[]{getResources().getColor(from), getResources().getColor(to)});
        animator.setDuration(duration);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }


    /**
     * Removes the card at processPosition if it exists, refreshes the adapter and updates the
     * header. After 250 ms PROCESS_ISSUES runs oneKeyProcess on the card that has moved into the
     * same index.
     */
    private void startExitAnimation() {
        try {
            if (processPosition >= 0) {
                int listSize = mDatas.size();
                if (processPosition < listSize) {
                    mDatas.remove(processPosition);
                    mAdapter.notifyItemRemoved(processPosition);
                }
            }
            mAdapter.notifyDataSetChanged();
            handler.sendEmptyMessageDelayed(PROCESS_ISSUES, 250);
            changeTopDataInOnekeyProcess(250);
        } catch (Exception e) {

        }
    }

    // The current level is derived from the first remaining item only
    private VirusEntity.SecurityLevel getCurrentSecurityLevel(){
        // Returns null when mDatas is empty. Examples: [GARBAGE, VIRUS] gives OPTIMIZABLE, and
        // [VIRUS, PERMISSION] gives SAFETY.
        VirusEntity.SecurityLevel currentSecurityLevel = null;
        for (ScanResultInfo info : mDatas) {
            if (info.getType().equals("PROTECTION") ||
                    info.getType().equals("TROJAN_FILE") ||
                    info.getType().equals("TROJAN") ||
                    info.getType().equals("USEAGE") ||
                    info.getType().equals("APPLOCK_ONE") ||
                    info.getType().equals("APPLOCK_TWO") ||
                    info.getType().equals("VULNERABILITY")) {
                currentSecurityLevel = VirusEntity.SecurityLevel.DANGER;
            } else if (info.getType().equals("PRIVACY") ||
                    info.getType().equals("BROWSING") ||
                    info.getType().equals("SEARCH") ||
                    info.getType().equals("CLIPBOARD")) {
                currentSecurityLevel = VirusEntity.SecurityLevel.RISK;
            }else  if (info.getType().equals("GARBAGE")) {
                currentSecurityLevel = VirusEntity.SecurityLevel.OPTIMIZABLE;
            } else {
                currentSecurityLevel = VirusEntity.SecurityLevel.SAFETY;
            }
            break;
        }
        return currentSecurityLevel;
    }

    /**
     * During the one-key pass, only a change into OPTIMIZABLE fades the colors. Going from DANGER
     * to RISK keeps the red background and only relabels the header, and a SAFETY or null level
     * leaves the header unchanged.
     */
    private void changeTopDataInOnekeyProcess(int duration) {
        VirusEntity.SecurityLevel currentSecurityLevel = getCurrentSecurityLevel();
        if(processType == AppEntity.ProcessType.SECURITY_SCAN){
            mScanManager.setSecurityLevel(currentSecurityLevel);
        }
        if (startLevel == VirusEntity.SecurityLevel.DANGER) {
            if (currentSecurityLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(duration);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.DANGER) {
                changeTopDataForDanger(true);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForDanger(false);
            }
        } else if (startLevel == VirusEntity.SecurityLevel.RISK) {
            if (currentSecurityLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(duration);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForRisk(duration, false,false);
            }
        }
    }

    /**
     * For single-card removals, going from DANGER to RISK fades to yellow, and SAFETY is shown the
     * same way as OPTIMIZABLE (blue, count hidden). Nothing changes when the scan started at
     * OPTIMIZABLE.
     */
    private void changeTopDataInSingleProcess(int duration) {
        VirusEntity.SecurityLevel currentSecurityLevel = getCurrentSecurityLevel();
        if(processType == AppEntity.ProcessType.SECURITY_SCAN){
            mScanManager.setSecurityLevel(currentSecurityLevel);
        }
        if (startLevel == VirusEntity.SecurityLevel.DANGER) {
            if (currentSecurityLevel == VirusEntity.SecurityLevel.DANGER) {
                changeTopDataForDanger(true);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForRisk(duration, true,true);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(duration);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.SAFETY) {
                changeTopDataForOptimizable(duration);
            }
        } else if (startLevel == VirusEntity.SecurityLevel.RISK) {
            if (currentSecurityLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForRisk(duration, false,false);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(duration);
            } else if (currentSecurityLevel == VirusEntity.SecurityLevel.SAFETY) {
                changeTopDataForOptimizable(duration);
            }

        } else if (startLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {

        }
    }

    /**
     * isChange picks the danger or the risk label, and the count uses the danger formula because a
     * DANGER start has no VIRUS card. Example: [TROJAN, BROWSING, PERMISSION] with no privacy risk
     * shows 2.
     */
    private void changeTopDataForDanger(boolean isChange) {
        int getString = 0;
        if (isChange) {
            getString = R.string.result_state_danger;
        } else {
            getString = R.string.result_state_risk;
        }
        int currentProblemNum;
        if (isHaveRiskApp){
            currentProblemNum = mDatas.size();
        }else {
            currentProblemNum = mDatas.size() - 1;
        }
        addHeadViewDatas(getStrings(getString), getStrings(getString), currentProblemNum, false);
    }

    /**
     * isSingle fades from mStartColor to yellow and records yellow as the starting color of the
     * next fade. isDangerSingle picks the formula for lists that came from a DANGER start and so
     * have no VIRUS card; otherwise VIRUS is also subtracted. Example: from a RISK start, [SEARCH,
     * VIRUS, PERMISSION] with no privacy risk gives 3 − 2 = 1.
     */
    private void changeTopDataForRisk(int duration, boolean isSingle,boolean isDangerSingle) {
        if (isSingle) {
            startBackgroundAnimator(mRoot, duration, mStartColor, R.color.yellow_main);
            startBackgroundAnimator(mAppBar, duration, mStartColor, R.color.yellow_main);
            mStartColor = R.color.yellow_main;

        }
        int currentProblemNum;
        if (isDangerSingle){
            if (isHaveRiskApp){
                currentProblemNum = mDatas.size();
            }else {
                currentProblemNum = mDatas.size() - 1;
            }
        }else {
            if (isHaveRiskApp){
                currentProblemNum = mDatas.size() - 1;
            }else {
                currentProblemNum = mDatas.size() - 2;
            }
        }
        addHeadViewDatas(getStrings(R.string.result_state_risk), getStrings(R.string.result_state_risk), currentProblemNum, false);
    }

    /**
     * Fades both backgrounds to blue, records blue as the next starting color and hides the count,
     * which also stores 0 in ScanManager for a security scan.
     */
    private void changeTopDataForOptimizable(int duration) {
        startBackgroundAnimator(mRoot, duration, mStartColor, R.color.blue_main);
        startBackgroundAnimator(mAppBar, duration, mStartColor, R.color.blue_main);
        mStartColor = R.color.blue_main;
        addHeadViewDatas(getStrings(R.string.result_state_optimizable), getStrings(R.string.result_state_optimizable), 0, true);
    }

    // Drives the entrance animation and the stepwise progress of the one-key process
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INIT_ANIMATION:
                    // The app bar and the list slide up from 1.4 and 1.5 times their own heights,
                    // over 500 and 700 ms. The button slides in over 100 ms only after the list's
                    // slide ends, and the toolbar appears once the app bar's slide ends.
                    TranslateAnimation listAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1.5f,
                            Animation.RELATIVE_TO_SELF, 0);
                    TranslateAnimation appBarAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1.4f,
                            Animation.RELATIVE_TO_SELF, 0);
                    TranslateAnimation buttonAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1.4f,
                            Animation.RELATIVE_TO_SELF, 0);
                    appBarAnimation.setDuration(500);
                    listAnimation.setDuration(700);
                    buttonAnimation.setDuration(100);
                    appBarAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    listAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mRlBtn.setVisibility(View.VISIBLE);
                            mRlBtn.startAnimation(buttonAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mAppBar.startAnimation(appBarAnimation);
                    mRecycler.startAnimation(listAnimation);

                    break;

                // Runs the next step of the one-key pass, as posted by startExitAnimation.
                case PROCESS_ISSUES:
                    if (mDatas.size() >= 0) {
                        oneKeyProcess();
                    }
                    break;

                // One tick of the bar on an OtherViewHolder card. If the holder at processPosition
                // is missing or of another type, the loop stops without removing the card.
                case START_PROGRESS:
                    RecyclerView.ViewHolder mViewHolder = mRecycler.findViewHolderForAdapterPosition(processPosition);
                    if (mViewHolder instanceof ScanResultAdapter.OtherViewHolder) {
                        ScanResultAdapter.OtherViewHolder mHolder = (ScanResultAdapter.OtherViewHolder) mViewHolder;
                        mHolder.mProgressClean.setProgress(progress);
                        if (mDatas.get(processPosition).getType().equals("GARBAGE")) {
                            // The size is multiplied by the remaining fraction on every tick, so
                            // it falls faster than linearly: 1000 MB becomes 900 at progress 10,
                            // 720 at 20, and 0 at 100.
                            currentGarbage = (long) (currentGarbage * (1.0f - progress / 100f));
                            mHolder.mItemNum.setText(DeviceUtils.formatSizeWithUnit(currentGarbage));
                        }
                        // Ticks at 0 through 100 make eleven steps; the next increment passes 100,
                        // so the counter is reset and the card is removed.
                        progress += 10;
                        if (progress > 100) {
                            progress = 0;
                            startExitAnimation();
                        } else {
                            handler.sendEmptyMessageDelayed(START_PROGRESS, 30);
                        }
                    }
                    break;

                // The same loop for the VULNERABILITY card, which is bound to a HeadViewHolder.
                case START_PROGRESS_TWO:
                    RecyclerView.ViewHolder headViewHolder = mRecycler.findViewHolderForAdapterPosition(processPosition);
                    if (headViewHolder instanceof ScanResultAdapter.HeadViewHolder) {
                        ScanResultAdapter.HeadViewHolder headHolder = (ScanResultAdapter.HeadViewHolder) headViewHolder;
                        headHolder.mProgress.setProgress(progress);
                        progress += 10;
                        if (progress > 100) {
                            progress = 0;
                            startExitAnimation();
                        } else {
                            handler.sendEmptyMessageDelayed(START_PROGRESS_TWO, 30);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BROWSING, SEARCH, PRIVACY and VULNERABILTY remove their card only when the child screen
        // returned the request code as its result code; the other cases decide from installed-app
        // or usage-permission state.
        switch (requestCode) {
            case BROWSING:
                if (resultCode == requestCode) {
                    processSingleProblem("BROWSING");
                }
                break;

            case SEARCH:
                if (resultCode == requestCode) {
                    processSingleProblem("SEARCH");
                }
                break;

            case PRIVACY:
                if (resultCode == requestCode) {
                    processSingleProblem("PRIVACY");
                }
                // The PRIVACY card's app list is refreshed whatever the result, so its count shows
                // the apps that remain.
                changePrivacyAppNum();
                break;

            case UNINSTALLAPP:
                // The result code is not used here; whether the package is still installed decides
                // the outcome.
                if (mDatas.size() > processPosition) {
                    ScanResultInfo info = mDatas.get(processPosition);
                    if (info.getType().equalsIgnoreCase("TROJAN")) {
                        AppInfo trojanApp = (AppInfo) info.getObject();
                        // Still installed means the uninstall was cancelled
                        if (AppUtils.isAppInstalled(ScanResultActivity.this, trojanApp.getPackageName())) {
                            ScanResultEvents.logUninstallResult("0", "1", trojanApp.getPackageName());
                            if (!isSingeDelete) {
                                // A cancel during the pass skips this trojan by moving
                                // processPosition forward and continues with the next card; a
                                // cancel from the card itself only resets processPosition.
                                processPosition++;
                                oneKeyProcess();
                            }else {
                                processPosition = 0;
                            }
                        } else {
                            ScanResultEvents.logUninstallResult("0", "0", trojanApp.getPackageName());
                            // After the uninstall the trojan record goes to deleteTrojanFile, and
                            // 500 ms later the card is removed, singly or as a step of the pass.
                            mScanManager.deleteTrojanFile(trojanApp);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSingeDelete){
                                        handleSingleTrojan(processPosition);
                                        processPosition = 0;
                                    }else {
                                        startExitAnimation();
                                    }
                                }
                            },500);
                        }
                    }
                }
                break;
            case VULNERABILTY:
                if (resultCode == requestCode) {
                    // The vulnerabilities are fixed here, after the detail screen confirms, and
                    // only then is the card removed.
                    mScanManager.fixVulnerabilities();
                    processSingleProblem("VULNERABILITY");
                }
                break;
            case OPEN_USAGE: {
                // Usage and lock-usage cards are settled by handleUsageItem from the permission
                // state; the APPLOCK_ONE card is removed whatever the result.
                handleUsageItem(OPEN_USAGE, "USEAGE");
            }
            break;
            case APPLOCK_ONE: {
                processSingleProblem("APPLOCK_ONE");
            }
            break;
            case APPLOCK_TWO: {
                handleUsageItem(APPLOCK_TWO, "APPLOCK_TWO");
            }
            break;
        }
    }

    private void changePrivacyAppNum() {
        // Pushes the current privacy app list into the PRIVACY card only when its view holder is
        // bound on screen.
        if (getPrivacyItemPosition() != -1) {
            RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(getPrivacyItemPosition());
            if (viewHolder instanceof ScanResultAdapter.PrivacyViewHolder) {
                mAdapter.setPrivacyItemData(mScanManager.getPrivacyApps(), getPrivacyItemPosition());
            }
        }
    }

    /**
     * Returns the index of the first PRIVACY card, or -1 when there is none.
     */
    private int getPrivacyItemPosition() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getType().equals("PRIVACY")) {
                return i;
            }
        }
        return -1;
    }

    private void processSingleProblem(final String type) {
        // Removal is delayed 200 ms, or 350 ms for the types that come back from another screen or
        // an uninstall. After the removal, HandleDatas is posted, and when getFinalSize reports 0
        // the one-key pass is started to clear the remaining cards and finish.
        int duration = 200;
        if (type.equals("PRIVACY") ||
                type.equals("SEARCH") ||
                type.equals("BROWSING") ||
                type.equals("TROJAN") ||
                type.equals("TROJAN_FILE")) {
            duration = 350;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteSingleItem(type);
                ScanResultEvent.HandleDatas mEvent = new ScanResultEvent.HandleDatas();
                EventBus.getDefault().post(mEvent);
                if (getFinalSize() == 0) {
                    oneKeyProcess();
                }
            }
        }, duration);
    }

    // Number of items left, not counting the informational PERMISSION and VIRUS cards
    private int getFinalSize() {
        int finalSize = mDatas.size();
        for (ScanResultInfo info : mDatas) {
            if (info.getType() == "PERMISSION" || info.getType() == "VIRUS") {
                finalSize--;
            }
        }
        finalSize = finalSize < 0 ? 0 : finalSize;
        return finalSize;
    }

    /**
     * Removes the cards whose type matches and recomputes the header after each removal; a full
     * adapter refresh is posted 250 ms later.
     */
    private void deleteSingleItem(String type) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getType().equals(type)) {
                mDatas.remove(i);
                mAdapter.notifyItemRemoved(i);
                changeTopDataInSingleProcess(250);
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 250);
    }

    /**
     * position must be a valid index in mDatas. The card is removed at once, and item clicks are
     * re-enabled together with the delayed refresh; when getFinalSize reports 0, oneKeyProcess
     * runs 250 ms later to finish.
     */
    private void handleSingleTrojan(int position) {
        mDatas.remove(position);
        mAdapter.notifyItemRemoved(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setItemCanClick(true);
                mAdapter.notifyDataSetChanged();
            }
        }, 250);
        changeTopDataInSingleProcess(250);
        ScanResultEvent.HandleDatas mEvent = new ScanResultEvent.HandleDatas();
        EventBus.getDefault().post(mEvent);
        if (getFinalSize() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oneKeyProcess();
                }
            }, 250);
        }
    }

    private String getStrings(int id) {
        return getResources().getString(id);
    }

    private void handleAlphaOnTitle(float percentage) {
        // Below 1 the header fades to 1 − percentage while the toolbar title stays hidden; at 1,
        // when the app bar is fully collapsed, the header alpha is 0 and the title shows. Example:
        // 0.25 gives alpha 0.75.
        if ((percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) && percentage < PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            mTopContent.setAlpha(1 - percentage);
            mToobarTitle.setVisibility(View.INVISIBLE);
        } else {
            mTopContent.setAlpha(PERCENTAGE_TO_HIDE_TITLE_DETAILS);
            mToobarTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (safeDialog != null){
            // Cancels the transfer dialog's pending tasks and stops the usage poll before the
            // activity goes away, then logs the collected card kinds once if there are any.
            safeDialog.cancelPendingTasks();
        }
        handler.removeCallbacks(checkUsage);
        super.onDestroy();
        if(mShowAnalyseList.size() > 0){
            ScanResultEvents.logCardsShow(mShowAnalyseList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts HandleDatas on back, as the back button in onClick does, and then lets the default
        // handling finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ScanResultEvent.HandleDatas mHdEvent = new ScanResultEvent.HandleDatas();
            EventBus.getDefault().post(mHdEvent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Trojans take precedence over privacy apps, and with neither the deep scan counts as SAFETY;
     * this method never returns OPTIMIZABLE or RISK when trojans exist.
     */
    public VirusEntity.SecurityLevel checkDeepSecurityLevel() {
        VirusEntity.SecurityLevel securityLevel = VirusEntity.SecurityLevel.SAFETY;
        if (mScanManager.getTrojanApps().size() > 0) {
            securityLevel = VirusEntity.SecurityLevel.DANGER;
        } else if (mScanManager.getPrivacyApps().size() > 0){
            securityLevel = VirusEntity.SecurityLevel.RISK;
        }
        return securityLevel;
    }

    /**
     * Card kinds seen on screen, each kept once, and logged in onDestroy.
     */
    List<LibConstants.AnalyseScanResultEnum> mShowAnalyseList = new ArrayList<>();
    /**
     * Maps each visible position to its card kind and adds that kind once; a position beyond the
     * end of mDatas ends the loop.
     */
    private void getAnalyseEnumNum(List<Integer> positions) {
        LibConstants.AnalyseScanResultEnum analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.NONE;
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.get(i);
            if (position >= mDatas.size())
                break;
            String type = mDatas.get(position).getType();
            if (type.equals("PROTECTION")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.REAL_TIME_PROTECTION;
            } else if (type.equals("TROJAN") || type.equals("TROJAN_FILE")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.TORJAN;
            } else if (type.equals("PRIVACY")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.PERMISSION;
            } else if (type.equals("BROWSING")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.BROWSING;
            } else if (type.equals("SEARCH")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.SEARCH;
            } else if (type.equals("CLIPBOARD")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.CLIP;
            } else if (type.equals("GARBAGE")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.JUNK;
            } else if (type.equals("USEAGE")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.USAGE;
            } else if (type.equals("APPLOCK_ONE")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.APP_LOCK_GUIDE;
            } else if (type.equals("APPLOCK_TWO")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.APP_LOCK_USAGE;
            } else if (type.equals("VULNERABILITY")) {
                analyseScanResultEnum = LibConstants.AnalyseScanResultEnum.VULNERABILITY;
            }
            if (!mShowAnalyseList.contains(analyseScanResultEnum))
                mShowAnalyseList.add(analyseScanResultEnum);
        }
    }

    /**
     * Opens usage access settings with FLAG_ACTIVITY_NO_HISTORY, calls DeviceUtils.showUsageGuide
     * after 500 ms and starts checkUsage at once. The type argument becomes the request code that
     * onActivityResult receives.
     */
    private void jumpToUsageSetting(int type) {
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, type);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.showUsageGuide();
            }
        }, 500);
        handler.post(checkUsage);
    }

    // Polls while the usage access settings are open and returns here once they are granted
    Runnable checkUsage = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps at most one copy of the poll queued, even when
            // jumpToUsageSetting posts it again.
            handler.removeCallbacks(checkUsage);
            if (DeviceUtils.hasUsageStatsPermission(ScanResultActivity.this)) {
                if (!DeviceUtils.hasUsageStatsData(ScanResultActivity.this)) {
                    // Polling continues every 500 ms while permission is missing, or granted with
                    // no usage data yet. Otherwise it returns at once.
                    handler.postDelayed(checkUsage, 500);
                } else {
                    jumpBackFromUsageSetting();
                }
            } else {
                handler.postDelayed(checkUsage, 500);
            }
        }
    };

    /**
     * Stops polling and starts ScanResultActivity with a plain intent.
     */
    private void jumpBackFromUsageSetting() {
        handler.removeCallbacks(checkUsage);
        startActivity(new Intent(this,ScanResultActivity.class));
        handler.removeCallbacks(checkUsage);
    }

    /**
     * Does nothing unless the usage permission is granted. When usage data exists, the flag that
     * matches the request code is set to true, and when there is none it is set to false; the card
     * is then removed singly or the one-key pass continues.
     */
    private void handleUsageItem(int requestCode, String type) {
        if (DeviceUtils.hasUsageStatsPermission(ScanResultActivity.this)) {
            if (!DeviceUtils.hasUsageStatsData(ScanResultActivity.this)) {
                if (requestCode == OPEN_USAGE) {
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.USAGE_PERMISSION_GUID, false);
                } else if (requestCode == APPLOCK_TWO) {
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCKER_USAGE_STATE, false);
                } else if (requestCode == OPEN_USAGE) {
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.USAGE_PERMISSION_GUID, true);
                } else if (requestCode == APPLOCK_TWO) {
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCKER_USAGE_STATE, true);
                }
            }else {
                if (requestCode == OPEN_USAGE) {
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.USAGE_PERMISSION_GUID, true);
                } else if (requestCode == APPLOCK_TWO) {
                    mScanManager.setSpecailScanState(ScanManager.SpecailScanType.LOCKER_USAGE_STATE, true);
                }
            }
            if (isSingeDelete) {
                processSingleProblem(type);
            } else {
                startExitAnimation();
            }
        }

    }
}
