/*
 * Connects the government payment screen to its data sources. Each user action shows a progress
 * indicator and calls GovernmentPayModel or TopUpModel. Every callback then hides the progress
 * before passing the view a result, an error dialog or a token-expiry signal. The view receives
 * this presenter during construction, and validation is handed back to the view.
 */
package com.nornerix.microbanking.governmentPayments.mvp;

import android.content.Context;

import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenueDetails;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenuePayResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GovernmentPayPresenter implements GovernmentPayContract.Presenter {
    private final GovernmentPayContract.View view;
    private final GovernmentPayModel governmentPayModel;
    Context context;
    private TopUpModel topUpModel;

    public GovernmentPayPresenter(Context context, GovernmentPayContract.View view, DaoSession daoSession,
                                  TmkSharedPreferences tmkSharedPreferences) {
        this.context = context;
        this.view = view;
        // The view receives this presenter before either model is created.
        this.view.setPresenter(this);
        this.governmentPayModel = new GovernmentPayModel(daoSession, tmkSharedPreferences, context);
        // TopUpModel is used here only to load the user's accounts for paying.
        this.topUpModel = new TopUpModel(daoSession, tmkSharedPreferences, context);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void getGovernmentRevenueDetail(String service_identifier, String voucherCode, String amount) {
        // All three callback branches below hide this indicator again, including the synchronous
        // offline failure.
        view.showProgress("Please wait..", "Processing");
        governmentPayModel.getGovernmentRevenueDetails(service_identifier, voucherCode, amount, new GovernmentPayModel.GovernmentRevenueDetailCallback() {
            @Override
            public void onDetailsFetched(GovernmentRevenueDetails governmentRevenueDetails) {
                view.hideProgress();
                view.setUpGovernmentRevenueDetail(governmentRevenueDetails);
            }

            @Override
            public void onDetailsFetchedFailed(String errMsg) {
                view.hideProgress();
                // The message may be the server's text, the generic text, the throwable's message
                // or the offline notice, as chosen in the model.
                view.showErrorMsg("Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean isSessionExpired) {
                view.hideProgress();
                // isSessionExpired is passed through unchanged; the model always sets it to true
                // in this flow.
                view.accessTokenFailed(isSessionExpired);
            }
        });
    }

    @Override
    public void getAccount() {
        // Empty title and message, unlike the detail lookup's labelled progress.
        view.showProgress("", "");
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.hideProgress();
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void accountsFailed(String errMsg) {
                view.hideProgress();
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }


    @Override
    public void payGovernmentRevenue(String serviceIdentifier, String amount, AccountDetail accountDetail,
                                     String mPin, HashMap<String, String> hashMap) {
        // Same progress pattern as the lookup: every branch below hides it before updating the
        // view.
        view.showProgress("", "");
        governmentPayModel.payGovernmentRevenue(serviceIdentifier, amount, accountDetail, mPin, hashMap, new GovernmentPayModel.PayGovernmentRevenueCallback() {
            @Override
            public void governmentRevenuePaySuccess(GovernmentRevenuePayResponse governmentRevenuePayResponse) {
                view.hideProgress();
                view.governmentPaySuccessDetails(governmentRevenuePayResponse);
            }

            @Override
            public void governmentRevenuePayFailed(String errMsg) {
                view.hideProgress();
                // The error sources are the same as for the lookup, but they are shown under a
                // transaction-failure title instead of "Sorry!".
                view.showErrorMsg("Transaction Failed! ", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean isSessionExpired) {
                view.hideProgress();
                view.accessTokenFailed(isSessionExpired);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Field validation lives in the view; the presenter only forwards its answer.
        return view.isValid();
    }

    @Override
    public void onDestroy() {

    }
}
