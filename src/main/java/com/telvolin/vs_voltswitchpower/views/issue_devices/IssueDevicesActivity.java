/*
 * Lets a dealer tick devices by IMEI and choose a client, then sends the device ids and client id
 * to the server. onResume resets the screen and starts two requests: the device reply fills the
 * checkbox list and enables the buttons, and the client reply fills the shared list that the
 * dealer dialog shows. Ticks live on the device objects, which the full and filtered lists share.
 * Submit collects ticked ids from the full list and posts them once a client is chosen, and
 * success closes the screen. An expired token on the device request fetches a new one, then
 * repeats both requests.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.MGetIssueClients;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.RMGetIssueClients;
import com.telvolin.vs_voltswitchpower.models.GetIssueDevices.MGetIssueDevices;
import com.telvolin.vs_voltswitchpower.models.GetIssueDevices.RMGetIssueDevices;
import com.telvolin.vs_voltswitchpower.models.PostIssueDevices.RMPostIssueDevices;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.NavigationDrawerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class IssueDevicesActivity extends NavigationDrawerActivity
        implements
        DealersListAdapter.RecyclerViewItemClickListener, TokenHelperListener {

    private TokenHelper tokenHelper;
    /**
     * Full device list from the last successful reply; submit reads the selections from here.
     */
    private List<MGetIssueDevices> issueDevicesList;
    /**
     * Holds the same device objects as issueDevicesList, so a tick made while filtered is already
     * present in the full list.
     */
    private List<MGetIssueDevices> filteredIssueDevicesList;
    /**
     * Tells the click listener which list the adapter position indexes into.
     */
    private boolean isFilterEnabled;
    /**
     * Static, so it outlives this activity and is shared by every instance; it is also handed by
     * reference to the dealer dialog, whose search shrinks it in place.
     */
    private static List<MGetIssueClients> issueClientsList = new ArrayList<>();
    private List<String> deviceIdsToSend;
    /**
     * Empty means no client has been chosen; submit refuses to send until clickOnItem sets it.
     */
    private String clientIdToSend;
    private Alert alert;
    private Activity activity;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    @BindView(R.id.buttonSearchClient)
    Button buttonSearchClient;
    @BindView(R.id.buttonSubmit)
    Button buttonSubmit;
    @BindView(R.id.imageButton)
    ImageButton imageButton;

    private DevicesListAdapter customAdapter;
    DealersListDialog customDialog;

    /**
     * The lists and the alert are created here so they exist before any view callback fires.
     */
    public IssueDevicesActivity() {
        isFilterEnabled = false;
        alert = new Alert();
        issueDevicesList = new ArrayList<>();
        filteredIssueDevicesList = new ArrayList<>();
        clientIdToSend = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.mainContent);
        // The layout goes into the drawer's content frame, and ButterKnife.bind must come after
        // this so the annotated views can be found.
        getLayoutInflater().inflate(R.layout.activity_issue_devices, contentFrameLayout);
        getSupportActionBar().setTitle("Transfer Devices");
        ButterKnife.bind(this);

    }

    /**
     * Listeners, search and both requests are set up again on every resume, so returning to the
     * screen reloads devices and clients.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
        setClickListeners();
        manageSearchOperations();
        getIssueDevices();
        getIssueClients();
    }

    private void init() {
        progress_circular.setVisibility(View.INVISIBLE);
        activity = this;
        tokenHelper = new TokenHelper(this, this);
        // The buttons stay off until the device list arrives, so choosing a client and submitting
        // are not possible before then.
        buttonSearchClient.setEnabled(false);
        imageButton.setEnabled(false);
        buttonSubmit.setEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * The adapter and the dialog get the same list object: the dialog's search rewrites it, the
     * adapter displays it, and a tap on a dealer reaches clickOnItem.
     */
    private void openDialog() {
        DealersListAdapter dealersListAdapter = new DealersListAdapter(issueClientsList, this);
        customDialog = new DealersListDialog(IssueDevicesActivity.this, dealersListAdapter, issueClientsList);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);

    }

    private void manageSearchOperations() {
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        searchView.setQueryHint("Search For IMEI...");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setIconifiedByDefault(false);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // A single character shows all devices, and filtering begins at two characters.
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

    /**
     * Builds a new adapter each time, over either the full list or the IMEI matches, so earlier
     * filtered results are dropped. Matching is a literal, case-insensitive substring test: "352"
     * keeps a device with IMEI "8635201" but not one with "8630521".
     */
    private void setFilteredData(String textToMatch) {
        filteredIssueDevicesList.clear();

        if (textToMatch.length() == 0) {
            isFilterEnabled = false;

            DevicesListRecyclerViewClickListener listener = setListItemClickListener();
            customAdapter = new DevicesListAdapter(issueDevicesList, listener);
            recyclerView.setAdapter(customAdapter);
        } else {

            isFilterEnabled = true;

            for (int i = 0; i < issueDevicesList.size(); i++) {
                MGetIssueDevices data = issueDevicesList.get(i);
                if (Pattern
                        .compile(Pattern.quote(textToMatch),
                                Pattern.CASE_INSENSITIVE)
                        .matcher(data.getImei()).find()) {
                    filteredIssueDevicesList.add(issueDevicesList.get(i));
                }
            }

            DevicesListRecyclerViewClickListener listener = setListItemClickListener();
            customAdapter = new DevicesListAdapter(filteredIssueDevicesList, listener);
            recyclerView.setAdapter(customAdapter);
        }
    }

    /**
     * The position comes from the list on screen. While filtered it indexes
     * filteredIssueDevicesList, so the device is looked up again by id in the full list, and each
     * full-list entry with that id gets the opposite of the tapped device's state. Example:
     * tapping filtered row 0, an unchecked device with id "7", checks the entry with id "7" in
     * issueDevicesList.
     */
    private DevicesListRecyclerViewClickListener setListItemClickListener() {
        return new DevicesListRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (isFilterEnabled) {
                    MGetIssueDevices data = filteredIssueDevicesList.get(position);
                    if (data.getChecked()) {
                        for (int i = 0; i <= issueDevicesList.size() - 1; i++) {
                            if (issueDevicesList.get(i).getId().equals(data.getId())) {
                                issueDevicesList.get(i).setChecked(false);
                            }
                        }
                    } else {
                        for (int i = 0; i <= issueDevicesList.size() - 1; i++) {
                            if (issueDevicesList.get(i).getId().equals(data.getId())) {
                                issueDevicesList.get(i).setChecked(true);
                            }
                        }
                    }
                } else {
                    // Unfiltered, the position indexes issueDevicesList directly and that device's
                    // state is flipped.
                    if (issueDevicesList.get(position).getChecked()) {
                        issueDevicesList.get(position).setChecked(false);
                    } else {
                        issueDevicesList.get(position).setChecked(true);
                    }
                }

            }
        };
    }

    private void setClickListeners() {

        buttonSearchClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks are read from the full list, so devices hidden by the current search are
                // still sent.
                deviceIdsToSend = new ArrayList<String>();
                for (MGetIssueDevices data : issueDevicesList) {
                    if (data.getChecked()) {
                        deviceIdsToSend.add(data.getId());
                    }
                }
                // The client is checked before the devices, so with neither chosen only the dealer
                // message shows.
                if (clientIdToSend.equals("")) {
                    alert.error(activity, "Please Select Dealer !");
                    return;
                }
                if (deviceIdsToSend.size() == 0) {
                    alert.error(activity, "Please Select IMEI !");
                    return;
                }
                submitButtonClicked();
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });

    }

    private void getIssueClients() {
        progress_circular.setVisibility(View.VISIBLE);
        // Token and dealer id are read from the Resources singleton, so currentUser must already
        // be set when this runs.
        String auth = Resources.getInstance().token;
        String dealerID = Resources.getInstance().currentUser.getUserId();
        ApiManager.getInstance(this).getIssueClients(auth, dealerID, new ApiManagerCallbacks.GetIssueClientsCallback() {
            @Override
            public void data(RMGetIssueClients returnedResponseIssueClients) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (returnedResponseIssueClients != null) {
                    if (returnedResponseIssueClients.getStatus() == 1 && returnedResponseIssueClients.getData() != null) {
                        // The static list is replaced by the reply's list, and a separate copy
                        // goes into issueClientsListGlobal, which clickOnItem uses to refill the
                        // list after a dialog search has shrunk it.
                        issueClientsList = returnedResponseIssueClients.getData();
                        Resources.getInstance().issueClientsListGlobal.clear();
                        Resources.getInstance().issueClientsListGlobal.addAll(returnedResponseIssueClients.getData());
                    } else if (returnedResponseIssueClients.getCode() != 999) {
                        alert.warning(activity, returnedResponseIssueClients.getMsg());
                    }
                }
            }

            @Override
            public void error(String error) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (error != null) {
                    System.out.println("Error is not null !!");
                }
            }
        });

    }

    private void getIssueDevices() {
        progress_circular.setVisibility(View.VISIBLE);
        String auth = Resources.getInstance().token;
        String dealerID = Resources.getInstance().currentUser.getUserId();
        System.out.println("DealerID " + dealerID);

        ApiManager.getInstance(this).getIssueDevices(auth, dealerID, new ApiManagerCallbacks.GetIssueDevicesCallback() {
            @Override
            public void data(RMGetIssueDevices returnedResponseIssueDevices) {

                progress_circular.setVisibility(View.INVISIBLE);

                if (returnedResponseIssueDevices != null) {
                    if (returnedResponseIssueDevices.getStatus() == 1) {
                        // A reply without a list counts as an empty one. The rows are rebuilt
                        // through the search still in the box, so an empty result clears the old
                        // rows and the filter flag matches the list shown.
                        issueDevicesList = returnedResponseIssueDevices.getmGetIssueDevices();
                        if (issueDevicesList == null) {
                            issueDevicesList = new ArrayList<>();
                        }
                        // As in the search listener, a single character counts as no filter.
                        String query = searchView.getQuery().toString();
                        setFilteredData(query.length() > 1 ? query : "");

                        buttonSearchClient.setEnabled(true);
                        imageButton.setEnabled(true);
                        buttonSubmit.setEnabled(true);
                    } else {
                        // On code 999 a new token is requested; onSuccessToken then repeats both
                        // loads.
                        if (returnedResponseIssueDevices.getCode() == 999) {
                            alert.warning(activity, "Token has been expired.");
                            tokenHelper.getTokenFromServer(activity);
                        } else {
                            alert.warning(activity, returnedResponseIssueDevices.getMsg());
                        }
                    }
                }
            }

            @Override
            public void error(String error) {

                progress_circular.setVisibility(View.INVISIBLE);

                if (error != null) {
                    System.out.println("Error is not null !!");
                    alert.error(activity, error);
                }
            }
        });

    }

    /**
     * Sends the chosen client id and the device ids collected by the submit handler, with the
     * user's id and group; deviceIdsToSend must already be filled.
     */
    private void postDataToServer() {
        progress_circular.setVisibility(View.VISIBLE);
        String auth = Resources.getInstance().token;
        String userID = Resources.getInstance().currentUser.getUserId();
        String userGroup = Resources.getInstance().currentUser.getUserGroup();


        ApiManager.getInstance(this).postIssueDevices(auth, userID, clientIdToSend, userGroup, deviceIdsToSend, new ApiManagerCallbacks.PostIssueDevicesCallback() {
            @Override
            public void data(RMPostIssueDevices returnedResponseMPostIssueDevices) {

                progress_circular.setVisibility(View.INVISIBLE);

                if (returnedResponseMPostIssueDevices != null) {
                    if (returnedResponseMPostIssueDevices.getStatus() == 1) {
                        alert.success(activity, returnedResponseMPostIssueDevices.getMsg());
                        // On success the screen closes, so the next visit loads the lists again.
                        finish();
                    } else {
                        alert.warning(activity, returnedResponseMPostIssueDevices.getMsg());
                    }
                }

            }

            @Override
            public void error(String error) {

                progress_circular.setVisibility(View.INVISIBLE);

                if (error != null) {
                    System.out.println("Error is not null !!");
                    alert.error(activity, error);
                }
            }
        });

    }

    /**
     * Called by the dealer adapter when a dealer row is tapped. The button shows the chosen dealer
     * and its id is kept for submit. The shared list is then refilled from the global copy,
     * because the dialog's search may have left only the matching dealers in it.
     */
    @Override
    public void clickOnItem(MGetIssueClients data) {
        buttonSearchClient.setText(data.getFirstName() + " (" + data.getEmail() + ")");
        clientIdToSend = data.getId();
        issueClientsList.clear();
        issueClientsList.addAll(Resources.getInstance().issueClientsListGlobal);
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Called after a token refresh succeeds; both loads run again with the new token.
     */
    @Override
    public void onSuccessToken(String successMessage) {
        getIssueDevices();
        getIssueClients();
    }

    @Override
    public void onFailureToken(String errorMessage) {
        alert.error(activity, errorMessage);
    }

    private void submitButtonClicked() {
        postDataToServer();
    }
}
