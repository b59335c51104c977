package com.nornerix.microbanking.persitance;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the user's device-side secrets, in one private preferences file.
 */
public class TmkSharedPreferences {
    public static final String PREFERENCES = "tmk_preferences";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String MPIN = "mpin";
    public static final String FINGER_PRINT_PAYMENT = "finger_print_payment";
    /**
     * Private, so this class is the only writer of this key.
     */
    private static final String FINGER_PRINT_DIALOG = "finger_print_dialog";
    public static final String TOKEN_EXPIRED = "token_expired";

    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app, and every instance reads and writes the same
        // "tmk_preferences" file.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setDeviceToken(String deviceToken) {
        // apply() updates the in-memory copy at once and writes to disk later, so a read straight
        // after sees the new token.
        preferences.edit().putString(DEVICE_TOKEN, deviceToken).apply();
    }

    public String getMpin() {
        // Null until an mPin has been stored.
        return preferences.getString(MPIN, null);
    }

    /**
     * Whether the user turned on paying by fingerprint.
     */
    public boolean getFingerPrintPaymentEnableClicked() {
        return preferences.getBoolean(FINGER_PRINT_PAYMENT, false);
    }

    /**
     * Records that the user was offered the mPin instead of the fingerprint.
     */
    public void setFingerPrintDialog(boolean shown) {
        preferences.edit().putBoolean(FINGER_PRINT_DIALOG, shown).apply();
    }

    public void setTokenExpired(boolean expired) {
        preferences.edit().putBoolean(TOKEN_EXPIRED, expired).apply();
    }
}
