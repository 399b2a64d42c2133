/*
 * Downloads resource archives, checks each against an expected MD5, unpacks it into a per-type
 * folder under the app's files directory and tells AvlManager that the resource changed.
 * downloadResource registers the download and, once onSuccess fires and the MD5 matches, unzips on
 * TaskExecutor; installDatabase instead copies a bundled asset when the target file is missing.
 * Both close the database through DBManager and empty the target folder before writing, and both
 * build that folder with ensureDirectory.
 */
package com.caldador.security.net;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.common.lib.task.TaskExecutor;
import com.common.lib.util.FileUtils;
import com.common.lib.util.ZipUtils;
import com.common.lib.xutils.download.DownloadInfo;
import com.common.lib.xutils.download.DownloadManager;
import com.common.lib.xutils.download.DownloadService;
import com.common.lib.xutils.exception.DbException;
import com.common.lib.xutils.exception.HttpException;
import com.common.lib.xutils.http.ResponseInfo;
import com.common.lib.xutils.http.callback.RequestCallBack;
import com.caldador.security.AvlConstants;
import com.caldador.security.AvlConstants.ResourceType;
import com.caldador.security.AvlManager;
import com.caldador.security.entity.info.CheckUpdateBean;
import com.caldador.security.model.db.DBManager;
import com.caldador.security.service.AvlBackgroudkService;
import com.caldador.security.utils.DebugLog;
import com.caldador.security.utils.ResourceFiles;

import java.io.File;

public class ResourceDownloader {

    /**
     * Example: for AVL_CONFIG the archive folder is the FileUtils storage folder for avl_d_res
     * followed by /AVL_CONFIG.
     */
    private static String getResourceDir(Context c, ResourceType resourceType) {
        String libSaveDir = FileUtils.getStorageDir(c, "avl_d_res");
        return libSaveDir + File.separator + resourceType.name();
    }

