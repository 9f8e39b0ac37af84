/*
 * Shows a dealer's devices in a RecyclerView and turns taps on each row's controls into server
 * requests and dialogs. getDealerDevices loads the list, keeps it in a field and in the Resources
 * singleton, and builds a VehicleListAdapter whose click listener routes each tap by the tapped
 * view's integer tag to one of seven flows: address, map, recovery, geofence, information,
 * commands or activation. setFilteredData swaps in a searched subset, and isFilterEnabled tells
 * the click listener which list the adapter positions belong to. Most flows read the token and
 * user from Resources, show a progress bar while a Retrofit or ApiManager call runs, and reload
 * the list after a successful change. A code-999 answer to the list request starts a token refresh
 * whose success callback loads the list again.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.list;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.models.GetAddress.RMMapAddress;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.Address;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.Attachments;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.CustomerInfo;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.MGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.VehicleInfo;
import com.telvolin.vs_voltswitchpower.models.IssueRecovery.MIssueRecovery;
import com.telvolin.vs_voltswitchpower.models.IssueRecovery.RMIssueRecovery;
import com.telvolin.vs_voltswitchpower.models.IssueRecovery.RMIssueRecoveryRed;
import com.telvolin.vs_voltswitchpower.models.LocateNow.RMLocateNow;
import com.telvolin.vs_voltswitchpower.models.StartEmergencyLocate.RMStartEmergency;
import com.telvolin.vs_voltswitchpower.models.StopRecoveryModel;
import com.telvolin.vs_voltswitchpower.models.VerifyEmergencyLocate.RMVerifyEmergency;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.GlobalFunctions;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.geofence.Geofence;
import com.telvolin.vs_voltswitchpower.views.my_devices.EditFormActivity;
import com.telvolin.vs_voltswitchpower.views.my_devices.single_device_map.MapViewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives TokenHelper results: onSuccessToken reloads the list and onFailureToken shows the
 * error. The dialog flows keep their shared state in fields such as duration, newerLocation,
 * mIssueRecovery, dateSetListener and updatedLocationList, so only one value of each is held at a
 * time and a second dialog of the same kind overwrites what the first one set.
 */
public class VehicleListFragment extends Fragment implements TokenHelperListener {

    /**
     * Root view inflated in onCreateView. setUserVisibleHint checks it for null to tell whether
     * the layout exists yet before it reruns onResume.
     */
    private View view;
    /**
     * Host activity, captured in init on each visible resume and used as the context for alerts,
     * ApiManager calls and the clipboard. It stays null until the first visible onResume has run.
     */
    private Activity activity;
    private final Alert alert = new Alert();
    /**
     * Recreated by every init call with this fragment as its listener, so a refresh started from
     * getDealerDevices reports back to onSuccessToken or onFailureToken.
     */
    private TokenHelper tokenHelper;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    @BindView(R.id.txtNoData1)
    TextView txtNoData;
    /**
     * Adapter currently attached to recyclerView. It is replaced whenever the full list loads or a
     * search runs. activateDevice updates one of its rows by position, so that position must come
     * from the list this adapter was built with.
     */
    private VehicleListAdapter customAdapter;
    private int mCurCheckPosition;
    /**
     * Full device list from the last status-1 answer. It is reassigned on each load rather than
     * filled in place, and a search reads it as the source to filter.
     */
    private List<MGetDealerDevices> dealerDevicesList = new ArrayList<>();
    /**
     * Search result. setFilteredData clears and refills this same list on every search; it is
     * never reassigned, so the final modifier holds.
     */
    private final List<MGetDealerDevices> filteredDealerDevicesList = new ArrayList<>();
    /**
     * Last answer from the updated-location endpoint. locateNow, updateLocation and getInformation
     * each overwrite it, so it holds whichever of their answers arrived last.
     */
    private List<MGetUpdatedLocation> updatedLocationList = new ArrayList<>();
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * These four hold the nested parts of the first updated-location entry. getInformation
     * replaces all four before openInformationDialog reads them; until then they are freshly
     * constructed, empty objects.
     */
    private CustomerInfo customerInfo = new CustomerInfo();
    private VehicleInfo vehicleInfo = new VehicleInfo();
    private Attachments attachments = new Attachments();
    private Address address = new Address();
    /**
     * True while the adapter shows filteredDealerDevicesList. The click listener reads it so a row
     * position indexes the same list the adapter shows. An empty search and each successful list
     * load set it back to false.
     */
    private boolean isFilterEnabled = false;
    private MIssueRecovery mIssueRecovery;
    /**
     * Set by the radio buttons in emailDialog and kept on the fragment; each new emailDialog
     * clears it, as it shows no option selected.
     */
    private String duration = "";
    /**
     * Set by updateLocation's answers and read by the Locate polling on its next tick: true once
     * an answer shows a later update day than the device's row. Cleared when polling starts.
     */
    private boolean newerLocation;

