package com.nornerix.microbanking.loadFund.chargeactivity.mvp;

import com.nornerix.microbanking.base.ViewCallback;
import com.nornerix.microbanking.loadFund.banklist.model.Datum;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.topupAll.TopUpModel;
import com.nornerix.microbanking.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Loads what the load fund screen shows: accounts, the service's information, the scheme charge
 * of an amount and the banks of a load type.
 */
public class FundChargePresenterImpl implements LoadFundChargeInterface.Presenter {
    private final LoadFundChargeInterface.View view;
    private final DaoSession daoSession;
    private final TopUpModel topUpModel;
    private final NetworkService networkService;

    public FundChargePresenterImpl(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, LoadFundChargeInterface.View view) {
        this.daoSession = daoSession;
        this.view = view;
        this.topUpModel = new TopUpModel(daoSession, tmkSharedPreferences, null);
        this.networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
        this.view.setPresenter(this);
    }

    private String token() {
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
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

    @Override
    public void getAccounts() {
        view.showProgress("", "");
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.hideProgress();
                view.onAccountsFetched(accountDetails);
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
    public void getServiceInfo(String serviceId, String code) {
        networkService.getServiceInfo(token(), serviceId, code).enqueue(new ViewCallback<ResponseBody>(view) {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    view.onServiceInfoFetched(body.string());
                } catch (IOException e) {
                    view.onServiceFetchedFailed(e.getMessage());
                }
            }

            @Override
            public void onFailed(String errMsg) {
                view.onServiceFetchedFailed(errMsg);
            }
        });
    }

    @Override
    public void getSchemeCharge(String schemeId, String amount) {
        networkService.getSchemeCharge(token(), schemeId, amount).enqueue(new ViewCallback<Double>(view) {
            @Override
            public void onSuccess(Double charge) {
                view.setServiceCharge(charge);
            }
        });
    }

    @Override
    public void getetBank(String type) {
        networkService.getBanks(token(), type).enqueue(new ViewCallback<ArrayList<Datum>>(view) {
            @Override
            public void onSuccess(ArrayList<Datum> data) {
                view.onBankListFetched(data);
            }
        });
    }
}
