package com.nornerix.microbanking.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.microbanking.loginDetails.LoginActivity;

/**
 * The screens that need a signed-in user.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Asks the user to sign in again; the lock screen is the sign-in screen.
     */
    public void showLockScreen(String from) {
        // The "from" extra carries the name of the screen that asked.
        startActivity(new Intent(this, LoginActivity.class).putExtra("from", from));
    }
}
