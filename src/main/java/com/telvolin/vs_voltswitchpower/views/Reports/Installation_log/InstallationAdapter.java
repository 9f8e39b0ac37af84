/*
 * Shows installation-log records in a RecyclerView, one row per record, each row inflated from
 * cell_installation_log. Each holder looks up its three text views once, when its row is inflated.
 * onBindViewHolder then refills those views from the record at the given position, so a reused row
 * shows its current record. The adapter keeps the list it is given, reads it on every bind, and
 * takes the item count from its size.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.Installation_log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.InstallationLog.MInstallationLog;

import java.util.List;

public class InstallationAdapter extends RecyclerView.Adapter<InstallationAdapter.DataObjectHolder> {

    /**
     * Kept as passed in and read on every call, so the row count and contents follow whatever this
     * list holds at that moment.
     */
    private List<MInstallationLog> data;
    private Context context;

    public InstallationAdapter(List<MInstallationLog> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_installation_log, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        // The view with id date gets the IMEI, the one with id time gets the vVin value, and the
        // one with id status gets the installed-since value.
        holder.item1.setText(data.get(position).getImei());
        holder.item2.setText(data.get(position).getvVin());
        holder.item3.setText(data.get(position).getInstalledSince());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder  {

        public TextView item1, item2, item3;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.time);
            item3 = itemView.findViewById(R.id.status);
        }
    }

}
