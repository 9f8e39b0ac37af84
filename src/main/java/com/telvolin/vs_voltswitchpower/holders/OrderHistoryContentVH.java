/*
 * Caches the three text cells and the enclosing row layout of one order-history content row, found
 * by id once when the holder is built, so binding need not search the view tree again.
 */
package com.telvolin.vs_voltswitchpower.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;

public class OrderHistoryContentVH extends RecyclerView.ViewHolder {

    public TextView contentItem1, contentItem2, contentItem3;
    public View orderHistory;

    public OrderHistoryContentVH(View v) {
        super(v);
        contentItem1 = v.findViewById(R.id.txtContentItem1);
        contentItem2 = v.findViewById(R.id.txtContentItem2);
        contentItem3 = v.findViewById(R.id.txtContentItem3);
        orderHistory = (LinearLayout) v.findViewById(R.id.order_history);
    }
}
