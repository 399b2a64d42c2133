/*
 * Popup showing the app passed in the intent extra "AppInfo", with its icon and name. The close
 * area finishes the popup. The uninstall button finishes it and opens the system uninstall screen
 * for that package. While the popup is alive, a receiver for ACTION_CLOSE_SYSTEM_DIALOGS ends the
 * whole process when the reason is the home key or the recent apps key. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.caldador.security.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldador.security.R;
import com.caldador.security.entity.info.AppInfo;

public class NewInstallPopViewActivity extends Activity {
    private AppInfo appInfo;

    public void exitApp() {
        // System.exit ends the whole process, not just this activity.
        System.exit(0);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_virus_pop);
        // Must run before initViews, which reads appInfo. The launching intent must carry extras
        // holding a Serializable AppInfo.
        loadAppInfo();
        initViews();
        registerCloseReceiver();
    }

    private void loadAppInfo() {
        appInfo = (AppInfo) getIntent().getExtras().getSerializable("AppInfo");
    }

    private void registerCloseReceiver() {
        IntentFilter i = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeReceiver, i);
    }

    // 按下Home键或最近任务键时退出
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        final String reasonKey = "reason";
        final String homeKeyValue = "homekey";
        final String recentAppsValue = "recentapps";

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // A missing reason or any other reason is ignored, so the popup stays open.
                if (reason != null && (reason.equals(homeKeyValue) || reason.equals(recentAppsValue))) {
                    exitApp();
                }
            }
        }
    };

    private void initViews() {
        RelativeLayout rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        ImageView iv_virus_icon = (ImageView) findViewById(R.id.iv_virus_icon);
        TextView tv_virus_name = (TextView) findViewById(R.id.tv_virus_name);
        Button btn_clip_cancel = (Button) findViewById(R.id.btn_clip_cancel);

        iv_virus_icon.setImageDrawable(appInfo.getAppIcon(this));
        tv_virus_name.setText(appInfo.getAppName());

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        btn_clip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
                // ACTION_DELETE with a "package:" URI asks the system to uninstall that package;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Uri packageURI = Uri.parse("package:" + appInfo.getPackageName());
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(uninstallIntent);
            }
        });
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu and back keys both finish the popup, and the event still goes to super. Key
        // down and key up each reach this switch.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerCloseReceiver in onCreate.
        unregisterReceiver(closeReceiver);
    }
}
