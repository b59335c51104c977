/*
 * Rebuilds the transaction outcome from the JSON extra, puts its status and message into two text
 * views, and lists its detail entries through the government payment details adapter in a vertical
 * list.
 */
package com.nornerix.microbanking.remittances.send_money.successactivity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.governmentPayments.adapter.GovernmentRevenueDetailsAdapter;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;

/**
 * Shows the outcome of a transaction, handed in as the "data" extra (CommonResponseDetails as
 * JSON).
 */
public class RemittanceResponseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_response);
        // Expects the extra to be present: Gson returns null for null input, and the getters below
        // would then throw.
        CommonResponseDetails response = new Gson().fromJson(getIntent().getStringExtra("data"), CommonResponseDetails.class);
        ((TextView) findViewById(R.id.tvStatus)).setText(response.getStatus());
        ((TextView) findViewById(R.id.tvMessage)).setText(response.getMessage());
        GovernmentRevenueDetailsAdapter adapter = new GovernmentRevenueDetailsAdapter(this);
        adapter.updateMap(response.getDetailMap());
        RecyclerView rvDetails = findViewById(R.id.rvDetails);
        // A RecyclerView lays out nothing without a layout manager.
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        rvDetails.setAdapter(adapter);
    }
}
