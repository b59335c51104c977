package com.nornerix.microbanking.loadFund.banklist;

import android.os.Bundle;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.PickListActivity;
import com.nornerix.microbanking.loadFund.banklist.model.Datum;

/**
 * Lists the banks of the load type that its "type" extra names; the pick is returned as "bank".
 */
public class BankListActivity extends PickListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_bank);
        // The "type" extra goes to getBanks as is. Each row shows the bank name, and the picked
        // Datum returns as JSON under "bank".
        pick(networkService.getBanks(token, getIntent().getStringExtra("type")), "bank", new Name<Datum>() {
            @Override
            public String of(Datum datum) {
                return datum.getBankName();
            }
        });
    }
}