    /**
     * Deletes only direct children; a subfolder that still holds files is not removed, and delete
     * results are not checked. A path that is not a directory is left untouched.
     */
    public static void clearDirectory(Context context, File folder) {
        try {
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves folderPath against getFilesDir and creates it one level at a time so permissions
     * are applied to every level; a plain file standing where a folder is needed is deleted first.
     */
    public static File ensureDirectory(Context c, String folderPath) {
        File f = c.getFilesDir();
        File folder = new File(f, folderPath);
        if (!folder.exists() || !folder.isDirectory()) {
            // Empty pieces from leading, doubled or trailing separators only add a separator.
            // Example: AVL_CONFIG/avl creates files/AVL_CONFIG/ and then files/AVL_CONFIG/avl/.
            String[] datas = folderPath.split(File.separator);
            String path = f.getAbsolutePath();
            for (String item : datas) {
                if (TextUtils.isEmpty(item)) {
                    path = path + File.separator;
                    continue;
                }
                path = path + item + File.separator;
                File file = new File(path);
                if (file.exists() && file.isDirectory() == false) {
                    file.delete();
                }
                file.mkdirs();
                FileUtils.applyPermissions(c, file);
            }
        }
        // Final check on the full path: a file in place of the folder is replaced, and permissions
        // are applied even when the folder already existed.
        if (folder.exists()) {
            if (folder.isDirectory() == false) {
                folder.delete();
                folder.mkdirs();
            }
        } else {
            folder.mkdirs();
        }
        FileUtils.applyPermissions(c, folder);
        return folder;
    }

    /**
     * Copies the bundled asset into files/AVL_CONFIG/avl/d_avl_exh only when that file is absent;
     * an existing file is never overwritten here.
     */
    public static void installDatabase(Context context) {
        ResourceType resourceType = AvlConstants.ResourceType.AVL_CONFIG;
        File destFolderFile = ensureDirectory(context, resourceType.name() + File.separator + "avl");
        String destFolder = destFolderFile.getAbsolutePath();
        String fullPath = destFolder + File.separator + "d_avl_exh";
        if (FileUtils.exists(fullPath)) {
            DebugLog.log("db is save not need copy once");
        } else {
            try {
                if (FileUtils.exists(destFolder)) {
                    // The database is closed before the folder is emptied and the asset copied
                    // over it.
                    DBManager.getInstance(context).closeDatabase();
                    clearDirectory(context, destFolderFile);
                    ResourceFiles.copyAsset(context, "avl" + File.separator + "d_avl_exh", fullPath);
                    // Reports the AVL_CONFIG folder, one level above the avl folder that holds the
                    // copied file.
                    AvlManager.getInstance().onResourceUpdated(resourceType,
                            destFolderFile.getParentFile().getAbsolutePath());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns the DownloadInfo that was registered, or null when the manager or bean is missing,
     * the URL is empty, or every attempt to create the download fails. A non-null result only
     * means registration worked; MD5 checking and unpacking happen later in the callback.
     */
    public static DownloadInfo downloadResource(final Context context, final CheckUpdateBean bean,
                                                final ResourceType type) {
        final DownloadManager manager = DownloadService.getDownloadManager(context);
        if (manager == null || bean == null) {
            return null;
        }
        String url = bean.getUrl();
        DebugLog.log("downLoadResource:" + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The name is guessed from the URL alone, and the archive folder is emptied before the new
        // file is saved into it.
        String fileName = URLUtil.guessFileName(url, "", "");
        String resourceDir = getResourceDir(context, type);
        clearDirectory(context, new File(resourceDir));
        String resourcePath = resourceDir + "/" + fileName;
        DownloadInfo infotemp = null;
        // The counter is tested before it is decremented, so attempts run with 2, 1 and 0: up to
        // three tries, repeated only when createDownloadInfo or addNewDownload throws DbException.
        int tryTimeOut = 2;
        while (tryTimeOut-- >= 0) {
            try {
                infotemp = manager.createDownloadInfo(url, resourcePath, true, false, 1);
                final DownloadInfo infoCopy = infotemp;
                manager.addNewDownload(infoCopy, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> response) {
                        if (response != null && response.result != null) {
                            File file = response.result;
                            if (file.exists()) {
                                DebugLog.log("downLoadResource:onSuccess" + url);
                                final String fileSavePath = infoCopy.getFileSavePath();
                                String md5 = FileUtils.md5(fileSavePath);
                                // Compared ignoring case with the bean's MD5; on a mismatch the
                                // download record is removed and nothing is unpacked.
                                boolean md5validata = md5.equalsIgnoreCase(bean.getMd5());
                                if (md5validata == false) {
                                    try {
                                        DebugLog.log("downLoadResource:onSuccess md5 error" + url);
                                        manager.removeDownload(infoCopy);
                                    } catch (DbException e1) {
                                        e1.printStackTrace();
                                    }
                                } else {
                                    TaskExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                // Order: close the database, empty the unpacked
                                                // folder, unzip, notify AvlManager and, for
                                                // AVL_CONFIG only, start the background service with
                                                // CONFIG_UPDATED. The download record is removed
                                                // last, so any exception on the way leaves it in
                                                // place.
                                                File destFolderFile = ensureDirectory(context, type.name());
                                                DBManager.getInstance(context).closeDatabase();
                                                clearDirectory(context, destFolderFile);
                                                String dest = destFolderFile.getAbsolutePath();
                                                String filePath = fileSavePath;
                                                // Unzips the saved archive straight into files/<type
                                                // name>.
                                                ZipUtils.unzip(filePath, dest);
                                                AvlManager.getInstance().onResourceUpdated(type,
                                                        destFolderFile.getAbsolutePath());
                                                if (type == AvlConstants.ResourceType.AVL_CONFIG) {
                                                    AvlBackgroudkService.start(context,
                                                            AvlConstants.ServiceActions.CONFIG_UPDATED);
                                                }
                                                manager.removeDownload(infoCopy);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        try {
                            manager.removeDownload(infoCopy);
                        } catch (DbException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        try {
                            DebugLog.log("downLoadResource:onCancelled" + url);
                            manager.removeDownload(infoCopy);
                        } catch (DbException e1) {
                            e1.printStackTrace();
                        }
                        DebugLog.log("XUtilDownloadHelper:download cancel resouce");
                    }

                    @Override
                    public void onStart() {
                        DebugLog.log("XUtilDownloadHelper：download start resouce");
                    }
                });
                // Leaves the loop after the first attempt that registers without a DbException.
                break;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // After three DbExceptions this holds the info from the last createDownloadInfo that
        // succeeded, or null if none did.
        return infotemp;
    }

}
