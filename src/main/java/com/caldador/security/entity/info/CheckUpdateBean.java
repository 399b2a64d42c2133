package com.caldador.security.entity.info;

import com.google.gson.annotations.SerializedName;

/**
 * avlfile.json: the version of the AVL database on offer, where to download its zip and its MD5.
 */
public class CheckUpdateBean implements BaseConfigBean {
    @SerializedName("version")
    public long version;
    @SerializedName("downloadurl")
    public String downloadurl = "";
    @SerializedName("md5")
    public String md5 = "";

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return downloadurl != null;
    }

    @Override
    public String getUrl() {
        return downloadurl;
    }

    public String getMd5() {
        return md5;
    }
}
