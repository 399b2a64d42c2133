package com.a.cloud;

import mobi.fenvoza.cm.CloudMessageListener;

/**
 * Stand-in for the outside cloud SDK's manager: holds the listener that the message services hand
 * token refreshes and messages to.
 */
public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();
    private volatile CloudMessageListener listener;

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public CloudMessageListener getListener() {
        return listener;
    }

    public void setListener(CloudMessageListener listener) {
        this.listener = listener;
    }
}
