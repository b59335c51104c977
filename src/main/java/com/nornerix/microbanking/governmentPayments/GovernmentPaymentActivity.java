/*
 * Hosts GovernmentPaymentFragment, handing it the ServiceDetail unwrapped from the intent's
 * "service" extra.
 */
package com.nornerix.microbanking.governmentPayments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;

import org.parceler.Parcels;

public class GovernmentPaymentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_payment);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would make a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    GovernmentPaymentFragment.getInstance(Parcels.unwrap(getIntent().getParcelableExtra("service")))).commit();
        }
    }
}
