/*
 * Shows a fixed scrolling layout with no logic of its own; the view is inflated without attaching
 * to the container, since the fragment manager attaches it.
 */
package com.nornerix.microbanking.governmentPayments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;

public class MbankGovernmentScrollingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_mbank_government_scrolling,
                container, false);
    }
}
