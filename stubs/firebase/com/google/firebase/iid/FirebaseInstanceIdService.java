package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's legacy token-refresh service (Firebase Cloud Messaging needs Google Play
 * services and Google's servers, which are not here): the system starts it for
 * com.google.firebase.INSTANCE_ID_EVENT and it is told when the instance token changes.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
