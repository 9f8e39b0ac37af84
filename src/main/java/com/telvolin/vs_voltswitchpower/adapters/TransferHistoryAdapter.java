/*
 * Lists stored transfer requests in a RecyclerView whose first row is a header. Position 0 gets
 * the shared cell_history_header layout and the other positions get cell_transfer_history. Both
 * kinds of row fill three text cells from the list entry at their position. Unlike the order list,
 * rows here have no click handling.
 */
package com.telvolin.vs_voltswitchpower.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.holders.TransferHistoryContentVH;
import com.telvolin.vs_voltswitchpower.holders.TransferHistoryHeaderVH;
import com.telvolin.vs_voltswitchpower.models.TransferHistoryModel;

import java.util.List;

/**
 * Transfer history rows: row 0 is the header, the others stored transfer requests.
 */
public class TransferHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that link getItemViewType to onCreateViewHolder. The two values only need to
     * differ.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Held by reference; the caller must place the header entry at index 0, since its fields
     * become the header labels.
     */
    private final List<TransferHistoryModel> list;

    public TransferHistoryAdapter(List<TransferHistoryModel> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so a list of one entry shows a header and no transfers.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // Inflated with attachToRoot false, because RecyclerView adds the row view to the
            // parent itself.
            return new TransferHistoryHeaderVH(inflater.inflate(R.layout.cell_history_header, parent, false));
        }
        return new TransferHistoryContentVH(inflater.inflate(R.layout.cell_transfer_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransferHistoryModel model = list.get(position);
        // Header and content rows read the same getters: date, target and device number.
        if (holder instanceof TransferHistoryHeaderVH) {
            TransferHistoryHeaderVH header = (TransferHistoryHeaderVH) holder;
            header.headerItem1.setText(model.getRequestDate());
            header.headerItem2.setText(model.getTransferTo());
            header.headerItem3.setText(model.getDeviceNumber());
            return;
        }
        TransferHistoryContentVH content = (TransferHistoryContentVH) holder;
        content.contentItem1.setText(model.getRequestDate());
        content.contentItem2.setText(model.getTransferTo());
        content.contentItem3.setText(model.getDeviceNumber());
    }

    @Override
    public int getItemCount() {
        // Includes the header entry in the count.
        return list.size();
    }
}
