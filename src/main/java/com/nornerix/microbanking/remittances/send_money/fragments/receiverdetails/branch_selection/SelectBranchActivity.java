package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection;

import android.os.Bundle;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.PickListActivity;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;

/**
 * With "from" = "bank", lists the remittance banks and returns the pick as "bank"; with "branch",
 * lists the branches of the "bankName" extra and returns the pick as "branch".
 */
public class SelectBranchActivity extends PickListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other value, including a missing extra, lists the banks. Putting the constant first
        // keeps a missing extra from throwing here.
        if ("branch".equals(getIntent().getStringExtra("from"))) {
            setTitle(R.string.choose_branch);
            // Branches are fetched for the bank named in the "bankName" extra, and each is
            // labelled by its branch name.
            pick(networkService.getRemitBranches(token, getIntent().getStringExtra("bankName")), "branch", new Name<RemitBankLisDetail>() {
                @Override
                public String of(RemitBankLisDetail branch) {
                    return branch.getBranchName();
                }
            });
        } else {
            setTitle(R.string.choose_bank);
            pick(networkService.getRemitBanks(token), "bank", new Name<RemitBankLisDetail>() {
                @Override
                public String of(RemitBankLisDetail bank) {
                    return bank.getBankName();
                }
            });
        }
    }
}
