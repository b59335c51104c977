/*
 * Shows a payment's details as rows, with the service's icon, and on Proceed closes itself and
 * tells the listener set through setOnProceedListener. The rows come from the map given at
 * construction and are drawn in a vertical list by GovernmentRevenueDetailsAdapter. The icon is
 * fetched on its own thread and is set back on the UI thread only if it loads. The listener must
 * be set before the user can press Proceed.
 */
package com.nornerix.microbanking.ConfirmDialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.governmentPayments.adapter.GovernmentRevenueDetailsAdapter;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.notification.NotificationUtils;

import java.util.LinkedHashMap;

/**
 * Shows what is about to be paid, with the service's icon, and waits for Proceed.
 */
public class ConfirmDataDialog extends DialogFragment {
    /**
     * The map is kept as given, not copied; LinkedHashMap keeps the order in which the caller put
     * the entries.
     */
    private final LinkedHashMap<String, String> data;
    private final String iconPath;
    private ProceedListener proceedListener;

    public interface ProceedListener {
        void onProceedClicked();
    }

    /**
     * Both values live only in fields, not in fragment arguments.
     */
    public ConfirmDataDialog(LinkedHashMap<String, String> data, String iconPath) {
        this.data = data;
        this.iconPath = iconPath;
    }

    public void setOnProceedListener(ProceedListener proceedListener) {
        this.proceedListener = proceedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_data, container, false);
        GovernmentRevenueDetailsAdapter adapter = new GovernmentRevenueDetailsAdapter(getContext());
        adapter.updateMap(data);
        RecyclerView rvConfirmDetails = view.findViewById(R.id.rvConfirmDetails);
        rvConfirmDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        rvConfirmDetails.setAdapter(adapter);
        final ImageView ivServiceIcon = view.findViewById(R.id.ivServiceIcon);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The URL is BASE_URL followed directly by iconPath, with no separator added, so
                // iconPath must already fit the way the base ends. This runs off the main thread
                // because Android refuses network calls there.
                final Bitmap icon = NotificationUtils.getBitmapFromURL(NetworkUtil.BASE_URL + iconPath);
                // A failed or empty download leaves the image the layout already has.
                if (icon != null) {
                    // post runs the update on the UI thread, the only thread allowed to touch
                    // views.
                    ivServiceIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            ivServiceIcon.setImageBitmap(icon);
                        }
                    });
                }
            }
        }).start();
        view.findViewById(R.id.btnProceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs; the state-loss variant does not
                // throw when the host has already saved its state.
                dismissAllowingStateLoss();
                proceedListener.onProceedClicked();
            }
        });
        return view;
    }
}
