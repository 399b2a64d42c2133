/*
 * Sorts installed apps and APK files into virus and risk lists and keeps each verdict in the app
 * database. scanInstalledApps, scanPackage and scanApkFiles build AppInfo objects from the package
 * manager and from stored records, keyed by package name, version code and file type, and drop
 * allow-listed, security-listed and ignored apps. runScan hands a map keyed by MD5 to a ScanTask,
 * which must run prepareScanInput, doScan and notifyScanEnd in that order. doScan queries the
 * cloud in batches when a network is available, or else matches local black-list signatures. Each
 * result goes to the IScanInstallApp listener through onScanEnd, and changed status and type
 * values are written back in one batch.
 */
package com.caldador.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.common.lib.utils.FileUtils;
import com.common.lib.utils.HashUtils;
import com.google.gson.reflect.TypeToken;
import com.caldador.security.AvlConstants.AppType;
import com.caldador.security.AvlConstants.CheckStatus;
import com.caldador.security.AvlConstants.CloudLevel;
import com.caldador.security.AvlConstants.FileType;
import com.caldador.security.AvlConstants.SecurityLevel;
import com.caldador.security.AvlConstants.Status;
import com.caldador.security.entity.config.AvlConfig;
import com.caldador.security.entity.info.AppDbEntity;
import com.caldador.security.entity.info.AppInfo;
import com.caldador.security.entity.info.CustomResponse;
import com.caldador.security.entity.info.VirusEntity.AppScanInfo;
import com.caldador.security.entity.info.VirusEntity.BlackDbEntity;
import com.caldador.security.entity.info.VirusEntity.CloudAppInfo;
import com.caldador.security.entity.info.VirusEntity.VirusAppInfo;
import com.caldador.security.model.db.dao.AppInfoDao;
import com.caldador.security.model.db.dao.BlackAppDao;
import com.caldador.security.model.db.dao.WhiteAppDao;
import com.caldador.security.net.CloudScanApi;
import com.caldador.security.net.NetworkHelper;
import com.caldador.security.utils.AppInfoLoader;
import com.caldador.security.utils.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 此类包含的功能有 
 *  1：安装包的本地安全特征检测（本地白名单、本地特征） 
 *  2：外部SD卡安装包安装扫描
 * 检测结果写数据库
 */
public class AppScanEngine
{
    private Context context = null;
    
    /**
     * Both caches are keyed by package name; updateAppStatus evicts an entry from each once its
     * status moves above NORMAL.
     */
    private Map<String, AppInfo> appCache = new HashMap<String, AppInfo>();
    private Map<String, AppInfo> statusCache = new HashMap<String, AppInfo>();
	
	/**
	 * The three DAOs are created once in initDaos and shared by every scan and by the nested
	 * ScanTask.
	 */
	WhiteAppDao whiteAppDao;
	AppInfoDao appInfoDao;
	BlackAppDao blackAppDao;
	
    //此处初始化检测引擎
    public AppScanEngine(Context ctx)
    {
    	context = ctx;
		initDaos();
    }
    /**
     * appInfoDao comes from a shared instance and is initialised here before any lookup uses it,
     * while the white and black DAOs are new per engine.
     */
    private void initDaos() {
    	appInfoDao = AppInfoDao.getInstance(context);
    	appInfoDao.init();
		whiteAppDao = new WhiteAppDao(context);
		blackAppDao = new BlackAppDao(context);
	}
    /**
     * Eviction happens before the database write, so a failed write still leaves both caches
     * without the package.
     */
    public boolean updateAppStatus(AppInfo appInfo){
		if(appInfo.getStatus() > Status.NORMAL){
			statusCache.remove(appInfo.getPackageName());
			appCache.remove(appInfo.getPackageName());
		}
    	return appInfoDao.updateItemStatusAndType(appInfo);
    }
    /**
     * 批量设置忽略
     * @param dataList
     * @return 新忽略的数量
     */
    public int updateStatusBatch(List<AppInfo> dataList){
    	int count = 0;
    	for(AppInfo appInfo:dataList){
    		AppDbEntity dbEntity = appInfoDao.getAppDbEntity(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());
    		if(dbEntity == null){
    			++count;
    		}else{
    			if(dbEntity.getStatus() != appInfo.getStatus()){
    				if(appInfo.getStatus() == Status.IGNORED){
    					// 忽略数量
    					count++;
    				}
    			}
    		}
    	}
    	appInfoDao.updateAppState(dataList);
    	return count;
    }
    public Map<String, AppInfo> getIgnoredRiskApps() {
    	return appInfoDao.queryAppByState(Status.IGNORED);
    }
    
