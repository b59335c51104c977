package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * The bank's answer when the access token is not (or no longer) valid.
 */
public class OauthError {
    /**
     * BankCallback acts on this type alone and does not read these fields.
     */
    private String error;
    @SerializedName("error_description")
    private String errorDescription;
}
