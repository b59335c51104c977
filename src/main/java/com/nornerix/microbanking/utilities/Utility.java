package com.nornerix.microbanking.utilities;

import android.content.Context;
import android.content.Intent;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.model.TokenResponse;

public class Utility {

    /**
     * The Authorization header value of a stored token, e.g. "bearer abc".
     */
    public static String getToken(TokenResponse tokenResponse) {
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    /**
     * Ends the session: the stored tokens go and the sign-in screen opens on a new task.
     */
    public static void logOutUser(Context context) {
        ((MoboScanApplication) context.getApplicationContext()).getDaoSession().getTokenResponseDao().deleteAll();
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
