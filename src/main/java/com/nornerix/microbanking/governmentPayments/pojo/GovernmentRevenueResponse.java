/*
 * Wraps the voucher details answer; details stays null when the answer carries none.
 */
package com.nornerix.microbanking.governmentPayments.pojo;

import com.google.gson.annotations.Expose;

public class GovernmentRevenueResponse {
    @Expose
    private GovernmentRevenueDetails details;

    public GovernmentRevenueDetails getDetails() {
        return details;
    }
}
