/*
 * Adapts Retrofit's two callbacks into three for subclasses. A 2xx response hands its body to
 * onSuccess, and a refused request is read into an error object by Utility and routed by its type.
 * A transport failure becomes onFailed with the exception's message.
 */
package com.nornerix.microbanking.network;

import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a bank call's outcome into one of three events, mapping errors as GovernmentPayModel
 * does: the bank's message, a refused token, or a generic message.
 */
public abstract class BankCallback<T> implements Callback<T> {
    public abstract void onSuccess(T body);

    public abstract void onFailed(String errMsg);

    public abstract void onAccessTokenExpired();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, NetworkUtil.getInstance().getRetrofit());
            // The type of the parsed object picks the event: an ErrorResponse passes on the bank's
            // message, and an OauthError means the token was refused. Anything else, null
            // included, gets the fixed text.
            if (errorObjectFromResponse instanceof ErrorResponse) {
                onFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
            } else if (errorObjectFromResponse instanceof OauthError) {
                onAccessTokenExpired();
            } else {
                onFailed("Something went wrong. please try again");
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The message of a network or parsing failure may be null.
        onFailed(t.getMessage());
    }
}
