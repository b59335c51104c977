package com.nornerix.microbanking.utilities;

/**
 * CLIENT_ID is matched against a message's "clientId" before a notice is stored.
 */
public class Constant {
    /**
     * The project under which the bank keeps this app's push device tokens.
     */
    public static final String FCM_PROJECT = "microbanking";
    /**
     * The client code of this bank; notices for it are kept on the device.
     */
    public static final String CLIENT_ID = "nornerix";
}
