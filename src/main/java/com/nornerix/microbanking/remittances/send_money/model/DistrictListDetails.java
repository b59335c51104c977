/*
 * A district from the bank's list; only its name is read.
 */
package com.nornerix.microbanking.remittances.send_money.model;

public class DistrictListDetails {
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }
}
