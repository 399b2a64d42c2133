package com.caldador.security.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.common.lib.utils.FileUtils;
import com.common.lib.utils.LogUtils;
import com.caldador.security.AvlConstants;
import com.caldador.security.AvlManager;
import com.caldador.security.entity.info.AppInfo;

import java.io.File;

public class AppInfoLoader {
    public static void loadPermissions(Context context, AppInfo appInfo) {
        if (appInfo.getAppPermissions() != null && appInfo.getAppPermissions().length > 0) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(appInfo.getFilePath(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                appInfo.setAppPermissions(permissions);
                for (int i = 0; i < permissions.length; i++) {

                    int level = AvlManager.getInstance().getPermissionLevel(permissions[i]);
                    if(level > 1){
                        appInfo.setSecurityLevel(level);
                    }
                    if (level > 2) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppInfo fromApkFile(Context context, File file){
        if(file == null || !file.exists()){
            return null;
        }

        if(!".apk".equalsIgnoreCase(FileUtils.getFileExtension(file.getName()))){
            return null;
        }
        String filePath = file.getPath();
        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, 0);

        if(packageInfo == null)
            return null;
        AppInfo appInfo = new AppInfo();
        String appName = "";
        String packageName = packageInfo.packageName;
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        long installTime = packageInfo.firstInstallTime;
        int uid = packageInfo.applicationInfo.uid;
        packageInfo.applicationInfo.sourceDir = filePath;
        packageInfo.applicationInfo.publicSourceDir = filePath;
        appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        Drawable installedIcon = packageInfo.applicationInfo.loadIcon(packageManager);

        String size = file.length()+"";
        long lastModified = System.currentTimeMillis();
        if(file.lastModified() != 0){
            lastModified = file.lastModified();
        }

        String md5 = FileUtils.getFileMd5(file);
        if(!TextUtils.isEmpty(md5)){
            md5 = md5.toUpperCase();
        }

        LogUtils.log("test Sd Scan:"+filePath+" : "+md5);

        appInfo.setUid(uid);
        appInfo.setAppName(appName);
        appInfo.setAppMd5(md5);
        appInfo.setPackageName(packageName);
        appInfo.setAppVersionName(versionName);
        appInfo.setAppVersionCode(versionCode);
        appInfo.setAppIcon(installedIcon);
        appInfo.setAppSize(size);
        appInfo.setFilePath(filePath);
        appInfo.setFileType(AvlConstants.FileType.APK_FILE);
        appInfo.setCreateTime(installTime);
        appInfo.setUpdateTime(lastModified);

        loadPermissions(context, appInfo);

        return appInfo;
    }

    public static AppInfo fromInstalledPackage(Context context, String packageName){
        AppInfo appInfo = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                appInfo = new AppInfo();
                String appName = "";
                String appPackageName = packageInfo.packageName;
                String versionName = packageInfo.versionName;
                int versionCode = packageInfo.versionCode;
                long installTime = packageInfo.firstInstallTime;
                appInfo.setUid(packageInfo.applicationInfo.uid);
                appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                appInfo.setAppName(appName);
                appInfo.setPackageName(appPackageName);
                appInfo.setAppVersionName(versionName);
                appInfo.setAppVersionCode(versionCode);
                appInfo.setCreateTime(installTime);
                Drawable installedIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                String publicDir = packageInfo.applicationInfo.publicSourceDir;
                String size = new File(publicDir).length() + "";

                String md5 = FileUtils.getFileMd5ByPath(packageInfo.applicationInfo.sourceDir);
                if(!TextUtils.isEmpty(md5)){
                    md5 = md5.toUpperCase();
                }

                long lastModified = 0;
                if(new File(publicDir).lastModified() != 0){
                    lastModified =  new File(publicDir).lastModified();
                }

                LogUtils.log("test md5:"+appName+"  : "+md5);

                appInfo.setAppMd5(md5);
                appInfo.setAppIcon(installedIcon);
                appInfo.setAppSize(size);
                appInfo.setUpdateTime(lastModified);
                appInfo.setFilePath(publicDir);
                appInfo.setFileType(AvlConstants.FileType.INSTALLED);

                loadPermissions(context, appInfo);

            } catch (Exception e) {
                // a partly filled result is not returned
                appInfo = null;
                e.printStackTrace();
            }
        }
        return appInfo;
    }

    public static void refreshAppInfo(Context context, AppInfo appInfo){
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appInfo.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                Drawable installedIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                String publicDir = packageInfo.applicationInfo.publicSourceDir;

                if(TextUtils.isEmpty(appInfo.getAppSize())){
                    String size = new File(publicDir).length()+"";
                    appInfo.setAppSize(size);
                }

                if(TextUtils.isEmpty(appInfo.getAppMd5())){
                    String md5 = FileUtils.getFileMd5ByPath(packageInfo.applicationInfo.sourceDir);
                    if(!TextUtils.isEmpty(md5)){
                        md5 = md5.toUpperCase();
                    }
                    appInfo.setAppMd5(md5);
                }

                appInfo.setAppVersionCode(versionCode);
                appInfo.setAppIcon(installedIcon);
                appInfo.setFilePath(publicDir);

                loadPermissions(context, appInfo);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
