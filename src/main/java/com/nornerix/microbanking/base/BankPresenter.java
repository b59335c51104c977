/*
 * Holds what every presenter that shows accounts shares: its view, a Retrofit NetworkService, the
 * current token and the account fetch through TopUpModel. fetchAccounts shows progress, and each
 * outcome first hides it. It then hands the accounts to the subclass's showAccounts, shows the
 * error, or reports a refused token to the view. The basic presenter calls go straight to the
 * view.
 */
package com.nornerix.microbanking.base;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

/**
 * A presenter whose screen shows the user's accounts and asks the bank for more.
 */
public abstract class BankPresenter<V extends BaseView<?>> implements BasePresenter {
    protected final V view;
    protected final NetworkService networkService;
    private final DaoSession daoSession;
    private final TopUpModel topUpModel;

    /**
     * The service is built from the shared Retrofit instance of NetworkUtil; TopUpModel gets the
     * same session, preferences and context.
     */
    protected BankPresenter(V view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        this.daoSession = daoSession;
        this.topUpModel = new TopUpModel(daoSession, tmkSharedPreferences, context);
        this.networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
    }

    /**
     * Reads the first stored token row on each call, so at least one must be saved, or get(0)
     * throws.
     */
    protected String token() {
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    /**
     * Called only after a successful fetch, when the progress is already hidden.
     */
    protected abstract void showAccounts(ArrayList<AccountDetail> accountDetails);

    protected void fetchAccounts() {
        view.showProgress("", "");
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.hideProgress();
                showAccounts(accountDetails);
            }

            @Override
            public void accountsFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }
}
