package com.caldador.security.entity.info;

/**
 * A config file's bean as the config loaders read it: its version, whether it can be used, and the
 * address of what it points to.
 */
public interface BaseConfigBean {
    long getVersion();

    boolean isValid();

    String getUrl();
}
