/*
 * Shows a list of geofence zones in a RecyclerView, one row per zone with its name. The adapter
 * keeps the list it was given and reads it on every bind. Each bind sets the zone name and tints
 * the row background on alternate rows. A view holder keeps each row's views so they are looked up
 * once per row.
 */
package com.telvolin.vs_voltswitchpower.views.create_geofence;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.MGeofenceZone;

import java.util.List;

class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ListViewHolder> {

    /**
     * The same list instance the activity passed in. Item count and binding both read it, so
     * changes made through that reference show up after the adapter is notified.
     */
    private List<MGeofenceZone> data;
    private Context context;

    /*
     * CustomAdapter Constructor
     * @data     List data required for list view
     * @context  Context
     * */

    public CustomAdapter(List<MGeofenceZone> data, Context context) {

        this.data = data;
        this.context = context;

    }

    @NonNull
    @Override
    public CustomAdapter.ListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The third argument is false because the RecyclerView attaches the row itself. The parent
        // is still passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_creategeofence_list, viewGroup, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAdapter.ListViewHolder listViewHolder, int position) {
        // getItemCount returns data.size(), so position is always a valid index into data while the list
        // is unchanged.
        listViewHolder.zoneName.setText(data.get(position).getGeofencename());

        // Tint every second row; recycled rows are cleared first
        if ((position+ 1) % 2 == 0) {
            // MULTIPLY blends the colour into the existing background. For example, position 1
            // gives (1+1) % 2 == 0, so the second visible row is tinted, and so are the fourth and
            // sixth.
            listViewHolder.rowLayout.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.testColor6), PorterDuff.Mode.MULTIPLY);
        } else {
            listViewHolder.rowLayout.getBackground().clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the name label and the row layout for each row, so binding does not search the view
     * tree again.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView zoneName;
        public LinearLayout rowLayout;

        public ListViewHolder(View v) {
            super(v);
            zoneName = v.findViewById(R.id.zoneName);
            rowLayout = v.findViewById(R.id.linearLayout4);
        }
    }
}
