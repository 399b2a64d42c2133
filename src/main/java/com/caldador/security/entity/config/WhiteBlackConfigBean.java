package com.caldador.security.entity.config;

import com.caldador.security.entity.info.BaseConfigBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * white_black.json: packages the scan always passes (white) or always reports as viruses (black).
 */
public class WhiteBlackConfigBean implements BaseConfigBean {
    @SerializedName("version")
    public long version;
    @SerializedName("white")
    public List<String> white = new ArrayList<>();
    @SerializedName("black")
    public List<String> black = new ArrayList<>();

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return white != null && black != null;
    }

    @Override
    public String getUrl() {
        return "";
    }
}
