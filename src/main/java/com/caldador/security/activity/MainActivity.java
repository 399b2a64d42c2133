package com.caldador.security.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.caldador.security.AvlScanMgr;
import com.caldador.security.Iface.INavigation;
import com.caldador.security.R;
import com.caldador.security.activity.presenter.AnimaPresenter;
import com.caldador.security.activity.presenter.Iface.IAnimaView;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.UIBean.NavigateItemType;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.event.ScanResultEvent;
import com.caldador.security.mgr.OneTapManager;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.ScoreManager;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.ui.ScoreDialog;
import com.caldador.security.ui.UpgradeDialog;
import com.caldador.security.upgrade.UpgradeChecker;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.view.fragment.NavigationFragment;
import com.caldador.security.view.widget.ScanProgressView;

import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.norlevio.browserlibrary.analyse.UiEvents;

/**
 * The home screen, which the launcher opens: the security scan behind its ring, the side menu, and
 * the requests that other screens and notices send back to it (score dialog, rescan).
 */
public class MainActivity extends ThemableActivity implements IAnimaView, INavigation, View.OnClickListener {
    private DrawerLayout drawer;
    private View root;
    private View ripple;
    private ScanProgressView progressView;
    private TextView scanView;
    private TextView stateView;
    private boolean scanning;

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.main_open_menu, R.string.main_close_menu);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationFragment navigation = new NavigationFragment();
        navigation.setNavigationListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_container, navigation).commitNow();

        root = findViewById(R.id.main_root);
        ripple = findViewById(R.id.main_ripple);
        progressView = (ScanProgressView) findViewById(R.id.scan_progress);
        scanView = (TextView) findViewById(R.id.main_scan);
        stateView = (TextView) findViewById(R.id.main_state);
        scanView.setOnClickListener(this);
        progressView.setOnClickListener(this);
        new AnimaPresenter(this).startRipple();
        showLevel();
        EventBus.getDefault().register(this);
        UiEvents.logMainShow();
        OneTapManager.getInstance().handleOneTapAction(this, "START");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        OneTapManager.getInstance().handleOneTapAction(this, "MAIN");
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The result page's back asks for the score dialog; the white list and notices for a rescan. */
    private void handleIntent(Intent intent) {
        String type = intent.getStringExtra(Constant.IntentAction.INTNT_TYPE);
        if (Constant.IntentAction.INTNT_TYPE_SCORE_DIALOG.equals(type)) {
            if (ScoreManager.getInstance(this).shouldShowDialog()) {
                ScoreDialog dialog = new ScoreDialog(this);
                dialog.setScore(intent.getIntExtra(Constant.Params.PARAMS_QUESTION_NUM, 0));
                dialog.show();
            }
        } else if (Constant.IntentAction.INTNT_TYPE_RESCAN.equals(type)) {
            startScan();
        }
    }

    @Override
    public void onClick(View v) {
        UiEvents.logMainClick("scan");
        startScan();
    }

    /** The security scan: the ring shrinks as the apps are scanned, then the results open. */
    private void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        stateView.setText(R.string.main_state_scanning);
        ScanManager.getInstance().startSecurityScan(new AvlScanMgr.IScanInstallApp() {
            private int total;
            private int scanned;

            @Override
            public void onScanNum(int num) {
                total = num;
            }

            @Override
            public void onSigleScan(String name, String packageName, String path) {
                final int percent = total == 0 ? 0 : Math.min(99, ++scanned * 100 / total);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.onProcessChange(percent);
                        scanView.setText(percent + "%");
                    }
                });
            }

            @Override
            public void onScanOverTime() {
            }

            @Override
            public void onScanEnd(List<AppInfo> virus, List<AppInfo> risk) {
                scanning = false;
                progressView.onProcessChange(100);
                Intent intent = new Intent(MainActivity.this, ScanResultActivity.class);
                intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.SECURITY_SCAN);
                intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromhome);
                startActivity(intent);
                showLevel();
            }
        });
    }

    /** The ring, the background and the line below show the level of the last scan. */
    private void showLevel() {
        VirusEntity.SecurityLevel level = ScanManager.getInstance().getSecurityLevel();
        if (level == null) {
            level = VirusEntity.SecurityLevel.SAFETY;
        }
        progressView.setSecurityLevel(level);
        progressView.onProcessChange(0);
        scanView.setText(R.string.main_scan);
        int color = R.color.blue_main;
        int state = R.string.main_state_safe;
        switch (level) {
            case DANGER:
                color = R.color.main_danger;
                state = R.string.main_state_danger;
                break;
            case RISK:
                color = R.color.main_risk;
                state = R.string.main_state_risk;
                break;
            case OPTIMIZABLE:
                color = R.color.main_risk;
                state = R.string.main_state_optimizable;
                break;
            default:
                break;
        }
        root.setBackgroundResource(color);
        stateView.setText(ScanManager.getInstance().getLastScanTime() == 0 ? R.string.main_state_idle : state);
    }

    /** Posted by the scan results each time a problem is handled. */
    public void onEventMainThread(ScanResultEvent.HandleDatas event) {
        showLevel();
    }

    /** Posted by the result page once a process has finished: the home screen turns safe. */
    public void onEventMainThread(ScanResultEvent.ProcessFinishedChangeBackground event) {
        root.setBackgroundResource(R.color.blue_main);
    }

    @Override
    public View getRipple() {
        return ripple;
    }

    @Override
    public void onclick(NavigateItemType itemId) {
        UiEvents.logMenuClick(itemId.name());
        drawer.closeDrawers();
        Class<?> screen = null;
        switch (itemId) {
            case Booster:
                screen = CleanActivity.class;
                break;
            case Batter:
                screen = BatteryScanActivity.class;
                break;
            case PhoneBooster:
                screen = PhoneBoostActivity.class;
                break;
            case CPUCOOL:
                screen = CpuCoolActivity.class;
                break;
            case SdScan:
                screen = DeepScannerActivity.class;
                break;
            case Setting:
                screen = SettingActivity.class;
                break;
            case FeedBack:
                screen = FeedbackActivity.class;
                break;
            case Share:
                DeviceUtils.shareImage(this,
                        ServiceManager.getInstance().getResourceManager().getShareFilePath("share_app.png"),
                        getString(R.string.main_share_message), getString(R.string.app_name),
                        getString(R.string.main_share_subject), getString(R.string.main_share_chooser));
                break;
            case Update:
                if (UpgradeChecker.getInstance(this).hasUpdate()) {
                    new UpgradeDialog(this).show();
                } else {
                    screen = AboutSettingActivity.class;
                }
                break;
        }
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromsidebar);
            startActivity(intent);
        }
    }
}
