package com.caldador.security.entity.info;

/**
 * A row of the app-info table: one scanned app or APK file and its verdict.
 */
public class AppDbEntity {
    private long id;
    private String packageName;
    private String appMd5;
    private String appName;
    private String ext;
    private String appSize;
    private String appVersionName;
    private String filePath;
    private int status;
    private int type;
    private int securityLevel;
    private int appVersionCode;
    private int score;
    private int fileType;
    private int checkStatus;
    private long createTime;
    private long updateTime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAppMd5() { return appMd5; }
    public void setAppMd5(String appMd5) { this.appMd5 = appMd5; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public String getAppSize() { return appSize; }
    public void setAppSize(String appSize) { this.appSize = appSize; }
    public String getAppVersionName() { return appVersionName; }
    public void setAppVersionName(String appVersionName) { this.appVersionName = appVersionName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSecurityLevel() { return securityLevel; }
    public void setSecurityLevel(int securityLevel) { this.securityLevel = securityLevel; }
    public int getAppVersionCode() { return appVersionCode; }
    public void setAppVersionCode(int appVersionCode) { this.appVersionCode = appVersionCode; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public int getCheckStatus() { return checkStatus; }
    public void setCheckStatus(int checkStatus) { this.checkStatus = checkStatus; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
