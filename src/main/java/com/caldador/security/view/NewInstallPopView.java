/*
 * A full-screen pop-up that names one installed app from an AppInfo and offers to close the pop-up
 * or uninstall that app. The constructor stores the app and notification id, inflates the layout
 * and wires its two buttons. Every way out ends in dismissPopView, which hands removal to the
 * OnPopViewDismssListener: the cancel area, the uninstall button, the Back or Menu key, and a Home
 * or recent-apps broadcast. That listener must be set before any of these can fire, because it is
 * called without a null check. The close-dialogs receiver is live only between attach and detach.
 */
package com.caldador.security.view;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lib.util.StringUtils;
import com.caldador.security.R;
import com.caldador.security.entity.info.AppInfo;

import mobi.norlevio.browserlibrary.analyse.PushEvents;

public class NewInstallPopView extends LinearLayout {
    /**
     * 弹出窗体的布局
     */
    private View contentView;
    private Context context;
    private WindowManager windowManager;
    private OnPopViewDismssListener dismissListener;
    private int notificationId;
    private AppInfo appInfo ;

    public void setOnPopViewDimissListener(OnPopViewDismssListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public NewInstallPopView(Context context , AppInfo appInfo, int notificationId) {
        super(context);
        this.context = context;
        this.notificationId = notificationId;
        // appInfo and notificationId must be assigned before initView, which reads both for the
        // icon, the name and the click handlers.
        this.appInfo = appInfo;
        initWindowManager();
        initView();
        LayoutParams contentViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        contentViewParams.gravity = Gravity.CENTER;
        addView(contentView, contentViewParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so the receiver only listens while the pop-up
        // is on screen and is released in onDetachedFromWindow.
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(homeKeyReceiver);
    }

    private void initWindowManager() {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    private void registerHomeKeyReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getContext().registerReceiver(homeKeyReceiver, filter);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_virus_pop, null);
        RelativeLayout rlCancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel);
        ImageView mImageView  = (ImageView)contentView.findViewById(R.id.iv_virus_icon);
        TextView mTextView = (TextView)contentView.findViewById(R.id.tv_virus_name);
        Button button_Uninstall = (Button)contentView.findViewById(R.id.btn_clip_cancel);
        // Falls back to a bundled drawable when the app has no icon; getAppIcon is called a second
        // time to set the icon it found.
        if(appInfo.getAppIcon(context) != null ){
            mImageView.setImageDrawable(appInfo.getAppIcon(context));
        }else{
            mImageView.setImageResource(R.drawable.default_trojan_icon);
        }
        mTextView.setText(appInfo.getAppName());
        rlCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopView();
                // Both buttons log the click against the notification id, with 1 here for closing
                // and 0 for uninstall.
                PushEvents.logPushDialogClick(StringUtils.valueOf(notificationId), 1);
            }
        });
        button_Uninstall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopView();
                // The matching notification is cancelled before the system uninstall screen opens
                // for the package: URI built from the app's package name.
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(notificationId);
                Uri packageUri = Uri.parse("package:"+appInfo.getPackageName());
                Intent intent = new Intent(Intent.ACTION_DELETE,packageUri);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                PushEvents.logPushDialogClick(StringUtils.valueOf(notificationId), 0);
            }
        });

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for each key event with these codes, both press and release, so dismissal can be
        // requested more than once per key press; the event is still passed on to super.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                dismissPopView();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Home键的广播监听
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a reason extra; only the home
                // and recent-apps reasons dismiss the pop-up, and a missing reason is ignored.
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) ||
                            reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        dismissPopView();
                    }
                }
            }
        }
    };


    private void dismissPopView() {
        dismissListener.dismiss();
    }

    public interface OnPopViewDismssListener {
        public void dismiss();
    }
}
