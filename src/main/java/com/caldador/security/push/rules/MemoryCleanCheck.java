/*
 * Queues a memory boost reminder when used memory reaches the configured share. It extends the
 * shared gate: canCheck first runs PushCheck.canCheck, then computes the used percentage into
 * mMemPercent and fails when it is below globRule.maxMemory. sendMemoryPush reads that field for
 * the placeholder, so canCheck must run before it, as onAction does.
 */
package com.caldador.security.push.rules;

import android.graphics.Bitmap;

import com.caldador.security.MyApp;
import com.caldador.security.R;
import com.caldador.security.push.MemoryNotice;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

import mobi.caldador.booster.util.StorageUtils;

import org.dragonboy.alog.ALog;

public class MemoryCleanCheck extends PushCheck
{

    /**
     * Written only by canCheck; holds a whole-number percentage stored as a float.
     */
    private float mMemPercent = 0.00f;

    @Override
    public String getActionName()
    {
        return "PUSH_MEMORY_CLEAN";
    }

    @Override
    protected boolean canCheck()
    {
        if (super.canCheck())
        {
            long totalMem = StorageUtils.getTotalMemory();
            long availMem = StorageUtils.getAvailableMemory(MyApp
                    .getInstance());
            // The cast truncates before storing. With total 4000 and available 1100 the result is
            // 72.5, stored as 72.0, so the placeholder becomes "72.0%".
            mMemPercent = (int) (100.0F * (totalMem - availMem) / totalMem);

            if (mMemPercent < AppConfigManager
                    .getAppConfig(MyApp.getAppContext())
                    .getPushConfigBean().globRule.maxMemory)
                return false;

            return true;
        }
        return false;
    }

    public void sendMemoryPush()
    {
        PushConfigBean.PushRuleItem ruleItem = AppConfigManager.getAppConfig(MyApp.getAppContext()).getPushConfigBean().getRuleItemByName(
                getActionName());

        String title = MyApp.getAppContext().getResources().getString(R.string.notification_memory_title);
        String percent = mMemPercent + "%";
        String content = MyApp.getAppContext().getResources().getString(R.string.notification_memory_desc);
        String button = MyApp.getAppContext().getResources().getString(R.string.notification_boost);
        Bitmap icon = BitmapUtils.drawableToBitmap(
                MyApp.getAppContext().getResources().getDrawable(R.drawable.notification_boost));
        MemoryNotice item = new MemoryNotice(title, content, button, icon, 106, ruleItem);

        item.placeholder = percent;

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
        sendMemoryPush();
    }

}
