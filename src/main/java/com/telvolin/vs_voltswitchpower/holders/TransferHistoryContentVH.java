/*
 * Holds the three text cells of one transfer-history content row, found by id once at creation, so
 * an adapter can fill them without repeated lookups.
 */
package com.telvolin.vs_voltswitchpower.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class TransferHistoryContentVH extends RecyclerView.ViewHolder {

    public TextView contentItem1, contentItem2, contentItem3;

    public TransferHistoryContentVH(View v) {
        super(v);
        contentItem1 = v.findViewById(R.id.txtContentItem1);
        contentItem2 = v.findViewById(R.id.txtContentItem2);
        contentItem3 = v.findViewById(R.id.txtContentItem3);
    }
}
