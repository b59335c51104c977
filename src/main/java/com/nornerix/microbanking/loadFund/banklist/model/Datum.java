package com.nornerix.microbanking.loadFund.banklist.model;

/**
 * A bank that funds can be loaded from.
 */
public class Datum {
    /**
     * Filled by Gson from the bank's answer; there are no setters.
     */
    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
