package com.nornerix.microbanking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import bankserver.BankServer;

/**
 * Runs each test against a fresh stand-in bank, on the app that Robolectric starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected BankServer bank;
    protected Application app;

    @Before
    public void startBank() throws IOException {
        bank = BankServer.start(NetworkUtil.BASE_URL);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    /** Leaves the app as sign-in would: the user's token stored. */
    protected void signIn() {
        signIn(bank.user().get("accessToken").getAsString());
    }

    protected void signIn(String accessToken) {
        TokenResponse tokenResponse = new TokenResponse();
        tokenResponse.setAccessToken(accessToken);
        tokenResponse.setTokenType(bank.user().get("tokenType").getAsString());
        ((MoboScanApplication) app).getDaoSession().getTokenResponseDao().insert(tokenResponse);
    }

    /** Runs the main looper until the condition holds, as the bank's answers come in. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
