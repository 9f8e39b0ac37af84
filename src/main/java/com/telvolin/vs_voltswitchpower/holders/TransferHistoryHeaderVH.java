/*
 * Holds the three header text cells of the transfer-history list, found by id once at creation, so
 * an adapter can set their labels directly.
 */
package com.telvolin.vs_voltswitchpower.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class TransferHistoryHeaderVH extends RecyclerView.ViewHolder {

    public TextView headerItem1, headerItem2, headerItem3;

    public TransferHistoryHeaderVH(View v) {
        super(v);
        headerItem1 = v.findViewById(R.id.txtHeaderItem1);
        headerItem2 = v.findViewById(R.id.txtHeaderItem2);
        headerItem3 = v.findViewById(R.id.txtHeaderItem3);
    }
}
