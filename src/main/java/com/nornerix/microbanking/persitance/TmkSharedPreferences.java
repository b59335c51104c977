package com.nornerix.microbanking.persitance;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the user's device-side secrets, in one private preferences file.
 */
public class TmkSharedPreferences {
    public static final String PREFERENCES = "tmk_preferences";
    public static final String DEVICE_TOKEN = "device_token";

    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setDeviceToken(String deviceToken) {
        preferences.edit().putString(DEVICE_TOKEN, deviceToken).apply();
    }
}
