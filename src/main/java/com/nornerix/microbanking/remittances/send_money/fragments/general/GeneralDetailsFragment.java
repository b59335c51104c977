/*
 * Collects the first step of a send-money remittance: the payment type, the paying account, the
 * amount, and either a bank and branch or a district and pickup location. Each choice is written
 * into one SendMoneyRequestParam that arrives as JSON in the fragment arguments. The presenter
 * field is set only through setPresenter, so the GeneralRemitPresenter built in onCreate must call
 * it before onCreateView and onViewCreated use it. The presenter answers through the setUp
 * callbacks with payment types, accounts, locations and charges. Bank, branch and district pickers
 * run as separate activities whose results return through onActivityResult with request codes 101,
 * 102 and 103. On proceed, the presenter's isValid check must pass before the request goes to the
 * listener as the "sender" step.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentSendRemitMoneyBinding;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;
import com.nornerix.microbanking.remittances.send_money.adapter.RemitLocationAdapter;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitContract;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitPresenter;
import com.nornerix.microbanking.remittances.send_money.fragments.general.pojo.RemitPaymentTypeDetails;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.SelectBranchActivity;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.topupAll.TopUpFragment;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the contract view and as the item listener for the account spinner only; the
 * payment-type and location spinners get their own anonymous listeners.
 */
