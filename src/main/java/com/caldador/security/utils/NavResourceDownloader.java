package com.caldador.security.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caldador.security.mgr.ServiceManager;
import com.common.lib.util.ZipUtils;
import com.common.lib.xutils.download.DownloadService;
import com.common.lib.xutils.exception.DbException;
import com.common.lib.xutils.exception.HttpException;
import com.common.lib.xutils.http.ResponseInfo;
import com.common.lib.xutils.http.callback.RequestCallBack;

import java.io.File;

import mobi.norlevio.browserlibrary.LibConstants;
import mobi.norlevio.browserlibrary.config.jsonbean.NavConfigBean;

/**
 * Downloads the app's resource bundle that the nav config names (a zip holding app/config.json
 * and app/share_app.png), unpacks it and hands its folder to the ResourceManager.
 */
public class NavResourceDownloader {
    public static void downloadResource(Context context, NavConfigBean bean, final LibConstants.ResourceType type) {
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        final File dir = new File(context.getFilesDir(), type.name() + "_" + bean.getVersion());
        final File zip = new File(context.getFilesDir(), type.name() + ".zip");
        try {
            DownloadService.getDownloadManager(context).addNewDownload(
                    DownloadService.getDownloadManager(context).createDownloadInfo(bean.getUrl(), zip.getPath(), true, false, 1),
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            try {
                                ZipUtils.unzip(zip.getPath(), dir.getPath());
                                ServiceManager.getInstance().getResourceManager().saveResourceFile(type, dir.getPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            zip.delete();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            DebugLog.log("nav resource download failed: " + msg);
                        }
                    });
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
