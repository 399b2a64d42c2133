package com.google.android.gms.fc.core.config.loader;

import android.content.Context;

import com.caldador.security.entity.info.BaseConfigBean;

/**
 * The fast-charge SDK's config loader over the app's {@link com.caldador.security.net.config.ConfigLoader}:
 * the saved update, then the asset, then the default bean; an update is the newer version
 * downloaded from the address that avl.json gives for the file name.
 */
public abstract class ConfigLoader<T extends BaseConfigBean> extends com.caldador.security.net.config.ConfigLoader<T> {

    public ConfigLoader(Context context, T defaultConfig, String fileName) {
        super(context, defaultConfig, fileName);
    }

    public abstract void onLoaded(T config);

    public abstract void onUpdated(T config);

    @Override
    public void onConfigChanged(T newBean, boolean isChanged) {
        if (isChanged) {
            onUpdated(newBean);
        } else {
            onLoaded(newBean);
        }
    }

    public void load() {
        closeDoor();
    }

    /**
     * Reads the stored config again, e.g. after another process saved an update.
     */
    public void refresh() {
        closeDoor();
        onUpdated(getConfig());
    }

    /**
     * Downloads in the background with the app loader's own request parameters; the SDK version is not sent.
     */
    public void checkUpdate(Context context, int sdkVersionCode, String sdkVersionName) {
        downloadConfig();
    }
}
