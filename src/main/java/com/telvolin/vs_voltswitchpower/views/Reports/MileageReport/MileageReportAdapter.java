/*
 * RecyclerView adapter for mileage rows. Each row shows the date, imei and mileage of one report
 * entry, and taps on the imei go to the listener supplied by the activity. Binding a row also
 * calls back into the activity to recompute the total, so the context passed in must be a
 * MileageReportActivity. Every second row is tinted grey.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.MileageReport.MMileageReports;

import java.util.List;

public class MileageReportAdapter extends RecyclerView.Adapter<MileageReportAdapter.DataObjectHolder> {

    private List<MMileageReports> data;
    /**
     * Must be a MileageReportActivity, because onBindViewHolder casts it to call setSum; it also
     * resolves the tint colour.
     */
    private Context context;

    /**
     * Handed to every view holder this adapter creates.
     */
    MileageReportListRecyclerViewClickListener listener;

    public MileageReportAdapter(List<MMileageReports> data, Context context, MileageReportListRecyclerViewClickListener clickListener) {
        this.listener = clickListener;
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given at construction; the adapter keeps no copy.
        return data.size();
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_mileagereport_list, parent, false);
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        return new DataObjectHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        holder.item1.setText(data.get(position).getCreated());
        holder.item2.setText(data.get(position).getHeaderImei());
        // The statement that follows recomputes the total over the whole list on every bind, so
        // the header shows the sum of all rows, not just the visible ones.
        holder.item3.setText(data.get(position).getSum_mileage());
        ((MileageReportActivity)context).setSum();
        // Every second row gets a grey tint; recycled rows are reset first
        if ((position + 1) % 2 != 1) {
            // For example, position = 1 gives (1 + 1) % 2 = 0, so the second row is tinted.
            // position = 0 gives 1, so that row is reset.
            Drawable background = holder.linearLayout.getBackground();
            // MULTIPLY blends appGrey into the row background's own colours instead of replacing
            // them.
            background.setColorFilter(ContextCompat.getColor(context, R.color.appGrey), PorterDuff.Mode.MULTIPLY);
        } else if (holder.linearLayout.getBackground() != null) {
            // Removes a tint set while this recycled holder last showed an odd position.
            holder.linearLayout.getBackground().clearColorFilter();
        }
    }

    /**
     * Row holder that finds its views once and forwards taps on the imei text to the listener.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        public TextView item1;
        public TextView item2;
        public TextView item3;
        public LinearLayout linearLayout;

        private MileageReportListRecyclerViewClickListener mListener;

        public DataObjectHolder(View itemView, MileageReportListRecyclerViewClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // item1 shows the date, item2 the imei and item3 the mileage; only item2 is clickable.
            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.imei);
            item3 = itemView.findViewById(R.id.mileage);
            linearLayout = itemView.findViewById(R.id.linearLayout4);
            setOnClickListeners();
        }

        private void setOnClickListeners() {
            item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 0 is the value the activity's listener checks before opening the miles
                    // log.
                    v.setTag(0);
                    // The position is read at tap time, so it matches the adapter's current data.
                    mListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
