/*
 * Holds the views of fragment_government_payment, found by id under the root view when the mapper
 * builds the binding; there are no variables and no bindings to run.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;

public class FragmentGovernmentPaymentBinding extends NoVariablesBinding {
    public final Button btnProceedBtn;
    public final EditText etVoucherCode;
    public final EditText etAmount;
    /**
     * The wrappers are held apart from the EditText fields inside them, so the wrapper and its
     * field can each be reached directly.
     */
    public final TextInputLayout tilVoucherCode;
    public final TextInputLayout tilAmount;
    public final LinearLayout lvViewFirst;
    public final LinearLayout lvViewSecond;
    public final RecyclerView rvDetails;
    public final Spinner spinnerAccount;
    public final View rootLayout;

    /**
     * Every id looked up here belongs to this layout. One that is not found leaves its field null,
     * and the final fields never change after this constructor.
     */
    public FragmentGovernmentPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnProceedBtn = root.findViewById(R.id.btnProceedBtn);
        etVoucherCode = root.findViewById(R.id.etVoucherCode);
        etAmount = root.findViewById(R.id.etAmount);
        tilVoucherCode = root.findViewById(R.id.tilVoucherCode);
        tilAmount = root.findViewById(R.id.tilAmount);
        lvViewFirst = root.findViewById(R.id.lvViewFirst);
        lvViewSecond = root.findViewById(R.id.lvViewSecond);
        rvDetails = root.findViewById(R.id.rvDetails);
        spinnerAccount = root.findViewById(R.id.spinnerAccount);
        rootLayout = root.findViewById(R.id.rootLayout);
    }
}
