package com.nornerix.microbanking.loadFund.accountselectiondialog;

/**
 * One of the amounts offered as a chip, and whether it is the chosen one.
 */
public class AmountModel {
    private final String amount;
    /**
     * This is the only field that changes; the adapter reads it when binding the chip.
     */
    private boolean checked;

    public AmountModel(String amount, boolean checked) {
        this.amount = amount;
        this.checked = checked;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
