/*
 * Binds location-peak records to rows inflated from cell_locationpeak_list and tints every second
 * row. onCreateViewHolder passes the constructor's click listener into each new LocationPeakVH.
 * onBindViewHolder casts the holder back to LocationPeakVH, so it works only with holders this
 * adapter created. Each bind rewrites the row's text and either sets or clears its tint, so a
 * recycled row keeps nothing from its earlier position.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeak.MLocationPeak;

import java.util.List;

public class LocationPeakAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MLocationPeak> data;
    private Context context;
    /**
     * Kept only so it can be handed to each new holder; this adapter never calls it itself.
     */
    private LocationPeakReportListRecyclerViewClickListener mListener;

    public LocationPeakAdapter(List<MLocationPeak> data, LocationPeakReportListRecyclerViewClickListener listener, Context context) {
        mListener = listener;
        this.data = data;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_locationpeak_list, parent, false);
        return new LocationPeakVH(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocationPeakVH vh = (LocationPeakVH) holder;

        // Reading by position from the held list, the first view shows the expected duration, the
        // second the address and the third the percentage.
        vh.item1.setText(data.get(position).getExpected_duration());
        vh.item2.setText(data.get(position).getAddress());
        vh.item3.setText(data.get(position).getPercentage());

        // Rows are counted from one, so even counts are tinted. Position 1 becomes 2 and gets
        // appGrey; position 0 becomes 1 and has any tint of a reused view cleared. MULTIPLY
        // darkens the existing background by appGrey.
        int positionForColor = position + 1;
        if (positionForColor % 2 != 1) {
            vh.linearLayout.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.appGrey), PorterDuff.Mode.MULTIPLY);
        } else {
            vh.linearLayout.getBackground().clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        // The row count always matches the held list, so a list that shrinks after construction
        // must not be bound past its new end.
        return data.size();
    }
}