    /**
     * 获取某个包的版本
     * @param packageName
     * @return
     */
    private int getVersionCode(String packageName) {
    	PackageManager packageManager = context.getPackageManager();
    	int versionCode = 0;
		    // 获取当前软件的版本
		    if (packageManager != null) {
				try {
					PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
					if (packageInfo != null) versionCode = packageInfo.versionCode;
				} catch (Exception e) { }
		    }
		return versionCode;
	}
    
    
    /**
     * 是否是安全清理的白名单
     * @param packageName
     * @return
     */
    private boolean isSecurityApp(String packageName) {
    	return whiteAppDao.isSecurity(packageName);
	}
    /**
     * 查询已安装app的安全扫描信息。 
     * 白名单中的应用或不需要扫描的应用返回null
     */
    private AppInfo loadAppInfo(String packageName) {
		// 查找白名单,过滤掉白名单
		if(AvlManager.getInstance().isWhiteListed(packageName)){
			return null;
		}
		if(isSecurityApp(packageName)){
			return null;
		}

		// 获取当前软件的版本
		PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) { 
			return null;
		}
		// A failed lookup leaves versionCode at 0, so the record query below uses version 0.
		int versionCode = 0;
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			if (packageInfo != null) versionCode = packageInfo.versionCode;
		} catch (Exception e) {}

		// 查询安装应用的缓存（本地扫描结果）
		AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(packageName, versionCode, FileType.INSTALLED);

		AppInfo appInfo = null;
		if (appDbEntity == null) {
			// 加载新安装的安装包信息
			appInfo = AppInfoLoader.fromInstalledPackage(context, packageName); // 读pkg信息
			if (appInfo == null) {
				return null;
			} else {
				// 如果读取的安装包信息不为空就更新数据库
				appInfoDao.updateOrInsertItem(appInfo);
				appDbEntity = appInfoDao.getAppDbEntity(packageName, versionCode, appInfo.getFileType());
			}
		} else {
			// 对于已经收集到本地的内容仅仅刷新部分信息返回
			appInfo = AppInfo.map2AppInfo(appDbEntity);
			// 刷新部分标识更新内容
			AppInfoLoader.refreshAppInfo(context, appInfo);
		}
		
		//安全类型变化通知
		if(appDbEntity.getStatus() == Status.CHANGED){
			appInfo.setStatus(Status.NORMAL);
			//更新安装包数据库
			appInfoDao.updateItemStatusAndType(appInfo);
		}
		// Keeps the app when it still needs checking, has a security level above 1 or is already a
		// virus, and then takes check status, status and type from the stored row.
		if(appInfo.getCheckStatus() == CheckStatus.UNCHECKED || appInfo.getSecurityLevel( )>1 || appInfo.getType()==AppType.VIRUS ){
			appInfo.setCheckStatus(appDbEntity.getCheckStatus());
			appInfo.setStatus(appDbEntity.getStatus());
			appInfo.setType(appDbEntity.getType());
		}else{
			return null;
		}
		return appInfo;
    }

    /**
     * 在后台线程中扫描所有已安装软件
     */
    private void scanAllInBackground() {
    	com.common.lib.thread.ThreadPools.get("excelentTimeScan").execute(new Runnable() {   
			@Override
			public void run() {
		        scanInstalledApps(null);
			}
		});
    }
    
    /**
	 * 扫描所有已安装的应用程序
	 * 
	 * @param iScanInstallApp
	 *            扫描状态监听器
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	Map<String, AppInfo> scanInstalledApps(AvlScanMgr.IScanInstallApp iScanInstallApp){
        PackageManager mPackageManager = context.getPackageManager();
        Map<String, AppInfo> riskList = new HashMap<String, AppInfo>();
        List<PackageInfo> allPackages;
        try {
        	allPackages = mPackageManager.getInstalledPackages(0);
        	if(iScanInstallApp != null)iScanInstallApp.onScanNum(allPackages.size());
            if (allPackages == null) return riskList;
        }catch (Exception e) {
        	return riskList;
        }
        long startTime = System.currentTimeMillis();
        // The configured interval is in seconds; for example, 30 gives an end time 30000 ms after
        // the start.
        long endTime = startTime+AvlConfig.getConfig(context).getSecurityScanInterval()* 1000L;
        try {
	        DebugLog.log("AvlScanEngine total size " + allPackages.size());
	        for (int i = 0; i < allPackages.size(); i++) {
	            PackageInfo packageInfo = allPackages.get(i);
	            // 非系统应用才显示
	            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
	                //保证标签名称合包名的对应关系，并且在手机中没有重复的存在
	                String name = packageInfo.applicationInfo.loadLabel(mPackageManager).toString();
	                // 设置应用信息
	                String packageName = packageInfo.packageName;
	    	        if(iScanInstallApp != null)iScanInstallApp.onSigleScan(name, packageName, packageName);
	    	        DebugLog.log("AvlScanEngine scan app " + name + " " + packageName);
	    	        
	                AppInfo appInfo = loadAppInfo(packageName);
	                if(appInfo!=null)riskList.put(appInfo.getAppMd5(), appInfo );
	                long nowTime = System.currentTimeMillis();
	                // The time limit applies only when a listener is given. Once it passes, the
	                // listener gets onScanOverTime, a background rescan of all packages starts and
	                // the partial map is returned.
	                if(endTime <= nowTime && iScanInstallApp != null){
                        DebugLog.log("AvlScanEngine scan Time end:" + endTime+"  now:"+nowTime + (nowTime-endTime));
                		iScanInstallApp.onScanOverTime();
                		scanAllInBackground();
                		return riskList;
	                }
                    DebugLog.log("AvlScanEngine scan Time continue:" + endTime+"  now:"+nowTime+" start:" + startTime);
	            }
	        
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return riskList;
	}
    /**
     * 是否是点击忽略的应用
     * @param appInfo
     * @return
     */
	public boolean isIgnoreRisk(AppInfo appInfo) {
		AppDbEntity dbEntity;
		if(appInfo!= null && !TextUtils.isEmpty(appInfo.getPackageName())){
			dbEntity = appInfoDao.getAppDbEntity(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());
			if(dbEntity != null && dbEntity.getStatus() == Status.IGNORED)return true;
		}
		return false;
	}
    // 扫描指定的package
	public void scanPackage(String packageName, AvlScanMgr.IScanInstallApp iScanInstallApp) {
        List<AppInfo> virusList = new ArrayList<AppInfo>();
        List<AppInfo> riskList = new ArrayList<AppInfo>();
        int versionCode = getVersionCode(packageName);
        // The record is read before loadAppInfo, which may insert it or reset a CHANGED status, so
        // this snapshot can still show the earlier state.
        AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(packageName, versionCode, FileType.INSTALLED);
        AppInfo appInfo = loadAppInfo(packageName);
		if(appInfo == null){
			iScanInstallApp.onScanEnd(virusList, riskList);
			return ;
		}
		//扫描过滤掉忽略的
		if(appInfoDao.queryIgnoreInstalledAppByPkg(packageName) != null){
			iScanInstallApp.onScanEnd(virusList, riskList);
			return ;
		}
		//状态和安全类型根据缓存，外部可以修改风险忽略。这里直接以缓存数据为准返回。
		if(appDbEntity!= null && appDbEntity.getStatus()!=Status.CHANGED && appDbEntity.getCheckStatus() == CheckStatus.CHECKED){
			if(appDbEntity.getStatus()==Status.IGNORED){
				iScanInstallApp.onScanEnd(virusList, riskList);
				return;
			}
			if(appDbEntity.getType() == AppType.VIRUS){
				virusList.add(appInfo);
			} else if(appDbEntity.getType() == AppType.RISK){
				riskList.add(appInfo);
			}
			iScanInstallApp.onScanEnd(virusList, riskList);
		}else{
			// Anything else goes through the full pipeline as a single-entry map keyed by MD5.
			Map<String, AppInfo> packageMap= new HashMap<String, AppInfo>();
			packageMap.put(appInfo.getAppMd5(), appInfo);
			// 统一收集数据走runScan
			runScan(packageMap,iScanInstallApp);
		}
    }
    
	/**
	 * 获取apk的应用程序信息
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public AppInfo getApkFileInfo(Context context, File file) {
		if (file == null || !file.exists()  || !".apk".equalsIgnoreCase(FileUtils.getExtension(file.getName()))) {
			return null;
		}
		String filePath = file.getPath();
		AppInfo appInfo = null;
		String appName = "";
		String versionName = "";
		int versionCode = 0;
		String packageName = "";
		String appSize = "";
		String appMd5 = "";
		Drawable appIcon = null;
		int uid = 0;
		long appTime = 0;

		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
		if (info == null) {
			return null;
		}

		packageName = info.packageName;
		versionCode = info.versionCode;

		if (AvlManager.getInstance().isWhiteListed( packageName)) {
			return null;
		}
		
		if(isSecurityApp(packageName)){
			return null;
		}
		AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(packageName, versionCode, FileType.APK_FILE);
		
		if (appDbEntity!=null) {
			appInfo = AppInfo.map2AppInfo(appDbEntity);
			appMd5 = appInfo.getAppMd5();
		}
		
		if(appInfo == null){
			appInfo = new AppInfo();
		}
		// 设置应用信息
		info.applicationInfo.sourceDir = filePath;
		info.applicationInfo.publicSourceDir = filePath;
		appName = info.applicationInfo.loadLabel(pm).toString();
		versionName = info.versionName;
		appTime = info.firstInstallTime;
		uid = info.applicationInfo.uid;

		try {
			appIcon = info.applicationInfo.loadIcon(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 设置应用大小
		appSize = "" + file.length();
		File appFile = file;
		long appUpdateTime =  System.currentTimeMillis();
		// A lastModified value of 0 means the time could not be read, so the current time is used
		// instead.
		if (appFile.lastModified() != 0) {
			appUpdateTime = appFile.lastModified();
		}
		
		// The MD5 of a stored record is reused, and the file is hashed only when no record
		// supplied one; either way it is upper-cased so it matches the keys used elsewhere.
		if(TextUtils.isEmpty(appMd5)){
			appMd5 = FileUtils.getFileMd5(appFile);
		}
		if(!TextUtils.isEmpty(appMd5))appMd5 = appMd5.toUpperCase();
		
        DebugLog.log("AvlScanEngine test Sd Scan:" + filePath + " : " + appMd5);
		appInfo.setFileType(FileType.APK_FILE);
        appInfo.setUid(uid);
		appInfo.setAppName(appName);
		appInfo.setAppMd5(appMd5);
		appInfo.setPackageName(packageName);
		appInfo.setAppVersionName(versionName);
		appInfo.setAppVersionCode(versionCode);
		appInfo.setAppIcon(appIcon);
		appInfo.setAppSize(appSize);
		appInfo.setFilePath(filePath);
		appInfo.setCreateTime(appTime);
		appInfo.setUpdateTime(appUpdateTime);
		
		//更新权限申明
		AppInfoLoader.loadPermissions(context, appInfo);
		return appInfo;
	}
	/**
	 * Writes the current file path to the stored row, and copies check status, status and type
	 * from that row only when the path write reports a change. Returns null for apps that are
	 * checked, at security level 1 or lower and not stored as VIRUS, so they are not rescanned.
	 */
	private AppInfo refreshAppInfo(AppInfo appInfo) {
		
		//更新安装包数据表的选取文件路径
		boolean itemFilePathIsChanged = appInfoDao.updateItemFilePath(appInfo);
		
		AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(appInfo.getPackageName(), appInfo.getAppVersionCode(), appInfo.getFileType());
		
		if(appInfo.getCheckStatus() ==CheckStatus.UNCHECKED  || appDbEntity.getType() == AppType.VIRUS || appInfo.getSecurityLevel() >1){
			
			//更新所有和数据表
			if(itemFilePathIsChanged){
				appInfo.setCheckStatus(appDbEntity.getCheckStatus());
				appInfo.setStatus(appDbEntity.getStatus());
				appInfo.setType(appDbEntity.getType());
			}
		}else{
			appInfo = null;
		}
		
		return appInfo;
	}
	/**
	 * Only the keys of apkFilePaths, the file paths, are used. The files are keyed by MD5, so two
	 * copies of the same APK are scanned once.
	 */
	public void scanApkFiles(Map<String, Integer> apkFilePaths, AvlScanMgr.IScanInstallApp iScanInstallApp) {
	    HashMap<String, AppInfo> toBeScanFiles = new HashMap<String, AppInfo>();
		for (String fileName : apkFilePaths.keySet()) {
	        AppInfo appInfo = getApkFileInfo(context, new File(fileName));
	        if(appInfo != null) {
	        	appInfo = refreshAppInfo(appInfo);
	        }
	        if (appInfo != null) {
	        	toBeScanFiles.put(appInfo.getAppMd5(), appInfo);
	        }
	    }
		runScan(toBeScanFiles, iScanInstallApp);
	}
	/**
	 * Each step fills state that the next one reads: the cloud batch, then the results and
	 * changedApps, which are reported and saved last.
	 */
	public void runScan(Map<String, AppInfo> map, AvlScanMgr.IScanInstallApp iScanInstallApp) {
		ScanTask scanTask = new ScanTask(map, iScanInstallApp);
		scanTask.prepareScanInput();
		scanTask.doScan();
		scanTask.notifyScanEnd();
	}
	/**
	 * Holds the state of one scan. installedApps and scanInfos are appended together, so index i
	 * in each refers to the same app. changedApps, keyed by MD5, collects apps whose type or check
	 * status changed so they can be saved at the end.
	 */
	public class ScanTask {
		ScanResult results = new ScanResult();
		List<AppInfo> installedApps = new ArrayList<AppInfo>();
		List<AppScanInfo> scanInfos = new ArrayList<AppScanInfo>();
		final Map<String, AppInfo> changedApps = new HashMap<String, AppInfo>();
		boolean localScan = false;
		
		Map<String, CloudAppInfo> cloudResults = new HashMap<String, CloudAppInfo>();
		/**
		 * Largest number of entries sent in one cloud request.
		 */
		final int batchSize;// 云查询一批最大长度
		Map<String, AppInfo> apps;
		AvlScanMgr.IScanInstallApp listener;
		public ScanTask(Map<String, AppInfo> map, AvlScanMgr.IScanInstallApp iScanInstallApp) {
			batchSize = 199;
			apps = map;
			listener = iScanInstallApp;
		}
		
		/**
		 * Skips an app whose own record is IGNORED. It also skips a new, still unchecked version
		 * when the most recent other version of the same package was ignored, so an ignored risk
		 * stays ignored after an update.
		 */
		private void addRiskApp(AppInfo riskApp, CloudAppInfo cloudInfo) {
			// 如果忽略风险则返回
			if(isIgnoreRisk(riskApp))return;
			// 忽略再安装的软件
			AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(riskApp.getPackageName(), riskApp.getAppVersionCode(), riskApp.getFileType());
			if(appDbEntity != null && appDbEntity.getCheckStatus() == CheckStatus.UNCHECKED){
				AppInfo ignoreAppInfo = appInfoDao.queryRecentAppBypkgAndExcludeVersion(riskApp.getPackageName(), riskApp.getAppVersionCode(), riskApp.getFileType());
				if(ignoreAppInfo != null && isIgnoreRisk(ignoreAppInfo)) return;
			}
			if(riskApp.getType()!=AppType.RISK){
				riskApp.setType(AppType.RISK);
				changedApps.put(riskApp.getAppMd5(), riskApp);
			}
			results.riskApps.add(riskApp);
		}

		/**
		 * When no cloud result exists, for example for black-listed or locally classified apps,
		 * the virus details come from the app itself with an empty category.
		 */
		private void addVirusApp(AppInfo riskApp, CloudAppInfo cloudInfo) {
			// 如果忽略风险则返回
			if(isIgnoreRisk(riskApp))return;
			if(riskApp.getType()!=AppType.VIRUS){
				riskApp.setType(AppType.VIRUS);
				changedApps.put(riskApp.getAppMd5(), riskApp);
			}
			if (cloudInfo != null) {
				VirusAppInfo virusAppInfo = new VirusAppInfo();
				virusAppInfo.category = cloudInfo.category;
				virusAppInfo.md5 = cloudInfo.md5;
				virusAppInfo.score = cloudInfo.score;
				virusAppInfo.virusName = cloudInfo.virusName;
				riskApp.virusAppInfo = virusAppInfo;
		    }else{
		    	VirusAppInfo virusAppInfo = new VirusAppInfo();
				virusAppInfo.category = "";
				virusAppInfo.md5 = riskApp.getAppMd5();
				virusAppInfo.score = riskApp.getScore();
				virusAppInfo.virusName = riskApp.getAppName();
				riskApp.virusAppInfo = virusAppInfo;
		    }
			results.virusApps.add(riskApp);
		}

		private void addToCloudBatch(AppInfo appInfo) {
			AppScanInfo scanInfo = new AppScanInfo();
			scanInfo.packageName = appInfo.getPackageName();
			scanInfo.MD5 = appInfo.getAppMd5();
			scanInfo.size = appInfo.getAppSize();
			scanInfos.add(scanInfo);
			installedApps.add(appInfo);
		}

		/**
		 * Filters in this order: ignored, then allow-listed (dropped), then black-listed (marked
		 * virus at once without a cloud query). Only the remaining apps go into the cloud batch.
		 */
		public void prepareScanInput() {
			DebugLog.log("AvlScanEngine:prepareDoScanInput");
			if (apps != null) {
				for (AppInfo appInfo : apps.values()) {
					// 过滤掉忽略风险的应用
					if (isIgnoreRisk(appInfo)) {
						DebugLog.log("AvlScanEngine:isIgnoreRisk :" + appInfo.getPackageName());
						continue;
					}
					// 第一步判断白名单
					if (AvlManager.getInstance().isWhiteListed(appInfo.getPackageName())) {
						DebugLog.log("AvlScanEngine:filterWhiteList :"
								+ appInfo.getPackageName());

						continue;
					}

					// 第二步判断黑名单
					if (AvlManager.getInstance().isBlackListed(appInfo.getPackageName())) {
						CloudAppInfo cloudApp = new CloudAppInfo();
						cloudApp.appId = appInfo.getPackageName();
						cloudApp.md5 = appInfo.getAppMd5();
						cloudApp.security_level = CloudLevel.VIRUS;

						DebugLog.log("AvlScanEngine:addVirus :"
								+ appInfo.getPackageName());
						addVirusApp(appInfo, null);
						continue;
					}

					DebugLog.log("AvlScanEngine:prepareNetScanInfo :"
							+ appInfo.getPackageName());
					addToCloudBatch(appInfo);
				}
			}
		}

		
		/**
		 * Uses stored data only. Apps below SecurityLevel.RISK are left out. An unchecked new
		 * version takes the virus verdict of the most recent other version, and otherwise the
		 * stored type decides between virus and risk.
		 */
		private void classifyWithLocalDb(AppInfo info) {
			
			
			if(isIgnoreRisk(info))return;
			// 安全等级达到风险等级
			if(info.getSecurityLevel()>=SecurityLevel.RISK){
				
				AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
				// 尚未检测过，参考同包名其他版本的最近记录
				if(appDbEntity!= null && appDbEntity.getCheckStatus() == CheckStatus.UNCHECKED){
					AppInfo appInfo = appInfoDao.queryRecentAppBypkgAndExcludeVersion(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
					// 如果有忽略版本则忽略再安装风险的版本
					if(appInfo != null && isIgnoreRisk(appInfo))return;
					// 最近一次记录是病毒
					if(appInfo != null && appInfo.getType() == AppType.VIRUS ){
						addVirusApp(info, null);
						return;
					}
				}
				
				if(appDbEntity != null && appDbEntity.getType() == AppType.VIRUS ){
					addVirusApp(info, null);
				}else{
					addRiskApp(info, null);
				}
			}
		}
		/**
		 * Classifies every batched app from stored data, reports the lists and then saves changed
		 * types.
		 */
		private void finishLocalScan() {
			for (AppInfo info : installedApps) {
				classifyWithLocalDb(info);
			}
			listener.onScanEnd(results.virusApps, results.riskApps);
			// 更新高速缓存
			appInfoDao.updateAllStatusAndType(changedApps);
		}
		/**
		 * Entries without an MD5 are dropped, and a later entry with the same MD5 replaces an
		 * earlier one.
		 */
		private void cacheCloudResults(List<CloudAppInfo> batchResults) {
			for (CloudAppInfo cloudAppinfo : batchResults) {
				if (!TextUtils.isEmpty(cloudAppinfo.md5)) {
					cloudResults.put(cloudAppinfo.md5, cloudAppinfo);
				}
			}
		}
		/**
		 * 为了避免一次云查询的数据太大，这里进行分批云查询
		 */
		private List<CloudAppInfo> scanInBatches() {
			List<CloudAppInfo> allBatchResults = new ArrayList<CloudAppInfo>();
			boolean answered = false;
			// One more than the number of full batches. For example, 398 entries give 3 passes;
			// the third starts at 398 and stops, so only two requests are sent.
			int scanTimes = scanInfos.size() / batchSize + 1;
			for (int scno = 0; scno < scanTimes; scno++) {
				int startId = scno * batchSize;
				if (startId >= scanInfos.size()) {
					// 已经是结束点
					break;
				}

				int endId = startId + batchSize;
				// Clamps the last batch; for example, 250 entries are sent as 0–199 and 199–250.
				if (scanInfos.size() <= endId) {
					endId = scanInfos.size();
				}
				List<AppScanInfo> subList = scanInfos.subList(startId, endId);
				List<CloudAppInfo> batchResults = scanInCloud(subList);
				// A batch that comes back null adds nothing; the results of the other batches are
				// still kept. When every batch fails, null sends the scan to the local database.
				if (allBatchResults != null && batchResults != null){
					allBatchResults.addAll(batchResults);
					answered = true;
				}
				DebugLog.log("scan time:" + startId + " " + endId);
			}
			return answered ? allBatchResults : null;
		}
		public void doScan() {
			DebugLog.log("AvlScanEngine:doScan");
			List<CloudAppInfo> res;
			// With nothing to batch, an empty result list is used, so applyCloudResults has
			// nothing to classify and only black-list verdicts are reported.
			if(scanInfos.size()>0){
				if(!NetworkHelper.isNetworkAvailable(context)){
					//检测到没有可用网络 执行本地扫描
					res = scanLocally(scanInfos);
					localScan = true;
					DebugLog.log("AvlScanEngine:doLocalScanRisk:");
				}else{
					// 对于有网络连接情况为了避免一次扫描数据太大分批扫描多次联网，避免网络不稳定引起扫描失败而导致一次扫描失败。
					res = scanInBatches();
					DebugLog.log("AvlScanEngine:doCloudScanRisk");
					// 云查询没有结果时改用本地扫描
					if(res == null){
						localScan = true;
						res = scanLocally(scanInfos);
						DebugLog.log("AvlScanEngine: time out doLocalScanRisk");
					}
				}
			}else{
				res = new ArrayList<CloudAppInfo>();
			}
			if (res == null) {
				//扫描失败--进行本地合并扫描
				finishLocalScan();
			} else {
				// 扫描正常，将扫描结果填充到结果列表
				cacheCloudResults(res);
				applyCloudResults();
			}

		}
		/**
		 * Marks every batched app CHECKED and sends each one to a verdict by its result level;
		 * apps missing from the results are classified from stored data.
		 */
		void applyCloudResults() {
			for (AppInfo info : installedApps) {
				if(info.getCheckStatus() != CheckStatus.CHECKED){
					info.setCheckStatus(CheckStatus.CHECKED);
					changedApps.put(info.getAppMd5(), info);
				}
				
				String md5 = info.getAppMd5();
				CloudAppInfo cloudAppInfo = cloudResults.get(md5);
				if (cloudAppInfo == null) {
					//根据本地扫描洗出来- 作为一个保险的风险筛选
					DebugLog.log("AvlScanEngine docloud scan lost data:" + info.getPackageName());
					classifyWithLocalDb(info);
					continue;
				}
				if (CloudLevel.SAFE.equalsIgnoreCase(cloudAppInfo.security_level)) {
					// 安全，不做处理
				} else if (CloudLevel.VIRUS.equalsIgnoreCase(cloudAppInfo.security_level)) {
					addVirusApp(info, cloudAppInfo);
				} else if (CloudLevel.RISK.equalsIgnoreCase(cloudAppInfo.security_level)) {

					// 根据云查询返回的分数判断
					int score = cloudAppInfo.score;
					int dangerScore = AvlConfig.getConfig(context).getAvlScore().getDanger();
					int safe = AvlConfig.getConfig(context).getAvlScore().getRisk();
					
					if (score>0 && score < safe) {
						DebugLog.log("AvlScanEngine绝对安全的分数" +score);
					}else if (dangerScore>0 && score>dangerScore) {
						addVirusApp(info, cloudAppInfo);
					}else{
						if(info.getSecurityLevel()>=SecurityLevel.RISK){
							addRiskApp(info, cloudAppInfo);
						}
					}
				} else {
					// 其他等级：本地扫描时以数据库中记录的类型为准
					if(localScan){
						AppDbEntity appDbEntity = appInfoDao.getAppDbEntity(info.getPackageName(), info.getAppVersionCode(), info.getFileType());
						if(appDbEntity!=null){
							if(appDbEntity.getType() == AppType.VIRUS){
								addVirusApp(info, null);
								continue;
							}else if(appDbEntity.getType() == AppType.RISK){
								addRiskApp(info, null);
								continue;
							}
						}
					}
					if(info.getSecurityLevel() >= SecurityLevel.RISK ){
						addRiskApp(info, cloudAppInfo);
					}
				}
			}
		}
		/**
		 * Listener notification comes before the batch write of changed types.
		 */
		public void notifyScanEnd() {
			listener.onScanEnd(results.virusApps, results.riskApps);
			appInfoDao.updateAllStatusAndType(changedApps);
		}
	}
	/**
	 * Each signature is the upper-cased HashUtils digest of the package name, an underscore and
	 * the MD5. Apps are keyed by package name, so entries with an empty package name are left out
	 * and a repeated package keeps only its last entry.
	 */
	private List<CloudAppInfo> scanLocally(List<AppScanInfo> scanInfos) {
		List<CloudAppInfo> results = new ArrayList<CloudAppInfo>();
		if (scanInfos == null) return null;
		List<String> signList = new ArrayList<String>();
		Map<String, AppScanInfo> appScanInfoMap = new HashMap<String, AppScanInfo>();
		for (AppScanInfo info : scanInfos) {
			if (!TextUtils.isEmpty(info.packageName)) {
				appScanInfoMap.put(info.packageName, info);
				String input = info.packageName + "_" + info.MD5;
				String digest = HashUtils.digest(input).toUpperCase();
				DebugLog.log("sign:" + input + "  " + digest);
				signList.add(digest);
			}
		}
		// 本地扫描
		List<BlackDbEntity> blackDbEntityList = blackAppDao.batchQuery(signList);
		if (blackDbEntityList != null) {
			for (BlackDbEntity blackDbEntity : blackDbEntityList) {
				// A hit is removed from the map, so every remaining entry is one with no
				// black-list match and is reported as UNKNOWN below.
				AppScanInfo appScanInfo = appScanInfoMap.remove(blackDbEntity.pkg);
				if(appScanInfo!= null){
					CloudAppInfo cloudAppInfo = new CloudAppInfo();
					cloudAppInfo.appId = appScanInfo.packageName;
					cloudAppInfo.md5 = appScanInfo.MD5;
					cloudAppInfo.virusName = blackDbEntity.vname;
					cloudAppInfo.security_level = CloudLevel.VIRUS;
					
					results.add(cloudAppInfo);
				}
			}
		}
		// 剩下的等级未知
		for (Entry<String, AppScanInfo> appScanInfoEntry : appScanInfoMap.entrySet()) {
			AppScanInfo appScanInfo = appScanInfoEntry.getValue();
			if(appScanInfo!= null){
				CloudAppInfo cloudAppInfo = new CloudAppInfo();
				cloudAppInfo.appId = appScanInfo.packageName;
				cloudAppInfo.md5 = appScanInfo.MD5;
				cloudAppInfo.security_level = CloudLevel.UNKNOWN;
				
				results.add(cloudAppInfo);
			}
		}
		return results;
	}
	/**
	 * Returns null when the request gives no body, the parsed response is missing, its code is not
	 * 0, its data is empty or the Gson parse yields null.
	 */
	private List<CloudAppInfo> scanInCloud(List<AppScanInfo> scanInfos) {
		if (scanInfos == null) return null;
		List<CloudAppInfo> cloudAppList = null;
		String jsonStr = CloudScanApi.requestCloudScan(context, scanInfos);
		if (jsonStr == null) return null;
		CustomResponse reponse = NetworkHelper.parseResponse(jsonStr);
		if (reponse != null && reponse.code == 0 && !TextUtils.isEmpty(reponse.data)) {
			cloudAppList = CloudScanApi.gson.fromJson(reponse.data, new TypeToken<List<CloudAppInfo>>() {}.getType());
			if (cloudAppList == null) return null;
			return cloudAppList;
		}
		return null;
	}

	/**
	 * Lists filled by ScanTask and passed to the listener as they are.
	 */
	class ScanResult {
		public List<AppInfo> riskApps = new ArrayList<AppInfo>();
		public List<AppInfo> virusApps = new ArrayList<AppInfo>();
		List<AppInfo> otherApps = new ArrayList<AppInfo>();
	}
	
}
