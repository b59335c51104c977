package com.nornerix.microbanking.model;

/**
 * One of the signed-in user's accounts, as the bank lists them.
 */
public class AccountDetail {
    /**
     * Gson fills these fields from the accounts list. accountMode stays null if the bank omits it
     * or sends a name outside AccountMode.
     */
    private Long id;
    private String accountNumber;
    private AccountMode accountMode;

    public AccountDetail() {
    }

    public AccountDetail(Long id, String accountNumber) {
        this.id = id;
        this.accountNumber = accountNumber;
    }

    public Long getId() {
        return id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public AccountMode getAccountMode() {
        return accountMode;
    }
}
