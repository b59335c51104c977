package com.nornerix.microbanking.base;

/**
 * What every screen of the MVP pairs offers its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    void showProgress(String title, String message);

    void hideProgress();

    void showErrorMsg(String title, String errMsg);

    void showSuccessSms(String message);

    /**
     * The flag tells whether to show the lock screen; ViewCallback always passes true.
     */
    void accessTokenFailed(boolean isTokenFailed);

    void initToolbar();

    void initViews();

    void clearFields();

    boolean isValid();
}
