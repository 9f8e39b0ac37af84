/*
 * Holds one device row's checkbox and parent layout and forwards checkbox taps, with the row's
 * current adapter position, to the listener supplied by the adapter.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class DevicesListVH extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public TextView item2, item3, item4;
    public LinearLayout parentLinearLayout;
    private LinearLayout linearLayoutMap, linearLayoutLocate;
    private DevicesListRecyclerViewClickListener mListener;

    public DevicesListVH(View v, DevicesListRecyclerViewClickListener recyclerViewClickListener) {
        super(v);
        mListener = recyclerViewClickListener;
        checkBox = v.findViewById(R.id.checkBox);
        parentLinearLayout = v.findViewById(R.id.parentLinearLayout);

        setOnClickListeners();
    }

    private void setOnClickListeners() {
        // Taps on the row outside the checkbox do nothing; only the checkbox reports a selection.
        parentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already flipped its own tick when this runs; the listener only
                // updates the matching device object so the state survives rebinding.
                mListener.onClick(view, getAdapterPosition());
            }
        });
    }
}
