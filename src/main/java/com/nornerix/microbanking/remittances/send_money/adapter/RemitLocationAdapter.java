/*
 * Copies the location names once, in the constructor, so later changes to the list are not shown,
 * and a selected position is the same index in the caller's list.
 */
package com.nornerix.microbanking.remittances.send_money.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the agent locations by name, in the order of the list.
 */
public class RemitLocationAdapter extends ArrayAdapter<String> {

    public RemitLocationAdapter(List<RemitBankLisDetail> locations, Activity activity) {
        // The names come from a static helper because no instance code may run before super.
        super(activity, android.R.layout.simple_spinner_item, names(locations));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    private static List<String> names(List<RemitBankLisDetail> locations) {
        List<String> names = new ArrayList<>();
        for (RemitBankLisDetail location : locations) {
            names.add(location.getLocationName());
        }
        return names;
    }
}
