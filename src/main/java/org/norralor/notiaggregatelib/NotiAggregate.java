/*
 * Static entry points for a host app to open the notification cleaner. startAggregate and
 * startAggregateAndExtra proceed only on API 19 or higher and when LockFileMgr reports the lock as
 * acquired. They then open either the clean page or the guide page, based on
 * NLPUtil.checkPermission and the interception flag. That flag is stored by
 * initNotificationCleaner, so it must be set to true before the clean page can open. Both methods
 * also save the result class name, which the clean page reads back through
 * AppPrefs.getResultComponentName. Separate helpers check and request the two external-storage
 * permissions and store the analytics provider.
 */
package org.norralor.notiaggregatelib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.norralor.notiaggregatelib.iface.StatProvider;
import org.norralor.notiaggregatelib.mgr.AppPrefs;
import org.norralor.notiaggregatelib.mgr.LockFileMgr;
import org.norralor.notiaggregatelib.util.CacheManager;
import org.norralor.notiaggregatelib.util.NLPUtil;

public class NotiAggregate {

    /**
     * Public and static, so it stays null until initAnalysis is called.
     */
    public static StatProvider statProvider;

    public static boolean canUseSDK(Context context) {
        return LockFileMgr.getInstance().isLockAcquired(context);
    }

    /**
     * Returns true whenever the API level and lock checks pass, whichever page was opened; returns
     * false when they fail, and then nothing is started or saved.
     */
    public static boolean startAggregate(Context context, String resultClassName) {
        boolean prepared = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && canUseSDK(context)) {
            // The clean page opens only when both this stored flag and the permission check are
            // true; otherwise the guide page opens.
            prepared = AppPrefs.isInterceptionFunction(context);
            if (NLPUtil.checkPermission(context) && prepared) {
                Intent intent = new Intent(context, NewNoticesSdkCleanAvtivity.class);
                // Needed because the caller may pass a non-Activity context, and starting an
                // activity from one without a new task fails.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, NoticesSdkGuideAvtivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            AppPrefs.setResultComponentName(context, resultClassName);
            prepared = true;
        }

        return prepared;
    }

    /**
     * 启动通知清理页面，并把 label 作为参数传入 Activity
     */
    public static boolean startAggregateAndExtra(Context context, String resultClassName, String label) {
        // Stored before any check, so the label is cached even when the method returns false.
        CacheManager.label = label;
        boolean prepared = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && canUseSDK(context)) {
            prepared = AppPrefs.isInterceptionFunction(context);
            if (NLPUtil.checkPermission(context) && prepared) {
                Intent intent = new Intent(context, NewNoticesSdkCleanAvtivity.class);
                // NewNoticesSdkCleanAvtivity.readIntent reads this extra; the guide page gets no
                // label.
                intent.putExtra("label", label);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, NoticesSdkGuideAvtivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            AppPrefs.setResultComponentName(context, resultClassName);
            prepared = true;
        }

        return prepared;
    }

    /**
     * 6.0以上版本需要动态获取权限
     */
    public static boolean checkPermision(Context context) {
        // Returns true only when both WRITE and READ external storage are granted; one missing
        // permission gives false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 6.0以上版本需要动态获取权限
     */
    public static void getPermision(Activity context) {
        // Request code 0 is what the calling activity's permission-result callback receives.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                0);
    }

    /**
     * 初始化SDK统计分析模块
     */
    public static void initAnalysis(StatProvider provider) {
        statProvider = provider;
    }

    /**
     * 判断开关是否打开
     */
    public static boolean isOpen(Context context) {
        // Depends only on NLPUtil.checkPermission; it ignores the lock and the interception flag.
        return NLPUtil.checkPermission(context);
    }

    /**
     * @param isIntercept boolean是否拦截通知，true为拦截，false为不拦截
     */
    public static void initNotificationCleaner(Context context, boolean isIntercept) {
        // startAggregate reads this flag to choose between the clean page and the guide page.
        AppPrefs.setInterceptionFunction(context, isIntercept);
    }
}
