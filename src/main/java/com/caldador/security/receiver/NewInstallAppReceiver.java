/*
 * Reacts to package install and removal broadcasts. On removal, it cancels the notification stored
 * under that package name, except for one fixed package. On install, it scans the new package with
 * AvlScanMgr, and the scan-end callback shows a danger notice for the first virus found, otherwise
 * a risk notice for the first risky app, otherwise a toast naming the app. Each notice saves its
 * id under the package name, which is the key removal later uses to cancel it, and may also open a
 * dialog if the global push rule allows it.
 */
package com.caldador.security.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import battery.yellow.mobi.library.BatteryHelper;

import com.caldador.security.AvlScanMgr;
import com.caldador.security.R;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.push.DangerNotification;
import com.caldador.security.push.RiskNotice;
import com.caldador.security.push.rules.NewInstallCheck;
import com.caldador.security.push.rules.RiskCheck;
import com.caldador.security.mgr.ScanManager;

import java.util.List;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.PushConfigBean;
import mobi.norlevio.browserlibrary.push.PushConstants;
import mobi.norlevio.browserlibrary.push.manager.PushManager;
import mobi.norlevio.browserlibrary.push.model.item.PushItem;
import mobi.norlevio.browserlibrary.push.utils.BitmapUtils;

/**
 * 第三方应用安装广播接收者
 * 
 */
public class NewInstallAppReceiver extends BroadcastReceiver {
    String tag = "NewInstallAppReceiver";

    /**
     * 通知用户新安装的应用存在风险
     */
    private void notifyRiskApp(final Context context, AppInfo appInfo) {
        // The title, description and action texts for the risk notice come from string resources.
        String action = context.getResources().getString(R.string.notification_check);
        String desc = context.getResources().getString(R.string.notification_app_desc);
        String title = context.getResources().getString(R.string.notification_risk_title);
        Bitmap icon = BitmapUtils.toBitmap(appInfo.getAppIcon(context));
        // If the app icon cannot be turned into a bitmap, nothing happens: no notice, no saved id
        // and no dialog.
        if (null != icon) {
            // The id changes only every ten seconds; for example, 123,456,789 ms gives 12,345, so
            // two notices within the same ten-second window get the same id.
            int id = (int) (System.currentTimeMillis() / 10000L);
            // The rule named "PUSH_RISK_FOND" is read from the app push config and handed to the
            // notice together with the texts and icon.
            PushConfigBean.PushRuleItem item = AppConfigManager.getAppConfig(context).getPushConfigBean()
                    .getRuleItemByName("PUSH_RISK_FOND");
            RiskNotice notification = new RiskNotice(title, desc, action, icon,
                    appInfo.getPackageName(), id, item);
            notification.placeholder = appInfo.getAppName();
            RiskCheck riskCheck = new RiskCheck(notification);
            riskCheck.onAction();

            // Saved under the package name, the same key onReceive passes to cancelNotifyByKey
            // when the package is removed.
            PushManager.getInstance(BatteryHelper.appContext)
                    .saveNotifyId(appInfo.getPackageName(), id);
            
            
            PushConfigBean bean = AppConfigManager.getAppConfig(context).getPushConfigBean();
           
            // The dialog is shown only when the global riskShowDialog flag is set, and it receives
            // the same id as the notice.
            if(bean.globRule.riskShowDialog){
            	ScanManager.getInstance().showDialog(appInfo, id);
            }
        }
        
        
    }

    /**
     * Mirrors notifyRiskApp but uses the fix and danger strings, the "PUSH_NEW_INSTALL_DANGEROUS"
     * rule, NewInstallCheck and the virusShowDialog flag.
     */
    private void notifyDangerousApp(final Context context, final AppInfo appInfo) {
        String action = context.getResources().getString(R.string.notification_fix);
        String desc = context.getResources().getString(R.string.notification_danger_desc);
        String title = context.getResources().getString(R.string.notification_danger_title);
        Bitmap icon = BitmapUtils.toBitmap(appInfo.getAppIcon(context));
        if (null != icon) {
            int id = (int) (System.currentTimeMillis() / 10000L);
            PushConfigBean.PushRuleItem item = AppConfigManager.getAppConfig(context).getPushConfigBean()
                    .getRuleItemByName("PUSH_NEW_INSTALL_DANGEROUS");
            DangerNotification notification = new DangerNotification(title, desc, action, icon,
                    appInfo.getPackageName(), id, item);
            notification.placeholder = appInfo.getAppName();
            NewInstallCheck riskCheck = new NewInstallCheck(notification);
            riskCheck.onAction();
            
            
            PushManager.getInstance(BatteryHelper.appContext)
            .saveNotifyId(appInfo.getPackageName(), id);
            PushConfigBean bean = AppConfigManager.getAppConfig(context).getPushConfigBean();
            if(bean.globRule.virusShowDialog){
            	ScanManager.getInstance().showDialog(appInfo, id);
            }
        }
       
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (null != intent) {
            String intentAction = intent.getAction();
            if (null != intentAction && intentAction.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // For package broadcasts the data URI's scheme-specific part is the package name.
                final String packageName = intent.getData().getSchemeSpecificPart();
                // The notification for every removed package is cancelled except for this one
                // fixed package name.
                if(!packageName.equalsIgnoreCase("com.clean.security.memory.booster.master.antivirus")){
                	PushManager.getInstance(context).cancelNotifyByKey(packageName);
                }
            }else if (null != intentAction && intentAction.equals(Intent.ACTION_PACKAGE_ADDED)){
            	//获取当前安装的应用包名
    			Uri data = intent.getData();  
    		    final String installedPackage = data.getSchemeSpecificPart();
            	
                // Only onScanEnd acts; the progress and timeout callbacks are left empty.
                AvlScanMgr.getInstance().scanInstalledApp(installedPackage, new AvlScanMgr.IScanInstallApp() {
					@Override
					public void onSigleScan(String pkgName, String name,
							String path) {
						
					}
					
					@Override
					public void onScanOverTime() {
						
					}
					
					@Override
					public void onScanNum(int scanNum) {
						
					}
					
					@Override
					public void onScanEnd(List<AppInfo> virusList,
							List<AppInfo> riskList) {
						//病毒优先
						AppInfo appInfo = null;
						// Viruses take priority over risks, and only the first entry of the chosen
						// list produces a notice.
						if(null != virusList && virusList.size() > 0){
							appInfo = virusList.get(0);
							notifyDangerousApp(context, appInfo);
						}else if(null != riskList && riskList.size()>0){
							appInfo = riskList.get(0);
							notifyRiskApp(context, appInfo);
						}else{
							// A clean scan shows a toast with fixed limit 999 instead of a
							// notification.
							PushManager.getInstance(context).showToast(PushConstants.TipType.TOAST, new PushItem() {
								
								@Override
								public void recordShown() {
									
								}
								
								@Override
								public int getCount() {
									return 0;
								}
								
								@Override
								public int getLimit() {
									return 999;
								}
								
								@Override
								public String getContent() {
									// The toast text is the installed app's label; if the package
									// cannot be found, for example because it was removed again,
									// the text is an empty string.
									String appName = "";
									PackageManager packageMrg = context
											.getPackageManager();
									try {
										PackageInfo packageInfo = packageMrg
												.getPackageInfo(installedPackage, 0);
										appName = packageInfo.applicationInfo.loadLabel(
												packageMrg).toString();
									} catch (PackageManager.NameNotFoundException e) {
										e.printStackTrace();
									}
									return appName;
								}
								
								@Override
								public boolean isEnabled() {
									return true;
								}
							});
						}
						
					}

					

					
				});
            }

        }
    }
}
