package com.nornerix.microbanking.base;

import com.nornerix.microbanking.network.BankCallback;

/**
 * Hands a bank call's answer on; a refusal is shown on the view and a refused token ends the
 * session there.
 */
public abstract class ViewCallback<T> extends BankCallback<T> {
    /**
     * Subclasses give onSuccess. onFailed may be overridden to report elsewhere, as
     * FundChargePresenterImpl does.
     */
    private final BaseView<?> view;

    public ViewCallback(BaseView<?> view) {
        this.view = view;
    }

    @Override
    public void onFailed(String errMsg) {
        view.showErrorMsg("Sorry!", errMsg);
    }

    @Override
    public void onAccessTokenExpired() {
        view.accessTokenFailed(true);
    }
}
