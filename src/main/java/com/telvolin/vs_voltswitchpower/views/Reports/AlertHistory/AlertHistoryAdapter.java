/*
 * Turns MAlertHistory records into rows of cell_alert_history in a RecyclerView. AlertHistory
 * builds it with the list from the server reply; onCreateViewHolder inflates a row and caches its
 * three TextViews in DataObjectHolder, and onBindViewHolder fills them from the record at the
 * given position. The list is held by reference, so the row count follows its current size.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.AlertHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.AlertHistory.MAlertHistory;

import java.util.List;

public class AlertHistoryAdapter extends RecyclerView.Adapter<AlertHistoryAdapter.DataObjectHolder>{

    private List<MAlertHistory> data;
    private Context context;

    public AlertHistoryAdapter(List<MAlertHistory> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_alert_history, parent, false);

        return new DataObjectHolder(v);
    }

    /**
     * Caches a row's views so binding avoids repeated findViewById calls; item1, item2 and item3
     * are the views with ids date, time and status.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public TextView item1;
        public TextView item2;
        public TextView item3;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);

            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.time);
            item3 = itemView.findViewById(R.id.status);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {

        // Fills by index: the date view gets getCreated, the time view gets getImei, and the
        // status view gets getDevice.
        holder.item1.setText(data.get(position).getCreated());
        holder.item2.setText(data.get(position).getImei());
        holder.item3.setText(data.get(position).getDevice());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.data.size();
    }

}
