package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id: issues this device's instance token once and keeps it.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Answers a token at once and never null, unlike Firebase, whose getToken can give null until
     * a token is issued.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
