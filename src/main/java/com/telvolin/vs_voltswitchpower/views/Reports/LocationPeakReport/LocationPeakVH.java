/*
 * Holds one row of the location peak list. It finds three text views and a layout by id, and
 * passes taps on the address text to the listener given at construction. The activity then reads
 * the tag and position to pick the row's data.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class LocationPeakVH extends RecyclerView.ViewHolder {

    public TextView item1;
    public TextView item2;
    public TextView item3;
    public LinearLayout linearLayout;

    /**
     * Set once in the constructor and shared by every tap on this holder.
     */
    private LocationPeakReportListRecyclerViewClickListener mListener;

    public LocationPeakVH(View itemView, LocationPeakReportListRecyclerViewClickListener listener) {
        super(itemView);
        this.mListener = listener;
        // item1 shows the expected duration, item2 the address and item3 the percentage; only
        // item2 gets a click handler.
        item1 = itemView.findViewById(R.id.expectedDuration);
        item2 = itemView.findViewById(R.id.address);
        item3 = itemView.findViewById(R.id.percent);
        linearLayout = itemView.findViewById(R.id.linearLayout4);
        setOnClickListeners();
    }

    private void setOnClickListeners() {
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 0 is the value the activity's listener checks before opening the detail
                // screen.
                v.setTag(0);
                // The position is read at tap time, so it matches the adapter's current data
                // rather than the position when the row was bound.
                mListener.onClick(v, getAdapterPosition());
            }
        });
    }
}
