/*
 * Draws amounts as chips and reports a tap on one to the listener. The checked state is read from
 * each AmountModel, and the adapter never changes it. To move the check, the listener updates the
 * models and passes them in again through updatePrice.
 */
package com.nornerix.microbanking.loadFund.accountselectiondialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.nornerix.microbanking.R;

import java.util.ArrayList;

/**
 * Shows each amount as a chip, checked when it is the chosen one.
 */
public class AmountListAdapter extends RecyclerView.Adapter<AmountListAdapter.ViewHolder> {
    /**
     * Owned by the adapter; updatePrice copies entries into it.
     */
    private final ArrayList<AmountModel> amounts = new ArrayList<>();
    private OnAmountSelectedListener listener;

    public interface OnAmountSelectedListener {
        void onClick(AmountModel amountModel);
    }

    public AmountListAdapter(Context context) {
    }

    public void setOnAmountSelectedListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Because the list is cleared and copied, later changes to the caller's list do not show until
     * the next call.
     */
    public void updatePrice(ArrayList<AmountModel> amountModels) {
        amounts.clear();
        amounts.addAll(amountModels);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_amount_chip must have a Chip as its root, or the cast fails.
        return new ViewHolder((Chip) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AmountModel amountModel = amounts.get(position);
        holder.chip.setText(amountModel.getAmount());
        holder.chip.setChecked(amountModel.isChecked());
        holder.chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any chip can be tapped.
                listener.onClick(amountModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final Chip chip;

        ViewHolder(Chip chip) {
            super(chip);
            this.chip = chip;
        }
    }
}
