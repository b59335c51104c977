/*
 * Drives the government voucher payment screen end to end against the bank server that AppHarness
 * starts. Each test signs in, reaches the screen through the main screen's button and waits for
 * the account spinner to fill. A payment goes through lookUp, which fetches the voucher's details,
 * then confirm, which picks an account and passes the confirmation dialog, then an mPin or a
 * fingerprint. After that, result builds the screen the payment started. Balances are read back
 * from the bank's data, so a test can check whether an account was debited.
 */
package com.nornerix.microbanking.governmentPayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.nornerix.microbanking.AppHarness;
import com.nornerix.microbanking.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class GovernmentPaymentTest extends AppHarness {
    /**
     * Both are set in open before each test; fragment is the one hosted in R.id.container.
     */
    private GovernmentPaymentActivity activity;
    private GovernmentPaymentFragment fragment;

    @Before
    public void open() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGovernmentPayment).performClick();
        // The payment screen is built from the intent MainActivity started, so it gets whatever
        // that button put into it.
        activity = Robolectric.buildActivity(GovernmentPaymentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fragment = (GovernmentPaymentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Accounts arrive from the bank asynchronously, and tests select spinner positions, so
        // they wait here until the spinner has entries.
        waitFor(() -> fragment.binding.spinnerAccount.getCount() > 0);
    }

    private void lookUp(String voucherCode, String amount) {
        fragment.binding.etVoucherCode.setText(voucherCode);
        fragment.binding.etAmount.setText(amount);
        // The same button first looks the voucher up and, once details are fetched, proceeds with
        // the payment (see confirm).
        fragment.binding.btnProceedBtn.performClick();
    }

    /** Looks the voucher up, chooses the account and confirms the payment. */
    private void confirm(int account) {
        lookUp("IRD-2081-0042", "1500");
        // The second press must come only after the lookup answer, which isDetailsFetched flags.
        waitFor(() -> fragment.isDetailsFetched);
        // Spinner position 0 is the Select Account placeholder. Position 1 is therefore the bank's
        // first account, read by balance(0), and position 2 its second, read by balance(1).
        fragment.binding.spinnerAccount.setSelection(account);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.binding.btnProceedBtn.performClick();
        shown(activity, ConfirmDataDialog.class).getView().findViewById(R.id.btnProceed).performClick();
        // Gives the mPin or fingerprint dialog time to appear before the caller answers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private double balance(int account) {
        // Indexed as in the bank's data, that is, without the spinner's placeholder.
        return bank.data().getAsJsonArray("accounts").get(account).getAsJsonObject().get("balance").getAsDouble();
    }

    /** Waits for the result screen and answers its texts. */
    private String result() {
        // The payment answer comes back asynchronously, and the result screen's intent is queued
        // only then.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return texts(Robolectric.buildActivity(RemittanceResponseActivity.class, intent).setup().get()
                .getWindow().getDecorView()).toString();
    }

    @Test
    public void voucherLookupShowsItsDetails() {
        lookUp("IRD-2081-0042", "1500");
        waitFor(() -> fragment.binding.lvViewSecond.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.binding.lvViewFirst.getVisibility());
        assertEquals("Proceed", fragment.binding.btnProceedBtn.getText().toString());
        // Keys and values are compared in order, so the map's iteration order is part of what is
        // checked. Total Amount is Amount plus Charge: 1500 + 10 = 1510.
        assertEquals(Arrays.asList("Customer Name", "Biller Code", "Bank Name", "Office Code", "Amount", "Charge", "Total Amount"),
                Arrays.asList(fragment.displayHashMap.keySet().toArray()));
        assertEquals(Arrays.asList("sita sharma", "IRD", "Rastriya Banijya Bank", "KTM-01", "1500", "10", "1510"),
                Arrays.asList(fragment.displayHashMap.values().toArray()));
    }

    @Test
    public void emptyFieldsAreFlaggedAndNothingIsAsked() throws InterruptedException {
        fragment.binding.btnProceedBtn.performClick();
        assertEquals("Please enter VoucherCode", fragment.binding.tilVoucherCode.getError().toString());
        assertEquals("Please enter Amount", fragment.binding.tilAmount.getError().toString());
        // Sleeping and then idling lets any request the press might have sent come back before
        // checking that the first view is still shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.binding.lvViewFirst.getVisibility());
    }

    @Test
    public void unknownVoucherShowsTheBanksMessage() {
        lookUp("IRD-0000", "1500");
        // The bank's error comes back in a dialog whose texts include Sorry! and the bank's
        // message naming the unknown code.
        waitFor(() -> dialogTexts().contains("Sorry!"));
        assertTrue(dialogTexts().contains("No voucher IRD-0000 was found"));
    }

    @Test
    public void accountsListTheNonLoanAccounts() {
        // Three entries: the placeholder at 0, then two account numbers in the bank's order.
        assertEquals(3, fragment.binding.spinnerAccount.getCount());
        assertEquals("Select Account", fragment.accountDetailArrayList.get(0).getAccountNumber());
        assertEquals("0101000012345", fragment.accountDetailArrayList.get(1).getAccountNumber());
        assertEquals("0102000067890", fragment.accountDetailArrayList.get(2).getAccountNumber());
    }

    @Test
    public void payingWithTheMpinDebitsTheAccountAndShowsTheResult() {
        confirm(1);
        enterPin(activity, "1234");
        String result = result();
        assertTrue(result, result.contains("SUCCESS") && result.contains("Voucher IRD-2081-0042 paid"));
        // The first account started at 50000 and is debited the 1510 total, leaving 48500.
        assertEquals(50000 - 1510, balance(0), 0);
    }

    @Test
    public void wrongMpinPaysNothing() throws InterruptedException {
        confirm(1);
        enterPin(activity, "9999");
        // After the toast, the pause and idle give a late payment the chance to start the result
        // screen; none may start, and the balance stays 50000.
        assertEquals("Sorry , Invalid mPin .", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(50000, balance(0), 0);
    }

    @Test
    public void selectAccountIsRefused() {
        lookUp("IRD-2081-0042", "1500");
        waitFor(() -> fragment.isDetailsFetched);
        // The spinner is left on the placeholder at position 0, so the press must stop at the
        // account check with a snackbar.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.binding.btnProceedBtn.performClick();
        waitForText(fragment.binding.rootLayout, "Account is required");
        assertNull(shown(activity, ConfirmDataDialog.class));
    }

    @Test
    public void shortBalanceFailsTheTransaction() {
        // Position 2 is the second account, whose 800 is less than the 1510 total.
        confirm(2);
        enterPin(activity, "1234");
        waitFor(() -> dialogTexts().contains("Transaction Failed! "));
        assertTrue(dialogTexts().contains("Insufficient balance in account 0102000067890"));
        assertEquals(800, balance(1), 0);
    }

    @Test
    public void recognisedFingerprintPays() {
        ShadowFingerprintManager fingerprintManager = enrolledFinger();
        confirm(1);
        // enrolledFinger turned fingerprint payment on, so confirm ends at the fingerprint prompt
        // rather than the mPin dialog, and a recognised finger pays with no mPin.
        fingerprintManager.authenticationSucceeds();
        assertTrue(result().contains("Voucher IRD-2081-0042 paid"));
        assertEquals(50000 - 1510, balance(0), 0);
    }

    @Test
    public void unrecognisedFingerprintIsToldAndUseMpinAsksForIt() {
        ShadowFingerprintManager fingerprintManager = enrolledFinger();
        confirm(1);
        fingerprintManager.authenticationFails();
        assertEquals("Fingerprint not recognised", ShadowToast.getTextOfLatestToast());
        // After a failed finger the flow starts over with Proceed and the confirm dialog; the
        // fingerprint dialog's Use mPin button then leads to the mPin dialog.
        fragment.binding.btnProceedBtn.performClick();
        shown(activity, ConfirmDataDialog.class).getView().findViewById(R.id.btnProceed).performClick();
        shown(activity, FingerPrintDialogFragment.class).getView().findViewById(R.id.btnUseMpin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        enterPin(activity, "1234");
        assertTrue(result().contains("Voucher IRD-2081-0042 paid"));
    }

    @Test
    public void scrollingFragmentInflatesItsLayout() {
        // onCreateView is called directly, with no container or saved state and outside any
        // activity lifecycle.
        View view = new MbankGovernmentScrollingFragment().onCreateView(LayoutInflater.from(activity), null, null);
        assertTrue(view instanceof NestedScrollView);
    }

    @Test
    public void scrollingPartSurvivesTheScreenBeingRecreated() {
        ActivityController<GovernmentPaymentActivity> controller = Robolectric.buildActivity(GovernmentPaymentActivity.class).setup();
        // commitNow adds the fragment at once, so recreate starts from a committed state, and the
        // fragment manager must restore it under its tag.
        controller.get().getSupportFragmentManager().beginTransaction().add(new MbankGovernmentScrollingFragment(), "scrolling").commitNow();
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("scrolling") instanceof MbankGovernmentScrollingFragment);
    }
}
