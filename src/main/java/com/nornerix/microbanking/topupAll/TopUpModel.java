package com.nornerix.microbanking.topupAll;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the signed-in user's accounts for the payment screens.
 */
public class TopUpModel {
    private final Retrofit retrofit;
    private final NetworkService networkService;
    private final DaoSession daoSession;

    public TopUpModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
    }

    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accountDetails);

        void accountsFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    public void getAccounts(final AccountsCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponse = daoSession.getTokenResponseDao().loadAll();
            String token = Utility.getToken(tokenResponse.get(0));
            networkService.getAccounts(token).enqueue(new Callback<ArrayList<AccountDetail>>() {
                @Override
                public void onResponse(Call<ArrayList<AccountDetail>> call, Response<ArrayList<AccountDetail>> response) {
                    if (response.isSuccessful()) {
                        callback.accountsSuccess(response.body());
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.accountsFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.accountsFailed("Something went wrong. please try again");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AccountDetail>> call, Throwable t) {
                    callback.accountsFailed(t.getMessage());
                }
            });
        } else {
            callback.accountsFailed("Please check your internet and try again");
        }
    }
}
