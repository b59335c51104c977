/*
 * Holds the views of activity_charge, each looked up once by id on the root that the mapper gives
 * it, so screens reach them as fields instead of calling findViewById. It binds no data; see
 * NoVariablesBinding.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

public class ActivityChargeBinding extends NoVariablesBinding {
    public final Toolbar toolbar;
    /**
     * Typed as a plain View, so callers get only View methods unless they cast.
     */
    public final View ltbankk;
    public final EditText etbankname;
    public final Spinner spinnerAccount;
    public final EditText etAmounts;
    public final EditText etRemarks;
    public final RecyclerView rvStaticPrice;
    public final View lvAdd;
    public final LinearLayout lvCharge;
    public final TextView schemecharge;
    public final View rvInfo;
    public final WebView tvInfo;
    public final View rootLayout;

    /**
     * Each lookup searches the whole hierarchy under root. An id that is not in the inflated
     * layout leaves its field null, and because the fields are final they keep the same view for
     * the life of the binding.
     */
    public ActivityChargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        ltbankk = root.findViewById(R.id.ltbankk);
        etbankname = root.findViewById(R.id.etbankname);
        spinnerAccount = root.findViewById(R.id.spinnerAccount);
        etAmounts = root.findViewById(R.id.etAmounts);
        etRemarks = root.findViewById(R.id.etRemarks);
        rvStaticPrice = root.findViewById(R.id.rvStaticPrice);
        lvAdd = root.findViewById(R.id.lvAdd);
        lvCharge = root.findViewById(R.id.lvCharge);
        schemecharge = root.findViewById(R.id.schemecharge);
        rvInfo = root.findViewById(R.id.rvInfo);
        tvInfo = root.findViewById(R.id.tvInfo);
        rootLayout = root.findViewById(R.id.rootLayout);
    }
}
