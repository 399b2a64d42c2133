package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase's received message: the extras of the delivering intent.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }
}
