/*
 * Binds emergency-locate records to rows built from the cell_emergency_locate layout. The list
 * given to the constructor is kept by reference, and each bind reads from it, so its size is the
 * row count. DataObjectHolder looks up the four text views once per inflated row, so binding only
 * sets text.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.EmergencyLocateDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate.MEmergencyLocate;

import java.util.List;

public class EmergencyLocateAdapter extends RecyclerView.Adapter<EmergencyLocateAdapter.DataObjectHolder> {
    private List<MEmergencyLocate> data;
    private Context context;

    public EmergencyLocateAdapter(List<MEmergencyLocate> list, Context context) {
        this.data = list;
        this.context = context;

    }

    @NonNull
    @Override
    public EmergencyLocateAdapter.DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_emergency_locate, parent, false);
        return new EmergencyLocateAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmergencyLocateAdapter.DataObjectHolder holder, final int position) {
        // Each row shows the creation value, the imei, the duration and a status word, in the
        // views the holder maps them to.
        holder.item1.setText(data.get(position).getCreated());
        holder.item2.setText(data.get(position).getImei());
        // The duration is an object turned into text with toString.
        holder.item3.setText(data.get(position).getEmLocateDuration().toString());
        // Only the string "1" reads as Active; any other value, for example "0" or "2", shows
        // Inactive.
        if (data.get(position).getLogEmergencyStatus().equals("1")){
            holder.item4.setText("Active");
        } else {
            holder.item4.setText("Inactive");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The fields map in order to the date, time, warning and status views of the cell layout.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public TextView item1;
        public TextView item2;
        public TextView item3;
        public TextView item4;

        public DataObjectHolder(@NonNull View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.time);
            item3 = itemView.findViewById(R.id.warning);
            item4 = itemView.findViewById(R.id.status);
        }
    }
}
