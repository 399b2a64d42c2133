package com.google.android.gms.fc.sdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.fc.sdk.cache.BackgroundFiles;
import com.google.android.gms.fc.sdk.cache.ResourceDownloadTask;
import com.google.android.gms.fc.sdk.config.ChargeConfigBean;
import com.google.android.gms.fc.sdk.config.ChargeConfigManager;
import com.google.android.gms.fc.sdk.gift.DownloadGiftTask;

import java.io.File;
import java.util.concurrent.Executors;

import mobi.android.adlibrary.AdAgent;

public class TaskIntentService extends IntentService {

    private static final String ACTION_DOWNLOAD_GIFT_RES = "mobi.dotc.fastcharge.service.action.DOWNLOAD_GIFT_RES";
    private static final String ACTION_DOWNLOAD_RES = "mobi.dotc.fastcharge.service.action.ACTION_DOWNLOAD_RES";

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, TaskIntentService.class);
            intent.setAction(ACTION_DOWNLOAD_RES);
            context.startService(intent);
            context.startService(new Intent(context, TaskIntentService.class).setAction(ACTION_DOWNLOAD_GIFT_RES));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public TaskIntentService() {
        super("TaskIntentService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_GIFT_RES.equals(action)) {
                downloadGift();
            } else if (ACTION_DOWNLOAD_RES.equals(action)) {
                downloadBackground();
            }
        }
    }

    /**
     * background urls
     */
    private void downloadBackground() {
        ChargeConfigBean config = ChargeConfigManager.getConfig(this);
        if (config != null) {
            String url = config.getUi().getBattery_background_url();
            if (TextUtils.isEmpty(url)) {
                //delete
                BackgroundFiles.deleteBackgroundFile(this);
            } else {
                File file = BackgroundFiles.getBackgroundFile(this);
                new ResourceDownloadTask(this, url, file).executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    }


    /**
     * 礼物动画的资源包
     */
    private synchronized void downloadGift() {
        String url = AdAgent.getInstance().getBatteryGiftUrlFromConfig(this);
        if (TextUtils.isEmpty(url)) {
            url = ChargeConfigManager.getConfig(this).getUi().getGifUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
        }
        new DownloadGiftTask(this, url).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }
}
