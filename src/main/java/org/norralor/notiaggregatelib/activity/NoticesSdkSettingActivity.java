/*
 * Settings screen for the interception switch and the per-app list. The activity registers itself
 * with DataMgr as the list callback and starts an async app load on every resume. When a list
 * arrives, it copies the list and posts message 0 to a SettingHandler. Ticking the check box turns
 * interception on at once, but unticking it goes through a confirm dialog; the mask view and the
 * app container follow the stored switch state. Pressing Back while the switch is off opens the
 * guide screen in a new, cleared task.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.adapter.AppListAdapter;
import org.norralor.notiaggregatelib.data.AppInfoBean;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.mgr.DataMgr;
import org.norralor.notiaggregatelib.util.AnalysisUtil;
import org.norralor.notiaggregatelib.view.SafeLinearLayoutManager;
import org.norralor.notiaggregatelib.view.SettingConfirmDialog;

public class NoticesSdkSettingActivity extends StatusReportActivity implements View.OnClickListener, DataMgr.InitListCallBack {

    CheckBox toggleCheckBox;
    View maskView;
    RecyclerView itemsRecycler;
    SettingConfirmDialog confirmDialog;
    LinearLayout appSettingContainer;
    private final int defaultState = 0;
    /**
     * Built with this activity; initListData posts message 0 to it.
     */
    Handler updateHandler = new SettingHandler(this);
    /**
     * The same list object is cleared and refilled on each callback rather than replaced.
     */
    ArrayList<AppInfoBean> appList = new ArrayList<AppInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisUtil.sendEvent("NotiCleanSettingShowCount", null, null);
        setContentView(R.layout.setting_activity_layout);
        setupStatusBar();
        // The callback is registered in onCreate, before onResume starts the first async load.
        registerCallback();
        bindViews();
    }

    private void setupStatusBar() {
        // From API 20 on, the status bar is made translucent, then SystemBarTintManager tinting is
        // enabled with the theme's status bar colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.status_bar_theme_bg));
        }
    }

    /**
     * Must run after setContentView; the close panel, check box and mask all send their clicks to
     * onClick below.
     */
    public void bindViews() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.base_top_contaier);
        setSupportActionBar(toolbar);
        FrameLayout closePanel = (FrameLayout) findViewById(R.id.finish);
        closePanel.setOnClickListener(this);
        toggleCheckBox = (CheckBox) findViewById(R.id.setting_checkbox_toggle);
        toggleCheckBox.setOnClickListener(this);
        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);
        itemsRecycler = (RecyclerView) findViewById(R.id.setting_items_container);
        appSettingContainer = (LinearLayout) findViewById(R.id.app_setting_container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataMgr.getInstance().loadAppsAsync(getApplicationContext());
        // A confirm dialog still open from before is cancelled, and the toggle is read again from
        // prefs, so the screen shows the stored switch rather than a half-finished change.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        updateToggle(toggleCheckBox);
    }

    private void updateToggle(CheckBox toggleCheckBox) {
        // The stored switch drives both views: on hides the mask and shows the app container, off
        // does the reverse. INVISIBLE keeps each view's space in the layout.
        boolean isOpen = AppPrefs.isInterceptionFunction(getApplicationContext());
        toggleCheckBox.setChecked(isOpen);
        if (isOpen) {
            maskView.setVisibility(View.INVISIBLE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }
        if (isOpen) {
            appSettingContainer.setVisibility(View.VISIBLE);
        } else {
            appSettingContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void registerCallback() {
        DataMgr.getInstance().setInitListCallBack(this);
    }

    @Override
    public void initListData(ArrayList<AppInfoBean> apps) {
        // Views are not touched here; the update is left to the handler's message 0.
        appList.clear();
        appList.addAll(apps);
        updateHandler.sendEmptyMessage(0);
    }

    /**
     * Builds a new vertical layout manager and a new adapter on each call.
     */
    final void setupRecycler(RecyclerView itemsRecycler, ArrayList<AppInfoBean> appList) {
        itemsRecycler.setLayoutManager(new SafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AppListAdapter itemsAdapter = new AppListAdapter(getApplicationContext(), appList);
        itemsRecycler.setAdapter(itemsAdapter);
    }

    @Override
    public void onClick(View v) {
        // The mask branch has no body; because the mask has a click listener, it still takes
        // clicks that would otherwise reach the views beneath it.
        if (v.getId() == R.id.mask_view) {
        }
        if (v.getId() == R.id.setting_checkbox_toggle) {
            // isChecked already holds the state after the tap; when it is unchecked, this method
            // stores nothing and only shows the confirm dialog.
            boolean isOpen = toggleCheckBox.isChecked();
            if (!isOpen) {
                showConfirmDialog();
            } else {
                appSettingContainer.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.INVISIBLE);
                AppPrefs.setInterceptionFunction(getApplicationContext(), isOpen);
            }
        }

        if (v.getId() == R.id.finish) {
            finish();
        }
    }

    private void showConfirmDialog() {
        confirmDialog = new SettingConfirmDialog(this);
        // Not cancelable, so Back and outside taps do not close it; onResume cancels it if it is
        // still showing.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        confirmDialog.setClickListener(new SettingConfirmListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataMgr.getInstance().getInstalledApps(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the switch off replaces the whole task with the guide screen; with the switch
        // on, the activity just finishes. Either way, the key event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isOpen = AppPrefs.isInterceptionFunction(getApplicationContext());
            if (!isOpen) {
                Intent intent = new Intent(this, NoticesSdkGuideAvtivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
