/*
 * Shared helpers for the screens: building the Authorization header from a stored token, ending
 * the session, checking the network, decoding the bank's error bodies, showing the progress and
 * info dialogs, and filling and reading spinners.
 */
package com.nornerix.microbanking.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.loginDetails.LoginActivity;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;

public class Utility {

    /**
     * The Authorization header value of a stored token, e.g. "bearer abc".
     */
    public static String getToken(TokenResponse tokenResponse) {
        // Type and token are joined by one space; a null part becomes the text "null".
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    /**
     * Ends the session: the stored tokens go and the sign-in screen opens on a new task.
     */
    public static void logOutUser(Context context) {
        ((MoboScanApplication) context.getApplicationContext()).getDaoSession().getTokenResponseDao().deleteAll();
        // NEW_TASK lets a context that is not an activity start it, and CLEAR_TASK drops the
        // screens behind, so back cannot return into the ended session.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MoboScanApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the info is null, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The bank's error body: an OauthError when the token was refused (401), an ErrorResponse
     * otherwise; null when the body is neither.
     */
    public static Object getErrorObjectFromResponse(Response<?> response, Retrofit retrofit) {
        // The status code picks the body type, e.g. 401 decodes as OauthError and 500 as
        // ErrorResponse.
        Class<?> type = response.code() == 401 ? OauthError.class : ErrorResponse.class;
        try {
            // Any exception while decoding is caught and turned into null.
            return retrofit.responseBodyConverter(type, new Annotation[0]).convert(response.errorBody());
        } catch (Exception e) {
            return null;
        }
    }

    public static CustomProgressDialogFragment showCustomDialog(AppCompatActivity activity) {
        CustomProgressDialogFragment progressDialog = new CustomProgressDialogFragment();
        // Returned so the caller can dismiss it when the answer comes; the class name is the
        // fragment tag.
        progressDialog.show(activity.getSupportFragmentManager(), CustomProgressDialogFragment.class.getSimpleName());
        return progressDialog;
    }

    public static MaterialDialog showInfoDialog(Context context, String title, String message) {
        MaterialDialog materialDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        materialDialog.title(null, title);
        materialDialog.message(null, message, null);
        materialDialog.positiveButton(null, "OK", null);
        materialDialog.show();
        return materialDialog;
    }

    /**
     * The text with its first letter in upper case.
     */
    public static String capitalize(String text) {
        // Empty text is returned unchanged, since charAt(0) would throw; e.g. "savings" gives
        // "Savings".
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it does not matter which view holds focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Lists the values in the spinner, with the selected value chosen when it is among them.
     */
    public static void setValueToSpinner(Context context, Spinner spinner, String[] values, String selected) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf gives -1 when the value is not listed, e.g. values A, B with selected C, and the
        // spinner then keeps its default first item.
        int position = Arrays.asList(values).indexOf(selected);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    public static String getValueFromSpinner(Spinner spinner) {
        // An empty spinner gives an empty string instead of null.
        return spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : "";
    }

    /**
     * The first key that holds the value; null when none does.
     */
    public static <K, V> K getKey(Map<K, V> map, V value) {
        // Walks entries in the map's iteration order, so with a LinkedHashMap the first inserted
        // match wins, e.g. {B=Bank, X=Bank} and Bank gives B.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
