package com.caldador.security.entity.config;

import android.text.TextUtils;

import com.caldador.security.entity.info.BaseConfigBean;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The security engine's config (avl.json): its version and the server addresses, the cloud-scan
 * address and one download address per config file name.
 */
public class AvlConfigBean implements BaseConfigBean {

    public static class AvlUrl {
        @SerializedName("virusCheck")
        public String virusCheck = "";
        @SerializedName("files")
        public Map<String, String> files = new HashMap<>();

        public String getVirusCheck() {
            return virusCheck;
        }

        /**
         * "" when no address is given for that file.
         */
        public String getUrl(String fileName) {
            String url = files == null ? null : files.get(fileName);
            return url == null ? "" : url;
        }
    }

    /** Cloud scores: below risk an app is safe, above danger a virus. */
    public static class AvlScore {
        @SerializedName("risk")
        public int risk = 30;
        @SerializedName("danger")
        public int danger = 80;

        public int getRisk() {
            return risk;
        }

        public int getDanger() {
            return danger;
        }
    }

    @SerializedName("version")
    public long version;

    /** Seconds a security scan may take. */
    @SerializedName("securityScanInterval")
    public long securityScanInterval = 30;

    /** Seconds a deep scan walks the storage before it leaves the rest to the background. */
    @SerializedName("sdScanInterval")
    public long sdScanInterval = 30;

    @SerializedName("avlScore")
    public AvlScore avlScore = new AvlScore();

    public long getSecurityScanInterval() {
        return securityScanInterval;
    }

    public long getSdScanInterval() {
        return sdScanInterval;
    }

    public AvlScore getAvlScore() {
        return avlScore;
    }

    @SerializedName("avlUrl")
    public AvlUrl avlUrl = new AvlUrl();

    public AvlUrl getAvlUrl() {
        return avlUrl;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return avlUrl != null;
    }

    @Override
    public String getUrl() {
        return avlUrl == null ? "" : avlUrl.getVirusCheck();
    }
}
