package com.nornerix.microbanking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bankserver.BankServer;

/**
 * Runs each test against a fresh stand-in bank, on the app that Robolectric starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Each test gets its own bank, so balances changed by one test never carry into the next and
     * test order does not matter.
     */
    protected BankServer bank;
    protected Application app;

    @Before
    public void startBank() throws IOException {
        // The bank serves the app's own base URL, so the app's requests reach it unchanged.
        bank = BankServer.start(NetworkUtil.BASE_URL);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBank() {
        // Stopped after every test, so each test's bank is gone before the next one starts on the
        // same URL.
        bank.stop();
    }

    /** Leaves the app as sign-in would: the user's token and mPin stored. */
    protected void signIn() {
        // The token and the mPin both come from the bank's user, so the mPin the tests type
        // matches the one the app checks.
        signIn(bank.user().get("accessToken").getAsString());
        // commit() writes at once, so the mPin is stored before any activity is built.
        preferences().edit().putString(TmkSharedPreferences.MPIN, bank.user().get("mPin").getAsString()).commit();
    }

    protected SharedPreferences preferences() {
        return app.getSharedPreferences(TmkSharedPreferences.PREFERENCES, Context.MODE_PRIVATE);
    }

    protected void signIn(String accessToken) {
        TokenResponse tokenResponse = new TokenResponse();
        tokenResponse.setAccessToken(accessToken);
        // The bank's token type goes with the token; ChargeActivityTest expects the Authorization
        // header to read "bearer" and then the token.
        tokenResponse.setTokenType(bank.user().get("tokenType").getAsString());
        ((MoboScanApplication) app).getDaoSession().getTokenResponseDao().insert(tokenResponse);
    }

    /** The texts shown in the view and its children, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty TextViews count, so hidden and blank views are left out. Buttons
        // and EditTexts are TextViews, so their texts are listed too. A parent's text comes before
        // its children's.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialog shown last. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet, this answers an empty list rather than throwing, so waitFor can keep
        // polling.
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Clicks the field, picks the item at the position on the list screen that it opens, and
     * hands the pick back; answers the list screen's intent.
     */
    @SuppressWarnings("unchecked")
    protected Intent pick(FragmentActivity activity, View field, int position) throws ClassNotFoundException {
        field.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The list screen is built from the started intent, so it gets the caller's extras, such
        // as "type".
        Activity list = Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started)
                .setup().get();
        ListView listView = list.findViewById(R.id.listView);
        // The list fills from the bank's answer, which comes later; clicking a position that does
        // not exist yet would fail.
        waitFor(() -> listView.getCount() > position);
        shadowOf(listView).performItemClick(position);
        // Nothing carries the result between the two separately built activities, so it is handed
        // back by hand; idling then runs the work onActivityResult posts.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** The fragment of the type that the activity shows, such as a dialog. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Idling first commits pending fragment transactions; without it, a dialog that was just
        // shown is not yet in the list. Answers null when no fragment of the type is shown.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Runs the clock on until the view shows the text, as a snackbar animates in; fails with what
     * the view shows instead. Then waits for the snackbar to go.
     */
    protected static void waitForText(View view, String text) {
        runClockUntil(() -> texts(view).contains(text));
        assertTrue(text + " not in " + texts(view), texts(view).contains(text));
        waitForSnackbarGone(view);
    }

    /**
     * Runs the clock on until the view's window shows no snackbar, so that the next one, in this
     * test or the next, shows at once: one queued behind a shown one is held only weakly by
     * Material's process-wide SnackbarManager, and a garbage collection loses it.
     */
    protected static void waitForSnackbarGone(View view) {
        runClockUntil(() -> !showsSnackbar(view.getRootView()));
        assertFalse("snackbar still shown", showsSnackbar(view.getRootView()));
    }

    /**
     * Runs the main looper's clock on, a tenth of a second at a time, until the condition holds
     * or ten seconds have passed.
     */
    private static void runClockUntil(BooleanSupplier condition) {
        // At most 100 steps of 100 ms, ten seconds of looper time. This does not assert; callers
        // check the condition afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean showsSnackbar(View view) {
        boolean shows = view instanceof Snackbar.SnackbarLayout;
        // Stops at the first SnackbarLayout found.
        for (int i = 0; !shows && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shows = showsSnackbar(((ViewGroup) view).getChildAt(i));
        }
        return shows;
    }

    /** Types the mPin into the mPin dialog that the activity shows, and presses OK. */
    protected static void enterPin(FragmentActivity activity, String mPin) {
        // Throws if no mPin dialog is shown, because shown() then answers null.
        View pinDialog = shown(activity, EnterPinDialogFragment.class).getView();
        ((EditText) pinDialog.findViewById(R.id.etPin)).setText(mPin);
        pinDialog.findViewById(R.id.btnOk).performClick();
    }

    /** A fingerprint sensor with a finger enrolled, and paying by fingerprint turned on. */
    protected ShadowFingerprintManager enrolledFinger() {
        // Committed before any activity reads the setting.
        preferences().edit().putBoolean(TmkSharedPreferences.FINGER_PRINT_PAYMENT, true).commit();
        ShadowFingerprintManager fingerprintManager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprintManager.setIsHardwareDetected(true);
        // One enrolled fingerprint, so the manager reports fingerprints as enrolled.
        fingerprintManager.setDefaultFingerprints(1);
        return fingerprintManager;
    }

    /** Runs the main looper until the condition holds, as the bank's answers come in. */
    protected void waitFor(BooleanSupplier condition) {
        // Real time, unlike runClockUntil: the bank answers on other threads. Sleeping lets those
        // threads run, and idling delivers the callbacks they post.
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
