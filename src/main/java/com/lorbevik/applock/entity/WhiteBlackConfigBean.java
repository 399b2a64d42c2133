package com.lorbevik.applock.entity;

import com.caldador.security.entity.info.BaseConfigBean;

/**
 * white_black.json (Gson).
 */
public class WhiteBlackConfigBean implements BaseConfigBean {
    public long version = 0;

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getUrl() {
        return "";
    }
}
