package com.google.android.gms.fc.sdk.process;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.gms.fc.core.log.Logger;
import com.google.android.gms.fc.sdk.config.ChargeConfigManager;

public class ProcessKiller {

    public static void killBlacklistedApps(Context context){
        try {
            long start = System.currentTimeMillis();
            for(String app: ChargeConfigManager.getConfig(context).getBlacklist()){
                killApp(context,app);
            }

            Logger.verbose("killApps cost %s second",String.valueOf((System.currentTimeMillis()-start)/1000));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void killApp(Context context,String pkg){
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            Logger.info("Trying to kill app "+pkg);
            //描述: 杀死设备上运行的一个背景进程。
            am.killBackgroundProcesses(pkg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
