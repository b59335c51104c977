/*
 * Answers the form's requests by calling the bank and passing each result to the matching view
 * method. Each call uses the token from the base presenter and a ViewCallback bound to the view,
 * so only successes are handled here. Accounts go through the base class's fetchAccounts, which
 * hands them back through the showAccounts hook.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general.mvp;

import android.content.Context;

import com.nornerix.microbanking.base.BankPresenter;
import com.nornerix.microbanking.base.ViewCallback;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.general.pojo.RemitPaymentTypeDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Loads what the send money form offers: accounts, payment types, agent locations, remittance
 * banks and the charge of an amount.
 */
public class GeneralRemitPresenter extends BankPresenter<GeneralRemitContract.View> implements GeneralRemitContract.Presenter {

    public GeneralRemitPresenter(GeneralRemitContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        super(view, daoSession, tmkSharedPreferences, context);
        // Registers with the view during construction, so the view can call the presenter as soon
        // as it exists.
        this.view.setPresenter(this);
    }

    @Override
    public void getAccount() {
        fetchAccounts();
    }

    @Override
    protected void showAccounts(ArrayList<AccountDetail> accountDetails) {
        view.setUpAccounts(accountDetails);
    }

    /**
     * The payment types as a map of code to title, in the bank's order.
     */
    @Override
    public void getRemitPayType() {
        networkService.getRemitPaymentTypes(token()).enqueue(new ViewCallback<ArrayList<RemitPaymentTypeDetails>>(view) {
            @Override
            public void onSuccess(ArrayList<RemitPaymentTypeDetails> paymentTypes) {
                // A LinkedHashMap keeps the bank's order for the form; with a repeated code the
                // later title wins but the key keeps its first place, e.g. B, C, B gives two
                // entries in the order B, C.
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
        // Each call asks for the locations of one district and hands the answer to setUpAddress.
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
        // Arguments are passed on as given, in the order the bank call takes them; no checks are
        // made here, so empty text reaches the bank unchanged.
        networkService.getRemitCharge(token(), amount, paymentType, locationId, district).enqueue(new ViewCallback<RemittanceChargeDetail>(view) {
            @Override
            public void onSuccess(RemittanceChargeDetail charge) {
                view.setUpCharge(charge);
            }
        });
    }
}
