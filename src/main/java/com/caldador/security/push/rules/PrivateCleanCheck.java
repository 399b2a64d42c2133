/*
 * Queues a privacy cleanup reminder when any trace of private data is found. After the shared
 * canCheck gate, onAction asks ScanManager for three sources in turn. It calls
 * sendPrivateCleanPush on the first source that reports something; that method builds a
 * PrivateCleanNotice and queues it through sendPush.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.mgr.ScanManager;
import com.caldador.security.push.PrivateCleanNotice;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import org.dragonboy.alog.ALog;

public class PrivateCleanCheck extends PushCheck
{

    @Override
    public String getActionName()
    {
        return "PUSH_PRIVATE_CLEAN";
    }

    protected void sendPrivateCleanPush()
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        String title = MyApp.getAppContext().getResources().getString(R.string.notification_applock_title);
        String content = MyApp.getAppContext().getResources().getString(R.string.notification_applock_desc);
        String button = MyApp.getAppContext().getResources().getString(R.string.notification_clean);
        Bitmap icon = BitmapUtils.drawableToBitmap(
                MyApp.getAppContext().getResources().getDrawable(R.drawable.notification_junk_applock));
        PrivateCleanNotice item = new PrivateCleanNotice(title, content, button, icon, 108, ruleItem);

        sendPush(item);
    }

    @Override
    public void onAction()
    {
        if (!canCheck())
        {
            ALog.d("PushManager", 2, "doCheck:" + getActionName() + " not allow");
            return;
        }
        String frament = ScanManager.getInstance().getPrivacyTrace();
        // A non-empty trace string sends at once, and the item and file counts are never read;
        // each call queues at most one push.
        if (!TextUtils.isEmpty(frament))
        {
            sendPrivateCleanPush();
        }
        else
        {
            int sum = ScanManager.getInstance().getPrivacyItemCount();
            if (sum > 0)
            {
                sendPrivateCleanPush();
            }
            else {
                // The file count is consulted only when the trace string is empty and the item
                // count is zero or less. If all three sources are empty, nothing is sent and no
                // check timestamp is written.
                sum = ScanManager.getInstance().getPrivacyFileCount();
                if (sum > 0)
                {
                    sendPrivateCleanPush();
                }
            }
        }

    }
}
