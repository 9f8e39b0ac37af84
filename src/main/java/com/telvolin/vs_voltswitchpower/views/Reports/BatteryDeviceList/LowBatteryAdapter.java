/*
 * Shows one row per low-battery device: its IMEI, time and battery value. The list is kept by
 * reference and its size sets the row count.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.BatteryDeviceList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.LowBattery.MLowBattery;

import java.util.List;

public class LowBatteryAdapter extends RecyclerView.Adapter<LowBatteryAdapter.DataObjectHolder> {

    private List<MLowBattery> data;
    private Context context;

    public LowBatteryAdapter(List<MLowBattery> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Looks up the row's three text views once per inflated row; the holder is an inner class, so
     * it keeps a reference to its adapter.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder  {
        public TextView item1, item2, item3;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);

            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.time);
            item3 = itemView.findViewById(R.id.status);
        }

    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_low_battery, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        // The views named date, time and status actually show the IMEI, the time and the battery
        // value, in that order.
        holder.item1.setText(data.get(position).getImei());
        holder.item2.setText(data.get(position).getcTime());
        holder.item3.setText(data.get(position).getBattery());
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty one simply shows no rows.
        return data.size();
    }
}
