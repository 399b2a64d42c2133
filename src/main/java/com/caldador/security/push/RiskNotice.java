/*
 * Defines the risk-found notification for one app. It keeps the package name and reports itself as
 * not ongoing. A tap opens PermissionDetailActivity for that package, or yields no intent when the
 * package is empty.
 */
package com.caldador.security.push;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.caldador.security.activity.PermissionDetailActivity;
import com.caldador.security.constant.Constant;
import com.caldador.security.entity.AppEntity;

import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.model.notification.PushNotification;

public class RiskNotice extends PushNotification {
    /**
     * Starts empty; the constructor replaces it with the caller's value, which may be null.
     */
    private String packageName = "";

    public RiskNotice(String titleStr, String contentStr, String bigContentStr, Bitmap bitmap, String packageName,  int id, PushConfigBean.PushRuleItem item) {
        super(titleStr, contentStr, bigContentStr, bitmap, id, item);
        this.packageName = packageName;
    }

    @Override
    public String getPushType() {
        return "PUSH_RISK_FOND";
    }

    @Override
    public String getAction() {
        return "com.caldador.security.ACTION_RISK_FOND";
    }
    /**
     * Returns false, the opposite of DangerNotification.
     */
    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public Intent createClickIntent(Context context) {
        Intent contentIntent = null;
        // A null or empty package yields a null intent, since the detail screen needs a package to
        // show.
        if (!TextUtils.isEmpty(packageName)) {
            contentIntent = new Intent(context,
                    PermissionDetailActivity.class);
            contentIntent
                    .putExtra("PKG_KEY", packageName);// 应用包名
            contentIntent
                    .putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.NOTIFY);// 打开通知安全检测界面的方式
            contentIntent
                    .putExtra("TYPE_KEY", AppEntity.PermissonActivitySourceType.NOTIFYCHECK);
        }
        return contentIntent;
    }

}
