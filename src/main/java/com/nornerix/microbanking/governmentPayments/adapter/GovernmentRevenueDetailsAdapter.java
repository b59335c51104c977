/*
 * Shows a string-to-string map as a list of title/value rows. updateMap merges entries into a
 * LinkedHashMap, getItemCount reports its size, and onBindViewHolder finds a row's entry by
 * turning the keys and the values into arrays and indexing both with the row's position. Because
 * the map keeps insertion order, rows appear in the order their keys were first added.
 */
package com.nornerix.microbanking.governmentPayments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.databinding.LayoutCustomerDetailsBinding;
import com.nornerix.microbanking.utilities.Utility;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GovernmentRevenueDetailsAdapter extends RecyclerView.Adapter<GovernmentRevenueDetailsAdapter.ViewHolder> {
    /**
     * Declared as HashMap but built as a LinkedHashMap, so iteration follows insertion order and
     * the keySet and values arrays line up index by index.
     */
    private HashMap<String, String> linkHashMap = new LinkedHashMap<>();

    Context context;

    public GovernmentRevenueDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutCustomerDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind rebuilds the key array. A null key shows "N/A"; any other key is passed
        // through Utility.capitalize.
        holder.binding.tvTitle.setText((linkHashMap
                .keySet()
                .toArray(new String[linkHashMap.size()])[position] != null) ? Utility.capitalize
                (linkHashMap
                        .keySet()
                        .toArray(new String[linkHashMap.size()])[position]) : "N/A");
        // Values are indexed by the same position, so row 2 shows the third inserted key beside
        // its own value. A null value shows "N/A".
        holder.binding.tvValue.setText((linkHashMap
                .values()
                .toArray(new String[linkHashMap.size()])[position] != null) ? Utility.capitalize
                (linkHashMap
                        .values()
                        .toArray(new String[linkHashMap.size()])[position]) : "N/A");
    }

    @Override
    public int getItemCount() {
        return linkHashMap.size();
    }

    public void updateMap(Map<String, String> stringMap) {
        if (stringMap != null) {
            // Merges rather than replaces: an existing key takes the new value but keeps its
            // original row, new keys go to the end, and a null map changes nothing.
            linkHashMap.putAll(stringMap);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LayoutCustomerDetailsBinding binding;

        public ViewHolder(LayoutCustomerDetailsBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
