/*
 * Fetches the districts with the token the base class holds and passes the call, the result key
 * and a naming rule to PickListActivity.pick, which lists the rows and returns the choice.
 */
package com.nornerix.microbanking.remittances.send_money;

import android.os.Bundle;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.PickListActivity;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;

/**
 * Lists the districts money can be sent to; the pick is returned as "district".
 */
public class SelectDistrictActivity extends PickListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_district);
        // Name tells pick how to label each row; a district shows by its name.
        pick(networkService.getDistricts(token), "district", new Name<DistrictListDetails>() {
            @Override
            public String of(DistrictListDetails district) {
                return district.getDistrictName();
            }
        });
    }
}
