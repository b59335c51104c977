/*
 * Holds every field of the request. Getters exist only for what the steps read back. Fields
 * without one, such as the account number and the charge, are set and then reach the bank only
 * through the JSON of the fields.
 */
package com.nornerix.microbanking.remittances.send_money.model;

/**
 * The send money request, filled in step by step and sent to the bank as JSON.
 */
public class SendMoneyRequestParam {
    private String accountNumber;
    private String paymentType;
    private String paymentTypeTitle;
    /**
     * The amount is text while the charge is a double, so any sum of the two needs a conversion
     * first.
     */
    private String amount;
    private double charge;
    private String generalDistrictName;
    private String bankName;
    private String branchId;
    private String branchName;
    /**
     * Boxed, so it stays null until a location is set.
     */
    private Long locationId;
    private String locationName;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentTypeTitle(String paymentTypeTitle) {
        this.paymentTypeTitle = paymentTypeTitle;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public String getGeneralDistrictName() {
        return generalDistrictName;
    }

    public void setGeneralDistrictName(String generalDistrictName) {
        this.generalDistrictName = generalDistrictName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
