package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: d() gives this process's token, made locally.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String d() {
        return token;
    }
}
