/*
 * Runs the app-lock home screen, which shows one of two pages depending on whether locking is
 * already turned on. With locking off, it loads installed apps through TaskRunner and builds a
 * sorted recommendation list, preselecting the recommended apps among the first ten entries; the
 * protect button then saves the choice and opens password setup. With locking on, it shows an
 * expandable list of suggested, locked and installed app groups under a header. The header holds
 * system toggles (recent apps, Bluetooth, Wi-Fi, uninstall) and banners for usage access and the
 * security question. Loads hand their results back through one handler keyed by message codes 0, 1
 * and 3, and a self-reposting runnable polls until usage access and overlay permission are granted
 * before opening the success page.
 */
package com.lorbevik.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorbevik.applock.AppLog;
import com.lorbevik.applock.ResourceIds.DrawableIds;
import com.lorbevik.applock.ResourceIds.LayoutIds;
import com.lorbevik.applock.ResourceIds.StringIds;
import com.lorbevik.applock.ResourceIds.ViewIds;
import com.lorbevik.applock.adapter.GroupAdapter;
import com.lorbevik.applock.adapter.RecommendAdapter;
import com.lorbevik.applock.analytics.Analytics;
import com.lorbevik.applock.constant.Constant;
import com.lorbevik.applock.task.TaskRunner;
import com.lorbevik.applock.entity.AppEventInfo;
import com.lorbevik.applock.entity.AppInfo;
import com.lorbevik.applock.entity.GroupAppInfo;
import com.lorbevik.applock.util.AnalyticsEvents;
import com.lorbevik.applock.util.AppLockComparator;
import com.lorbevik.applock.util.DisplayUtils2;
import com.lorbevik.applock.util.EventReporter;
import com.lorbevik.applock.util.OutLockerPrefs;
import com.lorbevik.applock.mgr.LockManager;
import com.lorbevik.applock.mgr.LockerManager;
import com.lorbevik.applock.mgr.PreferenceManager;
import com.lorbevik.applock.view.ExitMainPermissionDialog;
import com.lorbevik.applock.view.LeaveDialog;
import com.lorbevik.applock.view.UsageGuideDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state for both pages lives in fields shared by the load tasks, the handler and the click
 * callbacks; most list and view fields stay null until their own page's setup has run.
 */
public class AppLockerActivity extends LockBaseActivity implements View.OnClickListener {

    /**
     * Identifies which header toggle a click refers to; getNeedShowDialog and onItemStateChange
     * switch on it to choose which preference to read or flip.
     */
    public enum SystemType {
        Recent, BlueTeethLock, Wifi, UninstallLock
    }

    /**
     * 已安装应用列表
     */
    public Map<String, AppInfo> scanList = null;

    /**
     * 推荐应用list
     */
    public List<AppInfo> recommend_list = null;

    /**
     * 保护按钮文字
     */
    public TextView tv_protect;


    /**
     * 推荐应用列表控件
     */
    public ListView listview;


    /**
     * 进度条控件
     */
    private ProgressBar progress, progress_main;

    /**
     * 推荐应用的adapter
     */
    private RecommendAdapter adapter;


    /**
     * 设置保护应用按钮
     */
    public RelativeLayout bt_button;

    /**
     * 加载推荐应用的标题控件
     */
    public TextView tv_title;

    /**
     * Created lazily by showLeaveDialog and then kept, so repeated back presses reuse one dialog
     * instance.
     */
    private LeaveDialog leaveDialog;

    /**
     * 推荐应用的页面
     */
    public RelativeLayout rl_commend;

    /**
     * 已设置保护应用的页面
     */
    public RelativeLayout rl_main;

    /**
     * 未加锁应用的list
     */
    private List<AppInfo> unlockedpkgs;

    /**
     * 加锁应用的list
     */
    private List<AppInfo> lockList;

    /**
     * 未加锁推荐应用的list
     */
    private List<AppInfo> suggestNoLockList;

    /**
     * 合并所有list的list
     */
    private List<GroupAppInfo> groupList;

    /**
     * 应用列表的adapter
     */
    private GroupAdapter mainAdapter;

    /**
     * 应用列表的控件
     */
    public ExpandableListView lv_main;

    /**
     * 列表头布局
     */
    private View headView;

    /**
     * Header state icons, each painted lock_state_true or lock_state_false from one preference;
     * onItemStateChange repaints whichever one is passed to it.
     */
    private ImageView img_lock_recent, img_blurtooth, img_wifi, img_unstalling;
    public RelativeLayout rl_setting;
    private RelativeLayout rl_usage;
    private RelativeLayout rl_question;
    private RelativeLayout rl_recent;
    private RelativeLayout rl_blurtooth;
    private RelativeLayout rl_wifi;
    private RelativeLayout rl_item;
    /**
     * Every startActivityForResult call in this class passes this code, so onActivityResult
     * handles a return from any of those screens the same way.
     */
    private final int requestCode = 1000;
    /**
     * Set to true by the adapter's onListUpdated callback and cleared again when getScanList
     * starts a reload.
     */
    private boolean isUpdate = false;
    /** True once jumpToUsageSetting has opened the overlay permission screen. */
    private boolean overlayAsked = false;

    /**
     * 保存应用状态变化事件
     */
    private Map<String, AppEventInfo> eventInfoMap = new HashMap<String, AppEventInfo>();

