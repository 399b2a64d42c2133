/*
 * A dialog that shows one scan result, either memory (dialogType 11) or clipboard content (22),
 * and lets the user clean or skip it through ScanManager. show runs onCreate on first display,
 * which computes the used-memory percentage, binds the views and fills them for the type, and then
 * starts a spring that scales the content into place. Skipping and clipboard cleaning act at once.
 * Memory cleaning first runs a Handler-driven progress bar and only then calls cleanMemory. Every
 * finishing path calls processData.dataCleaned before dismissing, so setProcessData must be called
 * before the buttons are used.
 */
package com.caldador.security.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.view.ViewHelper;
import com.caldador.security.R;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.utils.DeviceUtils;

import mobi.caldador.booster.util.StorageUtils;

import mobi.norlevio.browserlibrary.analyse.ScanResultEvents;

import org.dragonboy.alog.ALog;

public class ScanResultDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private final String tag = "ScanResultDialog";

    private RelativeLayout bgLayout;
    private ImageView iconView;
    private TextView titleView;
    private ProgressBar cleanProgress;

    private TextView memoryView;
    private TextView clipboardView;
    private Button okButton, cancelButton;
    private ProcessData processData;

    // 0 默认状态无类型
    // 11 类型内存
    // 22 类型隐私
    private final int memoryType = 11;
    private final int privacyType = 22;
    private final int defaultType = 0;
    /**
     * Any value other than 11 and 22 leaves the content unfilled and goes through the clipboard
     * branches in onClick.
     */
    private int dialogType;

    /**
     * Percent of the clean animation, advanced by 5 per handler message; it is never reset, so the
     * animation runs once per dialog.
     */
    private int progress = 0;

    //内存
    private long memorySize;
    /**
     * Built by computeMemoryPercent with a leading space so it can be appended to the memory
     * description.
     */
    private String percentText;

    private LinearLayout contentLayout = null;
    private ScanManager scanManager;

    SpringSystem spring = SpringSystem.create();

    public ScanResultDialog(Context context, int dialogType) {
        super(context, R.style.sys_alert_dialog);
        this.context = context;
        this.dialogType = dialogType;
    }

    public void setProcessData(ProcessData processData) {
        this.processData = processData;
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog the first time, which runs onCreate, so contentLayout is
        // bound before the spring starts scaling it.
        startSpringAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_result);
        // Must come before initViews because updateContent appends percentText to the memory text.
        computeMemoryPercent();
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void computeMemoryPercent() {
        long totalMemory = StorageUtils.getTotalMemory();
        long currentMemory = totalMemory - StorageUtils.getAvailableMemory(context);
        // Integer arithmetic: a total of 4000 with 1000 available gives 3000*100/4000 = 75, so the
        // text is " 75%".
        percentText = " " + currentMemory * 100 / totalMemory + "%";
    }

    private void initViews() {
        scanManager = ScanManager.getInstance();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        cleanProgress = (ProgressBar) findViewById(R.id.progress_clean);
        memoryView = (TextView) findViewById(R.id.tv_current_memory);

        clipboardView = (TextView) findViewById(R.id.tv_clipboard_content);
        okButton = (Button) findViewById(R.id.btn_clip_ok);
        cancelButton = (Button) findViewById(R.id.btn_clip_cancel);

        findViewById(R.id.ll_parent).setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        updateContent();
        updateLanguageStyle();
    }

    private void updateContent() {
        if (this.dialogType == memoryType) {
            bgLayout.setBackgroundResource(R.drawable.dialog_bg_blue);
            iconView.setImageResource(R.drawable.dialog_icon_memory);

            // The size is kept in memorySize so the clean animation can count it down.
            memorySize = scanManager.getMemorySize();
            titleView.setText(DeviceUtils.formatSizeWithUnit(memorySize));
            findViewById(R.id.ll_memory_content).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_clip).setVisibility(View.GONE);
            //内存文案
            memoryView.setText(context.getResources().getString(R.string.result_dialog_memory_desc) + percentText);
            okButton.setText(context.getResources().getString(R.string.result_dialog_memory_ok));
            okButton.setTextColor(context.getResources().getColor(R.color.dialog_clean_btn_txt_color));
        } else if (this.dialogType == privacyType) {
            bgLayout.setBackgroundResource(R.drawable.dialog_bg_purple);
            iconView.setImageResource(R.drawable.dialog_icon_clipboard);
            titleView.setText(context.getResources().getString(R.string.result_dialog_privacy_title));
            findViewById(R.id.ll_memory_content).setVisibility(View.GONE);
            findViewById(R.id.rl_clip).setVisibility(View.VISIBLE);
            okButton.setText(context.getResources().getString(R.string.result_dialog_clip_ok));
            okButton.setTextColor(context.getResources().getColor(R.color.dialog_clip_btn_txt_color));
            String processingData = scanManager.getClipboardData();
            clipboardView.setText(processingData);
        }
    }

    private void updateLanguageStyle() {
        Log.e("Language", DeviceUtils.getLanguage(context));
        // A Russian locale gets its own button text size; getDimension returns pixels, hence
        // COMPLEX_UNIT_PX.
        if (("ru").equals(DeviceUtils.getLanguage(context))) {
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.scan_result_dialog_btn_ru));
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.scan_result_dialog_btn_ru));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent:
                dismiss();
                break;
            // Skipping tells ScanManager not to clean this item but still reports completion
            // through processData; the first log value is 0 for memory and 1 for clipboard.
            case R.id.btn_clip_cancel: {
                if (dialogType == memoryType) {
                    ScanResultEvents.logDialogClick("0", "1");
                    ScanManager.getInstance().skipMemoryClean();
                    processData.dataCleaned();
                    dismiss();
                } else {
                    ScanResultEvents.logDialogClick("1", "1");
                    ScanManager.getInstance().skipClipboardClean();
                    processData.dataCleaned();
                    dismiss();
                }
            }
            break;
            case R.id.btn_clip_ok: {
                if (dialogType == memoryType) {
                    // A pending message means the clean animation is already running, so a second
                    // tap is ignored instead of starting a second chain.
                    if (handler.hasMessages(0)) {
                        break;
                    }
                    cleanProgress.setVisibility(View.VISIBLE);
                    cleanProgress.setProgress(progress);
                    cleanProgress.setMax(100);
                    // Starts the handler chain; the first step comes after 20 ms and each later
                    // one after 30 ms.
                    handler.sendEmptyMessageDelayed(0, 20);
                    ScanResultEvents.logDialogClick("0", "0");
                } else {
                    ScanResultEvents.logDialogClick("1", "0");
                    ScanManager.getInstance().cleanClipboard();
                    processData.dataCleaned();
                    dismiss();
                }
            }
            break;
        }
    }

    private void startSpringAnimation() {
        Spring springAnimation = spring.createSpring();
        springAnimation.setCurrentValue(0.5);
        springAnimation.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(90, 6)).addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                // value starts at 0.5, giving scale 0.4, and ends at 0, giving 1.0; with tension
                // 90 and friction 6 it swings past 0 before settling, so the content briefly
                // scales above full size.
                float scale = 1f - value * 1.2f;
                ViewHelper.setScaleX(contentLayout, scale);
                ViewHelper.setScaleY(contentLayout, scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                ALog.d(tag, 4, "onSpringAtRest!!!!!!!!!!!! " + spring.getCurrentValue());
            }

            @Override
            public void onSpringActivate(Spring spring) {
                ALog.d(tag, 4, "onSpringActivate!!!!!!!!!!!! " + spring.getCurrentValue());
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                ALog.d(tag, 4, "onSpringEndStateChange!!!!!!!!!!!! " + spring.getCurrentValue());
            }
        });

        springAnimation.setEndValue(0);
    }

    /**
     * Bound to the looper of the thread that creates the dialog; message 0 is one step of the
     * memory clean animation.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    progress += 5;
                    // Steps run 5, 10, …, 100; the 21st step reaches 105 and triggers the real
                    // clean, the completion callback and dismissal.
                    if (progress > 100) {
                        ScanManager.getInstance().cleanMemory();

                        processData.dataCleaned();

                        dismiss();
                    } else {
                        cleanProgress.setProgress(progress);
                        // The shown size shrinks by the current fraction at each step,
                        // compounding: 100 MB becomes 95, then 85.5, then about 72.7, and reaches
                        // 0 at progress 100.
                        memorySize = (long) (memorySize * (1.f - progress / 100f));
                        titleView.setText(DeviceUtils.formatSizeWithUnit(memorySize));
                        handler.sendEmptyMessageDelayed(0, 30);
                    }
                }
                break;
            }
        }
    };

    /**
     * Called once a result has been cleaned or skipped, just before the dialog dismisses.
     */
    public interface ProcessData {
        public void dataCleaned();
    }
}
