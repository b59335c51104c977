package com.nornerix.microbanking.base;

/**
 * What every presenter of the MVP pairs offers its screen.
 */
public interface BasePresenter {
    void initToolbar();

    void initViews();

    /**
     * In BankPresenter this only asks the view.
     */
    boolean isValid();
}
