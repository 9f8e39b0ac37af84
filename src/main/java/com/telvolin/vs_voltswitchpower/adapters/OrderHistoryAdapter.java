/*
 * Lists stored orders in a RecyclerView whose first row is a header. getItemViewType marks
 * position 0 as the header, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills three text cells from the list entry at the same position. Content rows pass their order
 * id, the host activity and a DatabaseHelper to GlobalFunctions when tapped.
 */
package com.telvolin.vs_voltswitchpower.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.holders.OrderHistoryContentVH;
import com.telvolin.vs_voltswitchpower.holders.OrderHistoryHeaderVH;
import com.telvolin.vs_voltswitchpower.models.OrderHistoryModel;
import com.telvolin.vs_voltswitchpower.utilities.DatabaseHelper;
import com.telvolin.vs_voltswitchpower.utilities.GlobalFunctions;
import com.telvolin.vs_voltswitchpower.views.OrderHistoryActivity;

import java.util.List;

/**
 * Order history rows: row 0 is the header, the others stored orders. Tapping an order asks to
 * delete it.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder tests. The two values
     * only need to differ.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Kept by reference, not copied. Index 0 must hold the entry whose fields supply the header
     * texts, because every position, including 0, is read from this list.
     */
    private final List<OrderHistoryModel> list;
    /**
     * Passed on each tap as the context for the delete call and for the new DatabaseHelper.
     */
    private final OrderHistoryActivity activity;

    public OrderHistoryAdapter(List<OrderHistoryModel> list, OrderHistoryActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header, whatever the list holds there. With three entries,
        // positions 1 and 2 are order rows.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new OrderHistoryHeaderVH(inflater.inflate(R.layout.cell_history_header, parent, false));
        }
        return new OrderHistoryContentVH(inflater.inflate(R.layout.cell_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderHistoryModel model = list.get(position);
        // The holder's class, not the position, picks the branch. The header labels come from the
        // first entry's date, device name and quantity getters.
        if (holder instanceof OrderHistoryHeaderVH) {
            OrderHistoryHeaderVH header = (OrderHistoryHeaderVH) holder;
            header.headerItem1.setText(model.getRequestDate());
            header.headerItem2.setText(model.getDeviceName());
            header.headerItem3.setText(model.getQuantity());
            return;
        }
        OrderHistoryContentVH content = (OrderHistoryContentVH) holder;
        content.contentItem1.setText(model.getRequestDate());
        content.contentItem2.setText(model.getDeviceName());
        content.contentItem3.setText(model.getQuantity());
        // Each bind replaces the listener left by an earlier binding of a recycled holder, so a
        // tap acts on the order shown now. A new DatabaseHelper is built on every tap, not at bind
        // time.
        content.orderHistory.setOnClickListener(v -> GlobalFunctions.getInstance()
                .performDeleteGlobally(activity, model.getId(), new DatabaseHelper(activity)));
    }

    @Override
    public int getItemCount() {
        // The header entry is counted, so n orders give n + 1 rows.
        return list.size();
    }
}
