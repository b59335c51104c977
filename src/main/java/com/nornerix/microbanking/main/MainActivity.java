package com.nornerix.microbanking.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.governmentPayments.GovernmentPaymentActivity;
import com.nornerix.microbanking.model.ServiceDetail;

import org.parceler.Parcels;

/**
 * The app's main screen: an entry for each of its services.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The government revenue service, as the bank names it.
     */
    public static final ServiceDetail GOVERNMENT_REVENUE = new ServiceDetail("GOVERNMENT_REVENUE", "government_revenue.png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openGovernmentPayment(View view) {
        startActivity(new Intent(this, GovernmentPaymentActivity.class).putExtra("service", Parcels.wrap(GOVERNMENT_REVENUE)));
    }
}
