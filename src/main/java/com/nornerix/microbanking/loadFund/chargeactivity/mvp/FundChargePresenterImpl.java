/*
 * Serves the load fund screen. Accounts come from BankPresenter's fetch; service info, scheme
 * charge and banks come from NetworkService calls sent with the stored token. Each answer goes to
 * a View method. Through ViewCallback, failures go to the error dialog and an expired token ends
 * the session, except for service info failures, which go to onServiceFetchedFailed.
 */
package com.nornerix.microbanking.loadFund.chargeactivity.mvp;

import com.nornerix.microbanking.base.BankPresenter;
import com.nornerix.microbanking.base.ViewCallback;
import com.nornerix.microbanking.loadFund.banklist.model.Datum;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Loads what the load fund screen shows: accounts, the service's information, the scheme charge
 * of an amount and the banks of a load type.
 */
public class FundChargePresenterImpl extends BankPresenter<LoadFundChargeInterface.View> implements LoadFundChargeInterface.Presenter {

    /**
     * Registers itself on the view at once, so the view can call it as soon as this constructor
     * returns.
     */
    public FundChargePresenterImpl(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, LoadFundChargeInterface.View view) {
        super(view, daoSession, tmkSharedPreferences, null);
        this.view.setPresenter(this);
    }

    @Override
    public void getAccounts() {
        fetchAccounts();
    }

    @Override
    protected void showAccounts(ArrayList<AccountDetail> accountDetails) {
        view.onAccountsFetched(accountDetails);
    }

    @Override
    public void getServiceInfo(String serviceId, String code) {
        networkService.getServiceInfo(token(), serviceId, code).enqueue(new ViewCallback<ResponseBody>(view) {
            @Override
            public void onSuccess(ResponseBody body) {
                // string reads the whole body at once; a read failure is reported in the same way
                // as a failed request.
                try {
                    view.onServiceInfoFetched(body.string());
                } catch (IOException e) {
                    view.onServiceFetchedFailed(e.getMessage());
                }
            }

            // Overridden so that this call's failures stay on the view's service info path instead
            // of the error dialog; ViewCallback still handles a refused token.
            @Override
            public void onFailed(String errMsg) {
                view.onServiceFetchedFailed(errMsg);
            }
        });
    }

    @Override
    public void getSchemeCharge(String schemeId, String amount) {
        // The amount is sent as text, exactly as given, and the charge goes to the view as the
        // bank returns it.
        networkService.getSchemeCharge(token(), schemeId, amount).enqueue(new ViewCallback<Double>(view) {
            @Override
            public void onSuccess(Double charge) {
                view.setServiceCharge(charge);
            }
        });
    }

    @Override
    public void getBanks(String type) {
        networkService.getBanks(token(), type).enqueue(new ViewCallback<ArrayList<Datum>>(view) {
            @Override
            public void onSuccess(ArrayList<Datum> data) {
                view.onBankListFetched(data);
            }
        });
    }
}
