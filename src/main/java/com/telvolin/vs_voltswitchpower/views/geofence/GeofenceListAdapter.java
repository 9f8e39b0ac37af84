/*
 * Binds each assigned geofence to a row that shows its event status, zone name and 1-based serial
 * number, and shades every second row. GeofenceActivity supplies the list, a click listener and a
 * context; each view holder receives the listener and reports taps with its position.
 */
package com.telvolin.vs_voltswitchpower.views.geofence;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.MGeofenceList;

import java.util.List;

public class GeofenceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private GeofenceListRecyclerViewClickListener mListener;
    private List<MGeofenceList> data;
    /**
     * Used only to resolve the shading colour for even-numbered rows.
     */
    private Context context;




    public GeofenceListAdapter(List<MGeofenceList> data, GeofenceListRecyclerViewClickListener listener,Context context) {
        this.mListener = listener;
        this.data = data;
        this.context = context;

    }



    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_geofence_list, parent, false);
        // Every holder shares the one listener and calls it from its own click handlers.
        return new GeofenceListVH(view, mListener);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GeofenceListVH vh = (GeofenceListVH) holder;



        // event shows the event status, zoneName the zone name, and serialNo the row number.
        vh.event.setText(data.get(position).getStatus());

        vh.zoneName.setText(data.get(position).getGeofencename());

        vh.serialNo.setText(String.valueOf(position + 1));

        // Even serials (2, 4, ...) get their row background multiplied by testColor6, which
        // alternates the shading. Rows are recycled, so odd serials are cleared.
        if ((position+1) % 2 == 0) {
            vh.rowLayout.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.testColor6), PorterDuff.Mode.MULTIPLY);
        } else {
            vh.rowLayout.getBackground().clearColorFilter();
        }



    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, and GeofenceActivity only builds
        // this adapter when that list is non-empty.
        return data.size();
    }



}
