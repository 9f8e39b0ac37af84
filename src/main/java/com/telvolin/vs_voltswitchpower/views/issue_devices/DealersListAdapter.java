package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.MGetIssueClients;

import java.util.List;

/**
 * Shows one dealer per row as first name followed by the email in brackets. Tapping a row hands
 * that dealer to the listener.
 */
public class DealersListAdapter extends RecyclerView.Adapter<DealersListAdapter.DealersListViewHolder> {

    RecyclerViewItemClickListener recyclerViewItemClickListener;
    private List<MGetIssueClients> mDataset;

    /**
     * The list is kept by reference, not copied. When the dialog clears and refills the same list,
     * this adapter shows the new contents.
     */
    public DealersListAdapter(List<MGetIssueClients> dealers, RecyclerViewItemClickListener recyclerViewItemClickListener) {
        mDataset = dealers;
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }

    @NonNull
    @Override
    public DealersListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dealers_list, parent, false);
        return new DealersListAdapter.DealersListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealersListViewHolder holder, int position) {
        holder.mTextView.setText(mDataset.get(position).getFirstName() + " (" + mDataset.get(position).getEmail() + ")");
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public interface RecyclerViewItemClickListener {
        void clickOnItem(MGetIssueClients data);
    }

    public class DealersListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTextView;

        public DealersListViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.textView);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so the dealer passed on is whichever
            // item sits at that row in the list at that moment. Between a search changing the
            // list and the next layout the row has no position, and the tap is dropped.
            int position = this.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                recyclerViewItemClickListener.clickOnItem(mDataset.get(position));
            }
        }
    }


}
