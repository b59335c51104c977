/*
 * Binds one title-and-value row of layout_customer_details, holding its two text views.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;

public class LayoutCustomerDetailsBinding extends NoVariablesBinding {
    public final TextView tvTitle;
    public final TextView tvValue;

    public LayoutCustomerDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvValue = root.findViewById(R.id.tvValue);
    }

    /**
     * DataBindingUtil inflates the layout and asks the mapper for its binding, which
     * DataBinderMapperImpl answers with this class; attachToRoot follows the usual LayoutInflater
     * rule.
     */
    public static LayoutCustomerDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_customer_details, root, attachToRoot);
    }
}
