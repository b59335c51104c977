/*
 * Picks the binding class for a layout id among the four bound layouts and builds it over the root
 * view, which is already inflated. Any other id gets null, and so does any layout made of several
 * root views; null tells the caller that this mapper has no binding for it. Tag and BR lookups
 * have no entries and give 0 and null.
 */
package com.nornerix.microbanking;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.databinding.ActivityChargeBinding;
import com.nornerix.microbanking.databinding.FragmentGovernmentPaymentBinding;
import com.nornerix.microbanking.databinding.FragmentSendRemitMoneyBinding;
import com.nornerix.microbanking.databinding.LayoutCustomerDetailsBinding;

/**
 * Maps each of the app's bound layouts to its binding class, as the data binding compiler would.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Resource ids are distinct, so each id matches at most one branch and the order of the
        // tests does not matter.
        if (layoutId == R.layout.fragment_government_payment) {
            return new FragmentGovernmentPaymentBinding(component, view);
        } else if (layoutId == R.layout.layout_customer_details) {
            return new LayoutCustomerDetailsBinding(component, view);
        } else if (layoutId == R.layout.activity_charge) {
            return new ActivityChargeBinding(component, view);
        } else if (layoutId == R.layout.fragment_send_remit_money) {
            return new FragmentSendRemitMoneyBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