    /**
     * Polls every 500 ms until usage access, then the overlay permission (its screen is opened
     * once usage access is granted), is granted, then moves on to the success page. It
     * removes itself first so that a second post, from jumpToUsageSetting, cannot start a parallel
     * loop. Where usage access is not supported, there is nothing to wait for.
     */
    Runnable checkUsage = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(checkUsage);
            // 使用super usage的情况下才需要轮询
            if (DisplayUtils2.isUsageAccessSupported(AppLockerActivity.this)) {
                if (DisplayUtils2.isPermissionGranted(AppLockerActivity.this)) {
                    // Nothing reposts checkUsage after this branch, so the polling loop ends here.
                    jumpBackFromUsageSetting();
                } else if (getUsageState() && !overlayAsked) {
                    // Usage access is granted but the overlay screen has not been opened yet;
                    // jumpToUsageSetting sets overlayAsked to true, so later polls take the repost
                    // branch instead of reopening settings every 500 ms.
                    jumpToUsageSetting();
                } else {
                    handler.postDelayed(checkUsage, 500);
                }
            } else {
                // Without usage access support there is nothing to poll for, so the flow goes
                // straight to the success step.
                jumpBackFromUsageSetting();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("lockBase", " MainActivity" + " " + " onCreate ");
        setContentView(LayoutIds.locker_activity_main);
        // initView must run after setContentView, because it looks up its views in that layout.
        initView();
        LockerManager.getInstance().notifyAppEnter();
        firstEnterRecord();
    }

