/*
 * Wraps two authenticated Retrofit calls for government revenue payments: one looks up details for
 * a service identifier, voucher code and amount, and the other posts the payment from a chosen
 * account with an mPin. Each method checks connectivity, reads the first stored token through the
 * DaoSession and enqueues the call. It then reports back through its own callback interface with
 * one of three outcomes: success, a failure message, or access-token expiry. Error bodies are
 * parsed with the same Retrofit instance that built the service.
 */
package com.nornerix.microbanking.governmentPayments.mvp;

import android.content.Context;

import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenueDetails;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenuePayResponse;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenueResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GovernmentPayModel {
    /**
     * Kept as a field because failed responses are later converted through it in
     * Utility.getErrorObjectFromResponse.
     */
    private final Retrofit retrofit;
    private NetworkService networkService;
    private Context context;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;

    public GovernmentPayModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        this.retrofit = networkUtil.getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Each request ends in exactly one of these methods. This class only ever passes true to
     * onAccessTokenExpired.
     */
    public interface GovernmentRevenueDetailCallback {
        void onDetailsFetched(GovernmentRevenueDetails governmentRevenueDetails);

        void onDetailsFetchedFailed(String errMsg);

        void onAccessTokenExpired(boolean isSessionExpired);
    }

    /**
     * When offline, the failure callback fires synchronously, before this method returns, and no
     * request is made.
     */
    public void getGovernmentRevenueDetails(String service_identifier, final String voucherCode, String amount, final GovernmentRevenueDetailCallback callback) {
        if (Utility.isNetworkConnected()) {
            // Uses the first row loaded from the token table, so at least one token must already
            // be stored when this is called.
            List<TokenResponse> tokenResponse = daoSession.getTokenResponseDao().loadAll();
            String token = Utility.getToken(tokenResponse.get(0));
            networkService.getGovernmentPayDetails(token, service_identifier, voucherCode, amount).enqueue(new Callback<GovernmentRevenueResponse>() {
                @Override
                public void onResponse(Call<GovernmentRevenueResponse> call, Response<GovernmentRevenueResponse> response) {
                    if (response.isSuccessful()) {
                        // Adds the caller's voucherCode to the map returned by getHashResponse()
                        // before the details object is handed on.
                        HashMap<String, String> hashMap=response.body().getDetails().getHashResponse();
                        hashMap.put("voucherCode",voucherCode);

                        callback.onDetailsFetched(response.body().getDetails());
                    } else {
                        // A non-2xx reply is classified by the parsed error type. ErrorResponse
                        // passes its own message through, OauthError is treated as an expired
                        // token, and anything else gets a generic message.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.onDetailsFetchedFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);

                        } else {
                            callback.onDetailsFetchedFailed("Something went wrong. please try again");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GovernmentRevenueResponse> call, Throwable t) {
                    // Reached on transport errors such as a timeout or a lost connection. The
                    // throwable's message is passed on as-is and may be null.
                    callback.onDetailsFetchedFailed(t.getMessage());
                }
            });
        } else {
            callback.onDetailsFetchedFailed("Please check your internet and try again");
        }
    }

    /**
     * Mirrors GovernmentRevenueDetailCallback for the payment request, with the same three
     * outcomes.
     */
    public interface PayGovernmentRevenueCallback {
        void governmentRevenuePaySuccess(GovernmentRevenuePayResponse governmentRevenuePayResponse);

        void governmentRevenuePayFailed(String errMsg);

        void onAccessTokenExpired(boolean isSessionExpired);
    }

    /**
     * The account number is read from accountDetail, so accountDetail must be non-null. hashMap is
     * sent alongside the other fields in the same request.
     */
    public void payGovernmentRevenue(String serviceIdentifier, final String amount, AccountDetail accountDetail,
                                     String mPin, HashMap<String, String> hashMap, final PayGovernmentRevenueCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponse = daoSession.getTokenResponseDao().loadAll();
            // Same token rule as the details lookup: the first stored token row is used, so one
            // must exist.
            String token = Utility.getToken(tokenResponse.get(0));
            networkService.postGovernmentRevenuePay(token, serviceIdentifier, amount, accountDetail.getAccountNumber(), mPin,
                    hashMap).enqueue(new Callback<GovernmentRevenuePayResponse>() {
                @Override
                public void onResponse(Call<GovernmentRevenuePayResponse> call, Response<GovernmentRevenuePayResponse> response) {
                    if (response.isSuccessful()) {
                        // The whole response body goes to the callback, whereas the details lookup
                        // passes only getDetails().
                        callback.governmentRevenuePaySuccess(response.body());
                    } else {
                        // Error handling matches the details lookup: a server message, a
                        // token-expiry signal, or the generic text.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.governmentRevenuePayFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);

                        } else {
                            callback.governmentRevenuePayFailed("Something went wrong. please try again");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GovernmentRevenuePayResponse> call, Throwable t) {
                    callback.governmentRevenuePayFailed(t.getMessage());
                }
            });
        } else {
            callback.governmentRevenuePayFailed("Please check your internet and try again");
        }
    }
}
