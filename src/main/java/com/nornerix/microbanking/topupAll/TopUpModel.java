/*
 * Fetches the signed-in user's accounts and reports through AccountsCallback. It sends a failure
 * message when there is no network, the list on success, the bank's error text on failure, and a
 * lock screen request when the token has expired. The network service is created once per
 * instance, and the token is read from the first stored entry on each online call.
 */
package com.nornerix.microbanking.topupAll;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.BankCallback;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

/**
 * Fetches the signed-in user's accounts for the payment screens.
 */
public class TopUpModel {
    private final NetworkService networkService;
    private final DaoSession daoSession;

    public TopUpModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
    }

    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accountDetails);

        void accountsFailed(String errMsg);

        void onAccessTokenExpired(boolean showLockScreen);
    }

    public void getAccounts(final AccountsCallback callback) {
        // Checked before the token is read, so an offline caller gets the message at once and no
        // request is made.
        if (!Utility.isNetworkConnected()) {
            callback.accountsFailed("Please check your internet and try again");
            return;
        }
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        networkService.getAccounts(token).enqueue(new BankCallback<ArrayList<AccountDetail>>() {
            @Override
            public void onSuccess(ArrayList<AccountDetail> accountDetails) {
                callback.accountsSuccess(accountDetails);
            }

            @Override
            public void onFailed(String errMsg) {
                callback.accountsFailed(errMsg);
            }

            @Override
            public void onAccessTokenExpired() {
                // Passes true here, which asks the caller to show the lock screen.
                callback.onAccessTokenExpired(true);
            }
        });
    }
}
