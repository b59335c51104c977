/*
 * Shows a fingerprint prompt with an optional message and listens to the sensor only while
 * resumed: onResume starts a fresh authentication with its own CancellationSignal, and onPause
 * cancels it. A recognised finger reads the mPin stored in TmkSharedPreferences and hands it to
 * the listener. An unrecognised one reports a message while the sensor keeps listening. The "use
 * mPin" button lets the caller switch to PIN entry, and the listener must be set before the dialog
 * is shown because every path calls it unchecked.
 */
package com.nornerix.microbanking.message_dialogs;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

/**
 * Asks for a fingerprint while it is shown; a recognised finger hands on the stored mPin.
 */
public class FingerPrintDialogFragment extends DialogFragment {
    private static final String MESSAGE = "message";
    private OnFingerPrintListener listener;
    /**
     * Replaced on every resume because a cancelled signal stays cancelled and cannot start a new
     * authentication.
     */
    private CancellationSignal cancellationSignal;

    public interface OnFingerPrintListener {
        void onPinAccessSuccess(String mPin);

        void onPinAccessFaild(String message);

        void onUsemPin();
    }

    public FingerPrintDialogFragment() {
    }

    public static FingerPrintDialogFragment newInstance(String message) {
        FingerPrintDialogFragment fragment = new FingerPrintDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnFingerPrintListener(OnFingerPrintListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_finger_print, container, false);
        // With no arguments or an empty message, the layout's own text stays in place.
        String message = getArguments() != null ? getArguments().getString(MESSAGE) : null;
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        }
        view.findViewById(R.id.btnUseMpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUsemPin();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0 make this a plain identity check, and the null handler
        // delivers callbacks on the main thread. Sensor errors and help messages fall to the
        // callback's empty defaults and reach no listener.
        getContext().getSystemService(FingerprintManager.class).authenticate(null, cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        listener.onPinAccessSuccess(new TmkSharedPreferences(getContext()).getMpin());
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        listener.onPinAccessFaild(getString(R.string.fingerprint_not_recognised));
                    }
                }, null);
    }

    @Override
    public void onPause() {
        // Cancelling before super stops the sensor as soon as the dialog leaves the foreground.
        cancellationSignal.cancel();
        super.onPause();
    }
}
