/*
 * Shows the locally stored order history inside the drawer shell of NavigationDrawerActivity.
 * onCreate lets the base class build the drawer and toolbar, inflates its own layout into the
 * mainContent frame, and binds views. The list then comes from DatabaseHelper, with a header row
 * first. If there is no history, a toast appears and the screen closes.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.adapters.OrderHistoryAdapter;
import com.telvolin.vs_voltswitchpower.models.OrderHistoryModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends NavigationDrawerActivity {

    /*-----------------------------------------------------------------
    * Variable Initializations
    * --------------------------------------------------------------*/

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Bound only after the layout is inflated into the frame, which is why ButterKnife.bind comes
     * after the inflate call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DatabaseHelper db;
    Activity activity;
    Alert alert = new Alert();

    /*-----------------------------------------------------------------
    * On Create Method
    * --------------------------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first: it sets the content view that contains mainContent and
        // installs the action bar that getSupportActionBar returns below.
        super.onCreate(savedInstanceState);
        FrameLayout mainContent = findViewById(R.id.mainContent);
        // Passing mainContent as the root attaches the inflated layout to that frame.
        getLayoutInflater().inflate(R.layout.fragment_order_history, mainContent);
        getSupportActionBar().setTitle("Order History");
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }

    /*-----------------------------------------------------------------
    * Initialize Method
    * --------------------------------------------------------------*/

    private void init() {
        // Marks the drawer item nav_search_device as checked; in the base class that same item
        // opens ReportsActivity.
        navigationView.setCheckedItem(R.id.nav_search_device);
        activity = this;
        db = new DatabaseHelper(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
        // set adapter
        OrderHistoryAdapter orderHistoryAdapter = new OrderHistoryAdapter(getDataSource(), this);
        recyclerView.setAdapter(orderHistoryAdapter);
    }

    /**
     * Rebuilds the list from the database and swaps in a new adapter. If the history has become
     * empty, getDataSource finishes the screen.
     */
    public void recall() {
        OrderHistoryAdapter orderHistoryAdapter = new OrderHistoryAdapter(getDataSource(), this);
        recyclerView.setAdapter(orderHistoryAdapter);
    }

    private List<OrderHistoryModel> getDataSource() {

        List<OrderHistoryModel> list = new ArrayList<>();

        // For example, 3 stored orders give a 4-row list, with the header at index 0.
        if (db.getOrderHistoryCount() > 0) {
            // header row followed by the stored orders
            list.add(new OrderHistoryModel("Request Date", "Required Date", "Quantity"));
            list.addAll(db.getAllOrderHistory());
        } else {
            Toast.makeText(getApplicationContext(), "No order available", Toast.LENGTH_SHORT).show();
            // finish does not end this method: the empty list is still returned and set as the
            // adapter before the activity closes.
            finish();
        }
        return list;
    }

    /*-----------------------------------------------------------------
    * ClickListeners Method
    * --------------------------------------------------------------*/

    private void setClickListeners() {

    }
}