    public VehicleListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields against the inflated view. They are null before
        // this runs, so init and every API callback that touches the progress bar or list depend
        // on onCreateView having run first.
        view = inflater.inflate(R.layout.fragment_vehicle_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores mCurCheckPosition from the "curChoice" key when the fragment comes back from
        // saved state, with 0 as the default.
        if (savedInstanceState != null) {
            mCurCheckPosition = savedInstanceState.getInt("curChoice", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is not the visible page, onResume does nothing here;
        // setUserVisibleHint reruns it once the page becomes visible. Each visible resume
        // reinitialises the RecyclerView and TokenHelper and refetches the list, so returning from
        // MapViewActivity, Geofence or EditFormActivity shows fresh data.
        if (!getUserVisibleHint())
            return;
        init();
        setClickListeners();
        getDealerDevices();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check keeps onResume from touching unbound views when the visibility hint
        // arrives before onCreateView has inflated and bound the layout.
        if (isVisibleToUser && view != null)
            onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curChoice", 0);
    }

    private void init() {
        // Runs on every visible resume. The fragment's spinner starts hidden here and is shown
        // only while a request is running.
        activity = getActivity();
        tokenHelper = new TokenHelper(this, getContext());
        progress_circular.setVisibility(View.INVISIBLE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void setClickListeners() {

    }

    /**
     * Loads the dealer's devices using the token, user ID and user group from Resources. Three
     * outcomes follow: status 1 shows the list, code 999 warns and refreshes the token so that
     * onSuccessToken calls this method again, and anything else shows the server's msg. A null
     * answer only hides the spinner.
     */
    private void getDealerDevices() {
        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        String groupId = Resources.getInstance().currentUser.getUserGroup();
        System.out.println("dealerId " + dealerId);
        System.out.println("groupId " + groupId);
        ApiManager.getInstance(activity).getDealerDevices(token, dealerId, groupId, new ApiManagerCallbacks.GetDealerDevicesCallback() {
            @Override
            public void data(RMGetDealerDevices dealerDevices) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (dealerDevices != null) {
                    System.out.println("MLogin is not null !!");
                    if (dealerDevices.getStatus() == 1) {
                        dealerDevicesList = dealerDevices.getData();
                        // The full list replaces any search result, so taps index it.
                        isFilterEnabled = false;
                        // Keeps a copy of the device list in the Resources singleton so other
                        // screens can read it without another request.
                        Resources.getInstance().dealerDevicesListGlobal = dealerDevices.getData();
                        VehicleListRecyclerViewClickListener listener = setListItemClickListener();
                        // A null or empty list leaves whatever adapter was attached before and
                        // only shows the no-data text.
                        if (dealerDevicesList != null && dealerDevicesList.size() > 0) {
                            customAdapter = new VehicleListAdapter(dealerDevicesList, listener, getActivity());
                            recyclerView.setAdapter(customAdapter);
                        } else {
                            txtNoData.setVisibility(View.VISIBLE);
                        }
                    } else if (dealerDevices.getCode() == 999) {
                        alert.warning(activity, "Token has been expired.");
                        tokenHelper.getTokenFromServer(activity);
                    } else
                        alert.warning(activity, dealerDevices.getMsg());
                }
            }

            @Override
            public void error(String message) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (message != null) {
                    System.out.println("Error is not null !!");
                    alert.error(activity, message);
                }
            }
        });
    }

    /**
     * Builds the row listener handed to each new adapter. It reads isFilterEnabled and the lists
     * when a row is tapped, not when it is built, so it always indexes the list that is current at
     * tap time.
     */
    private VehicleListRecyclerViewClickListener setListItemClickListener() {
        return new VehicleListRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                List<MGetDealerDevices> dealerDevicesList;
                if (isFilterEnabled) {
                    dealerDevicesList = filteredDealerDevicesList;
                } else {
                    dealerDevicesList = VehicleListFragment.this.dealerDevicesList;
                }
                // When a device has no lat or lon (null or empty), the coordinates stay 0.0; the
                // IMEI is the device's either way. A non-numeric lat or lon makes parseDouble
                // throw.
                double latitude = 0.0, longitude = 0.0;
                String imei = dealerDevicesList.get(position).getImei();
                if (dealerDevicesList.get(position).getLat() != null && dealerDevicesList.get(position).getLon() != null
                        && !dealerDevicesList.get(position).getLat().isEmpty() && !dealerDevicesList.get(position).getLon().isEmpty()) {
                    latitude = Double.parseDouble(dealerDevicesList.get(position).getLat());
                    longitude = Double.parseDouble(dealerDevicesList.get(position).getLon());
                }
                // The tapped view's tag must be an Integer, unboxed here. Tags 0 to 6 choose, in
                // order, the address dialog, the map screen, the recovery dialog, the geofence
                // screen, the information dialog, the command dialogs and activation; any other
                // value does nothing.
                int action = (int) view.getTag();
                if (action == 0) {
                    // "jsonv2" is passed as the format of the address lookup. For a device without
                    // coordinates both strings are "0.0", and the lookup still runs with them.
                    getAddress("jsonv2", String.valueOf(latitude), String.valueOf(longitude), dealerDevicesList.get(position));
                } else if (action == 1) {
                    Intent intent = new Intent(getActivity(), MapViewActivity.class);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("long", longitude);
                    intent.putExtra("imei", imei);
                    // The device is passed as a Serializable extra.
                    intent.putExtra("device", dealerDevicesList.get(position));
                    intent.putExtra("deviceName", dealerDevicesList.get(position).getDeviceName());
                    startActivity(intent);
                } else if (action == 2) {
                    openRecoveryDialog(dealerDevicesList.get(position));
                } else if (action == 3) {
                    // The geofence screen receives the device IMEI and the current user's ID under
                    // the key dealer_id.
                    String userId = Resources.getInstance().currentUser.getUserId();
                    Intent intent = new Intent(getActivity(), Geofence.class);
                    intent.putExtra("imei", imei);
                    intent.putExtra("dealer_id", userId);
                    startActivity(intent);
                } else if (action == 4) {
                    getInformation(imei);
                } else if (action == 5) {
                    commands(imei, dealerDevicesList.get(position));
                } else if (action == 6) {
                    activateDevice(imei, position);
                }
            }
        };
    }

