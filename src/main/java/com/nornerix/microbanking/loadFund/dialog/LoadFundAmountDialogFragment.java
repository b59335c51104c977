/*
 * Asks for an amount in a dialog prefilled from the argument given to newInstance, and reports
 * Done or Cancel to the listener. Neither button closes the dialog, so the listener decides when
 * to dismiss it.
 */
package com.nornerix.microbanking.loadFund.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;

/**
 * Asks for an amount to load, starting from the one it is given.
 */
public class LoadFundAmountDialogFragment extends DialogFragment {
    private static final String AMOUNT = "amount";
    private OnChargeSetListener listener;

    public interface OnChargeSetListener {
        void onDoneClick(String amount);

        void onCancelClick();
    }

    /**
     * The amount goes into the arguments, which the framework keeps when it recreates the
     * fragment; the listener is kept only in its field.
     */
    public static LoadFundAmountDialogFragment newInstance(String amount) {
        LoadFundAmountDialogFragment fragment = new LoadFundAmountDialogFragment();
        Bundle args = new Bundle();
        args.putString(AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnChargeSetListener(OnChargeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_load_amount, container, false);
        final EditText etAmount = view.findViewById(R.id.etAmount);
        // Expects arguments from newInstance; if the fragment is built another way, getArguments
        // is null.
        etAmount.setText(getArguments().getString(AMOUNT));
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed, which may be empty; no check is made here.
                listener.onDoneClick(etAmount.getText().toString());
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
            }
        });
        return view;
    }
}