    /**
     * 加载主页，有两种情况，选择了加锁应用还有没选择加锁应用
     */
    public void initView() {
        tv_title = (TextView) findViewById(ViewIds.tv_title);
        progress = (ProgressBar) findViewById(ViewIds.progress);
        progress_main = (ProgressBar) findViewById(ViewIds.progress_main);
        listview = (ListView) findViewById(ViewIds.listviewApp);
        lv_main = (ExpandableListView) findViewById(ViewIds.lv_main);
        tv_protect = (TextView) findViewById(ViewIds.tv_protect);
        bt_button = (RelativeLayout) findViewById(ViewIds.bt_button);
        // The protect button stays disabled until the recommendation list is loaded; handler case
        // 1 and onSelecdChange enable it.
        bt_button.setClickable(false);
        tv_title.getPaint().setFakeBoldText(true);
        rl_commend = (RelativeLayout) findViewById(ViewIds.rl_commend);
        rl_main = (RelativeLayout) findViewById(ViewIds.rl_main);
        rl_setting = (RelativeLayout) findViewById(ViewIds.rl_setting);
        // Locking already on: show the managed-apps page and the settings entry. Otherwise show
        // the first-run recommendation page.
        if (PreferenceManager.getInstance().isLockOpenState()) {
            rl_main.setVisibility(View.VISIBLE);
            rl_setting.setVisibility(View.VISIBLE);
            rl_commend.setVisibility(View.GONE);

            if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction()
                    .equals("com.lorbevik.applock.ACTION_PWD_SET_SUCCESS")) {//密码设置成功之后
                // Reports the package names of the currently selected apps as a JSON array of
                // strings.
                EventReporter.reportLockedApps(new Gson().toJson(
                        getListValueByAppInfo(LockManager.getInstanceIfCreated()
                                .getSelectedAppList())));
                if (!DisplayUtils2.isPermissionGranted(this)) {//判断是否获得普通权限
                    AnalyticsEvents.logUsagePv("0");//进入授权页面
                    jumpToUsageSetting();
                } else {
                    jumpBackFromUsageSetting();
                }
            } else {
                // Any other entry into the locked-on page starts LockActivity for a result before
                // the home content is built; onActivityResult clears Constant.innerPageOpened when
                // it returns.
                Intent intent = new Intent();
                intent.setClass(this, LockActivity.class);
                startActivityForResult(intent, requestCode);
                if (!DisplayUtils2.isPermissionGranted(this)) {//判断权限
                    // Confirming the guide goes through jumpToUsageSetting, which also starts the
                    // permission polling.
                    UsageGuideDialog dialog = new UsageGuideDialog(this);
                    dialog.setListener(new UsageGuideDialog.UsageGuideListener() {
                        @Override
                        public void onConfirm() {
                            AnalyticsEvents.logUsagePv("1");//点击授权页面
                            jumpToUsageSetting();
                        }
                    });
                    dialog.show();//权限判断 初始化请求页面
                }
            }
            // The second argument tells the two pages apart: "2" for the managed list here, "1"
            // for the recommendation page below.
            Analytics.getInstance().logEvent("LOCK_HOME_PV_EVENT", "2", sourceFromId + "");
            // initHeadView must come before initDate, which attaches headView to lv_main.
            initHeadView();
            initDate();
        } else {
            // 首页PV
            Analytics.getInstance().logEvent("LOCK_HOME_PV_EVENT", "1", sourceFromId + "");
            // Hands the load to TaskRunner; the list and the button are filled later by handler
            // messages 0 and 1.
            initRecommendDate();
            rl_setting.setVisibility(View.GONE);
            rl_main.setVisibility(View.GONE);
            rl_commend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the success page only when permission is already granted and isShowDialog is still
     * false; jumpBackFromUsageSetting calls setShowDialog(true), after which this does nothing.
     */
    public void initIsSuccessDialog() {
        if (DisplayUtils2.isPermissionGranted(this) && !PreferenceManager.getInstance().isShowDialog()) {
            jumpBackFromUsageSetting();
        }
    }

    //获取应用包名 集合
    private List<String> getListValueByAppInfo(List<AppInfo> apps) {
        // Keeps the input order; an empty list gives an empty result.
        List<String> listInfo = new ArrayList<String>();
        for (int i = 0; i < apps.size(); i++) {
            listInfo.add(apps.get(i).getPkgName());
        }
        return listInfo;
    }

    /**
     * 初始化推荐数据，异步加载已安装应用列表
     */
    public void initRecommendDate() {
        // Loads installed apps through TaskRunner and then sends message 0; no view is touched
        // until that message arrives.
        TaskRunner.named("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                scanList = LockManager.getInstanceIfCreated().getAppInfos();
                // 如果扫描列表为空，创建新列表
                if (scanList == null) {
                    // An empty map keeps getRecommendApp's loop over values() from failing when no
                    // scan result exists; the recommendation list then comes out empty.
                    scanList = new ConcurrentHashMap<String, AppInfo>();
                }
                // 给handler发送消息，handler的case 0: getRecommendApp();
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Records toggles per label. The first toggle sets start and end to opposite values derived
     * from isSelected, and later toggles only overwrite the end. Example: true, then false for the
     * same label gives start "1" and end "0", then end "1"; start now equals end, so
     * appStateChangeEvent drops the entry as a net no-op.
     */
    private void putEventAppMap(String label, String pkgName, boolean isSelected) {
        if (eventInfoMap.get(label) == null) {
            AppEventInfo info = new AppEventInfo();
            info.setPgName(pkgName);
            info.setStartState(isSelected ? "1" : "0");
            info.setEndState(isSelected ? "0" : "1");
            eventInfoMap.put(label, info);
        } else {
            eventInfoMap.get(label).setEndState(isSelected ? "0" : "1");
        }
    }

    //保存每次应用状态变化的列表
    private void appStateChangeEvent() {
        // Entries whose end state matches their start state are removed, and the rest are reported
        // as one JSON object keyed by label.
        if (eventInfoMap.size() > 0) {
            // Keys are collected first and removed after the loop, because removing from a HashMap
            // while iterating its entry set throws ConcurrentModificationException.
            List<String> deleteList = new ArrayList<String>();
            for (Map.Entry<String, AppEventInfo> entry : eventInfoMap.entrySet()) {
                AppEventInfo info = entry.getValue();
                if (info.getStartState().equals(info.getEndState())) {
                    deleteList.add(entry.getKey());
                }
            }
            for (int i = 0; i < deleteList.size(); i++) {
                eventInfoMap.remove(deleteList.get(i));
            }
            // Nothing is reported if every entry cancelled out.
            if (eventInfoMap.size() > 0) {
                EventReporter.reportAppStateChanges(new Gson().toJson(eventInfoMap));
            }
        }
    }

    /**
     * 加载列表头view
     */
    public void initHeadView() {
        // Inflated without a parent, because initDate attaches it to lv_main with addHeaderView.
        headView = LayoutInflater.from(this).inflate(LayoutIds.locker_list_item_head, null);
        rl_usage = (RelativeLayout) headView.findViewById(ViewIds.rl_usage);
        rl_question = (RelativeLayout) headView.findViewById(ViewIds.rl_question);
        rl_recent = (RelativeLayout) headView.findViewById(ViewIds.rl_recent);
        rl_blurtooth = (RelativeLayout) headView.findViewById(ViewIds.rl_blurtooth);
        rl_wifi = (RelativeLayout) headView.findViewById(ViewIds.rl_wifi);
        rl_item = (RelativeLayout) headView.findViewById(ViewIds.rl_item);
        img_lock_recent = (ImageView) headView.findViewById(ViewIds.img_lock_recent);
        img_blurtooth = (ImageView) headView.findViewById(ViewIds.img_blurtooth);
        img_wifi = (ImageView) headView.findViewById(ViewIds.img_wifi);
        img_unstalling = (ImageView) headView.findViewById(ViewIds.img_unstalling);

        // The usage banner shows only while usage access is supported but not granted, since
        // getUsageState counts an unsupported device as granted; each case reports its own state
        // value.
        if (getUsageState()) {
            rl_usage.setVisibility(View.GONE);
            EventReporter.reportUsageState("0");
        } else {
            EventReporter.reportUsageGuide("0");
            EventReporter.reportUsageState("1");
            rl_usage.setVisibility(View.VISIBLE);
        }

        // The security-question banner stays visible, and is reported as shown, until a question
        // has been set.
        if (PreferenceManager.getInstance().isSecurityQuestionStatus()) {
            rl_question.setVisibility(View.GONE);
        } else {
            rl_question.setVisibility(View.VISIBLE);
            EventReporter.reportSecurityQuestion("0");
        }
        // Needs the header views found above, so it must run after them.
        initSystemView();

    }

    /**
     * 初始化系统保护
     */
    public void initSystemView() {
        // The recent-apps row is hidden when LockManager reports isXiaomi; its icon is still
        // painted below.
        if (LockManager.getInstanceIfCreated().isXiaomi()) {
            rl_recent.setVisibility(View.GONE);
        }
        // Each icon mirrors its stored preference at load time; later clicks repaint them through
        // onItemStateChange.
        if (PreferenceManager.getInstance().isRecentAppsLocked()) {
            img_lock_recent.setBackgroundResource(DrawableIds.lock_state_true);
        } else {
            img_lock_recent.setBackgroundResource(DrawableIds.lock_state_false);
        }
        if (PreferenceManager.getInstance().isBluetoothLockEnabled()) {
            img_blurtooth.setBackgroundResource(DrawableIds.lock_state_true);
        } else {
            img_blurtooth.setBackgroundResource(DrawableIds.lock_state_false);
        }
        if (PreferenceManager.getInstance().isWifiLockEnabled()) {
            img_wifi.setBackgroundResource(DrawableIds.lock_state_true);
        } else {
            img_wifi.setBackgroundResource(DrawableIds.lock_state_false);
        }

        if (PreferenceManager.getInstance().isUninstallAppState()) {
            img_unstalling.setBackgroundResource(DrawableIds.lock_state_true);
        } else {
            img_unstalling.setBackgroundResource(DrawableIds.lock_state_false);
        }
        // The uninstall row is hidden whatever its state, although its icon is still painted
        // above.
        rl_item.setVisibility(View.GONE);

    }

    /**
     * 初始化主页面的应用数据
     */
    public void initDate() {
        // The header is added here, before showExpendListView sets the adapter; on older platform
        // versions ListView rejects headers added after an adapter.
        lv_main.addHeaderView(headView);
        // Loading ends in handler message 3, whose handler creates or refreshes the adapter in
        // showExpendListView.
        getScanList();
    }

    /**
     * 把应用增加至相应的列表里
     */
    public void getSuggestedList() {
        // Reads the three lists fresh from LockManager; a null from any of them becomes an empty
        // list, so the size checks below never see null.
        unlockedpkgs = LockManager.getInstanceIfCreated().getUnselectedApps();
        lockList = LockManager.getInstanceIfCreated().getSelectedAppList();
        // 添加至推荐列表
        suggestNoLockList = LockManager.getInstanceIfCreated().getRecommendApps();
        if (unlockedpkgs == null) {
            unlockedpkgs = new ArrayList<AppInfo>();
        }
        if (lockList == null) {
            lockList = new ArrayList<AppInfo>();
        }
        if (groupList == null) {
            groupList = new ArrayList<GroupAppInfo>();
        }
        // Cleared so that a reload replaces the groups instead of appending to them; groupList is
        // the object handed to the adapter.
        groupList.clear();
        if (suggestNoLockList == null) {
            suggestNoLockList = new ArrayList<AppInfo>();
        }
        // Groups are added in the order suggested, locked, installed, and only when non-empty, so
        // group indices shift when a group is missing; each list is sorted with
        // AppLockComparator(true) before it is wrapped.
        if (suggestNoLockList.size() > 0) {
            AppLockComparator comparator = new AppLockComparator(true);
            Collections.sort(suggestNoLockList, comparator);
            GroupAppInfo suggestNoLock = new GroupAppInfo();
            suggestNoLock.setList(suggestNoLockList);
            suggestNoLock.setTitle(getResources().getString(StringIds.recommend_group_suggested));
            groupList.add(suggestNoLock);
        }
        if (lockList.size() > 0) {
            GroupAppInfo lock = new GroupAppInfo();
            AppLockComparator comparator = new AppLockComparator(true);
            Collections.sort(lockList, comparator);
            lock.setList(lockList);
            lock.setTitle(getResources().getString(StringIds.recommend_group_locked));
            groupList.add(lock);
        }
        if (unlockedpkgs.size() > 0) {
            GroupAppInfo unLock = new GroupAppInfo();
            AppLockComparator comparator = new AppLockComparator(true);
            Collections.sort(unlockedpkgs, comparator);
            unLock.setList(unlockedpkgs);
            unLock.setTitle(getResources().getString(StringIds.recommend_group_installed));
            groupList.add(unLock);
        }
        // View work is left to handler message 3; this method runs inside the runnable that
        // getScanList hands to TaskRunner.
        handler.sendEmptyMessage(3);
    }

    /**
     * 获得列表
     */
    public void getScanList() {
        // Clears isUpdate before reloading; the adapter's onListUpdated sets it again.
        isUpdate = false;
        TaskRunner.named("load_installed").execute(new Runnable() {
            @Override
            public void run() {
                scanList = LockManager.getInstanceIfCreated().getAppInfos();
                if (scanList == null) {
                    scanList = new ConcurrentHashMap<String, AppInfo>();
                }
                // Builds the groups and then signals the handler; nothing in this runnable touches
                // views.
                getSuggestedList();
            }
        });
    }


    /**
     * 主页面的handler更新
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created while the activity is constructed, on the main thread, so
            // handleMessage and every runnable posted to it run there.
            super.handleMessage(msg);
            // Codes: 0 after the installed apps are loaded for the recommendation page, 1 after
            // recommend_list is built, 3 after the managed groups are built.
            switch (msg.what) {
                case 0: // 获取推荐的list
                    getRecommendApp();
                    break;
                case 1: // 更新推荐界面的listview
                    progress.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // A new adapter is created on each message 1 and bound to the current
                    // recommend_list.
                    adapter = new RecommendAdapter(AppLockerActivity.this, recommend_list);
                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // position indexes recommend_list directly, because this list view has
                            // no header.
                            AppInfo info = recommend_list.get(position);
                            if (info != null) {
                                // Switches the app between selected and deselected in LockManager
                                // according to its current flag, then rebuilds the groups and
                                // refreshes the button count.
                                if (info.isSelect()) {
                                    LockManager.getInstanceIfCreated().deselectApp(info);
                                    onChangeAppInfo(info);
                                } else {
                                    LockManager.getInstanceIfCreated().selectApp(info);
                                    onChangeAppInfo(info);
                                }
                                adapter.notifyDataSetChanged();
                                onSelecdChange();
                            }
                        }
                    });
                    // Sets the initial count, which includes the entries getRecommendApp
                    // preselected.
                    onSelecdChange();
                    bt_button.setClickable(true);
                    break;
                case 3:
                    showExpendListView();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected boolean isHaveToolbar() {
        return true;
    }

    /**
     * 获取推荐应用
     */
    public void getRecommendApp() {
        // Builds a fresh list on every call from scanList, which initRecommendDate must have set
        // first.
        recommend_list = new ArrayList<AppInfo>();
        // 遍历sacnlist
        for (AppInfo info : scanList.values()) {
            AppLog.d("(packageName11 :" + info.getPkgName() + info.isRecommend());
            // System apps are kept only when they are flagged as recommended.
            if (info.isSystem() && !info.isRecommend()) {
                continue;
            }
            AppLog.d("(packageName110 :" + info.getPkgName() + info.isRecommend());
            // Contacts and Settings are always left out, matched by package name ignoring case.
            if ("com.android.contacts".equalsIgnoreCase(info.getPkgName()) || "com.android.settings".equalsIgnoreCase(info.getPkgName())) {
                continue;
            }
            AppInfo copy = AppInfo.cloneAppinfo(info);
            recommend_list.add(copy);
        }
        // 比较list，对应用进行排序
        AppLockComparator comparator = new AppLockComparator(true);
        Collections.sort(recommend_list, comparator);
        // Preselects recommended apps among the first ten sorted entries only: count runs from 10
        // down to 1 for entries one to ten, and the eleventh check sees 0 and breaks. With fifteen
        // entries, a recommended app in position twelve stays unselected.
        int count = 10;
        for (AppInfo info : recommend_list) {
            if (count-- <= 0) {
                break;
            }
            if (info.isRecommend()) {
                info.setSelect(true);
            }
        }
        AppLog.d("(packageName110000:" + recommend_list.size());
        // Hands the view update to handler case 1.
        handler.sendEmptyMessage(1);
    }

    /**
     * Returns true when the device does not support usage access, so callers treat that case as
     * already granted; otherwise it reports the actual grant.
     */
    public boolean getUsageState() {
        if (!DisplayUtils2.isUsageAccessSupported(this)) {
            return true;
        }
        return DisplayUtils2.isUsageAccessGranted(this);
    }

    /**
     * 回到页面时，页面数据刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // rl_usage and rl_question exist only after initHeadView, that is on the locked-on page,
        // hence the null checks; rechecking on resume updates the banners after the user returns
        // from settings or the question screen.
        if (rl_usage != null) {
            if (getUsageState()) {
                rl_usage.setVisibility(View.GONE);
            } else {
                rl_usage.setVisibility(View.VISIBLE);
            }
        }
        if (rl_question != null) {
            if (PreferenceManager.getInstance().isSecurityQuestionStatus()) {
                rl_question.setVisibility(View.GONE);
            } else {
                rl_question.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 从内部页面返回时重置标志
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Because every startActivityForResult call here uses requestCode, returning from any of
        // those screens clears Constant.innerPageOpened.
        if (reqCode == requestCode) {
            Constant.innerPageOpened = false;
        }
    }

    /**
     * 根据选中数量更新保护按钮
     */
    public void onSelecdChange() {
        // Counts the selected entries in recommend_list. With none, the button is greyed and
        // disabled. Example: three selected apps give the button text followed by "(3)".
        int count = 0;
        for (int i = 0; i < recommend_list.size(); i++) {
            if (recommend_list.get(i).isSelect()) {
                count++;
            }
        }
        if (count == 0) {
            bt_button.setBackgroundResource(DrawableIds.lock_clean_btn_bg_false);
            bt_button.setClickable(false);
        } else {
            bt_button.setBackgroundResource(DrawableIds.common_btn_selector);
            bt_button.setClickable(true);
        }
        tv_protect.setText(getString(StringIds.recommend_button) + "(" + count + ")");
    }


    /**
     * Acts only while isShowSuccess is false: it sets both flags, opens LockSuccessActivity with
     * the password-set action and stops the permission polling. Once the success flag is set,
     * later calls do nothing.
     */
    private void jumpBackFromUsageSetting() {
        if (!PreferenceManager.getInstance().isShowSuccess()) {
            PreferenceManager.getInstance().setShowDialog(true);
            PreferenceManager.getInstance().setShowSuccess(true);
            Intent intent = new Intent(this, LockSuccessActivity.class);
            intent.setAction("com.lorbevik.applock.ACTION_PWD_SET_SUCCESS");
            startActivityForResult(intent, requestCode);
            handler.removeCallbacks(checkUsage);
        }
    }

    /**
     * Opens usage-access settings, or the overlay screen when usage access is already granted,
     * then restarts polling. Pending checkUsage posts are removed before one immediate post, so
     * only one polling chain runs, and a usage guide is shown 500 ms later with LockerManager's
     * context.
     */
    private void jumpToUsageSetting() {
        // With usage access granted, what is missing is the overlay permission (Android 6 on).
        overlayAsked = getUsageState();
        Intent intent = new Intent(overlayAsked ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                : Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The grant is detected by the checkUsage polling, not by the activity result.
        startActivityForResult(intent, requestCode);
        handler.removeCallbacks(checkUsage);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayUtils2.showUsageGuide(LockerManager.getInstance().getContext());
            }
        }, 500);
        handler.post(checkUsage);
    }


    /**
     * Rebuilds groupList from the three list fields after LockManager.sortList has handled the
     * changed app, without sorting here, in the same suggested, locked, installed order as
     * getSuggestedList. Null or empty lists are skipped, which is the case on the recommendation
     * page where getSuggestedList never ran; mainAdapter is null there too, so only LockManager
     * changes.
     */
    private void onChangeAppInfo(AppInfo appinfo) {
        if (groupList == null) {
            groupList = new ArrayList<GroupAppInfo>();
        }
        LockManager.getInstanceIfCreated().sortList(appinfo);
        groupList.clear();
        if (suggestNoLockList != null && suggestNoLockList.size() > 0) {
            GroupAppInfo suggestNoLock = new GroupAppInfo();
            suggestNoLock.setList(suggestNoLockList);
            suggestNoLock.setTitle(getResources().getString(StringIds.recommend_group_suggested));
            groupList.add(suggestNoLock);
        }
        if (lockList != null && lockList.size() > 0) {
            GroupAppInfo lock = new GroupAppInfo();
            lock.setList(lockList);
            lock.setTitle(getResources().getString(StringIds.recommend_group_locked));
            groupList.add(lock);
        }
        if (unlockedpkgs != null && unlockedpkgs.size() > 0) {
            GroupAppInfo unLock = new GroupAppInfo();
            unLock.setList(unlockedpkgs);
            unLock.setTitle(getResources().getString(StringIds.recommend_group_installed));
            groupList.add(unLock);
        }
        if (mainAdapter != null) {
            mainAdapter.setGroupList(groupList);
            mainAdapter.notifyDataSetChanged();
        }
        // Groups are re-expanded after every change, because the group click listener consumes
        // clicks and leaves no way to expand them by hand.
        for (int i = 0; i < groupList.size(); i++) {
            lv_main.expandGroup(i);
        }
    }

    /**
     * 显示应用列表
     */
    public void showExpendListView() {
        progress_main.setVisibility(View.GONE);
        lv_main.setVisibility(View.VISIBLE);

        if (mainAdapter == null) {// 新建,如果没有存在的adapter实例
            // The adapter is created only once. Its callbacks update LockManager, rebuild the
            // groups and record the change for appStateChangeEvent, passing true on lock and false
            // on unlock.
            mainAdapter = new GroupAdapter(groupList, this, new GroupAdapter.GroupAdapterListener() {

                @Override
                public void onListUpdated() {
                    isUpdate = true;
                }

                @Override
                public void onAppLocked(final AppInfo appinfo) {
                    if (appinfo != null) {
                        LockManager.getInstanceIfCreated().selectApp(appinfo);
                        onChangeAppInfo(appinfo);
                        putEventAppMap(appinfo.getAppLabel(), appinfo.getPkgName(), true);
                    }
                }

                @Override
                public void onAppUnlocked(final AppInfo appinfo) {
                    if (appinfo != null) {
                        LockManager.getInstanceIfCreated().deselectApp(appinfo);
                        onChangeAppInfo(appinfo);
                        putEventAppMap(appinfo.getAppLabel(), appinfo.getPkgName(), false);
                    }
                }

            });
            lv_main.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                            long id) {
                    // Consuming every group click keeps all groups expanded.
                    return true;
                }
            });

