package com.nornerix.microbanking.loginDetails;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.R;

/**
 * Stand-in for the sign-in screen, which is not part of this code: notifications, logout and the
 * lock screen open it, and it only says where the user is.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Shows only a text view; the "from" extra that showLockScreen adds is not read here.
        textView.setText(R.string.sign_in);
        setContentView(textView);
    }
}
