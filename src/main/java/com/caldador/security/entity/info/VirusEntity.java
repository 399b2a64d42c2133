package com.caldador.security.entity.info;

import java.util.List;

/**
 * Cloud-scan request and answer types, the local black-list row and the security level of a scan.
 */
public class VirusEntity {

    /**
     * One app sent for a cloud scan.
     */
    public static class AppScanInfo {
        public String packageName;
        public String MD5;
        public String size;
    }

    /**
     * The cloud's verdict on one app (field names are the answer's keys).
     */
    public static class CloudAppInfo {
        public String appId;
        public String md5;
        public String security_level;
        public String virusName;
        public String category;
        public int score;
    }

    /**
     * What is known of an app found to be a virus.
     */
    public static class VirusAppInfo {
        public String category;
        public String md5;
        public String virusName;
        public int score;
    }

    /**
     * A row of the bundled black list: the package and the virus name.
     */
    public static class BlackDbEntity {
        public String pkg;
        public String vname;
    }

    /**
     * The security level of a scan result, lowest first.
     */
    public enum SecurityLevel {
        SAFETY, OPTIMIZABLE, RISK, DANGER
    }

    /**
     * The cloud-scan request body: the device id and the apps to scan.
     */
    public static class RequestBodyWrapper<T> {
        public String device_id;
        public List<T> data;
    }
}
