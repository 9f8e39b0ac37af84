/*
 * Lists the transfer history records kept in the local database, with a toolbar whose back arrow
 * closes the screen. ButterKnife binds recyclerView and toolbar in onCreate, which must come
 * before init because init uses both; init opens DatabaseHelper, sets up the toolbar and fills the
 * list once from getDataSource, and setClickListeners then attaches the back-arrow handler. The
 * list is read only at creation, so records stored later appear only after the screen is opened
 * again.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.adapters.TransferHistoryAdapter;
import com.telvolin.vs_voltswitchpower.models.TransferHistoryModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class TransferHistoryActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private DatabaseHelper db;

    Activity activity;
    Alert alert = new Alert();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transfer_history);
        ButterKnife.bind(this);

        init();
        setClickListeners();
    }


    private void init() {
        activity = this;

        // db must be assigned here, before getDataSource runs at the end of init.
        db = new DatabaseHelper(this);

        toolbar.setTitle("Transfer History");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Makes the toolbar show its navigation icon, which setClickListeners later hooks up.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        TransferHistoryAdapter transferHistoryAdapter = new TransferHistoryAdapter(getDataSource());
        recyclerView.setAdapter(transferHistoryAdapter);
    }

    private List<TransferHistoryModel> getDataSource() {
        List<TransferHistoryModel> transferHistoryModelList = new ArrayList<>();
        // A header row built as a model holding the column titles goes first, followed by the
        // records; for example, 3 stored records give 4 items. With a count of 0 the list stays
        // empty, so a lone header never shows.
        if (db.getTransferHistoryCount() > 0) {
            transferHistoryModelList.add(new TransferHistoryModel("Request Date", "Transfer To", "Device Number"));
            transferHistoryModelList.addAll(db.getAllTransferHistory());
        }
        return transferHistoryModelList;
    }


    private void setClickListeners() {

        // Must be set after setSupportActionBar, since that call installs its own navigation
        // listener and would replace one attached earlier.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
