/*
 * Decides whether the rating dialog may be shown, using a remote score config plus counters and
 * flags kept in shared preferences. getInstance builds the single instance and loads the config
 * once. shouldShowDialog checks the on/off switch, the already-scored flag, a time condition and
 * the count of valid actions. Whenever the time condition holds, it sets IS_VALID_TO_COUNT, and
 * recordValidAction counts nothing until that flag is set. clearValidRecords resets the per-type
 * flags, the count and that flag.
 */
package com.caldador.security.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.common.lib.util.SharedPrefUtil;
import com.common.lib.util.TimeUtil;
import com.caldador.security.MyApp;

import mobi.norlevio.browserlibrary.config.AppConfigManager;
import mobi.norlevio.browserlibrary.config.jsonbean.AppConfigBean;

import org.dragonboy.alog.ALog;

/**
 * 评分弹框逻辑管理者
 */

public class ScoreManager {

    private final  String tag;
    /**
     * Read only when the instance is created. A null value makes shouldShowDialog treat the switch
     * as on and first-day showing as off.
     */
    private AppConfigBean.ScoreConfigBean scoreConfig;
    private static ScoreManager instance = null;
    private static int sCount = 0;

    /**
     * 构造单例
     */
    public ScoreManager(Context context){
        tag = "ScoreManager";
    }

    /**
     * instance 提供获取单例
     */
    public static ScoreManager getInstance(Context context) {
        // The config is loaded only here, so a later config change reaches this manager only
        // through an explicit loadConfig call.
        if (instance == null) {
            instance = new ScoreManager(context);
            instance.loadConfig(context);
        }
        return instance;
    }

    /**
     * 加载评分配置参数
     */
    public void loadConfig(Context context) {
        AppConfigBean appConfigBean = AppConfigManager.getAppConfig(context);
        scoreConfig=appConfigBean.getScoreConfigBean();
    }

    /**
     * 评分弹框是否弹出逻辑
     */
    public boolean shouldShowDialog(){
        boolean result=false;
        long currentTime = System.currentTimeMillis();
        // When true, the time check skips the 24-hour wait after the first scan.
        boolean isFirstDayShow = scoreConfig!=null?scoreConfig.isFirstDayShow():false;
        if(scoreConfig!=null?!scoreConfig.isAvailable():false){
            ALog.d(tag, 4, "评分弹框开关已关！");
        }else if(SharedPrefUtil.getBoolean(MyApp.getContext(), "IS_ALREADY_SCORE", false)){
            ALog.d(tag, 4, "评分弹框已弹过，不再弹出！");
        }else{
            boolean isTimeResult=false;//时间上满足弹出标记
            if(isFirstDayShow){
                // A score_time of 0 means no timestamp was ever stored. This class reads the key
                // but never writes it.
                long ScoreTime=SharedPrefUtil.getLong(MyApp.getContext(), "score_time",0L);
                if(ScoreTime==0){
                    //时间戳从未初始化，打开有效动作计数开关
                    SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_VALID_TO_COUNT", true);
                    ALog.d(tag, 4, "有效动作计数开关打开");
                    isTimeResult = true;
                }else{
                    //时间戳已初始化：距上次时间超过配置间隔，打开有效动作计数开关
                    long time = currentTime-SharedPrefUtil.getLong(MyApp.getContext(), "score_time",0L);
                    // Both values are in milliseconds. Example: with an interval of 172800000 (two
                    // days) and score_time three days ago, time is about 259200000, which is above
                    // the interval, so counting is enabled.
                    if(time>scoreConfig.getTimeInterval()){
                        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_VALID_TO_COUNT", true);
                        ALog.d(tag, 4, "有效动作计数开关打开");
                        isTimeResult = true;
                    }
                }
            }else{
                //首次扫描距离当前时间大于24小时
                long elapsedMs= TimeUtil.getElapsedTime(SharedPrefUtil.getString(MyApp.getContext(), "FIRST_SCAN_TIME"));
                if(elapsedMs>24*60*60*1000){
                    ALog.d(tag, 4, "距离首次扫描时间点已经超过24h");
                    long ScoreTime=SharedPrefUtil.getLong(MyApp.getContext(), "score_time",0L);
                    if(ScoreTime==0){
                        //时间戳从未初始化，打开有效动作计数开关
                        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_VALID_TO_COUNT", true);
                        ALog.d(tag, 4, "有效动作计数开关打开");
                        isTimeResult = true;
                    }else{
                        //时间戳已初始化
                        long time = currentTime-SharedPrefUtil.getLong(MyApp.getContext(), "score_time",0L);
                        if(time>scoreConfig.getTimeInterval()){
                            SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_VALID_TO_COUNT", true);
                            ALog.d(tag, 4, "有效动作计数开关打开");
                            isTimeResult = true;
                        }
                    }
                }
            }
            //是否满足有效动作次数
            int times=SharedPrefUtil.getInt(MyApp.getContext(), "SCORE_VALID_TIMES",0);
            if(times<scoreConfig.getValidTimesLimit()){
                ALog.d(tag, 4, "有效动作次数未达标！");
            }else{
                result=isTimeResult;
            }
        }
        return result;
    }

