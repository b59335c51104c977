package com.nornerix.microbanking.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding of a layout that declares no variables: it only holds the layout's views.
 */
public abstract class NoVariablesBinding extends ViewDataBinding {

    /**
     * Zero local fields, so nothing is observed.
     */
    protected NoVariablesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    /**
     * With no observed fields, no change can need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Reports nothing pending, since executeBindings writes nothing.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
