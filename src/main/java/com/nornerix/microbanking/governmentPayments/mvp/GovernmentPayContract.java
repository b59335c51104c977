/*
 * Pairs the government payment screen with its presenter. The presenter looks up a voucher, loads
 * accounts and pays, and it answers through the View callbacks.
 */
package com.nornerix.microbanking.governmentPayments.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenueDetails;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenuePayResponse;
import com.nornerix.microbanking.model.AccountDetail;

import java.util.ArrayList;
import java.util.HashMap;

public interface GovernmentPayContract {
    interface View extends BaseView<Presenter> {
        /**
         * Receives the voucher's details after getGovernmentRevenueDetail.
         */
        void setUpGovernmentRevenueDetail(GovernmentRevenueDetails governmentRevenueDetail);

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        /**
         * Receives the bank's answer after payGovernmentRevenue.
         */
        void governmentPaySuccessDetails(GovernmentRevenuePayResponse governmentRevenuePayResponse);
    }

    interface Presenter extends BasePresenter {
        void getGovernmentRevenueDetail(String service_identifier, String voucherCode, String amount);

        void getAccount();

        /**
         * mPin and hashMap travel with the amount and the account.
         */
        void payGovernmentRevenue(String serviceIdentifier, String amount, AccountDetail accountDetail,
                                  String mPin, HashMap<String, String> hashMap);

        /**
         * For the screen to call when it is destroyed.
         */
        void onDestroy();
    }
}
