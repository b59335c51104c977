/*
 * Shows a PIN field with OK and Cancel buttons and passes the typed text, or the cancel, to the
 * listener set on it. The dialog neither checks the PIN nor dismisses itself, so the listener's
 * owner must do both.
 */
package com.nornerix.microbanking.message_dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;

/**
 * Asks for the mPin; the caller checks it.
 */
public class EnterPinDialogFragment extends DialogFragment {
    /**
     * Must be set through setOnPinEnterSuccessListener before either button is tapped, since both
     * click handlers call it without a null check.
     */
    private OnPinEnterSuccessListener listener;

    public interface OnPinEnterSuccessListener {
        void onPinFetched(String mPin);

        void onCancelClicked();
    }

    public static EnterPinDialogFragment newInstance() {
        return new EnterPinDialogFragment();
    }

    public void setOnPinEnterSuccessListener(OnPinEnterSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_enter_pin, container, false);
        final EditText etPin = view.findViewById(R.id.etPin);
        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes out exactly as typed, untrimmed, and an empty field yields an
                // empty string.
                listener.onPinFetched(etPin.getText().toString());
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClicked();
            }
        });
        return view;
    }
}
