/*
 * Shows a searchable list of dealers in a dialog and narrows it as the user types. The constructor
 * keeps the given list as items and copies it into originalItems. Each search refills items from
 * that copy, filters it in place and tells the adapter to redraw, so items must be the same list
 * object the adapter displays. onCreate wires the views, the adapter and the search listener, and
 * the Done button closes the dialog.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.MGetIssueClients;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DealersListDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    /**
     * Snapshot of the full list, taken once at construction; every search starts again from it, so
     * narrowing the list never loses rows for good.
     */
    private List<MGetIssueClients> originalItems = new ArrayList<>();
    private List<MGetIssueClients> items = new ArrayList<>();
    private List<MGetIssueClients> filteredItems = new ArrayList<>();
    private TextView textTitle;
    private SearchView searchView;
    private Button buttonCancel;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private DealersListAdapter adapter;
    private boolean isFilterEnabled = false;

    public DealersListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DealersListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DealersListDialog(Activity a, DealersListAdapter adapter, List<MGetIssueClients> items) {
        super(a);
        this.activity = a;
        this.adapter = adapter;
        // Kept by reference, not copied, because the filter rewrites this list and the adapter
        // reads it.
        this.items = items;
        this.originalItems.addAll(items);
        setupLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dealer_list);
        textTitle = findViewById(R.id.textTitle);
        searchView = findViewById(R.id.searchView);
        recyclerView = findViewById(R.id.recyclerView);
        buttonCancel = findViewById(R.id.buttonDone);
        // The layout manager and adapter are attached here and not in the constructor because the
        // views exist only after setContentView.
        mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        buttonCancel.setOnClickListener(this);

        setSearchViewListeners();

    }

    private void setupLayout() {

    }

    private void setSearchViewListeners() {
        searchView.setQueryHint("Search For Dealer...");
        searchView.setIconifiedByDefault(false);
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // One typed character shows the whole list and filtering starts at two; submitting
                // filters on any length.
                if (newText.length() > 1) {
                    setFilteredData(newText);
                } else {
                    setFilteredData("");
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                setFilteredData(query);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
    }

    private void setFilteredData(String textToMatch) {
        filteredItems.clear();

        items.clear();
        items.addAll(originalItems);

        if (textToMatch.length() == 0) {
            isFilterEnabled = false;
            adapter.notifyDataSetChanged();
        } else {
            isFilterEnabled = true;
            for (int i = 0; i < items.size(); i++) {
                MGetIssueClients data = items.get(i);
                if (Pattern
                        .compile(Pattern.quote(textToMatch),
                                Pattern.CASE_INSENSITIVE)
                        .matcher(data.getEmail()).find()) {
                    filteredItems.add(items.get(i));
                } else if (Pattern
                        .compile(Pattern.quote(textToMatch),
                                Pattern.CASE_INSENSITIVE)
                        .matcher(data.getFirstName()).find()) {
                    filteredItems.add(items.get(i));
                }
            }
            // Written back into items because that is the list the adapter shows.
            items.clear();
            items.addAll(filteredItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.buttonDone){
            dismiss();
        }
        dismiss();
    }
}
