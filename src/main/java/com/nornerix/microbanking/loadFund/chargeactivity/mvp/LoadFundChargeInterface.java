/*
 * Pairs the load fund screen with its presenter. Each Presenter request that succeeds ends in the
 * matching View callback; for example, getAccounts ends in onAccountsFetched.
 */
package com.nornerix.microbanking.loadFund.chargeactivity.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.loadFund.banklist.model.Datum;
import com.nornerix.microbanking.model.AccountDetail;

import java.util.ArrayList;

public interface LoadFundChargeInterface {
    interface View extends BaseView<Presenter> {
        void onAccountsFetched(ArrayList<AccountDetail> accountDetails);

        void setServiceCharge(Double charge);

        void onServiceInfoFetched(String serviceInfo);

        /**
         * Receives only service info failures; other failures come through the base error message.
         */
        void onServiceFetchedFailed(String msg);

        void onBankListFetched(ArrayList<Datum> data);
    }

    interface Presenter extends BasePresenter {
        void getAccounts();

        void getServiceInfo(String serviceId, String code);

        void getSchemeCharge(String schemeId, String amount);

        void getBanks(String type);
    }
}
