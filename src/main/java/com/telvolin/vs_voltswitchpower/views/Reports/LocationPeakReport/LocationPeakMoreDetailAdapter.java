/*
 * Lists the detail records of one location peak, one row per record inflated from
 * cell_moredetail_list, with alternate rows tinted. The static holder finds its three text views
 * and its row layout once per inflated row. onBindViewHolder rewrites the text and the tint on
 * every bind, so a recycled row shows the record at its current position. The list is kept as
 * given and read for both binding and the item count.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport;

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
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeakMoreDetail.MMoreDetail;

import java.util.List;

public class LocationPeakMoreDetailAdapter extends RecyclerView.Adapter<LocationPeakMoreDetailAdapter.DataObjectHolder> {

    private List<MMoreDetail> moreDetailList;
    /**
     * Used only to resolve appGrey to a color value when tinting rows.
     */
    private Context context;

    public LocationPeakMoreDetailAdapter(List<MMoreDetail> moreDetailList, Context context) {
        this.context = context;
        this.moreDetailList = moreDetailList;
    }


    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cell_moredetail_list, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        // date_created goes to the view with id date, date_count to the view with id event, and
        // the expected duration to the view with id expectedDuration.
        holder.item1.setText(moreDetailList.get(position).getDate_created());
        holder.item2.setText(moreDetailList.get(position).getDate_count());
        holder.item3.setText(moreDetailList.get(position).getExpected_duration());

        // This uses the same striping as the peak list. Positions 1, 3, 5 and so on become 2, 4, 6
        // and have appGrey multiplied into their background; the others have it cleared.
        int positionForColor = position+1;
        if (positionForColor % 2 != 1) {
            holder.linearLayout.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.appGrey), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.linearLayout.getBackground().clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so rows follow its current size.
        return moreDetailList.size();
    }

    /**
     * A static holder keeps no reference to the adapter; it reaches its views only through the row
     * view it is given.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item1, item2, item3;
        LinearLayout linearLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.date);
            item2 = itemView.findViewById(R.id.event);
            item3 = itemView.findViewById(R.id.expectedDuration);
            // onBindViewHolder calls getBackground on this view with no null check, so the row
            // layout must give linearLayout4 a background.
            linearLayout = itemView.findViewById(R.id.linearLayout4);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
