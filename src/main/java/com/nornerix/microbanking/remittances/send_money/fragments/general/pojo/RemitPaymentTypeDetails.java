package com.nornerix.microbanking.remittances.send_money.fragments.general.pojo;

/**
 * A way the receiver can be paid: its code (B, C) and title.
 */
public class RemitPaymentTypeDetails {
    /**
     * The key of the payment type map. The title is the label the user sees.
     */
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
