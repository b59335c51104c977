/*
 * The bank's answer to a charge query: the service charge.
 */
package com.nornerix.microbanking.remittances.send_money.model;

public class RemittanceChargeDetail {
    private double serviceCharge;

    public double getServiceCharge() {
        return serviceCharge;
    }
}
