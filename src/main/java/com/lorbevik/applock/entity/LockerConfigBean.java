package com.lorbevik.applock.entity;

import com.caldador.security.entity.info.BaseConfigBean;

/**
 * The app lock config, applock_conf.json (Gson). A new instance is the default config.
 */
public class LockerConfigBean implements BaseConfigBean {
    public long version = 0;
    public AdConfigBean adConfigBean = new AdConfigBean();

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return adConfigBean != null;
    }

    @Override
    public String getUrl() {
        return "";
    }

    public static class AdConfigBean {
        public NativeAd nativeAd = new NativeAd();
    }

    /**
     * The lock screen head ad: shown when available, once firstTimeInterval ms have passed since
     * the app lock was first entered, and then at most once per showInterval ms.
     */
    public static class NativeAd {
        public boolean available = false;
        public long firstTimeInterval = 24L * 3600L * 1000L;
        public long showInterval = 3600L * 1000L;

        public boolean isAvailable() {
            return available;
        }

        public long getFirstTimeInterval() {
            return firstTimeInterval;
        }

        public long getShowInterval() {
            return showInterval;
        }
    }
}
