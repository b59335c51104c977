/*
 * Pairs the send money form's view and presenter: each Presenter request loads data from the bank,
 * and the View method for the same subject receives it, such as getCharge leading to setUpCharge
 * and getAddress leading to setUpAddress.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;

import java.util.ArrayList;
import java.util.HashMap;

public interface GeneralRemitContract {
    interface View extends BaseView<Presenter> {
        void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankLisDetails);

        void setUpDistrict(ArrayList<DistrictListDetails> district);

        void setUpAddress(ArrayList<RemitBankLisDetail> remitLocationLisDetails);

        void setUpCharge(RemittanceChargeDetail remittanceChargeDetail);

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        /**
         * Keys are payment type codes and values their titles.
         */
        void setUpRemitPayType(HashMap<String, String> map);

        void setLocationList(ArrayList<RemitBankLisDetail> remitLocationLisDetail);
    }

    interface Presenter extends BasePresenter {
        void getAccount();

        void getRemitPayType();

        void getAddress(String district);

        void getRemitBankList();

        /**
         * All four values go to the bank as text; the answer comes back through View.setUpCharge.
         */
        void getCharge(String amount, String paymentType, String locationId, String district);
    }
}