    /**
     * 记录有效动作次数
     * @param type 有效动作类型
     * @param count 有效动作参数
     */
    public void recordValidAction(String type,long count){
        // Each action type is counted at most once. The type string itself is the preference key
        // of that type's done flag.
        if(TextUtils.isEmpty(type)) {
            return;
        }
        boolean isEcordSave=SharedPrefUtil.getBoolean(MyApp.getContext(), type, false);
        boolean isRecordAble= SharedPrefUtil.getBoolean(MyApp.getContext(), "IS_VALID_TO_COUNT", false);
        // Nothing is counted until shouldShowDialog has set IS_VALID_TO_COUNT.
        if(!isRecordAble){
            ALog.d(tag, 4, "有效动作计数开关没有打开！");
            return;
        }
        if(isEcordSave){
            ALog.d(tag, 4, "有效动作类别 ："+type+" 已经被记录！");
            return;
        }
        // count is compared with that type's threshold from the config, and an unknown type leaves
        // isLimit false and is never recorded. Example: IS_CLEAN_SCORE with a limit of 5 is
        // recorded for a count of 5 but not for 4.
        boolean isLimit=false;
        if (type.equals("IS_BOOST_SCORE")) {
            if(count>=scoreConfig.getBoostLimit()) {
                isLimit = true;
            }
        } else if (type.equals("IS_CLEAN_SCORE")){
            if(count>=scoreConfig.getCleanScanLimit()) {
                isLimit = true;
            }
        } else if (type.equals("IS_SECURITY_SCORE")) {
            if(count>=scoreConfig.getSafeScanLimit()) {
                isLimit = true;
            }
        } else if (type.equals("IS_BATTERY_SCORE")) {
            if(count>=scoreConfig.getBatteryScanLimit()) {
                isLimit = true;
            }
        } else if (type.equals("IS_CPU_SCORE")) {
            if(count>=scoreConfig.getCpuCoolLimit()) {
                isLimit = true;
            }
        }
        if(isLimit){
            // Setting the type flag before incrementing blocks a second count for this type until
            // clearValidRecords resets it.
            SharedPrefUtil.putBoolean(MyApp.getContext(), type, true);
            ALog.d(tag, 4, "有效次数 Type :" + type+ " add ");
            int times = SharedPrefUtil.getInt(MyApp.getContext(), "SCORE_VALID_TIMES", 0)+1;
            SharedPrefUtil.putInt(MyApp.getContext(), "SCORE_VALID_TIMES", times);
            ALog.d(tag, 4, "有效次数: " +times);
        }else{
            ALog.d(tag, 4, "处理参数为达标，不予记录！");
        }
    }

    /**
     * 所有标记置位初始值
     */
    public void clearValidRecords() {
        // Because IS_VALID_TO_COUNT is turned off, counting restarts only after shouldShowDialog
        // turns it on again. IS_ALREADY_SCORE and score_time are left unchanged.
        ALog.d(tag, 4, "有效次数配置清零 ！");
        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_SECURITY_SCORE", false);
        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_CLEAN_SCORE", false);
        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_BATTERY_SCORE", false);
        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_BOOST_SCORE", false);
        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_CPU_SCORE", false);
        SharedPrefUtil.putInt(MyApp.getContext(), "SCORE_VALID_TIMES", 0);
        SharedPrefUtil.putBoolean(MyApp.getContext(), "IS_VALID_TO_COUNT", false);
    }
}
