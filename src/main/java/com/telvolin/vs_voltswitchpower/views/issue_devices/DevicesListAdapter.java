/*
 * Binds each issuable device to a checkbox row labelled with its IMEI and ticked from the state
 * stored on the device object; checkbox taps go to the listener that each new holder receives.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetIssueDevices.MGetIssueDevices;

import java.util.List;

public class DevicesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MGetIssueDevices> data;
    private SparseBooleanArray itemStateArray = new SparseBooleanArray();
    private DevicesListRecyclerViewClickListener mListener;

    public DevicesListAdapter(List<MGetIssueDevices> data, DevicesListRecyclerViewClickListener recyclerViewClickListener) {
        this.mListener = recyclerViewClickListener;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View listItem = inflater.inflate(R.layout.cell_devices_list, viewGroup, false);
        return new DevicesListVH(listItem, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final MGetIssueDevices device = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates DevicesListVH.
        DevicesListVH holder = (DevicesListVH) viewHolder;

        String label = "IMEI -> " + device.getImei();

        // A device with an empty IMEI is labelled "IMEI -> -" instead of a bare arrow.
        if (device.getImei().equalsIgnoreCase("")) {
            label = "IMEI -> " + "-";
        }

        holder.checkBox.setText(label);

        // Both states are set because rows are recycled; a row reused from a checked device would
        // otherwise keep its tick.
        if (device.getChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
