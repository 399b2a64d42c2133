/*
 * Runs the deep virus scan screen. Once storage permission is granted, doScan starts the
 * ScanManager deep scan, and its callback fills fields with the current path, the scanned-file
 * count and the progress. The progress view is registered to call back into onProcessChange, which
 * redraws the rotating view, the wave, the percentage, the path and a displayed file count. When
 * the scan finishes, the content fades out, a background color is chosen from the security level,
 * a scan summary is logged, and ScanResultActivity replaces this screen. The back key or any
 * toolbar item opens an interrupt dialog; cancelling it stops the scan and leaves.
 */
package com.caldador.security.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.common.lib.utils.SharedPrefUtil;
import com.caldador.security.Iface.IDialogCallBack;
import com.caldador.security.Iface.IProcessChange;
import com.caldador.security.Iface.IVirusScanCallBack;
import com.caldador.security.R;
import com.caldador.security.constant.Constant;
import com.caldador.security.settings.SettingsPrefs;
import com.caldador.security.entity.AppEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.VirusEntity;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.mgr.ServiceManager;
import com.caldador.security.ui.InterruptDialog;
import com.caldador.security.ui.StorageFullScanGrantDialog;
import com.caldador.security.utils.DeviceUtils;
import com.caldador.security.utils.PermissionHelper;
import com.caldador.security.view.DeepCircleProgress;
import com.caldador.security.view.RotateView;
import com.caldador.security.view.WaveView;

import java.util.ArrayList;
import java.util.List;

import mobi.norlevio.browserlibrary.analyse.DeepScanEvents;
import mobi.norlevio.browserlibrary.analyse.jasonbean.ScanInfoBean;

import org.dragonboy.alog.ALog;

/**
 * Overrides the StoreagePermisionActivity hooks: doCreateInit builds the layout, showDialog asks
 * for storage access, and actionAfterGrantPermission starts the scan.
 */
public class DeepScannerActivity extends StoreagePermisionActivity implements IProcessChange{
  private final String TAG = "DeepScannerActivity";

  private View mRootView;
  private View mContentView;
  /**
   * 进度条
   */
  private DeepCircleProgress mProgress = null;
  private TextView mTvScan = null;
  private TextView mProcessTv;
  private WaveView mWave = null;
  private RotateView mImg = null;
  private View btn = null;

  /**
   * 当前正在扫描的文件路径
   */
  private String mScaningFilePath;
  private List<String> tmpPaths = new ArrayList<>();
  /**
   * SDK扫描到的文件数量
   */
  private long mScanedFileNum;
  /**
   * Set by changeResultBg; it stays 0 when the level matches none of its three cases.
   */
  private int mResultBg = 0;
  private VirusEntity.SecurityLevel scanLevel;
  private InterruptDialog interruptDialog = null;
  /**
   * Starts empty and is replaced by the list from onScanFinished, so setScanInfo reads the final
   * list.
   */
  private List<AppInfo> virusList = new ArrayList<>();
  private TextView mTotalFile;
  Toolbar toolbar;

  /**
   * Created in showDialog; doScan and onDestroy dismiss it and set it to null.
   */
  protected StorageFullScanGrantDialog mStorageGrantDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected boolean isHaveToolbar() {
    return true;
  }

  @Override public void actionAfterGrantPermission() {
    doScan();
  }

  @Override public void doCreateInit() {
    setContentView(R.layout.activity_deep_scan);

    initView();
  }

