/*
 * Holds the result of a government revenue payment as a set of Gson-bound String fields. Each
 * field is read and written through a plain getter and setter pair with no validation or
 * conversion. Every field starts as null until Gson or a caller sets it.
 */
package com.nornerix.microbanking.governmentPayments.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GovernmentRevenuePayResponse {
    /**
     * Kept as text under the JSON key "amount". Nothing here parses it, so a caller that needs a
     * number must convert it itself.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    private String status;
    @Expose
    private String responseStatus;
    /**
     * Both status and responseStatus are plain text. Nothing here compares them or derives one
     * from the other.
     */
    @Expose
    private String message;
    /**
     * The date stays a raw String with no format enforced, so any parsing is left to the reader.
     */
    @Expose
    private String date;
    @Expose
    private String transactionIdentifier;
    @Expose
    private String serviceTo;
    @Expose
    private String code;
    /**
     * pinNo and serialNo are stored exactly as received, with no masking or trimming.
     */
    @Expose
    private String pinNo;
    @Expose
    private String serialNo;

    /**
     * The field name, not the method annotation further down, is what Gson's field binding uses as
     * the key for this value.
     */
    @Expose
    private String airlinesPDFURL;

    @Expose
    private String bankName;

    @Expose
    private String branchName;

    @Expose
    private String icon;

    @Expose
    private String ebpnumber;

    public String getAmount() {
        return amount;
    }

    /**
     * Stores the argument unchanged, including null or an empty string.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     *
     * @return
     *     The status
     */
    @SerializedName("status")
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     *     The responseStatus
     */
    @SerializedName("responseStatus")
    public String getResponseStatus() {
        return responseStatus;
    }

    /**
     *
     * @param responseStatus
     *     The responseStatus
     */
    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     *
     * @return
     *     The message
     */
    @SerializedName("message")
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     *     The date
     */
    @SerializedName("date")
    public String getDate() {
        return date;
    }

    /**
     *
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     *
     * @return
     *     The transactionIdentifier
     */
    @SerializedName("transactionIdentifier")
    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    /**
     *
     * @param transactionIdentifier
     *     The transactionIdentifier
     */
    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }

    /**
     *
     * @return
     *     The serviceTo
     */
    @SerializedName("serviceTo")
    public String getServiceTo() {
        return serviceTo;
    }

    /**
     *
     * @param serviceTo
     *     The serviceTo
     */
    public void setServiceTo(String serviceTo) {
        this.serviceTo = serviceTo;
    }

    /**
     *
     * @return
     *     The code
     */
    @SerializedName("code")
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return
     *     The pinNo
     */
    @SerializedName("pinNo")
    public String getPinNo() {
        return pinNo;
    }

    /**
     *
     * @param pinNo
     *     The pinNo
     */
    public void setPinNo(String pinNo) {
        this.pinNo = pinNo;
    }

    /**
     *
     * @return
     *     The serialNo
     */
    @SerializedName("serialNo")
    public String getSerialNo() {
        return serialNo;
    }

    /**
     *
     * @param serialNo
     *     The serialNo
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @SerializedName("airlinesPdfUrl")
    public String getAirlinesPDFURL() {
        return airlinesPDFURL;
    }

    public void setAirlinesPDFURL(String airlinesPDFURL) {
        this.airlinesPDFURL = airlinesPDFURL;
    }

    @SerializedName("bankName")
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @SerializedName("branchName")
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    @SerializedName("icon")
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @SerializedName("ebpnumber")
    public String getEbpnumber() {
        return ebpnumber;
    }

    public void setEbpnumber(String ebpnumber) {
        this.ebpnumber = ebpnumber;
    }
}