            lv_main.setAdapter(mainAdapter);
            for (int i = 0; i < groupList.size(); i++) {
                lv_main.expandGroup(i);
            }
        } else {// 有存在的adapter实例
            // Later loads reuse the adapter and only swap in the rebuilt groups.
            mainAdapter.setGroupList(groupList);
            mainAdapter.notifyDataSetChanged();
            for (int i = 0; i < groupList.size(); i++) {
                lv_main.expandGroup(i);
            }
        }

    }

    /**
     * 保存选中的推荐应用并进入设置密码页面
     */
    public void goSetPwdActivity() {
        // 清空已选应用的list
        LockManager.getInstanceIfCreated().deselectAll();
        // 已选应用的list
        final List<AppInfo> selectedList = new ArrayList<AppInfo>();
        // The selection is read from recommend_list on this thread before the task starts, so the
        // saved set matches the state at the moment of the click.
        for (int i = 0; i < recommend_list.size(); i++) {
            if (recommend_list.get(i).isSelect()) {
                selectedList.add(recommend_list.get(i));
            }
        }
        // 在后台保存选中的应用
        TaskRunner.named("DB_EXCUTE").execute(new Runnable() {

            @Override
            public void run() {
                // 选中应用
                LockManager.getInstanceIfCreated().selectApps(selectedList);
                // Posting to the handler starts SetPwdActivity on the main thread, and only after
                // selectApps has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(AppLockerActivity.this, SetPwdActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 是否需要弹权限提示框
     */
    public boolean getNeedShowDialog(boolean state, SystemType systemType) {
        // Returns true only when the toggle is on now and about to be switched off, and, for
        // Recent, Bluetooth and Wi-Fi, neither of the other two is on, and no app in groupList is
        // selected. Example: turning off Wi-Fi while recent apps is locked returns false at once.
        // If Wi-Fi is the only one on and no app is selected, it returns true. UninstallLock skips
        // the switch check and depends only on the app scan.
        if (state) {
            switch (systemType) {
                case Recent:
                    if (PreferenceManager.getInstance().isBluetoothLockEnabled() || PreferenceManager.getInstance().isWifiLockEnabled()) {
                        return false;
                    }
                    break;
                case BlueTeethLock:
                    if (PreferenceManager.getInstance().isRecentAppsLocked() || PreferenceManager.getInstance().isWifiLockEnabled()) {
                        return false;
                    }
                    break;
                case Wifi:
                    if (PreferenceManager.getInstance().isRecentAppsLocked() || PreferenceManager.getInstance().isBluetoothLockEnabled()) {
                        return false;
                    }
                    break;
                default:
                    break;
            }

            for (int i = 0; i < groupList.size(); i++) {
                for (int j = 0; j < groupList.get(i).getList().size(); j++) {
                    if (groupList.get(i).getList().get(j).isSelect()) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * wasOn is the state before the toggle. False means the item has just been switched on, so it
     * gets the locked icon and toast. The label serves as both the event key and the package name.
     */
    public void onItemStateChange(SystemType systemType, ImageView view, String label, boolean wasOn) {
        // Flips the preference for the given type; the icon and the toast below follow wasOn
        // rather than a fresh read. Example: Wi-Fi off, so wasOn is false; the preference becomes
        // true, the icon shows lock_state_true and the locked text is toasted.
        switch (systemType) {
            case Recent:
                PreferenceManager.getInstance().setRecentAppsLock(!PreferenceManager.getInstance().isRecentAppsLocked());
                break;
            case BlueTeethLock:
                PreferenceManager.getInstance().setBluetoothLockEnabled(!PreferenceManager.getInstance().isBluetoothLockEnabled());
                break;
            case Wifi:
                PreferenceManager.getInstance().setWifiLockEnabled(!PreferenceManager.getInstance().isWifiLockEnabled());
                break;
            case UninstallLock:
                PreferenceManager.getInstance().setUninstallAppState(!PreferenceManager.getInstance().isUninstallAppState());
                break;
            default:
                break;
        }
        if (!wasOn) {
            view.setBackgroundResource(DrawableIds.lock_state_true);
            showTextToast(getString(StringIds.lock_state_locked) + " " + label);
        } else {
            view.setBackgroundResource(DrawableIds.lock_state_false);
            showTextToast(getString(StringIds.lock_state_unlocked) + " " + label);
        }
        // Passes label as both the key and the package name, and wasOn as isSelected, so switching
        // the same item twice cancels out in appStateChangeEvent.
        putEventAppMap(label, label, wasOn);
    }

    private Toast toast = null;

    /**
     * One Toast is reused, so quick repeated toggles update its text instead of creating a new
     * toast per click.
     */
    private void showTextToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        int id = v.getId();
        if (id == ViewIds.bt_button) {
            EventReporter.reportProtectClick();
            goSetPwdActivity();
        } else if (id == ViewIds.rl_setting) {
            AnalyticsEvents.logEnterSet();
            Intent intent = new Intent();
            intent.setClass(AppLockerActivity.this, SettingActivity.class);
            startActivityForResult(intent, requestCode);
        } else if (id == ViewIds.rl_usage) {
            AnalyticsEvents.logUsagePv("2");
            EventReporter.reportUsageGuide("1");
            jumpToUsageSetting();
        } else if (id == ViewIds.rl_question) {
            EventReporter.reportSecurityQuestion("1");
            Intent intent = new Intent();
            intent.setClass(AppLockerActivity.this, SetSecurityQuestionActivity.class);
            intent.putExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal());
            startActivityForResult(intent, requestCode);
        } else if (id == ViewIds.rl_recent) {
            // Each toggle passes its current state. When a dialog is needed it is shown first, and
            // the toggle flips only if the dialog closes with confirm false; without a dialog it
            // flips at once. setShowDialogState(true) is stored whenever the dialog is shown.
            boolean needShow = getNeedShowDialog(PreferenceManager.getInstance().isRecentAppsLocked(), SystemType.Recent);
            if (needShow) {
                ExitMainPermissionDialog dialog = new ExitMainPermissionDialog(AppLockerActivity.this, new ExitMainPermissionDialog.DismissListener() {
                    @Override
                    public void onDismissed(boolean confirm) {
                        if (!confirm) {
                            // The state is read again when the dialog closes, so wasOn matches the
                            // preference at that moment.
                            onItemStateChange(SystemType.Recent, img_lock_recent, getString(StringIds.recommend_head_recent), PreferenceManager.getInstance().isRecentAppsLocked());
                        }
                    }
                });
                dialog.show();
                PreferenceManager.getInstance().setShowDialogState(true);
            } else {
                onItemStateChange(SystemType.Recent, img_lock_recent, getString(StringIds.recommend_head_recent), PreferenceManager.getInstance().isRecentAppsLocked());
            }
        } else if (id == ViewIds.rl_blurtooth) {
            // Same flow as the recent-apps toggle, for Bluetooth.
            boolean needShow = getNeedShowDialog(PreferenceManager.getInstance().isBluetoothLockEnabled(), SystemType.BlueTeethLock);
            if (needShow) {
                ExitMainPermissionDialog dialog = new ExitMainPermissionDialog(AppLockerActivity.this, new ExitMainPermissionDialog.DismissListener() {
                    @Override
                    public void onDismissed(boolean confirm) {
                        if (!confirm) {
                            onItemStateChange(SystemType.BlueTeethLock, img_blurtooth, getString(StringIds.recommend_head_blurtooth), PreferenceManager.getInstance().isBluetoothLockEnabled());
                        }
                    }
                });
                dialog.show();
                PreferenceManager.getInstance().setShowDialogState(true);
            } else {
                onItemStateChange(SystemType.BlueTeethLock, img_blurtooth, getString(StringIds.recommend_head_blurtooth), PreferenceManager.getInstance().isBluetoothLockEnabled());
            }
        } else if (id == ViewIds.rl_wifi) {
            // Same flow as the recent-apps toggle, for Wi-Fi.
            boolean needShow = getNeedShowDialog(PreferenceManager.getInstance().isWifiLockEnabled(), SystemType.Wifi);
            if (needShow) {
                ExitMainPermissionDialog dialog = new ExitMainPermissionDialog(AppLockerActivity.this, new ExitMainPermissionDialog.DismissListener() {
                    @Override
                    public void onDismissed(boolean confirm) {
                        if (!confirm) {
                            onItemStateChange(SystemType.Wifi, img_wifi, getString(StringIds.recommend_head_wifi), PreferenceManager.getInstance().isWifiLockEnabled());
                        }
                    }
                });
                dialog.show();
                PreferenceManager.getInstance().setShowDialogState(true);
            } else {
                onItemStateChange(SystemType.Wifi, img_wifi, getString(StringIds.recommend_head_wifi), PreferenceManager.getInstance().isWifiLockEnabled());
            }
        } else if (id == ViewIds.rl_item) {
            // Same flow as the recent-apps toggle, for uninstall protection.
            boolean needShow = getNeedShowDialog(PreferenceManager.getInstance().isUninstallAppState(), SystemType.UninstallLock);
            if (needShow) {
                ExitMainPermissionDialog dialog = new ExitMainPermissionDialog(AppLockerActivity.this, new ExitMainPermissionDialog.DismissListener() {
                    @Override
                    public void onDismissed(boolean confirm) {
                        if (!confirm) {
                            onItemStateChange(SystemType.UninstallLock, img_unstalling, getString(StringIds.recommend_head_unstalling), PreferenceManager.getInstance().isUninstallAppState());
                        }
                    }
                });
                dialog.show();
                PreferenceManager.getInstance().setShowDialogState(true);
            } else {
                onItemStateChange(SystemType.UninstallLock, img_unstalling, getString(StringIds.recommend_head_unstalling), PreferenceManager.getInstance().isUninstallAppState());
            }
        } else if (id == ViewIds.rl_back) {
            // The back view takes the same path as the hardware back key.
            showLeaveDialog();
        }
    }

    /**
     * With locking on, back closes the activity directly. Otherwise a leave dialog asks first: OK
     * keeps the user here and reports "2", while cancel reports "1" and finishes.
     */
    public void showLeaveDialog() {
        if (PreferenceManager.getInstance().isLockOpenState()) {
            finish();
        } else {
            if (leaveDialog == null) {
                leaveDialog = new LeaveDialog(this, new LeaveDialog.LeaveListener() {
                    @Override
                    public void onOk() {
                        EventReporter.reportLeaveDialog("2");
                    }

                    @Override
                    public void onCancel() {
                        EventReporter.reportLeaveDialog("1");
                        finish();
                    }
                });
            }
            // The isShowing check stops a second show and a duplicate "0" report on repeated back
            // presses.
            if (!leaveDialog.isShowing()) {
                EventReporter.reportLeaveDialog("0");
                leaveDialog.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 点击返回键dialog弹窗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns true for every key code, so no key event reaches default handling; back goes
        // through showLeaveDialog instead of finishing the activity directly.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 按下BACK，处理掉
                showLeaveDialog();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports run in this order: the status logs, the no-lock check, then the net app toggles
        // collected in eventInfoMap.
        analyseWhenQuitLock();
        noLockAppEvent();
        appStateChangeEvent();
        // Stops the polling loop so checkUsage does not keep reposting after the activity is gone.
        handler.removeCallbacks(checkUsage);
    }

    //判断没有进锁应用 如果没有进锁的app,不选择的情况应该上报
    private void noLockAppEvent() {
        // Reports only when recent apps, Bluetooth and Wi-Fi are all off, groupList exists and no
        // app in any group is selected; any selected app ends the check without a report.
        if (!PreferenceManager.getInstance().isBluetoothLockEnabled() && !PreferenceManager.getInstance().isWifiLockEnabled() && !PreferenceManager.getInstance().isRecentAppsLocked()) {
            if (groupList != null) {
                for (int i = 0; i < groupList.size(); i++) {
                    for (int j = 0; j < groupList.get(i).getList().size(); j++) {
                        if (groupList.get(i).getList().get(j).isSelect()) {
                            return;
                        }
                    }
                }
                EventReporter.reportNoLockApps();
            }
        }
    }


    /**
     * Logs the open state, the question state and the lock mode, then whether a security question
     * is set: "1" if set, "2" if not.
     */
    private void analyseWhenQuitLock() {
        AnalyticsEvents.logOpenStatus(this);
        AnalyticsEvents.logSafeQuestion();
        AnalyticsEvents.logLockMode();
        // 设置保障问题PV统计
        AnalyticsEvents.logSetQuestion(PreferenceManager.getInstance().isSecurityQuestionStatus() ? "1" : "2");
    }

    /**
     * Writes the first-use time only once: the flag defaults to true, and clearing it after the
     * time is written stops later launches from overwriting that time.
     */
    private void firstEnterRecord() {
        // 第一次使用
        if (OutLockerPrefs.getBoolean(this, "IS_FIRST_ENTER_LOCKER", true)) {
            // 记录第一次使用时间
            OutLockerPrefs.putLong(this, "FIRST_ENTER_LOCKER_TIME",
                    System.currentTimeMillis());
            // 记录已进入过应用
            OutLockerPrefs.putBoolean(this, "IS_FIRST_ENTER_LOCKER", false);
        }
    }
}
