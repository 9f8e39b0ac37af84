/*
 * Binds geofence violation records to rows built from the cell_geofence_violation layout. It keeps
 * the constructor's list by reference and reads it on every bind, so the list size is the row
 * count. DataObjectHolder looks up the three text views once per row.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.GeofenceViolation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.GeofenceViolation.MGeofenceViolation;

import java.util.List;

public class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.DataObjectHolder> {
    private List<MGeofenceViolation> data;
    private Context context;

    public ViolationAdapter(List<MGeofenceViolation> list, Context context) {
        this.data = list;
        this.context = context;

    }

    @NonNull
    @Override
    public ViolationAdapter.DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_geofence_violation, parent, false);
        return new ViolationAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViolationAdapter.DataObjectHolder holder, final int position) {
        // The created-on value goes to the date view, the imei to the time view and the fence to
        // the status view, following the holder's mapping.
        holder.item1.setText(data.get(position).getCreatedOn());
        holder.item2.setText(data.get(position).getImei());
        holder.item3.setText(data.get(position).getFence());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The three fields map in order to the date, time and status views of the cell layout.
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
}
