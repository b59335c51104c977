/*
 * Runs the send money flow from one host screen. On first creation it adds a general details
 * fragment holding an empty request, and on every creation it registers itself as that fragment's
 * listener. When a step calls onNextClick, it posts the request with the first stored token and
 * shows a spinner until the answer comes. It then opens the result screen with the answer as JSON
 * and closes, shows a failure dialog, or shows the lock screen when the token has expired.
 */
package com.nornerix.microbanking.remittances.send_money;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.network.BankCallback;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.remittances.send_money.fragments.general.GeneralDetailsFragment;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

/**
 * Hosts the send money steps. Only the general details step is part of this code, so the request
 * it hands on is sent to the bank from here, and the bank's answer is shown.
 */
public class SendMoneyActivity extends BaseActivity implements SendMoneyInetractionlistener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_payment);
        GeneralDetailsFragment fragment = (GeneralDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // After a configuration change the fragment manager restores the fragment, so a new one is
        // added only when the container is empty; adding one every time would stack two.
        if (fragment == null) {
            fragment = GeneralDetailsFragment.newInstance(new SendMoneyRequestParam());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        // Set outside the if, so a restored fragment also reports to this activity instance.
        fragment.setOnListener(this);
    }

    @Override
    public void onNextClick(String step, SendMoneyRequestParam sendMoneyRequestParam) {
        final CustomProgressDialogFragment progressDialog = Utility.showCustomDialog(this);
        // Reads the first stored token; with none stored, get(0) throws, so a signed-in session is
        // a precondition.
        String token = Utility.getToken(((MoboScanApplication) getApplication()).getDaoSession().getTokenResponseDao().loadAll().get(0));
        NetworkUtil.getInstance().getRetrofit().create(NetworkService.class).sendMoney(token, sendMoneyRequestParam)
                .enqueue(new BankCallback<CommonResponseDetails>() {
                    @Override
                    public void onSuccess(CommonResponseDetails response) {
                        progressDialog.dismissAllowingStateLoss();
                        startActivity(new Intent(SendMoneyActivity.this, RemittanceResponseActivity.class)
                                .putExtra("data", new Gson().toJson(response)));
                        // Closes the form so that going back from the result does not return to a
                        // request already sent.
                        finish();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        progressDialog.dismissAllowingStateLoss();
                        Utility.showInfoDialog(SendMoneyActivity.this, "Transaction Failed! ", errMsg);
                    }

                    @Override
                    public void onAccessTokenExpired() {
                        progressDialog.dismissAllowingStateLoss();
                        showLockScreen(SendMoneyActivity.this.getClass().getSimpleName());
                    }
                });
    }
}
