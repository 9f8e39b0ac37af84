/*
 * Holds the three header text cells of the order-history list, found by id once when the holder is
 * created, so an adapter can set their labels directly.
 */
package com.telvolin.vs_voltswitchpower.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class OrderHistoryHeaderVH extends RecyclerView.ViewHolder {

    public TextView headerItem1, headerItem2, headerItem3;

    public OrderHistoryHeaderVH(View v) {
        super(v);
        headerItem1 = v.findViewById(R.id.txtHeaderItem1);
        headerItem2 = v.findViewById(R.id.txtHeaderItem2);
        headerItem3 = v.findViewById(R.id.txtHeaderItem3);
    }
}
