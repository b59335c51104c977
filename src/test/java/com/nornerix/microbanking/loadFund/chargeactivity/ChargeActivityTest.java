/*
 * Tests the load fund screen, which the main screen opens in three modes: load from bank, mobile
 * banking and SCT card. The open method signs in, starts ChargeActivity from the chosen
 * main-screen button through a kept controller, and waits for the bank's accounts, charge and
 * info. A valid form goes through proceed, then an mPin or a fingerprint. The browser method then
 * checks that the screen handed the payment page to a browser with an Authorization header and
 * finished. Other tests cover amount chips, the amount dialog, the bank list, input checks and a
 * refused token.
 */
package com.nornerix.microbanking.loadFund.chargeactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Browser;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.chip.Chip;
import com.nornerix.microbanking.AppHarness;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.loadFund.banklist.BankListActivity;
import com.nornerix.microbanking.loadFund.dialog.LoadFundAmountDialogFragment;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.message_dialogs.EnterPinDialogFragment;
import com.nornerix.microbanking.network.NetworkUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class ChargeActivityTest extends AppHarness {

    /**
     * Kept so a test can drive the lifecycle, as pause().resume() does.
     */
    private ActivityController<ChargeActivity> controller;

    /** Opens the load fund screen from the main screen's entry, signed in. */
    private ChargeActivity open(int entry) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        // Built from the intent the main screen started, so whatever that entry put into the
        // intent decides the mode.
        controller = Robolectric.buildActivity(ChargeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ChargeActivity activity = controller.get();
        // The spinner, the charge panel and the info list are all filled from the bank's answers,
        // and tests read each of them, so the wait covers all three.
        waitFor(() -> activity.binding.spinnerAccount.getCount() > 0 && activity.binding.lvCharge.getVisibility() == View.VISIBLE
                && activity.binding.rvInfo.getVisibility() == View.VISIBLE);
        return activity;
    }

    private void chooseBank(ChargeActivity activity, String bankJson) {
        // Calls onActivityResult directly with the bank as JSON under the key bank, instead of
        // going through the bank list.
        activity.onActivityResult(123, Activity.RESULT_OK, new Intent().putExtra("bank", bankJson));
    }

    /** Fills in a valid form and presses Proceed. */
    private void proceed(ChargeActivity activity) {
        // Position 1 is the first real account, 0101000012345. An amount of 2000 lies inside the
        // 1000 to 25000 range that the input checks enforce.
        activity.binding.spinnerAccount.setSelection(1);
        activity.binding.etAmounts.setText("2000");
        activity.binding.etRemarks.setText("Top up");
        activity.findViewById(R.id.btnProceed).performClick();
        // Idling lets the mPin or fingerprint dialog show before the caller answers it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the browser was opened on, after the second of progress. */
    private Intent browser(ChargeActivity activity) {
        // One second of clock runs out the progress shown before the browser is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getSelector().hasCategory(Intent.CATEGORY_APP_BROWSER));
        // The header is built from the token that signIn stored, with a bearer prefix.
        assertEquals("bearer 3f6c1b2a-demo-user-token", intent.getBundleExtra(Browser.EXTRA_HEADERS).getString("Authorization"));
        // The screen finishes itself once it has handed off to the browser.
        assertTrue(activity.isFinishing());
        return intent;
    }

    @Test
    public void openingShowsTitleAccountsInfoChargeAndAmounts() {
        ChargeActivity activity = open(R.id.btnLoadFromBank);
        assertEquals("Load from bank", activity.getSupportActionBar().getTitle());
        assertEquals(3, activity.binding.spinnerAccount.getCount());
        assertEquals("Select Account", activity.binding.spinnerAccount.getItemAtPosition(0));
        assertEquals("0102000067890", activity.binding.spinnerAccount.getItemAtPosition(2));
        ShadowWebView webView = Shadow.extract(activity.binding.tvInfo);
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("connectIPS"));
        assertEquals("5.0", activity.binding.schemecharge.getText().toString());
        // There are six preset amount chips. The first, 1000, is checked at start, and its charge
        // is the 5.0 asserted above.
        assertEquals(6, activity.binding.rvStaticPrice.getChildCount());
        Chip first = (Chip) activity.binding.rvStaticPrice.getChildAt(0);
        assertTrue(first.getText().equals("1000") && first.isChecked());
        assertFalse(((Chip) activity.binding.rvStaticPrice.getChildAt(1)).isChecked());
    }

    @Test
    public void amountsFromChipsAndTheDialogArePriced() {
        ChargeActivity activity = open(R.id.btnLoadFromBank);
        activity.binding.rvStaticPrice.getChildAt(2).performClick();
        assertEquals("3000", activity.binding.etAmounts.getText().toString());
        // Clicking a chip writes its amount into the field and prices it again: 3000 gives 15.0,
        // and only the clicked chip stays checked.
        waitFor(() -> activity.binding.schemecharge.getText().toString().equals("15.0"));
        assertTrue(((Chip) activity.binding.rvStaticPrice.getChildAt(2)).isChecked());
        assertFalse(((Chip) activity.binding.rvStaticPrice.getChildAt(0)).isChecked());

        // The add button opens a dialog for an amount not on any chip; 12000 is priced at 30.0.
        activity.binding.lvAdd.performClick();
        View dialog = shown(activity, LoadFundAmountDialogFragment.class).getView();
        ((EditText) dialog.findViewById(R.id.etAmount)).setText("12000");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("12000", activity.binding.etAmounts.getText().toString());
        waitFor(() -> activity.binding.schemecharge.getText().toString().equals("30.0"));

        // Back on the screen, as from the bank list, the charge is still that of the amount entered.
        activity.binding.schemecharge.setText("");
        // With the charge cleared, cycling pause and resume shows that resuming prices the amount
        // in the field, 12000, again rather than the first chip's 1000.
        controller.pause().resume();
        waitFor(() -> activity.binding.schemecharge.length() > 0);
        assertEquals("30.0", activity.binding.schemecharge.getText().toString());
    }

    @Test
    public void bankIsPickedFromTheBankList() throws Exception {
        ChargeActivity activity = open(R.id.btnLoadFromBank);
        // pick opens the bank list from the bank field and picks position 1; the field then shows
        // that bank's name.
        Intent bankList = pick(activity, activity.binding.etbankname, 1);
        assertEquals(BankListActivity.class.getName(), bankList.getComponent().getClassName());
        // In load-from-bank mode the list is asked for the ebanking kind of bank.
        assertEquals("ebanking", bankList.getStringExtra("type"));
        assertEquals("Global IME Bank", activity.binding.etbankname.getText().toString());
    }

    @Test
    public void loadFromBankOpensThePaymentPageForTheChosenBank() throws Exception {
        ChargeActivity activity = open(R.id.btnLoadFromBank);
        chooseBank(activity, "{\"bankCode\":\"GLOBAL\",\"bankName\":\"Global IME Bank\"}");
        proceed(activity);
        enterPin(activity, "1234");
        // The page URL joins BASE_URL with amount, remarks (the space encoded as %20), account
        // number and bank code, in that order.
        assertEquals(NetworkUtil.BASE_URL + "api/load_from_bank/payment?amount=2000&remarks=Top%20up&accountNo=0101000012345&bankCode=GLOBAL",
                browser(activity).getDataString());
    }

    @Test
    public void mobileBankingPaysByMobileCheckout() {
        ChargeActivity activity = open(R.id.btnLoadByMobileBanking);
        chooseBank(activity, "{\"bankCode\":\"NIC\",\"bankName\":\"NIC Asia Bank\"}");
        proceed(activity);
        enterPin(activity, "1234");
        // Mobile banking differs only by the payment_type parameter after the bank code.
        assertTrue(browser(activity).getDataString().endsWith("&bankCode=NIC&payment_type=mobilecheckout"));
    }

    @Test
    public void sctCardNeedsNoBank() {
        ChargeActivity activity = open(R.id.btnLoadBySctCard);
        // In SCT card mode the bank field is hidden and the bank code is fixed to SCT.
        assertEquals(View.GONE, activity.binding.ltbankk.getVisibility());
        proceed(activity);
        enterPin(activity, "1234");
        assertTrue(browser(activity).getDataString().endsWith("&bankCode=SCT"));
    }

    @Test
    public void recognisedFingerprintOpensThePaymentPage() {
        ShadowFingerprintManager fingerprintManager = enrolledFinger();
        ChargeActivity activity = open(R.id.btnLoadBySctCard);
        proceed(activity);
        fingerprintManager.authenticationSucceeds();
        assertTrue(browser(activity).getDataString().endsWith("&bankCode=SCT"));
    }

    @Test
    public void invalidInputIsRefusedWithItsMessage() {
        ChargeActivity activity = open(R.id.btnLoadFromBank);
        chooseBank(activity, "{\"bankCode\":\"GLOBAL\",\"bankName\":\"Global IME Bank\"}");
        // Each case is a pair of what to break and the expected message. The word account leaves
        // the spinner on the placeholder, bank clears the bank field, a digits-only value becomes
        // the amount, and remarks clears the remarks; every other field stays valid.
        String[][] cases = {{"account", "Account Required"}, {"bank", "Please choose bank"}, {"", "Amount is Required"},
                {"999", "Minimum amount required is 1000"}, {"25001", "Maximum  amount required is 25000"},
                {"remarks", "Remarks is Required"}};
        for (String[] refusal : cases) {
            activity.binding.spinnerAccount.setSelection(refusal[0].equals("account") ? 0 : 1);
            activity.binding.etbankname.setText(refusal[0].equals("bank") ? "" : "Global IME Bank");
            // The pattern \d* also matches the empty string, so that case lands in the amount
            // field and is refused as missing. 999 and 25001 fall just outside 1000 to 25000.
            activity.binding.etAmounts.setText(refusal[0].matches("\\d*") ? refusal[0] : "2000");
            activity.binding.etRemarks.setText(refusal[0].equals("remarks") ? "" : "Top up");
            activity.findViewById(R.id.btnProceed).performClick();
            // waitForText also waits for the snackbar to go, so the next case's message shows at
            // once instead of queuing behind this one.
            waitForText(activity.binding.rootLayout, refusal[1]);
            assertNull(shown(activity, EnterPinDialogFragment.class));
        }
        // No case got as far as starting the browser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongMpinKeepsTheDialog() {
        ChargeActivity activity = open(R.id.btnLoadBySctCard);
        proceed(activity);
        enterPin(activity, "9999");
        // After a wrong mPin the dialog stays open for another try, and even a second later
        // nothing has been started.
        assertEquals("Invalid mPin", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shown(activity, EnterPinDialogFragment.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedTokenOpensTheLockScreen() {
        // Stores a token other than the user's own, and no mPin.
        signIn("expired-token");
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(app, ChargeActivity.class).putExtra("type", "sct")).setup().get();
        // The screen is built directly with the sct type, and its first request to the bank is
        // expected to end in LoginActivity being started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
