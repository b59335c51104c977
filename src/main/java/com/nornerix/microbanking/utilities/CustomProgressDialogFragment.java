/*
 * A dialog holding only a progress bar that the user cannot dismiss; the code that shows it has to
 * dismiss it.
 */
package com.nornerix.microbanking.utilities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * The spinner shown while the bank answers.
 */
public class CustomProgressDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps leave it open.
        setCancelable(false);
        return new ProgressBar(getContext());
    }
}
