/*
 * Drives the send-money screen end to end under Robolectric against the bank that the harness
 * exposes as bank. Each test signs in, opens SendMoneyActivity from the main screen's button, and
 * fills GeneralDetailsFragment through its view binding. It then checks both the screen and the
 * bank's data. The helpers share the activity and fragment fields, so open() must run first.
 * send() picks the account itself, so callers fill everything else before it.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nornerix.microbanking.AppHarness;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.SendMoneyActivity;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GeneralDetailsFragmentTest extends AppHarness {
    /**
     * Set by open(), and replaced in requestPassedBackInIsRestored; every helper reads these, so
     * they are null until open() has run.
     */
    private SendMoneyActivity activity;
    private GeneralDetailsFragment fragment;

    /** Opens send money from the main screen and waits for the accounts and payment types. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSendMoney).performClick();
        // Clicking the button only records the started intent, so that intent is used here to
        // build and set up the send-money activity by hand.
        activity = Robolectric.buildActivity(SendMoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fragment = (GeneralDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Accounts and payment types load asynchronously; three payment types are the Select entry
        // plus Bank Deposit and Cash Pickup, as the first test asserts.
        waitFor(() -> fragment.binding.spinnerAccount.getCount() > 0 && fragment.binding.spinnerRemittancePayType.getCount() == 3);
    }

    private void select(android.widget.Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling the main looper lets the spinner's selection listener run before the caller reads
        // any field that depends on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void amount(String amount) {
        fragment.binding.etAmount.setText(amount);
        // tvAmount echoes the amount once the fragment has handled the edit, so waiting on it
        // keeps later charge checks from reading a stale value.
        waitFor(() -> fragment.binding.tvAmount.getText().toString().equals(amount));
    }

    /** Proceeds and answers the texts of the result screen. */
    private String send() {
        // Position 0 is the choice that gives Account is required in the refusal test, so 1 is the
        // first real account; balance() assumes it is the bank's first account.
        select(fragment.binding.spinnerAccount, 1);
        fragment.binding.asProceedBtn.performClick();
        // peek leaves the started intent queued, so the get below still returns it once it
        // appears.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemittanceResponseActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is set up from that intent and all texts of its window are gathered,
        // so callers can search for labels and values.
        return texts(Robolectric.buildActivity(RemittanceResponseActivity.class, result).setup().get().getWindow().getDecorView()).toString();
    }

    private double balance() {
        return bank.data().getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    /** A bank deposit form that is valid but for the account. */
    private void bankDeposit() throws Exception {
        // Position 1 is Bank Deposit; bank and branch take their pickers' first entries, and the
        // account spinner is left at 0.
        select(fragment.binding.spinnerRemittancePayType, 1);
        pick(activity, fragment.binding.tvBank, 0);
        pick(activity, fragment.binding.tvBranch, 0);
        amount("2000");
    }

    @Test
    public void openingListsAccountsAndPaymentTypes() {
        signIn();
        open();
        assertEquals(3, fragment.binding.spinnerAccount.getCount());
        assertEquals("Select", fragment.binding.spinnerRemittancePayType.getItemAtPosition(0));
        assertEquals("Bank Deposit", fragment.binding.spinnerRemittancePayType.getItemAtPosition(1));
        assertEquals("Cash Pickup", fragment.binding.spinnerRemittancePayType.getItemAtPosition(2));
    }

    @Test
    public void bankDepositIsSentToTheChosenBranch() throws Exception {
        signIn();
        open();
        bankDeposit();
        assertEquals("Nabil Bank", fragment.binding.tvBank.getText().toString());
        assertEquals("Teku", fragment.binding.tvBranch.getText().toString());
        // The charge for 2000 is 25, and the paying amount adds it: 2000 + 25 = 2025.
        assertEquals("25.0", fragment.binding.tvCharge.getText().toString());
        assertEquals("2025.0", fragment.binding.tvPayingAmount.getText().toString());
        String result = send();
        assertTrue(result, result.contains("Rs 2000 sent") && result.contains("Nabil Bank, Teku"));
        // The whole paying amount, charge included, is debited from an account the assertion takes
        // to start at 50000.
        assertEquals(50000 - 2025, balance(), 0);
    }

    @Test
    public void cashPickupIsSentToTheChosenAgentAndPricedByTheDistrict() throws Exception {
        signIn();
        open();
        select(fragment.binding.spinnerRemittancePayType, 2);
        pick(activity, fragment.binding.tvDistrictName, 1);
        assertEquals("Kaski", fragment.binding.tvDistrictName.getText().toString());
        // Choosing the district reloads the location spinner, so the test waits for its two
        // entries before picking position 1.
        waitFor(() -> fragment.binding.spinnerLocation.getCount() == 2);
        select(fragment.binding.spinnerLocation, 1);
        amount("2000");
        // Cash pickup is priced by the pickup district, so Kaski's charge of 40 differs from the
        // 25 of a bank deposit of the same 2000.
        assertEquals("40.0", fragment.binding.tvCharge.getText().toString());
        String result = send();
        assertTrue(result, result.contains("Cash pickup at") && result.contains("Bagar Agent"));
        assertEquals(50000 - 2040, balance(), 0);
    }

    @Test
    public void requestPassedBackInIsRestored() {
        signIn();
        open();
        SendMoneyRequestParam request = new SendMoneyRequestParam();
        request.setPaymentType("C");
        request.setGeneralDistrictName("Jhapa");
        request.setAmount("1500");
        fragment = GeneralDetailsFragment.newInstance(request);
        // commitNow attaches the fragment synchronously, so its binding exists before waitFor
        // polls it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        // The restore is complete once Jhapa's single location has loaded and the shadow view is
        // shown.
        waitFor(() -> fragment.binding.spinnerLocation.getCount() == 1 && fragment.binding.shadowView.getVisibility() == View.VISIBLE);
        assertEquals("Cash Pickup", fragment.binding.spinnerRemittancePayType.getSelectedItem());
        assertEquals("Jhapa", fragment.binding.tvDistrictName.getText().toString());
        assertEquals("1500", fragment.binding.tvAmount.getText().toString());
    }

    @Test
    public void invalidInputIsRefusedWithItsMessage() throws Exception {
        signIn();
        open();
        bankDeposit();
        // The first element names the one field left blank (empty means the amount), and the
        // second is the message expected for it.
        String[][] cases = {{"type", "Please , select payment type"}, {"bank", "Bank is required"}, {"branch", "Branch is required"},
                {"", "Amount is required"}, {"account", "Account is required"}};
        // Every field is reset on each pass, so a blank left by an earlier case cannot raise an
        // earlier message.
        for (String[] refusal : cases) {
            select(fragment.binding.spinnerRemittancePayType, refusal[0].equals("type") ? 0 : 1);
            select(fragment.binding.spinnerAccount, refusal[0].equals("account") ? 0 : 1);
            fragment.binding.tvBank.setText(refusal[0].equals("bank") ? "" : "Nabil Bank");
            fragment.binding.tvBranch.setText(refusal[0].equals("branch") ? "" : "Teku");
            fragment.binding.etAmount.setText(refusal[0].isEmpty() ? "" : "2000");
            fragment.binding.asProceedBtn.performClick();
            waitForText(fragment.binding.rootLayout, refusal[1]);
        }
        // Amount errors are set on the input layout at once, so these checks need no waiting; 50
        // is under the minimum of 100.
        fragment.binding.etAmount.setText("50");
        fragment.binding.asProceedBtn.performClick();
        assertEquals("Amount shouldn't be less than 100 .", fragment.binding.tilAmount.getError().toString());
        fragment.binding.etAmount.setText(".");
        fragment.binding.asProceedBtn.performClick();
        assertEquals(" Invalid Amount .", fragment.binding.tilAmount.getError().toString());
        select(fragment.binding.spinnerRemittancePayType, 2);
        fragment.binding.asProceedBtn.performClick();
        assertEquals("Please select district", fragment.binding.tilDistrict.getError().toString());
        // After the last message has cleared, nothing has been sent: no screen was started and the
        // bank recorded no transaction.
        shadowOf(Looper.getMainLooper()).idle();
        waitForSnackbarGone(fragment.binding.rootLayout);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, bank.data().getAsJsonArray("transactions").size());
    }

    @Test
    public void refusedTokenEndsTheSessionAtTheLockScreen() {
        // With a token the bank does not hold, its calls are answered as unauthorized, so the app
        // flags the token as expired and shows the session dialog.
        signIn("expired-token");
        activity = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        waitFor(() -> dialogTexts().contains("Session expired"));
        assertTrue(preferences().getBoolean(TmkSharedPreferences.TOKEN_EXPIRED, false));
        // Dismissing the dialog and idling the looper lets its handler start the login screen.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