public class GeneralDetailsFragment extends Fragment implements GeneralRemitContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Set through setOnListener; the proceed click dereferences it, so the host must set it before
     * the user can proceed.
     */
    SendMoneyInetractionlistener listener;
    FragmentSendRemitMoneyBinding binding;
    /**
     * remitBankLisDetail holds the bank returned with code 102 and supplies the bank name the
     * branch picker receives; remitBranchDetail holds the branch returned with code 103.
     */
    RemitBankLisDetail remitBankLisDetail, remitBranchDetail, remitLocationList;
    ArrayList<RemitBankLisDetail> remitBankList = new ArrayList<>();
    /**
     * Index 0 is the "Select Account" placeholder added in setUpAccounts, so account spinner
     * positions map straight onto this list.
     */
    ArrayList<AccountDetail> accountDetailArrayList = new ArrayList<>();
    AccountDetail accountDetail;
    /**
     * Insertion order is kept, so the "Select" entry put first stays at spinner position 0 and the
     * presenter's entries follow in that map's iteration order. The spinner shows the values, and
     * the keys are the codes stored in the request.
     */
    Map<String, String> paymentMap = new LinkedHashMap<>();
    private DistrictListDetails district;

    private List<RemitBankLisDetail> remitLocationLisDetail;
    /**
     * Position 1 is handled as bank deposit and 2 as cash pickup, which holds only if the
     * presenter's map yields those types in that order.
     */
    private int selectedItemPosition;
    /**
     * "B" for bank deposit, "C" for cash pickup. It stays empty until position 1 or 2 is chosen,
     * and getCharge and isValid then take the non-cash path because the empty string does not
     * equal "C".
     */
    private String remittancePayType = "";
    private final List<RemitPaymentTypeDetails> remitPaymentTypeDetail = new ArrayList<>();
    private GeneralRemitContract.Presenter presenter;
    private SendMoneyRequestParam sendMoneyRequestParam;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    private CustomProgressDialogFragment progressDialog;


    /**
     * Gson turns the request into a string argument that Fragment keeps across re-creation.
     * onCreate parses a new copy from it, so edits here reach the caller only through
     * listener.onNextClick.
     */
    public static GeneralDetailsFragment newInstance(SendMoneyRequestParam sendMoneyRequestParam) {
        GeneralDetailsFragment fragment = new GeneralDetailsFragment();
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(sendMoneyRequestParam));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments the field stays null; onCreateView skips prefilling, but the click
            // handlers and spinner callbacks dereference it, so newInstance is the expected way to
            // create this fragment.
            this.sendMoneyRequestParam = new Gson().fromJson(getArguments().getString("data"), SendMoneyRequestParam.class);
        }
        // getContext() is non-null here because onCreate runs after the fragment is attached.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter object is not kept by this line; the fragment reaches it only through the
        // field that setPresenter assigns.
        new GeneralRemitPresenter(this, daoSession, preferences, getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding has to exist before setValueToField writes into its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_remit_money, container, false);

        // Runs before onViewCreated, so initViews has not yet attached the spinner listener and
        // paymentMap holds only what setUpRemitPayType has already put in it.
        if (sendMoneyRequestParam != null)
            setValueToField(sendMoneyRequestParam);

        binding.asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account number is copied only when an account was picked. The payment type
                // is stored as the map key whose label is shown, and the amount as the raw field
                // text.
                if (presenter.isValid()) {
                    if (accountDetail != null)
                        sendMoneyRequestParam.setAccountNumber(accountDetail.getAccountNumber());
                    // Reverse lookup through the map: if the map held "B" mapped to a label and
                    // that label is selected, "B" is stored.
                    sendMoneyRequestParam.setPaymentType(Utility.getKey(paymentMap, binding.spinnerRemittancePayType.getSelectedItem().toString()));
                    sendMoneyRequestParam.setAmount(binding.etAmount.getText().toString());
                    listener.onNextClick("sender", sendMoneyRequestParam);
                }
            }
        });

        // Picking a new bank first clears the branch text and id, so a branch from the previously
        // chosen bank cannot stay with the new one.
        binding.tvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvBank.setText("");
                sendMoneyRequestParam.setBranchId(null);
                binding.tvBranch.setText("");
                startActivityForResult(new Intent(getActivity(), SelectBranchActivity.class).putExtra("from", "bank"), 102);
            }
        });
        // The branch picker receives the bank name from remitBankLisDetail, which only the code
        // 102 result sets.
        binding.tvBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvBranch.setText("");
                sendMoneyRequestParam.setBranchId(null);
                startActivityForResult(new Intent(getActivity(), SelectBranchActivity.class).putExtra("from", "branch").putExtra("bankName", remitBankLisDetail.getBankName()), 103);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first, so the payment-type spinner already has its listener when
        // setUpRemitPayType later fills it and the selection callback fires.
        presenter.initViews();
        presenter.getAccount();
        presenter.getRemitPayType();
    }

    /**
     * Prefills the form from the request passed in, choosing between the cash pickup and bank
     * layouts by the stored payment type.
     */
    private void setValueToField(SendMoneyRequestParam sendMoneyRequestParam) {
        if (sendMoneyRequestParam.getAmount() != null)
            binding.etAmount.setText(String.valueOf(sendMoneyRequestParam.getAmount()));
        if (sendMoneyRequestParam.getPaymentType() != null) {
            // Fills the spinner with the current map and default "0"; setUpRemitPayType later
            // refills it and selects the stored type's label.
            Utility.setValueToSpinner(getActivity(), binding.spinnerRemittancePayType, paymentMap.values().toArray(new String[paymentMap.size()]), "0");
            // For bank deposit the branch field shows the branch id, which the code 103 result
            // sets to the branch name.
            if (sendMoneyRequestParam.getPaymentType().equalsIgnoreCase("B")) {
                binding.tvBranch.setText(sendMoneyRequestParam.getBranchId() != null ? sendMoneyRequestParam.getBranchId() : "");
            }
        } else
            Utility.setValueToSpinner(getActivity(), binding.spinnerRemittancePayType, paymentMap.values().toArray(new String[paymentMap.size()]), "0");

        if (sendMoneyRequestParam.getGeneralDistrictName() != null) {
            binding.lvSelectDistrict.setVisibility(View.VISIBLE);
            if (sendMoneyRequestParam.getPaymentType().equalsIgnoreCase("C")) {
                binding.tvDistrictName.setText(sendMoneyRequestParam.getGeneralDistrictName());
            }
        }
        // Cash pickup shows the agent and amount areas, loads pickup locations for the district,
        // and clears the bank, branch and location fields of the request. Any other type shows the
        // stored bank and branch names and requests both the district's addresses and the bank
        // list.
        if (sendMoneyRequestParam.getGeneralDistrictName() != null) {
            binding.lvSelectDistrict.setVisibility(View.VISIBLE);
            binding.tvDistrictName.setText(sendMoneyRequestParam.getGeneralDistrictName());
            if (sendMoneyRequestParam.getPaymentType().equalsIgnoreCase("C")) {
                if (sendMoneyRequestParam.getGeneralDistrictName() != null) {
                    binding.lvAgent.setVisibility(View.VISIBLE);
                    binding.lvAmount.setVisibility(View.VISIBLE);
                    presenter.getAddress(sendMoneyRequestParam.getGeneralDistrictName());
                } else {
                    binding.lvAgent.setVisibility(View.VISIBLE);
                    binding.lvAmount.setVisibility(View.VISIBLE);
                }
                sendMoneyRequestParam.setBranchName(null);
                sendMoneyRequestParam.setBranchId(null);
                sendMoneyRequestParam.setBankName(null);
                sendMoneyRequestParam.setLocationId(null);
            } else {
                binding.tvBank.setText(sendMoneyRequestParam.getBankName() != null ? sendMoneyRequestParam.getBankName() : "");
                binding.tvBranch.setText(sendMoneyRequestParam.getBranchName() != null ? sendMoneyRequestParam.getBranchName() : "");
                presenter.getAddress(sendMoneyRequestParam.getGeneralDistrictName());
                presenter.getRemitBankList();
            }
        }
        // remittancePayType is still empty here because the spinner listener is attached later in
        // initViews, so this charge request takes the non-cash path of getCharge.
        if (sendMoneyRequestParam.getAmount() != null)
            getCharge(sendMoneyRequestParam.getAmount());
    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Requests a new charge on every keystroke that leaves a positive number in the amount
        // field.
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Double.valueOf throws NumberFormatException on input such as "." or "-",
                    // which is caught here. A zero or negative amount requests no charge.
                    if (!TextUtils.isEmpty(charSequence.toString()) && Double.valueOf(charSequence.toString()) > 0) {
                        getCharge(charSequence.toString());
                    }
                } catch (NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.spinnerRemittancePayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Bank deposit hides the district and agent areas, shows the bank area and empties
                // the district text, which also clears the district error through the watcher
                // below.
                selectedItemPosition = binding.spinnerRemittancePayType.getSelectedItemPosition();
                if (selectedItemPosition == 1) {
                    binding.lvSelectDistrict.setVisibility(View.GONE);
                    binding.lvAgent.setVisibility(View.GONE);
                    binding.lvBank.setVisibility(View.VISIBLE);
                    binding.tvDistrictName.setText("");
                    remittancePayType = "B";
                    sendMoneyRequestParam.setPaymentType(remittancePayType);
                    sendMoneyRequestParam.setPaymentTypeTitle("Bank Deposit");
                } else if (selectedItemPosition == 2) {
                    binding.lvBranch.setVisibility(View.GONE);
                    binding.lvSelectDistrict.setVisibility(View.VISIBLE);
                    binding.lvBank.setVisibility(View.GONE);
                    sendMoneyRequestParam.setBranchId(null);
                    if (sendMoneyRequestParam.getGeneralDistrictName() != null) {
                        if (sendMoneyRequestParam.getGeneralDistrictName() != null) {
                            binding.lvAgent.setVisibility(View.VISIBLE);
                            binding.tvDistrictName.setText(sendMoneyRequestParam.getGeneralDistrictName() != null ? sendMoneyRequestParam.getGeneralDistrictName() : "");
                            presenter.getAddress(sendMoneyRequestParam.getGeneralDistrictName());
                        } else
                            binding.lvAgent.setVisibility(View.GONE);
                    } else
                        binding.lvAgent.setVisibility(View.GONE);
                    remittancePayType = "C";
                    sendMoneyRequestParam.setPaymentType(remittancePayType);
                    sendMoneyRequestParam.setPaymentTypeTitle("Cash Pickup");
                } else {
                    binding.lvAgent.setVisibility(View.GONE);
                    binding.lvSelectDistrict.setVisibility(View.GONE);
                    binding.lvBranch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.tvDistrictName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result comes back as request code 101 with a "district" extra.
                startActivityForResult(new Intent(getActivity(), SelectDistrictActivity.class), 101);
            }
        });
        binding.tvDistrictName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the district error once text appears, as after a district is chosen.
                binding.tilDistrict.setError("");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Cash pickup sends the chosen district; every other type, including an empty one, sends the
     * fixed district "Kathmandu". The location id comes from the last bank, branch or pickup
     * location recorded in the request.
     */
    private void getCharge(final String amount) {
        if (remittancePayType.equalsIgnoreCase("C")) {
            presenter.getCharge(amount, remittancePayType, String.valueOf(sendMoneyRequestParam.getLocationId()), sendMoneyRequestParam.getGeneralDistrictName());
        } else {
            presenter.getCharge(amount, remittancePayType, String.valueOf(sendMoneyRequestParam.getLocationId()), "Kathmandu");
        }
    }

    @Override
    public void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankLisDetails) {
    }

    @Override
    public void setUpDistrict(ArrayList<DistrictListDetails> district) {
    }


    /**
     * Shows the agent area for cash pickup and the bank area otherwise. It keeps the list so the
     * spinner callback can index it, and installs a new item listener on each call.
     */
    @Override
    public void setUpAddress(ArrayList<RemitBankLisDetail> remitLocationLisDetails) {
        if (remittancePayType.equalsIgnoreCase("C")) {
            binding.lvAgent.setVisibility(View.VISIBLE);
            binding.lvBank.setVisibility(View.GONE);
        } else {
            binding.lvAgent.setVisibility(View.GONE);
            binding.lvBank.setVisibility(View.VISIBLE);
        }
        binding.lvAmount.setVisibility(View.VISIBLE);
        this.remitLocationLisDetail = remitLocationLisDetails;
        if (remitLocationLisDetails != null) {
            RemitLocationAdapter remitLocationAdapter = new RemitLocationAdapter(remitLocationLisDetails, getActivity());
            this.binding.spinnerLocation.setAdapter(remitLocationAdapter);

        }
        this.binding.spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the stored list, which matches the adapter built from the
                // same list above.
                final RemitBankLisDetail selectedLocation = GeneralDetailsFragment.this.remitLocationLisDetail.get(i);
                String selectLocationId = selectedLocation.getLocationId();
                // The location id is recorded only for cash pickup; for bank deposit it comes from
                // the bank and branch results instead. The location name is recorded for any type.
                if (selectLocationId != null & remittancePayType.equalsIgnoreCase("C")) {
                    sendMoneyRequestParam.setLocationId(Long.parseLong(selectLocationId));
                }
                String locationName = selectedLocation.getLocationName();
                if (locationName != null) {
                    sendMoneyRequestParam.setLocationName(locationName);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void setUpCharge(RemittanceChargeDetail remittanceChargeDetail) {
        // The service charge is kept on the request so later steps receive it with the other
        // details.
        sendMoneyRequestParam.setCharge(remittanceChargeDetail.getServiceCharge());
        plotChargeData(remittanceChargeDetail);


    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Rebuilds the list with a placeholder whose id is -1 first, then every account whose mode
        // is not LOAN. For example, a savings account and a loan account give two entries: the
        // placeholder and the savings account.
        accountDetailArrayList.clear();
        accountDetailArrayList.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : accountDetails) {
            if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                accountDetailArrayList.add(accountDetail);
            }
        }
        TopUpFragment.AccountSpinnerAdapter adapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), accountDetailArrayList);
        // The listener is set before the adapter, so the selection that follows setting the
        // adapter reaches onItemSelected.
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void setUpRemitPayType(HashMap<String, String> map) {
        // Clears and refills the map with "select" to "Select" first, then the presenter's
        // entries.
        paymentMap.clear();
        paymentMap.put("select", "Select");
        paymentMap.putAll(map);
        if (sendMoneyRequestParam.getPaymentType() != null) {
            // With a stored type such as "B", the label paymentMap.get("B") is selected; with
            // none, the default "0" is used.
            Utility.setValueToSpinner(getActivity(), binding.spinnerRemittancePayType, paymentMap.values().toArray(new String[paymentMap.size()]), paymentMap.get(sendMoneyRequestParam.getPaymentType()));
        } else
            Utility.setValueToSpinner(getActivity(), binding.spinnerRemittancePayType, paymentMap.values().toArray(new String[paymentMap.size()]), "0");
    }

    @Override
    public void setLocationList(ArrayList<RemitBankLisDetail> remitLocationLisDetail) {

    }

    /**
     * Total paid is amount plus service charge. For example, 1000 plus 25.0 shows 1025.0. The
     * panel is hidden when the amount field is empty or a lone decimal point.
     */
    private void plotChargeData(RemittanceChargeDetail remittanceChargeDetail) {
        // The summary panel is shown before the amount is checked and hidden again below when the
        // amount field holds no number.
        binding.shadowView.setVisibility(View.VISIBLE);
        binding.tvAmount.setText(binding.etAmount.getText().toString());
        binding.tvCharge.setText(String.valueOf(remittanceChargeDetail.getServiceCharge()));
        if (!TextUtils.isEmpty(binding.etAmount.getText()) && !binding.etAmount.getText().toString().equals(".")) {
            double amt = Double.parseDouble(binding.etAmount.getText().toString());
            double charge = remittanceChargeDetail.getServiceCharge();
            double total = amt + charge;
            binding.tvPayingAmount.setText(String.valueOf(total));
        } else
            binding.shadowView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        try {
            Utility.showInfoDialog(getContext(), title, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessTokenFailed(boolean isException) {
        if (isException) {
            preferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired),
                    getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(GeneralDetailsFragment.this.getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes accountDetailArrayList; position 0 selects the placeholder, which
        // isValid rejects.
        if (accountDetailArrayList != null && accountDetailArrayList.size() > 0)
            accountDetail = accountDetailArrayList.get(i);
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String message) {
        // One progress dialog is shown at a time; hideProgress dismisses it and clears the field,
        // so the next request shows a new one.
        if (progressDialog == null) {
            // The dialog is built on the host activity, which must be an AppCompatActivity.
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        }
    }

    @Override
    public void hideProgress() {
        try {
            // The null check lets hideProgress run when no dialog is showing.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setPresenter(GeneralRemitContract.Presenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public boolean isValid() {

        boolean isValid = true;
        // "Select" is the placeholder label put first by setUpRemitPayType.
        if (Utility.getValueFromSpinner(binding.spinnerRemittancePayType).equalsIgnoreCase("Select")) {
            isValid = false;
            showSnackBar("Please , select payment type");
        }
        // Only "C" needs a district; any other value, including the empty one, needs both bank and
        // branch text.
        if (remittancePayType.equalsIgnoreCase("C")) {
            if (TextUtils.isEmpty(binding.tvDistrictName.getText())) {
                isValid = false;
                binding.tilDistrict.setError("Please select district");
            }
        }else {
            if (TextUtils.isEmpty(binding.tvBank.getText())) {
                isValid = false;
                showSnackBar("Bank is required");
            }
            if (TextUtils.isEmpty(binding.tvBranch.getText())) {
                isValid = false;
                showSnackBar("Branch is required");
            }
        }
        // A lone decimal point is the only text short of a number that the amount field takes.
        if (TextUtils.isEmpty(binding.etAmount.getText()) || binding.etAmount.getText().toString().equals(".")) {
            isValid = false;
            binding.tilAmount.setError(" Invalid Amount .");
        } else if (Double.parseDouble((binding.etAmount.getText()).toString()) < 100) {
            isValid = false;
            binding.tilAmount.setError("Amount shouldn't be less than 100 .");
        }
        // The sentinel, whose account number reads "Select Account", is rejected here, and so is no
        // account at all, as when the account list failed to load.
        if (accountDetail == null || accountDetail.getAccountNumber().equalsIgnoreCase("Select Account")) {
            isValid = false;
            showSnackBar("Account is required");
        }
        if (TextUtils.isEmpty(binding.etAmount.getText())) {
            isValid = false;
            showSnackBar("Amount is required");
        }
        // With the branch section visible, bank deposit needs a picked bank or a stored branch id,
        // another type drops the branch id, and no type at all fails.
        if (binding.lvBranch.getVisibility() == View.VISIBLE) {
            if (sendMoneyRequestParam.getPaymentType() != null) {
                if (sendMoneyRequestParam.getPaymentType().equalsIgnoreCase("B")) {
                    if (remitBankLisDetail == null && sendMoneyRequestParam.getBranchId() == null) {
                        isValid = false;
                        showSnackBar("Branch is required");
                    }
                } else
                    sendMoneyRequestParam.setBranchId(null);
            } else {
                isValid = false;
                showSnackBar("Payment type is required");
            }

        }
        return isValid;
    }

    private void showSnackBar(String message) {
        Snackbar mySnackBar = Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG);
        mySnackBar.show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result carries its pick as a JSON extra parsed with Gson; a missing intent or extra
        // leaves the form as it was.
        if (requestCode == 101) {
            if (data != null)
                if (data.getStringExtra("district") != null) {
                    binding.lvAgent.setVisibility(View.VISIBLE);
                    binding.lvAmount.setVisibility(View.VISIBLE);
                    district = new Gson().fromJson(data.getStringExtra("district"), DistrictListDetails.class);
                    binding.tvDistrictName.setText(district.getDistrictName());
                    // The district is stored in the request so getCharge and a later
                    // setValueToField use it.
                    sendMoneyRequestParam.setGeneralDistrictName(district.getDistrictName());
                    // Cash pickup loads the district's pickup locations; otherwise the bank,
                    // branch and agent areas are hidden.
                    if (remittancePayType.equalsIgnoreCase("C")) {
                        binding.lvAgent.setVisibility(View.VISIBLE);
                        binding.lvBank.setVisibility(View.GONE);
                        binding.lvBranch.setVisibility(View.GONE);
                        presenter.getAddress(district.getDistrictName());
                    } else {
                        binding.lvBank.setVisibility(View.GONE);
                        binding.lvBranch.setVisibility(View.GONE);
                        binding.lvAgent.setVisibility(View.GONE);
                    }

                }
        } else if (requestCode == 102) {
            if (data != null)
                if (data.getStringExtra("bank") != null) {
                    remitBankLisDetail = new Gson().fromJson(data.getStringExtra("bank"), RemitBankLisDetail.class);
                    binding.tvBank.setText(remitBankLisDetail.getBankName());
                    sendMoneyRequestParam.setBankName(remitBankLisDetail.getBankName());
                    // The bank's location id string is parsed to a long, and the bank name also
                    // serves as the location name.
                    sendMoneyRequestParam.setLocationId(Long.parseLong(remitBankLisDetail.getLocationId()));
                    sendMoneyRequestParam.setLocationName(remitBankLisDetail.getBankName());
                    // The branch section is shown only for bank deposit, since only that path
                    // needs a branch.
                    if (remittancePayType.equalsIgnoreCase("B"))
                        binding.lvBranch.setVisibility(View.VISIBLE);
                    // The location changed, so the charge is requested again whenever an amount is
                    // present.
                    if (!TextUtils.isEmpty(binding.etAmount.getText())) {
                        getCharge(binding.etAmount.getText().toString());
                    }
                }
        } else if (requestCode == 103) {
            if (data != null)
                if (data.getStringExtra("branch") != null) {
                    binding.lvAmount.setVisibility(View.VISIBLE);
                    remitBranchDetail = new Gson().fromJson(data.getStringExtra("branch"), RemitBankLisDetail.class);
                    binding.tvBranch.setText(remitBranchDetail.getBranchName());
                    // The branch name is stored as both branch id and name, and the branch's
                    // location id replaces the one the bank set.
                    sendMoneyRequestParam.setBranchId(remitBranchDetail.getBranchName());
                    sendMoneyRequestParam.setBranchName(remitBranchDetail.getBranchName());
                    sendMoneyRequestParam.setLocationId(Long.parseLong(remitBranchDetail.getLocationId()));
                    if (!TextUtils.isEmpty(binding.etAmount.getText())) {
                        getCharge(binding.etAmount.getText().toString());
                    }
                }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The host calls this to receive the request once proceed passes validation.
     */
    public void setOnListener(SendMoneyInetractionlistener listener) {
        this.listener = listener;
    }
}
