package mobi.norlevio.browserlibrary.config.jsonbean;

import android.text.TextUtils;

import com.caldador.security.entity.info.BaseConfigBean;
import com.google.gson.annotations.SerializedName;

/**
 * The nav / resource config file (app_conf_file_config.json): its version and the address of the
 * resource package it names.
 */
public class NavConfigBean implements BaseConfigBean {
    @SerializedName("version")
    public long version;

    @SerializedName("url")
    public String url = "";

    public NavConfigBean() {
    }

    @Override
    public long getVersion() {
        return version;
    }

    /**
     * Usable only when it names a resource package.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
