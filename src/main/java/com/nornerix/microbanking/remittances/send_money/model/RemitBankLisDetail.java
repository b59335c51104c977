package com.nornerix.microbanking.remittances.send_money.model;

/**
 * A place money can be received at: a remittance bank, one of its branches or an agent.
 */
public class RemitBankLisDetail {
    /**
     * This code reads locationName for agents, bankName for banks and branchName for branches.
     */
    private String locationId;
    private String locationName;
    private String bankName;
    private String branchName;

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }
}