  /**
   * Every menu item, the toolbar up arrow included, opens the interrupt dialog instead of closing
   * the screen.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    back();
    return true;
  }

  private void initView() {
    mRootView = findViewById(R.id.root_group);
    mContentView = findViewById(R.id.deep_scan_main);
    mWave = (WaveView) findViewById(R.id.deep_wave);
    mProgress = (DeepCircleProgress) findViewById(R.id.deep_progress);
    mProgress.setiProcessChange(this);
    mImg = (RotateView) findViewById(R.id.deep_inner_progress);
    mTvScan = (TextView) findViewById(R.id.deep_tv_scan);
    mProcessTv = (TextView) findViewById(R.id.process);
    mTotalFile = (TextView) findViewById(R.id.totle_file);
    btn = findViewById(R.id.deep_btn);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("");
    toolbar.setBackgroundResource(R.color.blue_main);//设置toolbar背景色
    setSupportActionBar(toolbar);
    // A range of 0 to 100 matches the percentage that onProcessChange passes in.
    mImg.setMaxProgress(100);

    // Shows zero files until the first progress update.
    mTotalFile.setText("0" + getResources().getString(R.string.result_files));
  }

  /**
   * 开始扫描，绑定扫描结果
   */
  private void doScan() {

    // The scan content appears only once the scan actually starts.
    mContentView.setVisibility(View.VISIBLE);

    if (mStorageGrantDialog != null) {
      mStorageGrantDialog.dismiss();
      mStorageGrantDialog = null;
    }
    try {
      // Resets the per-scan step counter so the displayed count starts again from the bottom.
      mAutoNum = 0;
      ScanManager.getInstance().startDeepScan(new IVirusScanCallBack() {

        @Override public void onScanStart(long count) {
          ALog.d(TAG, 4, "onScanStart");
        }

        @Override public void onProgressChange(float progress, long scanedfile) {
          // mProgress was registered with setiProcessChange(this), so its updates lead to this
          // activity's onProcessChange.
          mProgress.onProcessChange(progress);
          mScanedFileNum = scanedfile;
        }

        @Override public void scanSingleIng(String fileName, String size, String path) {
          // Empty paths are skipped, so the label keeps the last non-empty path.
          if (!TextUtils.isEmpty(path)) {
            mScaningFilePath = path;
          }
        }

        @Override public void onVirusAdd(AppInfo appInfo) {
          showDangerous(appInfo);
        }

        @Override public void onScanFinished(List<AppInfo> viruslist, List<AppInfo> riskList, long totleVirus,
            boolean hasInterrupt) {
          virusList = viruslist;
          // The finished total overwrites the running scanned-file count, and setScanInfo reports
          // this value.
          mScanedFileNum = totleVirus;
          // The fade takes 400 ms, so setScanInfo runs before the result screen opens.
          onScanOverAnimator();
          setScanInfo();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the given percentage. The displayed file count rises by at least one per call and never
   * passes mScanedFileNum. Example: with 1000 files at 2.5%, the estimate is 25, but on the 30th
   * call mAutoNum is 30, so 30 is shown. With only 10 files, 30 is capped to 10.
   */
  @Override public void onProcessChange(float progress) {
    if (mImg != null) {
      mImg.setProgress(progress);
    }
    mWave.setProgress(progress);
    mProcessTv.setText((int) progress + "%");
    mTvScan.setText(mScaningFilePath);
    // 显示的文件数每次至少加一，但不超过已扫描的文件数
    mAutoNum++;
    // The float product is truncated by the int cast, so 1000 files at 2.59% gives 25.
    long num = (int) (mScanedFileNum * progress / 100);
    if(num < mAutoNum){
      num = mAutoNum;
    }
    if (num > mScanedFileNum) {
      num = mScanedFileNum;
    }
    mTotalFile.setText(num + getResources().getString(R.string.result_files));
    ALog.d("updateProgress test", 2, " changefake：" + progress + "  " + mScanedFileNum);
  }

  private void showDangerous(AppInfo info) {
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the scan on every destroy, including the finish that follows the jump to the result
    // screen.
    ScanManager.getInstance().stopScan();
    if (mStorageGrantDialog != null) {
      mStorageGrantDialog.dismiss();
      mStorageGrantDialog = null;
    }
  }

  /**
   * Replaces any dialog already showing with a new dialog that cannot be cancelled. Its positive
   * button opens the app settings page when no reminder is needed, and asks for storage permission
   * again otherwise. Its negative button leaves the screen.
   */
  @Override protected void showDialog() {
    if (mStorageGrantDialog != null && mStorageGrantDialog.isShowing()) {
      mStorageGrantDialog.dismiss();
    }

    IDialogCallBack callback = new IDialogCallBack() {
      @Override
      public void onPostive() {
        if(!SettingsPrefs.getInstance().isStoragePermissionNeedRemind()){
          PermissionHelper.openAppDetailSettings(DeepScannerActivity.this);
          // Posted to the main thread 500 ms after the settings page is launched, so the guide
          // appears after that page opens.
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              DeviceUtils.showStorageGuide();
            }
          },500);
        } else {
          ServiceManager.getInstance().clearRequestFirstStorage();
          ActivityCompat.requestPermissions(DeepScannerActivity.this,
              new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 3);
        }
      }

      @Override
      public void onNegePostive() {
        finishGoback();
      }
    };

    mStorageGrantDialog = new StorageFullScanGrantDialog(this, callback);
    // Back and outside touches are disabled, so the user must press one of the two buttons.
    mStorageGrantDialog.setCancelable(false);
    mStorageGrantDialog.setCanceledOnTouchOutside(false);
    mStorageGrantDialog.show();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key shows the interrupt dialog and consumes the event; other keys go to super.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        back();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 扫描结束动画
   */
  public void onScanOverAnimator() {
    // Fades the content from alpha 1 to 0 over 400 ms. The background is picked when the fade
    // starts, and the result screen opens when it ends.
    ObjectAnimator disappearAnimator;
    disappearAnimator = ObjectAnimator.ofFloat(mContentView, "alpha", 1f, 0f);
    disappearAnimator.setDuration(400);
    disappearAnimator.addListener(new Animator.AnimatorListener() {

      @Override public void onAnimationStart(Animator animator) {
        changeResultBg();
      }

      @Override public void onAnimationEnd(Animator animator) {
        onShowFragment();
      }

      @Override public void onAnimationCancel(Animator animator) {

      }

      @Override public void onAnimationRepeat(Animator animator) {

      }

    });
    disappearAnimator.start();
  }

  /**
   * 根据扫描结果选择背景色
   */
  private void changeResultBg() {
    scanLevel = ScanManager.getInstance().getSecurityLevel();
    switch (scanLevel) {
      case SAFETY:
        mResultBg = R.color.scan_security;
        break;
      case RISK:
        mResultBg = R.color.scan_dangerous;
        break;
      case DANGER:
        mResultBg = R.color.scan_virus;
        break;
      default:
        break;
    }
  }

  public void onShowFragment() {
    // Closes an interrupt dialog that is still open, so it does not outlive the finish below.
    if(interruptDialog !=null)
    {
      interruptDialog.dismiss();
    }

    //启动结果界面
    Intent intent = new Intent(this, ScanResultActivity.class);
    // Passes on the inherited source id and marks the result as a deep scan.
    intent.putExtra(Constant.ProcessKey.ProcessTypeSource, sourceFromId);
    intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.DEEP_SCAN);
    startActivity(intent);
    // A transition of 0,0 removes the animation, and finish takes this screen off the back stack.
    overridePendingTransition(0, 0);
    finish();
  }

  private void onHideFragment() {
    finish();
  }

  private long mAutoNum = 0;

  private void recoverPreScan() {
  }

  private void back() {
    DeepScanEvents.logBackClick();
    // A new dialog is built on each press and kept in the field so onShowFragment can dismiss it.
    interruptDialog = new InterruptDialog(this);
    interruptDialog.setClickListener(new InterruptDialog.InterruptClickInterface() {
      @Override public void cancel() {
        DeepScanEvents.logDialogOut();
        ScanManager.getInstance().stopScan();
        finishGoback();
      }

      // Continuing does nothing, so the scan keeps running.
      @Override public void onContinue() {
      }
    }).show();
  }

  // 上传扫描信息
  private void setScanInfo() {
    ScanInfoBean bean = new ScanInfoBean();

    boolean interrupted = ScanManager.getInstance().isScanInterrupted();
    // The flag defaults to true and is set to false on the first call, so only the first summary
    // reports 1.
    boolean first = SharedPrefUtil.getBoolean(this, "deep_first_scan", true);
    if (first) {
      SharedPrefUtil.putBoolean(this, "deep_first_scan", false);
    }

    bean.setIsFirstScan(first ? 1 : 0);
    // Reports 2 when ScanManager says the scan was interrupted and 1 otherwise.
    bean.setScanFinish(interrupted ? 2 : 1);
    bean.setFileNum((int) mScanedFileNum);
    bean.setVirusNum(virusList.size());
    bean.setVirusInfos(virusList);

    DeepScanEvents.logScanInfo(bean);
  }
}
