package com.nornerix.microbanking.governmentPayments.pojo;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

/**
 * The voucher's details as the bank names them (customerName, billerCode, bankName, officeCode,
 * amount, serviceCharge, totalAmount); the same fields go back with the payment.
 */
public class GovernmentRevenueDetails {
    @Expose
    private HashMap<String, String> hashResponse;

    public HashMap<String, String> getHashResponse() {
        return hashResponse;
    }
}
