/*
 * Holds the views of one geofence row and passes taps to the row click listener. Before calling
 * the listener, the event text and the delete icon each set a tag on the tapped view, 0 or 1.
 * GeofenceActivity reads that tag to tell a delete tap from other taps.
 */
package com.telvolin.vs_voltswitchpower.views.geofence;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class GeofenceListVH extends RecyclerView.ViewHolder {
    private GeofenceListRecyclerViewClickListener mListener;

    /**
     * Public so that GeofenceListAdapter can fill them directly in onBindViewHolder.
     */
    public TextView event,zoneName,serialNo;
    public ImageView btnDelete;
    public LinearLayout rowLayout;

    public GeofenceListVH(View view,GeofenceListRecyclerViewClickListener mListener) {
        super(view);

        this.mListener = mListener;
        event = view.findViewById(R.id.event);
        zoneName = view.findViewById(R.id.zoneName);
        serialNo = view.findViewById(R.id.serialNo);
        btnDelete = view.findViewById(R.id.btnDelete);
        // rowLayout is the row whose background the adapter shades or clears.
        rowLayout = view.findViewById(R.id.linearLayout4);

        // Listeners are attached once, when the holder is created, and recycled holders keep them.
        // The row position is therefore read at tap time, not stored here.
        setOnClickListeners();
    }

    private void setOnClickListeners() {


        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(0);
                // getAdapterPosition gives the row's current place in the adapter, so a recycled
                // holder reports the row it now shows.
                mListener.onClick(view,getAdapterPosition());
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(1);
                mListener.onClick(view,getAdapterPosition());
            }
        });


    }
}
