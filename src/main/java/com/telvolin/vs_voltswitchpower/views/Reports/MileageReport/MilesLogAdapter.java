/*
 * Shows mileage log rows in a RecyclerView, one inflated cell per MMilesLog. Each cell holds three
 * TextViews that DataObjectHolder looks up once and onBindViewHolder refills as rows are recycled.
 * The adapter keeps the list it was given, so the item count follows that list's current size.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.MilesLog.MMilesLog;

import java.util.List;

class MilesLogAdapter extends RecyclerView.Adapter<MilesLogAdapter.DataObjectHolder> {
    private List<MMilesLog> data;
    private Context context;

    public MilesLogAdapter(List<MMilesLog> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The cell is inflated with the parent for layout parameters but not attached (false),
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_locationpeak_list, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder viewHolder, int position) {
        // Hours, location and mileage go, in that order, into the views with ids expectedDuration,
        // address and percent.
        viewHolder.item1.setText(data.get(position).getHours());
        viewHolder.item2.setText(data.get(position).getLocation());
        viewHolder.item3.setText(data.get(position).getMileage());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        public TextView item1, item2, item3;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding a recycled row only resets their
            // text.
            item1 = itemView.findViewById(R.id.expectedDuration);
            item2 = itemView.findViewById(R.id.address);
            item3 = itemView.findViewById(R.id.percent);

            setOnClickListeners();
        }

        private void setOnClickListeners() {
        }

    }
}
