/*
 * Checks fingerprint support through the platform FingerprintManager, which exists only from API
 * 23.
 */
package com.nornerix.microbanking.utilities;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class BiometricHelper {

    /**
     * Whether the device has a fingerprint sensor with a finger enrolled.
     */
    public static boolean isFingerPrintAvaliable(Context context) {
        // Below API 23 neither FingerprintManager nor getSystemService(Class) exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }
}
