/*
 * Opens each of the app's service screens from the main layout. Each public open method takes a
 * View so it can serve as a click handler. The three load-fund handlers differ only in the type
 * code and title they pass through openLoadFund to ChargeActivity. The government payment screen
 * gets the revenue service wrapped under "service", and send money gets no extras.
 */
package com.nornerix.microbanking.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.governmentPayments.GovernmentPaymentActivity;
import com.nornerix.microbanking.loadFund.chargeactivity.ChargeActivity;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.remittances.send_money.SendMoneyActivity;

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
        // Parcels.wrap turns the @Parcel-annotated service into a Parcelable, so the receiving
        // screen must read the "service" extra back with Parcels.unwrap.
        startActivity(new Intent(this, GovernmentPaymentActivity.class).putExtra("service", Parcels.wrap(GOVERNMENT_REVENUE)));
    }

    public void openLoadFromBank(View view) {
        openLoadFund("ebanking", R.string.load_from_bank);
    }

    public void openLoadByMobileBanking(View view) {
        openLoadFund("mbanks", R.string.load_by_mobile_banking);
    }

    public void openLoadBySctCard(View view) {
        openLoadFund("sct", R.string.load_by_sct_card);
    }

    public void openSendMoney(View view) {
        startActivity(new Intent(this, SendMoneyActivity.class));
    }

    private void openLoadFund(String type, int title) {
        // The title resource is resolved to text here, so ChargeActivity receives a ready string
        // under "title" rather than a resource id.
        startActivity(new Intent(this, ChargeActivity.class).putExtra("type", type).putExtra("title", getString(title)));
    }
}
