package com.nornerix.microbanking.topupAll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornerix.microbanking.model.AccountDetail;

import java.util.ArrayList;

/**
 * Holds the top-up screen's account spinner adapter, which the payment screens share; the top-up
 * screen itself is not part of this code.
 */
public class TopUpFragment {

    /**
     * Shows each account by its number.
     */
    public static class AccountSpinnerAdapter extends ArrayAdapter<AccountDetail> {
        public AccountSpinnerAdapter(Context context, ArrayList<AccountDetail> accountDetails) {
            // The adapter holds this list itself, so later changes to it show after
            // notifyDataSetChanged().
            super(context, android.R.layout.simple_spinner_item, accountDetails);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super builds the row from simple_spinner_item, whose root is a TextView. The cast in
            // showNumber relies on that.
            return showNumber(super.getView(position, convertView, parent), position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return showNumber(super.getDropDownView(position, convertView, parent), position);
        }

        /**
         * Replaces the toString() text that ArrayAdapter set with the account number.
         */
        private View showNumber(View view, int position) {
            ((TextView) view).setText(getItem(position).getAccountNumber());
            return view;
        }
    }
}
