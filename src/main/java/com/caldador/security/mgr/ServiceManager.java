/*
 * Holds the app's services for the whole process. initialize creates the single instance with a
 * context, and init then builds the ResourceManager, initializes ScanManager and starts a worker
 * thread. Until these run, getInstance and getResourceManager return null. The download and task
 * managers are created on first request, and a shared-preferences flag tracks the first storage
 * request.
 */
package com.caldador.security.mgr;

import android.content.Context;

import com.common.lib.utils.SharedPrefUtil;
import com.common.lib.xutils.download.DownloadManager;
import com.common.lib.xutils.download.DownloadService;
import com.caldador.security.MyApp;

public class ServiceManager implements IManager {

    private String tag = "AppManager";

    private DownloadManager downloadManager;
    private ResourceManager resourceManager = null;

    private static ServiceManager instance;
    private Context context = null;
    private TaskManager taskManager = null;


    private ServiceManager(Context context) {
        this.context = context;
    }
    /**
     * 获取下载服务接口
     */
    public DownloadManager getDownloadManager(){
        // With no context, null is returned and nothing is created.
        if(context == null)
            return null;
        if(downloadManager == null)
            downloadManager = DownloadService.getDownloadManager(context);
        return downloadManager;
    }

    /**
     * Returns null until initialize has been called.
     */
    public synchronized static ServiceManager getInstance() {
        return instance;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }
    public synchronized static void initialize(Context context) {

        // Later calls are ignored, and the context from the first call is kept.
        if (instance == null) {
            instance = new ServiceManager(context);
        }
    }

    @Override
    public void init() {
        resourceManager = new ResourceManager(context);
        resourceManager.init();
        com.caldador.security.mgr.ScanManager.initialize(context);

        startWorkerThread();
    }

    @Override
    public void destory() {
    }

    private void startWorkerThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    public static boolean isScoreInWarningRange(){
        int bucket = MyApp.getInstance().getBidBucket();
        // The range includes both ends: 80 and 99 give true, while 79 and 100 give false.
        return bucket>=80 && bucket<=99;
    }

    final String keyRequestFirstStorage = "KEY_REQUEST_FIRST_STORAGE";

    public boolean isRequestFirstStorage(){
        // Defaults to true when the key was never stored, so it stays true until
        // clearRequestFirstStorage writes false.
        return SharedPrefUtil.getBoolean(context,keyRequestFirstStorage,true);
    }

    public void clearRequestFirstStorage(){
        SharedPrefUtil.putBoolean(context, keyRequestFirstStorage, false);
    }

    /**
     * 获取Task对象
     */
    public TaskManager getTaskManager() {
        if(taskManager==null){
            taskManager = new TaskManager(context);
		}
        return taskManager;
    }
}
