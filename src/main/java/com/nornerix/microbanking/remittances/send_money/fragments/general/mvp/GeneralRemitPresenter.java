package com.nornerix.microbanking.remittances.send_money.fragments.general.mvp;

import android.content.Context;

import com.nornerix.microbanking.base.ViewCallback;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.general.pojo.RemitPaymentTypeDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.topupAll.TopUpModel;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads what the send money form offers: accounts, payment types, agent locations, remittance
 * banks and the charge of an amount.
 */
public class GeneralRemitPresenter implements GeneralRemitContract.Presenter {
    private final GeneralRemitContract.View view;
    private final DaoSession daoSession;
    private final TopUpModel topUpModel;
    private final NetworkService networkService;

    public GeneralRemitPresenter(GeneralRemitContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        this.daoSession = daoSession;
        this.topUpModel = new TopUpModel(daoSession, tmkSharedPreferences, context);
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
    public void getAccount() {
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
                view.showErrorMsg("Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });
    }

    /**
     * The payment types as a map of code to title, in the bank's order.
     */
    @Override
    public void getRemitPayType() {
        networkService.getRemitPaymentTypes(token()).enqueue(new ViewCallback<ArrayList<RemitPaymentTypeDetails>>(view) {
            @Override
            public void onSuccess(ArrayList<RemitPaymentTypeDetails> paymentTypes) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                for (RemitPaymentTypeDetails paymentType : paymentTypes) {
                    map.put(paymentType.getCode(), paymentType.getTitle());
                }
                view.setUpRemitPayType(map);
            }
        });
    }

    @Override
    public void getAddress(String district) {
        networkService.getRemitLocations(token(), district).enqueue(new ViewCallback<ArrayList<RemitBankLisDetail>>(view) {
            @Override
            public void onSuccess(ArrayList<RemitBankLisDetail> locations) {
                view.setUpAddress(locations);
            }
        });
    }

    @Override
    public void getRemitBankList() {
        networkService.getRemitBanks(token()).enqueue(new ViewCallback<ArrayList<RemitBankLisDetail>>(view) {
            @Override
            public void onSuccess(ArrayList<RemitBankLisDetail> banks) {
                view.setUpRemitBankList(banks);
            }
        });
    }

    @Override
    public void getCharge(String amount, String paymentType, String locationId, String district) {
        networkService.getRemitCharge(token(), amount, paymentType, locationId, district).enqueue(new ViewCallback<RemittanceChargeDetail>(view) {
            @Override
            public void onSuccess(RemittanceChargeDetail charge) {
                view.setUpCharge(charge);
            }
        });
    }
}
