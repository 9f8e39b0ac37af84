/*
 * Turns a list of alert report entries into rows of a RecyclerView. Each row shows an entry's
 * date, time and warning text, and odd positions get a grey tint on their background. The list is
 * held by reference, not copied, and its size is the row count.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.AlertReport;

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
import com.telvolin.vs_voltswitchpower.models.Reports.AlertReport.MAlertReport;

import java.util.List;

public class AlertReportAdapter extends RecyclerView.Adapter<AlertReportAdapter.DataObjectHolder> {

    private List<MAlertReport> data;
    private Context context;

    public AlertReportAdapter(List<MAlertReport> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Looks up the three text views and the background layout once per inflated row so binding
     * doesn't search again; clicks on a row are caught but do nothing.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView item1, item2, item3;
        public LinearLayout linearLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.time);
            item3 = itemView.findViewById(R.id.warning);
            linearLayout = itemView.findViewById(R.id.linearLayout4);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @NonNull
    @Override
    public AlertReportAdapter.DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_alertreport_list, parent, false);
        return new AlertReportAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AlertReportAdapter.DataObjectHolder holder, int position) {

        // Each row reads its entry from the shared list by position, so the list must not shrink
        // while shown without notifying the adapter.
        holder.item1.setText(data.get(position).getCreated_date());
        holder.item2.setText(data.get(position).getCreated_time());
        holder.item3.setText(data.get(position).getWarning_msg());
        // Every second row is tinted grey
        Drawable background = holder.linearLayout.getBackground();
        // Position 0 gives (0+1)%2 = 1, so the filter is cleared; position 1 gives 2%2 = 0, so it
        // is tinted. Clearing matters because recycled rows keep a filter set by an earlier
        // position.
        if (!((position + 1) % 2 == 1)) {
            background.setColorFilter(ContextCompat.getColor(context, R.color.appGrey), PorterDuff.Mode.MULTIPLY);
        } else {
            background.clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size is called on it directly.
        return data.size();
    }
}
