package com.nornerix.microbanking.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;

/**
 * The app's main screen: an entry for each of its services.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
