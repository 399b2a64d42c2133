package com.lorbevik.applock.entity;

/**
 * white_black.json (Gson).
 */
public class WhiteBlackConfigBean {
    public long version = 0;
}
