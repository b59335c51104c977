/*
 * Drives a two-stage revenue payment screen. The first proceed press, once presenter.isValid
 * passes, asks the presenter for details, and setUpGovernmentRevenueDetail then sets
 * isDetailsFetched, swaps the visible panel and lists the returned fields. A second press shows a
 * confirmation dialog, then a fingerprint or mPIN dialog, and calls payGovernmentRevenue with the
 * stored amount, account and response map. The presenter fills the account spinner through
 * setUpAccounts after onViewCreated, and a successful payment goes as JSON to
 * RemittanceResponseActivity before the activity finishes.
 */
package com.nornerix.microbanking.governmentPayments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.microbanking.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentGovernmentPaymentBinding;
import com.nornerix.microbanking.governmentPayments.adapter.GovernmentRevenueDetailsAdapter;
import com.nornerix.microbanking.governmentPayments.mvp.GovernmentPayContract;
import com.nornerix.microbanking.governmentPayments.mvp.GovernmentPayPresenter;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenueDetails;
import com.nornerix.microbanking.governmentPayments.pojo.GovernmentRevenuePayResponse;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.BiometricHelper;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Also the spinner's selection listener, so the chosen account is recorded here.
 */
public class GovernmentPaymentFragment extends Fragment implements GovernmentPayContract.View,
        AdapterView.OnItemSelectedListener {

    /**
     * Bundle key shared by getInstance and onCreate for the wrapped ServiceDetail.
     */
    private static final String SERVICE ="service";
    FragmentGovernmentPaymentBinding binding;
    private GovernmentPayContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private GovernmentRevenueDetailsAdapter governmentRevenueDetailsAdapter;
    /**
     * Backing list for the account spinner; after setUpAccounts, position 0 is the placeholder row
     * and spinner positions index straight into it.
     */
    ArrayList<AccountDetail> accountDetailArrayList =new ArrayList<>();
    private CustomProgressDialogFragment progressDialog;
    AccountDetail accountDetail;
    /**
     * False until revenue details arrive; decides whether the proceed button fetches details or
     * starts payment, and which checks isValid runs.
     */
    boolean isDetailsFetched =false;
    LinkedHashMap<String, String> data = new LinkedHashMap<>();
    /**
     * Label-to-value rows shown in the details list and copied into the confirmation dialog.
     */
    LinkedHashMap<String, String> displayHashMap= new LinkedHashMap<>();


    /**
     * Payment amount taken from the fetched response, not from the amount field; null until a
     * response with an amount key arrives.
     */
    private String  amount;
    /**
     * Raw response map from the details fetch, reused for the payment call and the success screen.
     */
    private HashMap<String,String> hashResponse;

    /**
     * Parceler wraps ServiceDetail so it can go into the arguments Bundle under the SERVICE key.
     */
    public static GovernmentPaymentFragment getInstance(ServiceDetail serviceDetail) {
        GovernmentPaymentFragment fragment = new GovernmentPaymentFragment();
        Bundle topUPBundle = new Bundle();
        Parcelable wrapped = Parcels.wrap(serviceDetail);
        topUPBundle.putParcelable(SERVICE, wrapped);
        fragment.setArguments(topUPBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable wrapped = arguments.getParcelable(SERVICE);
            serviceDetail = Parcels.unwrap(wrapped);
        }
        this.daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The instance isn't kept here; the presenter field is set only through setPresenter,
        // which must have run before onViewCreated or any click uses presenter.
        new GovernmentPayPresenter(getContext(),this,daoSession,tmkSharedPreferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_government_payment, container, false);
        binding.btnProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isValid()){
                    // First stage: request details with the typed voucher code and amount; the
                    // reply comes back through setUpGovernmentRevenueDetail.
                    if (!isDetailsFetched){
                        presenter.getGovernmentRevenueDetail(serviceDetail.getUniqueIdentifier(),
                                binding.etVoucherCode.getText().toString(),
                                binding.etAmount.getText().toString());
                    }
                   else {

                    // The dialog gets its own copy of displayHashMap, so it keeps the rows as they
                    // were when shown.
                    LinkedHashMap<String, String> data = new LinkedHashMap<>();
                    data.clear();
                    data.putAll(displayHashMap);
                    // The icon path is the service's icon name under mbank/serviceIcon/.
                    ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(data,"mbank/serviceIcon/"+serviceDetail.getIcon());
                    confirmDataDialog.show(getFragmentManager(),"");
                    confirmDataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                        @Override
                        public void onProceedClicked() {
                            // Fingerprint is offered only on API 23 or later with a fingerprint
                            // available and fingerprint payment enabled; e.g. API 28 with a
                            // fingerprint but the setting off goes to the mPIN dialog. Every mPIN
                            // path first sets the fingerprint-dialog preference to true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (BiometricHelper.isFingerPrintAvaliable(getContext())) {

                                    if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()){
                                        showAuthenticateDialog();
                                    }else {
                                        tmkSharedPreferences.setFingerPrintDialog(true);
                                        showMPinDialog();
                                    }
                                }else {
                                    tmkSharedPreferences.setFingerPrintDialog(true);
                                    showMPinDialog();
                                }

                            }else {
                                tmkSharedPreferences.setFingerPrintDialog(true);
                                showMPinDialog();
                            }

                        }
                    });
                }
                }

            }

        });


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView, because binding is only assigned there and the view methods
        // below use it.
        presenter.initViews();
        presenter.getAccount();
    }

    @Override
    public void setUpGovernmentRevenueDetail(GovernmentRevenueDetails governmentRevenueDetail) {
        // Setting the flag first makes the next proceed press go to the confirmation and payment
        // path.
        isDetailsFetched =true;
        binding.btnProceedBtn.setText("Proceed");
        binding.lvViewFirst.setVisibility(View.GONE);
        binding.lvViewSecond.setVisibility(View.VISIBLE);
        // With no response map the screen still moves to the second stage, but shows no rows and
        // leaves amount as it was.
        if (governmentRevenueDetail.getHashResponse() !=null) {
            hashResponse=governmentRevenueDetail.getHashResponse();
            // Matches the amount key case-insensitively, e.g. "Amount" or "amount"; a null value
            // leaves the previous amount.
            for (String key : hashResponse.keySet())
             {

                if (key.toLowerCase().contentEquals("amount")){

                        if (!hashResponse.equals(key.toLowerCase().contentEquals("amount"))) {
                            {
                            if (hashResponse.get(key) !=null ){
                                amount =hashResponse.get(key);
                            }
                           }
                        }
                    }
                }

            // LinkedHashMap keeps first-insertion order, so rows appear in this order; keys
            // missing from the response give null values.
            displayHashMap.put("Customer Name", hashResponse.get("customerName"));
            displayHashMap.put("Biller Code", hashResponse.get("billerCode"));
            displayHashMap.put("Bank Name", hashResponse.get("bankName"));


            displayHashMap.put("Bank Name", hashResponse.get("bankName"));
            displayHashMap.put("Office Code", hashResponse.get("officeCode"));

            displayHashMap.put("Amount", hashResponse.get("amount"));
            displayHashMap.put("Charge", hashResponse.get("serviceCharge"));
            displayHashMap.put("Total Amount", hashResponse.get("totalAmount"));


            loadToAdapter(displayHashMap);

        }


    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        accountDetailArrayList.clear();
        // Placeholder row with id -1 at position 0; isValid rejects it once details are fetched.
        accountDetailArrayList.add(new AccountDetail(-1L,"Select Account"));
        for (AccountDetail accountDetail : accountDetails){
            // Loan accounts are left out, so they can't be chosen to pay from.
            if (accountDetail.getAccountMode() !=AccountMode.LOAN) {
                accountDetailArrayList.add(accountDetail);
            }
        }
        TopUpFragment.AccountSpinnerAdapter adapter =
                new TopUpFragment.AccountSpinnerAdapter(getContext(), accountDetailArrayList);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void governmentPaySuccessDetails(GovernmentRevenuePayResponse governmentRevenuePayResponse) {
        // Message and status are joined with an empty string, so a null becomes the text "null"
        // rather than a null field.
        CommonResponseDetails commonResponseDetails=new CommonResponseDetails();
        commonResponseDetails.setMessage(governmentRevenuePayResponse.getMessage() +"");
        commonResponseDetails.setStatus(governmentRevenuePayResponse.getStatus() +"");
        // Insertion-ordered rows for the result screen; the biller rows read hashResponse, which
        // the details fetch must already have set.
        Map<String,String> hashMap=new LinkedHashMap();
        hashMap.put("Customer Name", hashResponse.get("customerName"));
        hashMap.put("Bank Name", hashResponse.get("bankName"));
        hashMap.put("Office Code", hashResponse.get("officeCode"));
        hashMap.put("Transaction Identifier",governmentRevenuePayResponse.getTransactionIdentifier() !=null ? governmentRevenuePayResponse.getTransactionIdentifier() :"");
        hashMap.put("Biller Code", hashResponse.get("billerCode"));
        // Status shows "Success" for any non-null status value, whatever that value is.
        hashMap.put("Status",governmentRevenuePayResponse.getStatus() !=null ? "Success" :"");
        hashMap.put("Message",governmentRevenuePayResponse.getMessage() !=null ? governmentRevenuePayResponse.getMessage() :"");
        hashMap.put("Charge (Rs)", hashResponse.get("serviceCharge"));
        hashMap.put("Total Amount (Rs)", hashResponse.get("totalAmount"));
        hashMap.put("serviceTo",governmentRevenuePayResponse.getServiceTo()!=null ?governmentRevenuePayResponse.getServiceTo() : "");

        commonResponseDetails.setDetailMap(hashMap);
        // The result travels as Gson JSON under the "data" extra, and finishing the activity
        // removes the payment form behind the result screen.
        startActivity(new Intent(getActivity(), RemittanceResponseActivity.class)
                .putExtra("data",new Gson().toJson(commonResponseDetails)));
        getActivity().finish();

    }

    /**
     * A new adapter and layout manager are built on each call; the parameter is the display map,
     * not the response field of the same name.
     */
    private void loadToAdapter(HashMap<String, String> hashResponse) {
        governmentRevenueDetailsAdapter = new GovernmentRevenueDetailsAdapter(
                getContext());
        binding.rvDetails.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvDetails.setAdapter(governmentRevenueDetailsAdapter);
        governmentRevenueDetailsAdapter.updateMap(hashResponse);
    }

    /**
     * Checks only the fields of the current stage. Both first-stage checks run, so the voucher and
     * amount errors can show at once.
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;
        if (!isDetailsFetched) {
            if (TextUtils.isEmpty(binding.etVoucherCode.getText())) {
                binding.tilVoucherCode.setError("Please enter VoucherCode");
                isValid = false;
            }
            if (TextUtils.isEmpty(binding.etAmount.getText())) {
                binding.tilAmount.setError("Please enter Amount");
                isValid = false;
            }
        }else {

                // Rejects the "Select Account" placeholder; the text comparison ignores case.
                if (accountDetail != null && accountDetail.getAccountNumber().equalsIgnoreCase("Select Account")) {
                    isValid = false;
                    showSnackBar("Account is required");
                }
            }


            return isValid;

    }

    private void showSnackBar(String msg) {
        Snackbar mySnackBar = Snackbar.make(binding.rootLayout, msg,
                Snackbar.LENGTH_LONG);
        mySnackBar.show();
    }
    /**
     * Fingerprint path: on success the pin returned by the dialog goes straight to the payment
     * call, without the stored-mPIN comparison the mPIN dialog makes; the user can also switch to
     * the mPIN dialog.
     */
    public void showAuthenticateDialog() {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String mpin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                presenter.payGovernmentRevenue(serviceDetail.getUniqueIdentifier(),amount,
                        accountDetail,mpin, hashResponse);


            }

            @Override
            public void onPinAccessFaild(String message) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(message);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showMPinDialog();
            }
        });
        fingerPrintDialogFragment.show(getFragmentManager(), "");
    }
    private void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
    private void showMPinDialog() {
        // The PIN dialog is posted 200 ms later on this thread's looper rather than shown inside
        // the calling listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment
                        .newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String mPin) {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                        // Case-insensitive match against the stored mPIN; e.g. entered "1234" with
                        // stored "1234" pays, while anything else only shows a toast and sends no
                        // payment.
                        if (mPin.equalsIgnoreCase(tmkSharedPreferences.getMpin())) {

                            presenter.payGovernmentRevenue(serviceDetail.getUniqueIdentifier(),amount,
                                    accountDetail,mPin, hashResponse);

                        } else {
                            Toast.makeText(getContext(),
                                    "Sorry , Invalid mPin .", Toast.LENGTH_SHORT).show();
                        }
                    }

                    /**
                     * Perform action when user cancel clicked .
                     *
                     */

                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                    }
                });
                enterPinDialogFragment.show(getFragmentManager(), "");
            }
        }, 200);
    }

    @Override
    public void setPresenter(GovernmentPayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // A failure to show the dialog is only logged, leaving progressDialog as it was.
        try {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            // The null check covers hide being called before any dialog was shown.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(getContext(),title,errMsg);
    }

    /**
     * Contract callbacks this screen does not act on are left empty.
     */
    @Override
    public void showSuccessSms(String body) {

    }

    @Override
    public void accessTokenFailed(boolean sessionExpired) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Each watcher clears its field's error as soon as the text changes, so the message set by
        // isValid disappears while typing.
        binding.etVoucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.tilVoucherCode.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.tilAmount.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions line up with accountDetailArrayList because the spinner adapter is built from
        // that list.
        if (accountDetailArrayList != null && accountDetailArrayList.size() > 0) {
            accountDetail = accountDetailArrayList.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