    //Activate device
    private void activateDevice(String imei, int position) {
        // Sends an activation request for one IMEI. On status 1 the server's message is shown and
        // the adapter row at position is marked "1" through setActivate, without reloading the
        // list. Any other status shows the message as a warning.
        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        ApiManager.getInstance(activity).activateDevice(token, imei, new ApiManagerCallbacks.ActivateDevicesCallback() {
            @Override
            public void data(JSONObject activateDevices) {
                // status and msg start as 0 and "". If reading the JSON throws, the keys read
                // before the failure keep their values, so a missing status falls through to the
                // warning branch.
                int status=0;
                progress_circular.setVisibility(View.INVISIBLE);
                String msg="";
                if (activateDevices != null) {
                try {
                    status=activateDevices.getInt("status");
                    msg = activateDevices.getString("msg");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                    if(status==1) {
                        alert.success(activity,msg);

                        customAdapter.setActivate("1",position);


                    }

                        else{
                        alert.warning(activity,msg);}
                }
            }

            @Override
            public void error(String message) {
                // A failed request only hides the spinner; no alert is shown for it.
                progress_circular.setVisibility(View.INVISIBLE);
                if (message != null) {
                    System.out.println("Error is not null !!");
                }
            }
        });
    }


    /**
     * Reverse-geocodes a device's coordinates through ApiManager and opens the locate dialog with
     * the device row and the answer. A null answer or an error only hides the spinner and opens
     * nothing.
     */
    private void getAddress(String format, String lat, String lon, MGetDealerDevices dealerDevices) {
        progress_circular.setVisibility(View.VISIBLE);
        ApiManager.getInstance(activity).getAddressFromLatLong(format, lat, lon, new ApiManagerCallbacks.GetAddressFromLatLongCallback() {
            @Override
            public void data(RMMapAddress mapAddress) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (mapAddress != null) {
                    System.out.println("I am parsed !");
                    openLocateDialog(dealerDevices, mapAddress);
                }
            }

            @Override
            public void error(String message) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (message != null) {
                    System.out.println("Error is not null !!" + message);
                }
            }
        });

    }

    //Locate_Dialog
    private void openLocateDialog(MGetDealerDevices dealerDevices, RMMapAddress mapAddress) {
        // Builds the locate dialog from the row's stored coordinates and last update time, not
        // from a fresh fix. mapAddress supplies only the address text and, for the Edit button,
        // the place name.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_locate);
        TextView txtImei = dialog.findViewById(R.id.txtImei);
        TextView txtDeviceName = dialog.findViewById(R.id.txtDeviceName);
        TextView txtAddress = dialog.findViewById(R.id.txtAddress);
        TextView txtLattitude = dialog.findViewById(R.id.txtLattitude);
        TextView txtLongitude = dialog.findViewById(R.id.txtLongitude);
        TextView txtLastUpdateTime = dialog.findViewById(R.id.txtLastUpdateTime);
        txtImei.setText(dealerDevices.getImei());
        txtDeviceName.setText(dealerDevices.getDeviceName());
        txtAddress.setText(mapAddress.getDisplayName());
        // The stored coordinate strings are shown unchanged after the fixed "N " and "W "
        // prefixes.
        txtLattitude.setText("N " + dealerDevices.getLat());
        txtLongitude.setText("W " + dealerDevices.getLon());
        // The time zone id saved under "time_zone" goes through GlobalFunctions.getDisplayTimeZone
        // to get the zone used for display.
        String userTimeZone = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "time_zone", "");
        String displayTimeZone = GlobalFunctions.getInstance().getDisplayTimeZone(userTimeZone);
        System.out.println("Global time" + displayTimeZone + "Server time" + userTimeZone);

        SimpleDateFormat simpleDateFormat = null;
        String time = "";
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));

            // row_date and row_time are read as a New York time with an English AM/PM marker, so
            // the offsets are those of that day, then the time is re-formatted in the zone from
            // getDisplayTimeZone. For example, "02:30:00 PM" shown in a zone three hours behind
            // becomes "11:30:00 AM". row_date is prepended unchanged. If parsing fails, the
            // last-update view keeps its layout text.
            Date date = simpleDateFormat.parse(dealerDevices.getRow_date() + " " + dealerDevices.getRow_time());

            TimeZone timeZone = TimeZone.getTimeZone(displayTimeZone);

            // This output pattern has no explicit Locale, so its AM/PM text follows the device's
            // default locale, unlike the English parse above.
            simpleDateFormat = new SimpleDateFormat("hh:mm:ss aa");
            simpleDateFormat.setTimeZone(timeZone);

            time = simpleDateFormat.format(date);
            Log.i("Convertedtimezone",time);
            txtLastUpdateTime.setText(dealerDevices.getRow_date()+ " - "+time);
        } catch (Exception e) {
            e.printStackTrace();
        }



        Button btnDone = dialog.findViewById(R.id.btnDone);
        Button btnEdit = dialog.findViewById(R.id.btnEdit);
        // Edit opens EditFormActivity with the device name, the address's name and display name,
        // and the IMEI, then closes this dialog.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditFormActivity.class);

                intent.putExtra("DeviceName", dealerDevices.getDeviceName());
                intent.putExtra("Name", mapAddress.getName());
                intent.putExtra("Address", mapAddress.getDisplayName());
                intent.putExtra("Imei", dealerDevices.getImei());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A recovery value of "0" opens the issue form; any other value opens the stop dialog, which
     * also loads the recovery link. The value must be non-null, as equals is called on it.
     */
    private void openRecoveryDialog(MGetDealerDevices dealerDevices) {
        Dialog dialog = new Dialog(getContext());

        if (dealerDevices.getRecovery().equals("0")) {
            //issue recovery
            dialog.setContentView(R.layout.dialog_recovery);
            // Replaces the dialog window's default background with a transparent one, so only the
            // layout's own drawing is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView txtOrderDate = dialog.findViewById(R.id.txtOrderDate);
            EditText agentMail = dialog.findViewById(R.id.agentmail);
            Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
            ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
            progressBar.setVisibility(View.INVISIBLE);
            txtOrderDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The date picker opens on today's date taken from the device clock.
                    final Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);

                    // dateSetListener is read when the date field is clicked, not when this dialog
                    // is built. It is assigned just below, and a click can only happen after
                    // dialog.show(), so it is set by then. Being a field, it always holds the
                    // listener of the most recently built recovery dialog.
                    DatePickerDialog dialog = new DatePickerDialog(getContext(), dateSetListener, year, month, day);
                    // The minimum is now minus one second, so today itself stays selectable. The
                    // maximum adds 1000 * 60 * 60 * 24 * 6 = 518,400,000 ms, which fits in an int,
                    // so the window runs from today to six days ahead.
                    long today = System.currentTimeMillis() - 1000;
                    dialog.getDatePicker().setMinDate(today);
                    dialog.getDatePicker().setMaxDate(today + (1000 * 60 * 60 * 24 * 6));
                    dialog.show();
                }
            });
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // DatePicker months are zero-based, hence the +1. Month and day are not
                    // zero-padded: month index 2 and day 5 give the year followed by "-3-5".
                    month = month + 1;
                    Log.d("ContentValues", "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);
                    String date = year + "-" + month + "-" + day;
                    txtOrderDate.setText(date);

                    System.out.println("date 1" + date);
                }
            };
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit checks the email first, then the date; the first empty one gets an
                    // error and focus, and no request is sent.
                    progressBar.setVisibility(View.VISIBLE);
                    String email = agentMail.getText().toString().trim();
                    String date = txtOrderDate.getText().toString();
                    String token = Resources.getInstance().token;
                    String dealer_id = Resources.getInstance().currentUser.getUserId();
                    String first_name = Resources.getInstance().currentUser.getFirstName();
                    String imei = dealerDevices.getImei();
                    System.out.println("date 2 " + date);
                    System.out.println("Email " + email);
                    if (email.isEmpty()) {
                        alert.error(activity, "Please Enter Email !");
                        agentMail.requestFocus();
                    } else if (date.isEmpty()) {
                        alert.error(activity, "Please Enter Date !");
                        txtOrderDate.requestFocus();
                    } else if (!email.isEmpty() && !date.isEmpty()) {
                        // The issue request sends token, dealer_id, agent_email, imei, expire_date
                        // and first_name, with the date exactly as the picker wrote it.
                        Map<String, String> param = new HashMap<>();
                        param.put("token", token);
                        param.put("dealer_id", dealer_id);
                        param.put("agent_email", email);
                        param.put("imei", imei);
                        param.put("expire_date", date);
                        param.put("first_name", first_name);
                        Call<RMIssueRecoveryRed> call = Constants.API_SERVICE.issueRecovery(param);

                        call.enqueue(new Callback<RMIssueRecoveryRed>() {
                            @Override
                            public void onResponse(Call<RMIssueRecoveryRed> call, Response<RMIssueRecoveryRed> response) {

                                // Only an HTTP 200 body is read. Status 1 shows a toast, reloads
                                // the list and closes the form; any other status shows the
                                // server's msg and leaves the form open for another try.
                                if (response.code() == 200) {

                                    RMIssueRecoveryRed issueRecovery = response.body();
                                    if (issueRecovery.getStatus() == 1) {

                                        Toast.makeText(getContext(), issueRecovery.getMsg(), Toast.LENGTH_LONG).show();
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getDealerDevices();
                                        dialog.dismiss();
                                    } else {

                                        alert.error(getActivity(), issueRecovery.getMsg());
                                        Log.i("Recovery", "Recovery");
                                        progressBar.setVisibility(View.INVISIBLE);

                                    }


                                } else {
                                    alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            }

                            @Override
                            public void onFailure(Call<RMIssueRecoveryRed> call, Throwable t)
                            {
                                // A network failure shows a generic error and leaves the form open
                                // with its entries.
                                Log.i("Issue REcovery", t.toString());
                                alert.error(activity, "Internet Not Working Properly.");

                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        });
                    }
                }
            });
            dialog.show();
        } else {
            //Stop recovery
            dialog.setContentView(R.layout.dialog_stop_recovery);

            TextView agentName = dialog.findViewById(R.id.agentName);
            TextView expiryDate = dialog.findViewById(R.id.expiryDate);
            ImageView btnStop = dialog.findViewById(R.id.btnStop);
            ImageView btnCopy = dialog.findViewById(R.id.btnCopy);
            ImageView btnOpen = dialog.findViewById(R.id.btnOpen);
            ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
            progressBar.setVisibility(View.INVISIBLE);

            // The agent and expiry date shown here come from the device row, and the recovery
            // request sends those same values with the token, user ID, first name and IMEI.
            String agent = dealerDevices.getAgent();
            String date = dealerDevices.getExpire_date();

            String token = Resources.getInstance().token;
            String dealer_id = Resources.getInstance().currentUser.getUserId();
            String first_name = Resources.getInstance().currentUser.getFirstName();
            String imei = dealerDevices.getImei();
            final Map<String, String> recoveryMap = new HashMap<>();
            recoveryMap.put("token", token);
            recoveryMap.put("dealer_id", dealer_id);
            recoveryMap.put("agent_email", agent);
            recoveryMap.put("imei", imei);
            recoveryMap.put("expire_date", date);
            recoveryMap.put("first_name", first_name);
            // This request runs as soon as the stop dialog is built, not on a button press. It
            // fills mIssueRecovery, which Copy and Open read. That field is cleared here and set
            // only on a status-1 response, so until then Copy and Open do nothing.
            mIssueRecovery = null;
            Call<RMIssueRecovery> call = Constants.API_SERVICE.getRecovery(recoveryMap);

            call.enqueue(new Callback<RMIssueRecovery>() {
                @Override
                public void onResponse(Call<RMIssueRecovery> call, Response<RMIssueRecovery> response) {

                    if (response.code() == 200) {

                        RMIssueRecovery issueRecovery = response.body();
                        // Only a status-1 answer fills mIssueRecovery; any other answer shows the
                        // server's msg while the dialog stays open.
                        if (issueRecovery.getStatus() == 1) {
                            mIssueRecovery = issueRecovery.getData();

                        } else {

                            alert.error(getActivity(), issueRecovery.getMsg());
                            Log.i("Recovery", "Recovery");


                        }


                    } else {
                        alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");

                    }
                }

                @Override
                public void onFailure(Call<RMIssueRecovery> call, Throwable t)
                {
                    Log.i("Issue REcovery", t.toString());
                    alert.error(activity, "Internet Not Working Properly.");


                }
            });

            agentName.setText(dealerDevices.getAgent());
            expiryDate.setText(dealerDevices.getExpire_date());
            String deviceId = dealerDevices.getDeviceId();
            // The stop request sends only the token and the device ID under dev_id, not the IMEI.
            final Map<String, String> stopMap = new HashMap<>();
            stopMap.put("token", token);
            stopMap.put("dev_id", deviceId);
            btnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    Call<StopRecoveryModel> call = Constants.API_SERVICE.stopRecovery(stopMap);
                    call.enqueue(new Callback<StopRecoveryModel>() {
                        @Override
                        public void onResponse(Call<StopRecoveryModel> call, Response<StopRecoveryModel> response) {

                            if (response.code() == 200) {

                                StopRecoveryModel stopRecoveryModel = response.body();
                                // On status 1 the list is reloaded before the dialog closes; any
                                // other status shows the server's msg and keeps the dialog open.
                                if (stopRecoveryModel.getStatus() == 1) {

                                    Toast.makeText(getContext(), stopRecoveryModel.getMsg(), Toast.LENGTH_LONG).show();
                                    getDealerDevices();
                                    dialog.dismiss();
                                    progressBar.setVisibility(View.INVISIBLE);
                                } else {

                                    alert.error(getActivity(), stopRecoveryModel.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);

                                }


                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<StopRecoveryModel> call, Throwable t)
                        {
                            Log.i("Issue Recovery", t.toString());
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    });
                }
            });
            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIssueRecovery == null) return;
                    // Copy puts the recovery link on the clipboard as plain text under the label
                    // "label".
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", mIssueRecovery.getLink());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
                    System.out.println(mIssueRecovery.getLink());
                }
            });
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIssueRecovery == null) return;
                    // Open hands the link to whichever app handles ACTION_VIEW for that URI;
                    // startActivity throws ActivityNotFoundException if none can.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mIssueRecovery.getLink()));
                    startActivity(browserIntent);

                }
            });
            dialog.show();
        }
    }

    //commands
    public void commands(String imei, MGetDealerDevices dealerDevices) {
        // Routes by product_nature. "Wireless" goes to the emergency-locate dialogs, choosing stop
        // when em_locate is "1" and start otherwise; "Wired" opens the three-button command
        // dialog; any other value opens nothing. Both fields must be non-null, as equals is called
        // on them.
        Dialog dialog;
        Log.d("here", "in command");
        if (dealerDevices.getProduct_nature().equals("Wireless")==true) {
            if (dealerDevices.getEm_locate().equals("1")){
                Log.d("here", "in stop");
                stopEmergencyLocate(imei, dealerDevices);}
            else{
                Log.d("here", "in start");
                startEmergencyLocate(imei, dealerDevices);
            }
        } else if (dealerDevices.getProduct_nature().equals("Wired")==true) {
                Log.d("here", "in command");
                dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_commands);
                // Touches outside do not close the command dialog, so it stays open while a
                // command or a polling timer is running.
                dialog.setCanceledOnTouchOutside(false);

            // Locate, Kill and Start all call getLocateNow with the same token, IMEI and dealer_id
            // and differ only in message "1", "2" or "3". Kill and Start show the returned data
            // and close; Locate also polls for a new position.
            Button btnLocate = dialog.findViewById(R.id.btnLocate);
            Button btnKill = dialog.findViewById(R.id.btnKill);
            Button btnStart = dialog.findViewById(R.id.btnStart);
            ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
            progressBar.setVisibility(View.INVISIBLE);
            String token = Resources.getInstance().token;
            String dealer_id = Resources.getInstance().currentUser.getUserId();

            Log.i("Command imei", imei);
            Log.i("Command imei", dealerDevices.getImei());



            btnLocate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    final Map<String, String> locateMap = new HashMap<>();
                    locateMap.put("token", token);
                    locateMap.put("imei", imei);
                    locateMap.put("message", "1");
                    locateMap.put("dealer_id", dealer_id);
                    Call<RMLocateNow> callLocate = Constants.API_SERVICE.getLocateNow(locateMap);
                    callLocate.enqueue(new Callback<RMLocateNow>() {
                        @Override
                        public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                            if (response.code() == 200) {
                                RMLocateNow locateNow = response.body();
                                if (locateNow.getStatus() == 1) {
                                    Toast.makeText(getContext(), "This process may take a while", Toast.LENGTH_LONG).show();
                                    newerLocation = false;
                                    // Polling runs a CountDownTimer of 60000 ms that ticks every
                                    // 1000 ms, so about 60 ticks at most. Each tick calls
                                    // updateLocation, which sends a request and returns the flag
                                    // set by earlier answers; a false result sends a second
                                    // request in the same tick. Once a tick sees true, the timer
                                    // is cancelled and onFinish runs at once; otherwise onFinish
                                    // runs when the minute ends. Either way onFinish calls
                                    // locateNow, so the location dialog opens even when no later
                                    // day was seen.
                                    new CountDownTimer(60000, 1000) {

                                        public void onTick(long millisUntilFinished) {
                                            boolean res;

                                            res = updateLocation(imei, dealerDevices);
                                            if (res == false) {
                                                updateLocation(imei, dealerDevices);
                                            } else {
                                                cancel();
                                                onFinish();


                                            }


                                        }

                                        public void onFinish() {
                                            locateNow(imei);
                                            progressBar.setVisibility(View.INVISIBLE);
                                            dialog.dismiss();

                                        }
                                    }.start();
                                } else {

                                    alert.error(getActivity(), locateNow.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);

                                }


                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMLocateNow> call, Throwable t)
                        {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    });
                }

            });
            btnKill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    final Map<String, String> killMap = new HashMap<>();
                    killMap.put("token", token);
                    killMap.put("imei", imei);
                    killMap.put("message", "2");
                    killMap.put("dealer_id", dealer_id);
                    Call<RMLocateNow> callKill = Constants.API_SERVICE.getLocateNow(killMap);
                    callKill.enqueue(new Callback<RMLocateNow>() {
                        @Override
                        public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                            if (response.code() == 200) {
                                RMLocateNow locateNow = response.body();
                                if (locateNow.getStatus() == 1) {
                                    // Kill shows the answer's data field as the toast text, not
                                    // its msg.
                                    Toast.makeText(getContext(), locateNow.getData(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();

                                } else {

                                    alert.error(getActivity(), locateNow.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);

                                }


                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMLocateNow> call, Throwable t)
                        {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    });
                }
            });
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    final Map<String, String> startMap = new HashMap<>();
                    startMap.put("token", token);
                    startMap.put("imei", imei);
                    startMap.put("message", "3");
                    startMap.put("dealer_id", dealer_id);
                    Call<RMLocateNow> callStart = Constants.API_SERVICE.getLocateNow(startMap);
                    callStart.enqueue(new Callback<RMLocateNow>() {
                        @Override
                        public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                            if (response.code() == 200) {
                                RMLocateNow locateNow = response.body();
                                if (locateNow.getStatus() == 1) {

                                    Toast.makeText(getContext(), locateNow.getData(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();

                                } else {

                                    alert.error(getActivity(), locateNow.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);

                                }


                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMLocateNow> call, Throwable t)
                        {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    });
                }
            });

            dialog.show();
        }


    }

    /**
     * Shows that emergency locate is already on and offers to end it. Yes closes this dialog and
     * opens the confirmation built by emergencyDeactivate. Device type "4" makes the Locate button
     * visible, and it runs the same one-minute polling as the wired Locate button.
     */
    public void stopEmergencyLocate(String imei, MGetDealerDevices dealerDevices) {
        Dialog dialog;

        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_commands_3stop);

        Button btnYes = dialog.findViewById(R.id.btnYes);
        TextView txtMessage = dialog.findViewById(R.id.textView3);
        Button btnLocate = dialog.findViewById(R.id.btnLocate);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);
        String token = Resources.getInstance().token;
        String dealer_id = Resources.getInstance().currentUser.getUserId();
        if (dealerDevices.getDevice_type().equals("4")) {
            btnLocate.setVisibility(View.VISIBLE);
        }


        // substring(0, 10) keeps the date (yyyy-MM-dd) of em_locate_created. The value must have
        // at least ten characters, or this throws StringIndexOutOfBoundsException.
        txtMessage.setText("This Device is already on Emergency Locate since " + dealerDevices.getEm_locate_created().substring(0,10) +" with "+ dealerDevices.getEm_locate_duration() + " interval");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                emergencyDeactivate(imei);
            }
        });
        btnLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                final Map<String, String> locateMap = new HashMap<>();
                locateMap.put("token", token);
                locateMap.put("imei", imei);
                locateMap.put("message", "1");
                locateMap.put("dealer_id", dealer_id);
                Call<RMLocateNow> callLocate = Constants.API_SERVICE.getLocateNow(locateMap);
                callLocate.enqueue(new Callback<RMLocateNow>() {
                    @Override
                    public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                        if (response.code() == 200) {
                            RMLocateNow locateNow = response.body();
                            if (locateNow.getStatus() == 1) {
                                Toast.makeText(getContext(), "This process may take a while", Toast.LENGTH_LONG).show();
                                newerLocation = false;
                                new CountDownTimer(60000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        boolean res;

                                        res = updateLocation(imei, dealerDevices);
                                        if (res == false) {
                                            updateLocation(imei, dealerDevices);
                                        } else {
                                            cancel();
                                            onFinish();


                                        }


                                    }

                                    public void onFinish() {
                                        locateNow(imei);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        dialog.dismiss();

                                    }
                                }.start();
                            } else {

                                alert.error(getActivity(), locateNow.getMsg());
                                progressBar.setVisibility(View.INVISIBLE);

                            }


                        } else {
                            alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RMLocateNow> call, Throwable t)
                    {
                        alert.error(activity, "Internet Not Working Properly.");
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                });

            }

        });

        dialog.show();

    }

    /**
     * Confirmation for ending emergency locate. Yes sends token, dealer_id and IMEI to
     * stopEmergencyLocate; Cancel only closes. A success closes the dialog and reloads the list,
     * so the row's em_locate value comes from the fresh answer.
     */
    public void emergencyDeactivate(String imei) {

        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_deactivate);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);

                String token = Resources.getInstance().token;
                String dealerId = Resources.getInstance().currentUser.getUserId();

                Map<String, String> param = new HashMap<>();
                param.put("token", token);
                param.put("dealer_id", dealerId);
                param.put("imei", imei);
                Call<JsonElement> call = Constants.API_SERVICE.stopEmergencyLocate(param);

                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                        if (response.code() == 200) {

                            try {
                                // String.valueOf turns the Gson element into its JSON text so
                                // org.json can parse it. A null body gives the text "null", which
                                // JSONObject rejects with a JSONException that the catch below
                                // prints.
                                JSONObject result = new JSONObject(String.valueOf(response.body()));

                                // The success branch below tests the JSON "code" field, not
                                // "status".
                                int status = result.getInt("status");
                                int code = result.getInt("code");
                                String msg = result.getString("msg");
                                if (code == 1) {
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();

                                    getDealerDevices();
                                } else {

                                    alert.error(getActivity(), msg);
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t)
                    {
                        alert.error(activity, "Internet Not Working Properly.");
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        dialog.show();

    }

    /**
     * Starts the emergency-locate chain: Start opens a confirmation, Yes opens emailDialog, a
     * successful start opens verifyDialog, and a successful verify reloads the list. Each step
     * closes the previous dialog before opening the next, and Cancel on the confirmation ends the
     * chain. Device type "4" shows a Locate button with the same one-minute polling.
     */
    public void startEmergencyLocate(String imei, MGetDealerDevices dealerDevices) {
        Dialog dialogStart;

        dialogStart = new Dialog(getContext());
        dialogStart.setContentView(R.layout.dialog_commands_3);
        Button btnStart = dialogStart.findViewById(R.id.btnStart);
        Button btnLocate = dialogStart.findViewById(R.id.btnLocate);
        ProgressBar progressBar = dialogStart.findViewById(R.id.layout_progress_bar);
        String token = Resources.getInstance().token;
        String dealer_id = Resources.getInstance().currentUser.getUserId();
        if(dealerDevices.getDevice_type().equals("4")){
            btnLocate.setVisibility(View.VISIBLE);
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start dialog closes before the confirmation opens, so only one of them is
                // shown at a time.
                dialogStart.dismiss();
                Dialog dialogSure;
                dialogSure = new Dialog(getContext());
                dialogSure.setContentView(R.layout.dialog_sure);

                Button btnYes = dialogSure.findViewById(R.id.btnYes);
                Button btnCancel = dialogSure.findViewById(R.id.btnCancel);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSure.dismiss();
                        emailDialog(imei);
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSure.dismiss();
                    }
                });
                dialogSure.show();

            }
        });

        btnLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                final Map<String, String> locateMap = new HashMap<>();
                locateMap.put("token", token);
                locateMap.put("imei", imei);
                locateMap.put("message", "1");
                locateMap.put("dealer_id", dealer_id);
                Call<RMLocateNow> callLocate = Constants.API_SERVICE.getLocateNow(locateMap);
                callLocate.enqueue(new Callback<RMLocateNow>() {
                    @Override
                    public void onResponse(Call<RMLocateNow> call, Response<RMLocateNow> response) {
                        if (response.code() == 200) {
                            RMLocateNow locateNow = response.body();
                            if (locateNow.getStatus() == 1) {

                                Toast.makeText(getContext(), "This process may take a while", Toast.LENGTH_LONG).show();
                                newerLocation = false;
                                new CountDownTimer(60000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        boolean res;

                                        res = updateLocation(imei, dealerDevices);
                                        if (res == false) {
                                            updateLocation(imei, dealerDevices);
                                        } else {
                                            cancel();
                                            onFinish();


                                        }


                                    }

                                    public void onFinish() {
                                        locateNow(imei);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        dialogStart.dismiss();

                                    }
                                }.start();
                            } else {

                                alert.error(getActivity(), locateNow.getMsg());
                                progressBar.setVisibility(View.INVISIBLE);

                            }


                        } else {
                            alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RMLocateNow> call, Throwable t)
                    {
                        alert.error(activity, "Internet Not Working Properly.");
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                });
            }
        });
        dialogStart.show();
    }
    /**
     * Collects an email and a duration and starts emergency locate for the IMEI. The request is
     * sent only when both are non-empty. A success, judged by the answer's code field being 1,
     * closes this dialog and opens verifyDialog for the same IMEI.
     */
    public void emailDialog(String imei){
        Dialog dialog;
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_email);
        duration = "";

        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        final RadioButton durationTime1 = dialog.findViewById(R.id.radio_btn1);
        final RadioButton durationTime2 = dialog.findViewById(R.id.radio_btn2);
        final RadioButton durationTime3 = dialog.findViewById(R.id.radio_btn3);
        final RadioButton durationTime4 = dialog.findViewById(R.id.radio_btn4);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);

        // The email field is prefilled with the address saved under "user_email", and the user can
        // change it.
        String savedEmail = SharedPreferenceHelper.getSharedPreferenceString(activity, "user_email", null);

        EditText edtEmail = dialog.findViewById(R.id.Email);
        edtEmail.setText(savedEmail, TextView.BufferType.EDITABLE);

        // Index i of timeList is the value of radio button i + 1, and these exact strings are sent
        // as the duration parameter.
        final List<String> timeList = new ArrayList<>();
        timeList.add(0, "20m");
        timeList.add(1, "3hr");
        timeList.add(2, "6hr");
        timeList.add(3, "23hr");
        durationTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four handlers make the buttons exclusive by hand, with the selected flag
                // recording the chosen one. A tap on an unselected button checks it, clears the
                // other three and sets duration; a second tap on the selected button unchecks it
                // and clears duration. For example, tapping button 3 sets "6hr", and tapping it
                // again sets "" so Yes refuses until another is picked.
                if (!durationTime1.isSelected()) {
                    durationTime1.setChecked(true);
                    durationTime1.setSelected(true);
                    durationTime2.setChecked(false);
                    durationTime2.setSelected(false);
                    durationTime3.setChecked(false);
                    durationTime3.setSelected(false);
                    durationTime4.setChecked(false);
                    durationTime4.setSelected(false);
                    duration = timeList.get(0);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    durationTime1.setChecked(false);
                    durationTime1.setSelected(false);
                }
            }
        });
        durationTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!durationTime2.isSelected()) {
                    durationTime2.setChecked(true);
                    durationTime2.setSelected(true);
                    durationTime1.setChecked(false);
                    durationTime1.setSelected(false);
                    durationTime3.setChecked(false);
                    durationTime3.setSelected(false);
                    durationTime4.setChecked(false);
                    durationTime4.setSelected(false);
                    duration = timeList.get(1);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    durationTime2.setChecked(false);
                    durationTime2.setSelected(false);
                }
            }
        });
        durationTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!durationTime3.isSelected()) {
                    durationTime3.setChecked(true);
                    durationTime3.setSelected(true);
                    durationTime1.setChecked(false);
                    durationTime1.setSelected(false);
                    durationTime2.setChecked(false);
                    durationTime2.setSelected(false);
                    durationTime4.setChecked(false);
                    durationTime4.setSelected(false);
                    duration = timeList.get(2);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    durationTime3.setChecked(false);
                    durationTime3.setSelected(false);
                }

            }
        });
        durationTime4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!durationTime4.isSelected()) {
                    durationTime4.setChecked(true);
                    durationTime4.setSelected(true);
                    durationTime1.setChecked(false);
                    durationTime1.setSelected(false);
                    durationTime2.setChecked(false);
                    durationTime2.setSelected(false);
                    durationTime3.setChecked(false);
                    durationTime3.setSelected(false);
                    duration = timeList.get(3);
                    System.out.println("Reason is " + duration);
                } else {
                    duration = "";
                    durationTime4.setChecked(false);
                    durationTime4.setSelected(false);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is sent as typed, without trimming.
                String email = edtEmail.getText().toString();
                if (!email.isEmpty() && !duration.isEmpty()) {

                    progressBar.setVisibility(View.VISIBLE);

                    String token = Resources.getInstance().token;
                    String dealerId = Resources.getInstance().currentUser.getUserId();

                    Map<String, String> param = new HashMap<>();
                    param.put("token", token);
                    param.put("dealer_id", dealerId);
                    param.put("imei", imei);
                    param.put("email", email);
                    param.put("duration", duration);
                    Call<RMStartEmergency> call = Constants.API_SERVICE.startEmergencyLocate(param);

                    call.enqueue(new Callback<RMStartEmergency>() {
                        @Override
                        public void onResponse(Call<RMStartEmergency> call, Response<RMStartEmergency> response) {

                            if (response.code() == 200) {

                                RMStartEmergency startEmergency = response.body();

                                if (startEmergency.getCode() == 1) {
                                    Toast.makeText(getContext(), startEmergency.getMsg(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                    verifyDialog(imei);



                                } else {

                                    alert.error(getActivity(), startEmergency.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMStartEmergency> call, Throwable t)
                        {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "Email or duration is empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();

    }

    /**
     * Sends the entered code as locate_code with the token and IMEI. An empty code only shows a
     * toast. A code-1 answer closes the dialog and reloads the list; any other answer shows the
     * server's msg and keeps the dialog open for another code.
     */
    public void verifyDialog(String imei){
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_verify);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        EditText edtCode= dialog.findViewById(R.id.code);
        ProgressBar progressBar = dialog.findViewById(R.id.layout_progress_bar);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtCode.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(getContext(), "Code i empty", Toast.LENGTH_SHORT).show();
                }
                else {
                    progressBar.setVisibility(View.VISIBLE);

                    String token = Resources.getInstance().token;

                    Map<String, String> param = new HashMap<>();
                    param.put("token", token);
                    param.put("imei", imei);
                    param.put("locate_code", code);
                    Call<RMVerifyEmergency> call = Constants.API_SERVICE.verifyEmergencyLocate(param);

                    call.enqueue(new Callback<RMVerifyEmergency>() {
                        @Override
                        public void onResponse(Call<RMVerifyEmergency> call, Response<RMVerifyEmergency> response) {

                            if (response.code() == 200) {

                                RMVerifyEmergency verifyEmergency = response.body();

                                if (verifyEmergency.getCode() == 1) {
                                    Toast.makeText(getContext(), verifyEmergency.getMsg(), Toast.LENGTH_LONG).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                    getDealerDevices();
                                } else {

                                    alert.error(getActivity(), verifyEmergency.getMsg());
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            } else {
                                alert.error(getActivity(), "Some Error Occurred Please Try Again Later.");
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<RMVerifyEmergency> call, Throwable t)
                        {
                            alert.error(activity, "Internet Not Working Properly.");
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the newest location for an IMEI and opens an address dialog for its first entry. An
     * answer with no entry opens nothing.
     */
    public void locateNow(String imei) {
        // Called from each polling timer's onFinish. The first entry's lat and lon strings are
        // passed on; String.valueOf of a null String gives the text "null".
        String token = Resources.getInstance().token;
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, imei, new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
            @Override
            public void data(RMGetUpdatedLocation updatedLocation) {
                if (updatedLocation != null && updatedLocation.getData() != null && !updatedLocation.getData().isEmpty()) {
                    updatedLocationList = updatedLocation.getData();
                    String lat = updatedLocationList.get(0).getLat();
                    String lon = updatedLocationList.get(0).getLon();
                    System.out.println("Lat " + lat);
                    System.out.println("Lon " + lon);
                    getUpdatedAddress("jsonv2", String.valueOf(lat), String.valueOf(lon), updatedLocationList);
                }
            }

            @Override
            public void error(String message) {
                if (message != null) {
                    System.out.println("Error is not null !!");
                }
            }
        });
    }

    /**
     * Second step of locateNow: reverse-geocodes the fresh position and opens the updated-location
     * dialog. Both callbacks hide the fragment's spinner; a null answer or an error opens nothing.
     */
    public void getUpdatedAddress(String format, String lat, String lon, List<MGetUpdatedLocation> updatedLocationList) {
        ApiManager.getInstance(activity).getAddressFromLatLong(format, lat, lon, new ApiManagerCallbacks.GetAddressFromLatLongCallback() {
            @Override
            public void data(RMMapAddress mapAddress) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (mapAddress != null) {
                    System.out.println("I am parsed !");
                    openUpdatedLocationDialog(mapAddress, updatedLocationList);
                }
            }

            @Override
            public void error(String message) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (message != null) {
                    System.out.println("Error is not null !!" + message);
                }
            }
        });

    }

    /**
     * Reuses the locate layout but fills it from the first entry of the fresh list. The update
     * date and time are shown as received, without the time-zone conversion that openLocateDialog
     * applies to the stored row.
     */
    public void openUpdatedLocationDialog(RMMapAddress address, List<MGetUpdatedLocation> updatedLocationList) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_locate);
        TextView txtImei = dialog.findViewById(R.id.txtImei);
        TextView txtDeviceName = dialog.findViewById(R.id.txtDeviceName);
        TextView txtAddress = dialog.findViewById(R.id.txtAddress);
        TextView txtLattitude = dialog.findViewById(R.id.txtLattitude);
        TextView txtLongitude = dialog.findViewById(R.id.txtLongitude);
        TextView txtLastUpdateTime = dialog.findViewById(R.id.txtLastUpdateTime);
        txtImei.setText(updatedLocationList.get(0).getImei());
        txtDeviceName.setText(updatedLocationList.get(0).getDevName());
        txtAddress.setText(address.getDisplayName());
        txtLattitude.setText("N " + updatedLocationList.get(0).getLat());
        txtLongitude.setText("W " + updatedLocationList.get(0).getLon());
        txtLastUpdateTime.setText(updatedLocationList.get(0).getUpDate() + " - " + updatedLocationList.get(0).getUpTime());
        Button btnDone = dialog.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called on each polling tick. Each call sends one request whose answer later sets
     * newerLocation and updatedLocationList; the dates compared are the device row's updateDate
     * and the fresh entry's upDate.
     */
    public boolean updateLocation(String imei, MGetDealerDevices dealerDevices) {
        String token = Resources.getInstance().token;
        // The answer arrives after this method returns, so it returns what the answers so far
        // have set in newerLocation.
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, imei, new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
            @Override
            public void data(RMGetUpdatedLocation updatedLocation) {
                if (updatedLocation != null && updatedLocation.getData() != null && !updatedLocation.getData().isEmpty()) {
                    // updatedLocationList is overwritten by every non-empty answer, even one whose
                    // date is not later.
                    updatedLocationList = updatedLocation.getData();
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "d MMM yyyy", Locale.ENGLISH);
                    try {
                        Date oldDate = dateFormat.parse(dealerDevices.getUpdateDate());
                        Date newDate = dateFormat.parse(updatedLocationList.get(0).getUpDate());

                        // Both dates are parsed with "d MMM yyyy", so only the calendar day
                        // counts. Two updates on the same day compare equal. The result is true
                        // only when the fetched date is a later day than the device's stored
                        // update date. A parse failure leaves the flag as it was.
                        if (oldDate.getTime() == newDate.getTime()) {
                            newerLocation = false;
                        } else if (oldDate.getTime() > newDate.getTime()) {
                            newerLocation = false;
                        } else {
                            newerLocation = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String message) {
                if (message != null) {
                    System.out.println("Error is not null !!");
                }
            }
        });
        return newerLocation;
    }

    /**
     * Fetches the latest record for the IMEI, stores the first entry's customer, vehicle,
     * attachment and address parts in fields and opens the information dialog with them. A
     * non-null answer with no entries shows the server's msg instead.
     */
    public void getInformation(String imei) {

        progress_circular.setVisibility(View.VISIBLE);

        String token = Resources.getInstance().token;
        ApiManager.getInstance(activity).getUpdatedLocationFromIMEI(token, imei, new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
            @Override
            public void data(RMGetUpdatedLocation updatedLocation) {
                if (updatedLocation != null && updatedLocation.getData() != null && !updatedLocation.getData().isEmpty()) {
                    updatedLocationList = updatedLocation.getData();
                    customerInfo = updatedLocationList.get(0).getCustomer_info();
                    vehicleInfo = updatedLocationList.get(0).getVehicle_info();
                    attachments = updatedLocationList.get(0).getAttachment();
                    address = updatedLocationList.get(0).getAddress();
                    openInformationDialog(updatedLocationList, customerInfo, vehicleInfo, attachments, address);
                    progress_circular.setVisibility(View.INVISIBLE);
                } else if (updatedLocation != null) {
                    alert.error(activity, updatedLocation.getMsg());
                    progress_circular.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void error(String message) {
                if (message != null) {
                    System.out.println("Error is not null !!");
                    progress_circular.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Several views show other data than their ids suggest: txtAddress shows the owner name,
     * txtLongitude the recovery value, txtLastUpdateTime the customer's first name and
     * txtLattitude a battery level. Edit passes only the IMEI to EditFormActivity. The
     * updated-location list must hold at least one entry, which getInformation checks before
     * calling.
     */
    private void openInformationDialog(List<MGetUpdatedLocation> updatedLocationList, CustomerInfo customerInfo, VehicleInfo vehicleInfo, Attachments attachments, Address address) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_detail_info);
        TextView txtImei = dialog.findViewById(R.id.txtImei);
        TextView txtDeviceName = dialog.findViewById(R.id.txtDeviceName);
        TextView txtLattitude = dialog.findViewById(R.id.txtLattitude);
        TextView txtAddress = dialog.findViewById(R.id.txtAddress);
        TextView txtLongitude = dialog.findViewById(R.id.txtLongitude);
        TextView txtNature = dialog.findViewById(R.id.txtNature);
        TextView txtLastUpdateTime = dialog.findViewById(R.id.txtLastUpdateTime);

        //Customer Info
        TextView txtLastName = dialog.findViewById(R.id.txtLastName);
        TextView txtEmail = dialog.findViewById(R.id.txtEmail);
        TextView txtPhone = dialog.findViewById(R.id.txtPhone);
        TextView txtAddressHome = dialog.findViewById(R.id.txtAddressHome);
        TextView txtAddressWork = dialog.findViewById(R.id.txtAddressWork);

        //VehicleInfo
        TextView txtvin = dialog.findViewById(R.id.txtvin);
        TextView txtmake = dialog.findViewById(R.id.txtmake);
        TextView txtModel = dialog.findViewById(R.id.txtModel);
        TextView txtyear = dialog.findViewById(R.id.txtyear);
        TextView txtcolor = dialog.findViewById(R.id.txtcolor);
        TextView txtlicensePlate = dialog.findViewById(R.id.txtlicensePlate);

        //Attachment
        TextView txtimage = dialog.findViewById(R.id.txtimage);
        TextView txtpdf = dialog.findViewById(R.id.txtpdf);

        //Addresses
        TextView txthome = dialog.findViewById(R.id.txthome);
        TextView txtHomeLat = dialog.findViewById(R.id.txtHomeLat);
        TextView txtHomeLon = dialog.findViewById(R.id.txtHomeLon);
        TextView txtwork = dialog.findViewById(R.id.txtwork);
        TextView txtworkLat = dialog.findViewById(R.id.txtworkLat);
        TextView txtworkLon = dialog.findViewById(R.id.txtworkLon);


        Button btnDone = dialog.findViewById(R.id.btnDone);
        Button btnEdit = dialog.findViewById(R.id.btnEdit);

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditFormActivity.class);
                intent.putExtra("Imei", updatedLocationList.get(0).getImei());
                startActivity(intent);
                dialog.dismiss();
            }
        });

        txtImei.setText(updatedLocationList.get(0).getImei());
        txtDeviceName.setText(updatedLocationList.get(0).getDevName());
        txtAddress.setText(updatedLocationList.get(0).getOwnerName());
        txtLongitude.setText(updatedLocationList.get(0).getRecovery());
        txtNature.setText("(" + updatedLocationList.get(0).getProduct_model() + " - " + updatedLocationList.get(0).getProduct_nature() + ")");
        txtLastUpdateTime.setText(customerInfo.getFirst_name());
        txtLastName.setText(customerInfo.getLast_name());
        txtEmail.setText(customerInfo.getEmail());
        txtPhone.setText(customerInfo.getPhone());
        txtAddressHome.setText(customerInfo.getAddress_home());
        txtAddressWork.setText(customerInfo.getAddress_work());
        txtvin.setText(vehicleInfo.getVin());
        txtmake.setText(vehicleInfo.getMake());
        txtModel.setText(vehicleInfo.getModel());
        txtyear.setText(vehicleInfo.getYear());
        txtcolor.setText(vehicleInfo.getColor());
        txtlicensePlate.setText(vehicleInfo.getLicense_plate());
        txtimage.setText(attachments.getImages());
        txtpdf.setText(attachments.getPdf());
        txthome.setText(address.getHome());
        txtHomeLat.setText(address.getHome_lat());
        txtHomeLon.setText(address.getHome_lon());
        txtwork.setText(address.getWork());
        txtworkLat.setText(address.getWork_lat());
        txtworkLon.setText(address.getWork_lon());
        // An empty battery string shows "10%"; any other value must parse as a double, or
        // parseDouble throws NumberFormatException.
        if (!updatedLocationList.get(0).getBattery().equals("")) {
            double bat = Double.parseDouble(updatedLocationList.get(0).getBattery());

            // Device types "2" and "3" report the battery as a percent, rounded up to the next
            // multiple of ten for display: 47 shows "50%" and 8 shows "10%".
            if (updatedLocationList.get(0).getDevice_type().equals("2") || updatedLocationList.get(0).getDevice_type().equals("3")) {
                if (bat >= 0.0 && bat <= 10.0)
                    txtLattitude.setText("10%");
                else if (bat >= 11.0 && bat <= 20.0)
                    txtLattitude.setText("20%");
                else if (bat >= 21 && bat <= 30) {
                    txtLattitude.setText("30%");
                } else if (bat >= 31 && bat <= 40) {
                    txtLattitude.setText("40%");
                } else if (bat >= 41 && bat <= 50) {
                    txtLattitude.setText("50%");
                } else if (bat >= 51 && bat <= 60) {
                    txtLattitude.setText("60%");
                } else if (bat >= 61 && bat <= 70) {
                    txtLattitude.setText("70%");
                } else if (bat >= 71 && bat <= 80) {
                    txtLattitude.setText("80%");
                } else if (bat >= 81 && bat <= 90) {
                    txtLattitude.setText("90 %");
                } else if (bat >= 91 && bat <= 100) {
                    txtLattitude.setText("100%");
                }
            } else {
                // battery reported in volts; 4.5 V is treated as full
                double perc = (bat / 4.5) * 100;
                // Worked example: 3.6 V gives 3.6 / 4.5 * 100 = 80, shown as "80%". A reading
                // above 4.5 V gives more than 100, shown as "100%".
                if (perc >= 0 && perc <= 10.0) {
                    txtLattitude.setText("10%");
                } else if (perc > 10 && perc <= 20)
                    txtLattitude.setText("20%");
                else if (perc > 20 && perc <= 30) {
                    txtLattitude.setText("30%");
                } else if (perc > 30 && perc <= 40) {
                    txtLattitude.setText("40%");
                } else if (perc > 40 && perc <= 50) {
                    txtLattitude.setText("50%");
                } else if (perc > 50 && perc <= 60) {
                    txtLattitude.setText("60%");
                } else if (perc > 60 && perc <= 70) {
                    txtLattitude.setText("70%");
                } else if (perc > 70 && perc <= 80) {
                    txtLattitude.setText("80%");
                } else if (perc > 80 && perc <= 90) {
                    txtLattitude.setText("90%");
                } else if (perc > 90) {
                    txtLattitude.setText("100%");
                }
            }

        } else {
            txtLattitude.setText("10%");
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called with the search text from outside this class; the query must be non-null. An empty
     * query restores the full list and clears isFilterEnabled, and any other query rebuilds
     * filteredDealerDevicesList and attaches a new adapter for it.
     */
    public void setFilteredData(String query) {
        System.out.println("This is search text: " + query);
        filteredDealerDevicesList.clear();
        if (query.length() == 0) {
            isFilterEnabled = false;
            VehicleListRecyclerViewClickListener listener = setListItemClickListener();
            customAdapter = new VehicleListAdapter(dealerDevicesList, listener, getActivity());
            recyclerView.setAdapter(customAdapter);

        } else {
            isFilterEnabled = true;
            for (int j = 0; j < dealerDevicesList.size(); j++) {
                MGetDealerDevices dealerDevices = dealerDevicesList.get(j);

                // Pattern.quote makes the query literal, so characters such as "." or "+" match
                // only themselves; with CASE_INSENSITIVE and find() this is a substring test, so
                // "ab" matches a device name "Tabby". The checks run in the order IMEI, owner
                // name, device name, and the else-if chain adds each device at most once. Each
                // field must be non-null, as Pattern.matcher throws on null input.
                Pattern p = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);

                if (p.matcher(dealerDevices.getImei()).find()) {
                    filteredDealerDevicesList.add(dealerDevicesList.get(j));
                } else if (p.matcher(dealerDevices.getOwnerName()).find()) {
                    filteredDealerDevicesList.add(dealerDevicesList.get(j));
                } else if (p.matcher(dealerDevices.getDeviceName()).find()) {
                    filteredDealerDevicesList.add(dealerDevicesList.get(j));
                }
            }
            VehicleListRecyclerViewClickListener listener = setListItemClickListener();
            customAdapter = new VehicleListAdapter(filteredDealerDevicesList, listener, getActivity());
            recyclerView.setAdapter(customAdapter);
        }
    }

    @Override
    public void onSuccessToken(String token) {
        // TokenHelper calls this after a successful refresh; reloading here is how a list request
        // answered with code 999 gets retried.
        getDealerDevices();
    }

    @Override
    public void onFailureToken(String message) {
        // A failed refresh shows its message as an error, and the list is not requested again.
        alert.error(activity, message);
    }
}
