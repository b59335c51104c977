/*
 * Holds the twenty views of fragment_send_remit_money as final fields, each found once by id under
 * the root view the mapper passes in. Like the other bindings it declares no variables, so the
 * screen sets the texts, spinners and visibility on these fields itself.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;

public class FragmentSendRemitMoneyBinding extends NoVariablesBinding {
    public final Button asProceedBtn;
    public final TextView tvBank;
    public final TextView tvBranch;
    public final EditText etAmount;
    public final Spinner spinnerRemittancePayType;
    /**
     * These fields are typed as View, so only View methods such as visibility and click listeners
     * can be reached without a cast.
     */
    public final View lvSelectDistrict;
    public final View lvAgent;
    public final View lvBank;
    public final View lvBranch;
    public final View lvAmount;
    public final TextView tvDistrictName;
    public final TextInputLayout tilDistrict;
    public final TextInputLayout tilAmount;
    /**
     * Three spinners are held here; the screen sets each one's adapter and selection, because this
     * binding sets none.
     */
    public final Spinner spinnerAccount;
    public final Spinner spinnerLocation;
    public final View shadowView;
    public final TextView tvAmount;
    public final TextView tvCharge;
    public final TextView tvPayingAmount;
    public final View rootLayout;

    /**
     * The lookups run in field order but do not depend on each other, so a missing id leaves only
     * that field null. Because the fields are final, a binding always points at the views of the
     * root it was built over.
     */
    public FragmentSendRemitMoneyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        asProceedBtn = root.findViewById(R.id.asProceedBtn);
        tvBank = root.findViewById(R.id.tvBank);
        tvBranch = root.findViewById(R.id.tvBranch);
        etAmount = root.findViewById(R.id.etAmount);
        spinnerRemittancePayType = root.findViewById(R.id.spinnerRemittancePayType);
        lvSelectDistrict = root.findViewById(R.id.lvSelectDistrict);
        lvAgent = root.findViewById(R.id.lvAgent);
        lvBank = root.findViewById(R.id.lvBank);
        lvBranch = root.findViewById(R.id.lvBranch);
        lvAmount = root.findViewById(R.id.lvAmount);
        tvDistrictName = root.findViewById(R.id.tvDistrictName);
        tilDistrict = root.findViewById(R.id.tilDistrict);
        tilAmount = root.findViewById(R.id.tilAmount);
        spinnerAccount = root.findViewById(R.id.spinnerAccount);
        spinnerLocation = root.findViewById(R.id.spinnerLocation);
        shadowView = root.findViewById(R.id.shadowView);
        tvAmount = root.findViewById(R.id.tvAmount);
        tvCharge = root.findViewById(R.id.tvCharge);
        tvPayingAmount = root.findViewById(R.id.tvPayingAmount);
        rootLayout = root.findViewById(R.id.rootLayout);
    }
}
