/*
 * Screen for loading funds into a customer account. The user picks a non-loan account and an
 * amount (a preset chip or a dialog entry), types remarks, and for every type except "sct" also
 * picks a bank in BankListActivity. The FundChargePresenterImpl built in onCreate registers itself
 * through setPresenter, then answers through the View callbacks: onAccountsFetched fills the
 * spinner, setServiceCharge shows the fee and onServiceInfoFetched shows an HTML note. Proceeding
 * first validates, then asks for the PIN or a fingerprint. After a one-second progress dialog it
 * opens a browser on a payment URL, sends the stored token as an Authorization header and finishes
 * the activity.
 */
package com.nornerix.microbanking.loadFund.chargeactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityChargeBinding;
import com.nornerix.microbanking.loadFund.accountselectiondialog.AmountListAdapter;
import com.nornerix.microbanking.loadFund.accountselectiondialog.AmountModel;
import com.nornerix.microbanking.loadFund.banklist.BankListActivity;
import com.nornerix.microbanking.loadFund.banklist.model.Datum;
import com.nornerix.microbanking.loadFund.chargeactivity.mvp.FundChargePresenterImpl;
import com.nornerix.microbanking.loadFund.chargeactivity.mvp.LoadFundChargeInterface;
import com.nornerix.microbanking.loadFund.dialog.LoadFundAmountDialogFragment;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.TokenResponseDao;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.BiometricHelper;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChargeActivity extends BaseActivity implements LoadFundChargeInterface.View, TextWatcher {


    /**
     * Keyed by account id with a blank placeholder under 0L. The LinkedHashMap keeps insertion
     * order, so entries line up with the spinner labels.
     */
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Spinner labels in display order. The first entry is always "Select Account", and isValid
     * checks for that text.
     */
    Map<Long, String> stringLinkedHashMap = new LinkedHashMap<>();
    AmountListAdapter amountListAdapter;
    /**
     * Rebuilt on every onAccountsFetched call, and only non-loan accounts are kept.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Progress dialog used during the one-second wait after authentication. Presenter requests use
     * progressDialog below instead.
     */
    CustomProgressDialogFragment customProgressDialogFragment;
    LoadFundChargeInterface.Presenter presenter;
    ActivityChargeBinding binding;
    CustomProgressDialogFragment progressDialog;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Comes from the "type" intent extra. It selects the bank row visibility in onCreate and the
     * URL branch in proceedToPayment; "sct", "mbanks" and anything else are handled differently.
     */
    String type;
    /**
     * Bank chosen in BankListActivity and set in onActivityResult. The non-"sct" branches of
     * proceedToPayment read its bank code.
     */
    Datum datum;
    /**
     * Set to true in onProceedClicked for "sct" so that isValid skips the bank check. Nothing sets
     * it back to false.
     */
    boolean isSct = false;
    /** Picks a browser app for the payment page, so that no other app gets its auth header. */
    private static final Intent BROWSER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_charge);
        Utility.hideKeyboard(this);
        daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getApplicationContext());
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            switch (type) {
                // SCT payments send "SCT" as the bank code, so the bank chooser row is hidden.
                // Every other type shows it.
                case "sct":
                    binding.ltbankk.setVisibility(View.GONE);
                break;
                default:
                    binding.ltbankk.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // the presenter registers itself through setPresenter
        new FundChargePresenterImpl(daoSession, tmkSharedPreferences, this);
        // These calls need presenter to be non-null, so they must run after the constructor above.
        presenter.initToolbar();
        presenter.initViews();
        presenter.getAccounts();
        presenter.getServiceInfo("0", "CONNECT_IPS");
        // Requests the fee for 1000 up front, which matches the chip that getPriceArrayList marks
        // as checked.
        presenter.getSchemeCharge("26", "1000");
        presenter.getBanks("mbanks");

        amountListAdapter = new AmountListAdapter(getApplicationContext());
        binding.rvStaticPrice.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvStaticPrice.setAdapter(amountListAdapter);
        binding.rvStaticPrice.getRecycledViewPool().clear();
        // getPriceArrayList appends to the field on every call, so calling it again would
        // duplicate the six chips.
        updateAdapter(getPriceArrayList());
        amountListAdapter.setOnAmountSelectedListener(new AmountListAdapter.OnAmountSelectedListener() {
            @Override
            public void onClick(AmountModel amountModel) {
                // setText fires onTextChanged, which already requests the charge for this amount.
                // The explicit call below therefore sends a second request.
                binding.etAmounts.setText(amountModel.getAmount());
                // Walks every chip so that only the one matching the tapped amount stays checked.
                // For example, tapping 3000 unchecks 1000, 2000, 4000, 5000 and 6000.
                for (int i = 0; i < amountModelArrayList.size(); i++) {
                    if (amountModelArrayList.get(i).getAmount().equalsIgnoreCase(amountModel.getAmount())) {
                        amountModel.setChecked(true);
                    } else {
                        amountModelArrayList.get(i).setChecked(false);
                    }
                }
                updateAdapter(amountModelArrayList);
                presenter.getSchemeCharge("26", amountModel.getAmount());
            }
        });
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.lvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LoadFundAmountDialogFragment loadFundAmountDialogFragment =
                        LoadFundAmountDialogFragment.newInstance("1000");
                loadFundAmountDialogFragment.setOnChargeSetListener(new LoadFundAmountDialogFragment.OnChargeSetListener() {
                    @Override
                    public void onDoneClick(String s) {
                        loadFundAmountDialogFragment.dismissAllowingStateLoss();
                        binding.etAmounts.setText(s);
                    }

                    @Override
                    public void onCancelClick() {
                        loadFundAmountDialogFragment.dismissAllowingStateLoss();
                    }
                });
                loadFundAmountDialogFragment.show(getSupportFragmentManager(), "");
            }
        });

    }

    private void updateAdapter(ArrayList<AmountModel> priceArrayList) {

        amountListAdapter.updatePrice(priceArrayList);
    }

    ArrayList<AmountModel> amountModelArrayList = new ArrayList<>();

    private ArrayList<AmountModel> getPriceArrayList() {
        amountModelArrayList.add(new AmountModel("1000", true));
        amountModelArrayList.add(new AmountModel("2000", false));
        amountModelArrayList.add(new AmountModel("3000", false));
        amountModelArrayList.add(new AmountModel("4000", false));
        amountModelArrayList.add(new AmountModel("5000", false));
        amountModelArrayList.add(new AmountModel("6000", false));
        return amountModelArrayList;
    }


    /**
     * Both branches validate and then authenticate in the same way. The "sct" branch differs only
     * in setting isSct first, so that isValid does not require a bank.
     */
    public void onProceedClicked(View view) {
        switch (type) {
            case "sct":
                isSct = true;
                if (presenter.isValid()) {
                    showPinAuthenticationDialog(Utility.getValueFromSpinner(binding.spinnerAccount)
                            , binding.etAmounts.getText().toString(), binding.etRemarks.getText().toString());
                }
                break;
            default:
                if (presenter.isValid()) {
                    showPinAuthenticationDialog(Utility.getValueFromSpinner(binding.spinnerAccount)
                            , binding.etAmounts.getText().toString(), binding.etRemarks.getText().toString());
                }
                break;


        }
    }

    /**
     * The fingerprint dialog is offered only on API 23 or higher, when fingerprint hardware is
     * available and the user has enabled fingerprint payments. Every other path sets the
     * fingerprint-dialog flag and goes straight to the PIN dialog.
     */
    private void showPinAuthenticationDialog(String spinnerValue, String amount, String remarks) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BiometricHelper.isFingerPrintAvaliable(this.getApplicationContext())) {
                if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    showUsePinOrFingerprint(spinnerValue, amount, remarks);
                } else {
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    showUsePinDialogue(spinnerValue, amount, remarks);
                }
            } else {
                tmkSharedPreferences.setFingerPrintDialog(true);
                showUsePinDialogue(spinnerValue, amount, remarks);
            }
        } else {
            tmkSharedPreferences.setFingerPrintDialog(true);
            showUsePinDialogue(spinnerValue, amount, remarks);
        }
    }

    private void showUsePinDialogue(final String spinnerValue, final String amount, final String remarks) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mPin) {
                // Compares the entered PIN with the stored mPin, ignoring case. On a mismatch the
                // dialog stays open so the user can retry.
                if (mPin.equalsIgnoreCase(tmkSharedPreferences.getMpin())) {
                    enterPinDialogFragment.dismissAllowingStateLoss();
                    showProgressDialog();
                    // After 1000 ms the progress dialog closes and the payment opens. The Runnable
                    // holds the values captured from this call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            proceedToPayment(spinnerValue, amount, remarks);
                        }
                    }, 1000);

                } else {
                    Toast.makeText(getApplicationContext(), "Invalid mPin", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
                // Cancelling the PIN dialog goes back to the fingerprint dialog where that is
                // offered, and otherwise ends the flow.
                if (BiometricHelper.isFingerPrintAvaliable(getApplicationContext()) && tmkSharedPreferences.getFingerPrintPaymentEnableClicked())
                    showUsePinOrFingerprint(spinnerValue, amount, remarks);
            }
        });
        enterPinDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * A successful fingerprint follows the same delayed path as a correct PIN. A failure ends the
     * flow and shows its message. "Use mPin" switches to the PIN dialog, whose cancel button leads
     * back here.
     */
    private void showUsePinOrFingerprint(final String spinnerValue, final String amount, final String remarks) {
        final FingerPrintDialogFragment fingerPrintDialogFragment = new FingerPrintDialogFragment();
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String mPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        proceedToPayment(spinnerValue, amount, remarks);
                    }
                }, 1000);
            }

            @Override
            public void onPinAccessFaild(String msg) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                showSnackBar(msg);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showUsePinDialogue(spinnerValue, amount, remarks);
            }
        });
        fingerPrintDialogFragment.show(getSupportFragmentManager(), "");
    }

    public void onChooseBank(View view) {
        Utility.hideKeyboard(this);

        // Request code 123 is the one onActivityResult matches. The type is passed along to the
        // bank list.
        startActivityForResult(new Intent(this, BankListActivity.class).putExtra("type", type), 123);
    }

    @Override
    public void setPresenter(LoadFundChargeInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // A dialog is shown only while the window has focus. hideProgress dismisses whatever
        // dialog was stored last, which may be one from an earlier call.
        if (hasWindowFocus()) {
            progressDialog = Utility.showCustomDialog(this);
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    @Override
    public void showErrorMsg(String title, String errMsg) {
        showSnackBar(errMsg);
    }

    private void showSnackBar(String errMsg) {
        Snackbar snackbar = Snackbar.make(binding.rootLayout, errMsg, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showSuccessSms(String sucessMsg) {

    }

    @Override
    public void initToolbar() {
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns the toolbar just set on the line above. The title is
        // replaced only when the "title" extra is present.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getStringExtra("title") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        }
    }

    @Override
    public void initViews() {
        binding.etAmounts.addTextChangedListener(this);
    }

    @Override
    public void accessTokenFailed(boolean isTokenFailed) {
        // On a token failure the lock screen opens, keyed by this class's simple name. Any
        // exception it throws is only logged.
        if (isTokenFailed) {
            try {
                showLockScreen(getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-fetches on each resume, including the first after onCreate, so these two requests
            // go out twice at startup; the charge is for the amount entered, 1000 while none is.
            presenter.getServiceInfo("0", "CONNECT_IPS");
            presenter.getSchemeCharge("26", TextUtils.isEmpty(binding.etAmounts.getText()) ? "1000" : binding.etAmounts.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void onAccountsFetched(ArrayList<AccountDetail> accountDetails) {
        // Rebuilds all three collections from scratch, so a repeated fetch replaces the old
        // entries instead of adding to them. The placeholder is added first, at key 0L, so it
        // stays the spinner's default row.
        this.accountDetails.clear();
        stringLinkedHashMap.clear();
        stringLinkedHashMap.put(0L, "Select Account");
        accountDetailMap.clear();
        accountDetailMap.put(0L, new AccountDetail());

        for (AccountDetail accountDetail : accountDetails) {
            // Loan accounts are left out. An account whose id repeats overwrites the earlier label
            // but keeps that label's original position.
            if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                accountDetailMap.put(accountDetail.getId(), accountDetail);
                stringLinkedHashMap.put(accountDetail.getId(), accountDetail.getAccountNumber());
                this.accountDetails.add(accountDetail);

            }
        }
        // The spinner shows account numbers. getValueFromSpinner later returns the selected text,
        // which becomes the accountNo query parameter.
        Utility.setValueToSpinner(this, this.binding.spinnerAccount,
                stringLinkedHashMap.values().toArray(new String[stringLinkedHashMap.size()]), "");

    }

    @Override
    public void setServiceCharge(Double charge) {
        binding.lvCharge.setVisibility(View.VISIBLE);
        // The fee is shown through String.valueOf, so a charge of 25 displays as "25.0".
        binding.schemecharge.setText(String.valueOf(charge));
    }


    /**
     * The three branches differ only in the bank code and payment_type passed to getUrl. "sct"
     * sends "SCT" with no payment_type, "mbanks" adds payment_type=mobilecheckout, and other types
     * send the chosen bank code alone.
     */
    private void proceedToPayment(String spinnerValue, String amount, String remarks) {
        try {
            switch (type) {
                case "sct":
                    TokenResponseDao tokenResponseDaosct = daoSession.getTokenResponseDao();
                    Intent mIntentSct = new Intent("android.intent.action.VIEW",
                            Uri.parse(getUrl(spinnerValue, amount, remarks, "SCT", null)));
                    Bundle bundleSct = new Bundle();
                    // The token comes from the first stored TokenResponse row. If the table is
                    // empty, get(0) throws, the catch below logs it, and the screen stays open
                    // without a browser.
                    bundleSct.putString("Authorization", Utility.getToken(tokenResponseDaosct.loadAll().get(0)));
                    // The browser receives Authorization as an extra HTTP header instead of inside
                    // the URL; the selector keeps the intent to browser apps.
                    mIntentSct.setSelector(BROWSER);
                    mIntentSct.putExtra(Browser.EXTRA_HEADERS, bundleSct);
                    startActivity(mIntentSct);
                    // The activity finishes after starting the browser, so pressing back does not
                    // return to this form.
                    finish();
                    break;
                case "mbanks":
                    TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
                    Intent mIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse(getUrl(spinnerValue, amount, remarks, datum.getBankCode(), "mobilecheckout")));
                    Bundle bundle = new Bundle();
                    bundle.putString("Authorization", Utility.getToken(tokenResponseDao.loadAll().get(0)));
                    mIntent.setSelector(BROWSER);
                    mIntent.putExtra(Browser.EXTRA_HEADERS, bundle);
                    startActivity(mIntent);
                    finish();
                    break;

                default:
                    TokenResponseDao tokenResponseDaomBank = daoSession.getTokenResponseDao();
                    Intent mIntentmBank = new Intent("android.intent.action.VIEW",
                            Uri.parse(getUrl(spinnerValue, amount, remarks, datum.getBankCode(), null)));
                    Bundle bundlemBank = new Bundle();
                    bundlemBank.putString("Authorization", Utility.getToken(tokenResponseDaomBank.loadAll().get(0)));
                    mIntentmBank.setSelector(BROWSER);
                    mIntentmBank.putExtra(Browser.EXTRA_HEADERS, bundlemBank);
                    startActivity(mIntentmBank);
                    finish();
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the remarks are percent-encoded; the other values are concatenated as given. For
     * example, amount 1500, remarks "rent due", account "0123" and bank code "SCT" with no payment
     * type give BASE_URL +
     * "api/load_from_bank/payment?amount=1500&remarks=rent%20due&accountNo=0123&bankCode=SCT".
     */
    private String getUrl(String spinnerValue, String amount, String remarks, String bankcode, String payment_type) {
        if (payment_type != null) {
            return NetworkUtil.BASE_URL + "api/load_from_bank/payment?amount=" + amount + "&remarks=" + Uri.encode(remarks) + "&accountNo=" + spinnerValue + "&bankCode=" + bankcode + "&payment_type=" + payment_type;

        } else {
            return NetworkUtil.BASE_URL + "api/load_from_bank/payment?amount=" + amount + "&remarks=" + Uri.encode(remarks) + "&accountNo=" + spinnerValue + "&bankCode=" + bankcode;
        }
    }

    @Override
    public void onServiceInfoFetched(String serviceInfo) {
        if (serviceInfo != null) {
            binding.rvInfo.setVisibility(View.VISIBLE);
            // The HTML loads with the assets "products" folder as its base URL, so relative links
            // and images resolve there. A null value hides the whole panel.
            binding.tvInfo.loadDataWithBaseURL("file:///android_asset/products/", serviceInfo, "text/html", "utf-8", null);
        } else {
            binding.rvInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onServiceFetchedFailed(String msg) {
        showSnackBar(msg);
    }

    @Override
    public void onBankListFetched(ArrayList<Datum> data) {

    }

    @Override
    public boolean isValid() {
        // Runs every check instead of stopping at the first failure, and each failure shows its
        // own Snackbar. Because a new Snackbar replaces the previous one, the user sees the last
        // failure.
        boolean isValid = true;

        if ((Utility.getValueFromSpinner(binding.spinnerAccount)).equalsIgnoreCase("Select Account")) {
            showSnackBar("Account Required");
            isValid = false;
        }
        if(!isSct){
            if (TextUtils.isEmpty(binding.etbankname.getText())) {
                showSnackBar("Please choose bank");
                isValid = false;
            }
        }

        if (TextUtils.isEmpty(binding.etAmounts.getText())) {
            showSnackBar("Amount is Required");
            isValid = false;

        } else {
            // The amount bounds are inclusive. For example, 999 fails the minimum check, while
            // 1000 and 25000 both pass.
            if (Integer.parseInt(binding.etAmounts.getText().toString()) < 1000) {
                showSnackBar("Minimum amount required is 1000");
                isValid = false;

            }
            if (Integer.parseInt(binding.etAmounts.getText().toString()) > 25000) {
                showSnackBar("Maximum  amount required is 25000");
                isValid = false;
            }
        }
        if (TextUtils.isEmpty(binding.etRemarks.getText())) {
            showSnackBar("Remarks is Required");
            isValid = false;

        }
        return isValid;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bank-list request is handled. The chosen bank arrives as JSON under "bank", and
        // its name fills etbankname, the field isValid checks. A result without that extra keeps
        // the earlier choice.
        if (requestCode == 123) {
            if (data != null && data.getStringExtra("bank") != null) {
                datum = new Gson().fromJson(data.getStringExtra("bank"), Datum.class);
                binding.etbankname.setText(datum.getBankName());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-empty edit requests a fresh charge. Typing "1500" one digit at a time
        // therefore sends requests for 1, 15, 150 and 1500.
        if (!TextUtils.isEmpty(s.toString())) {
            presenter.getSchemeCharge("26", binding.etAmounts.getText().toString());

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void showProgressDialog() {
        // A dialog is created only when none is stored yet. Later calls reuse the field rather
        // than making a new dialog.
        if (customProgressDialogFragment == null) {
            customProgressDialogFragment = Utility.showCustomDialog(this);
        }
    }

    public void hideProgressDialog() {
        // Dismisses the dialog only while it is visible. dismissAllowingStateLoss lets this run
        // after the activity's state has been saved.
        if (customProgressDialogFragment != null && customProgressDialogFragment.isVisible()) {
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
    }
}
