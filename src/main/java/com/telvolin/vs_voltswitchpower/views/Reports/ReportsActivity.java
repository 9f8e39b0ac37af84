/*
 * Builds a report picker screen inside the navigation drawer. A report spinner chooses one of ten
 * report codes, filter spinners and two date pickers collect the parameters, and the Done button
 * opens the matching report activity with those values as intent extras. onCreate inflates and
 * binds the views, then init builds the fixed spinners, setClickListeners wires the dates and the
 * button, and getDevices loads the dealer's IMEIs asynchronously into the searchable device
 * spinner. The spinner listeners write shared string fields (report, imei, event, alertActivity,
 * battery) that the button handler reads later, and an expired token starts TokenHelper, whose
 * success callback runs getDevices again.
 */
package com.telvolin.vs_voltswitchpower.views.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.Reports.TemperatureAlert.TemperatureAlert;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.NavigationDrawerActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.AlertHistory.AlertHistory;
import com.telvolin.vs_voltswitchpower.views.Reports.AlertReport.AlertReportActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.BatteryDeviceList.BatteryDeviceListActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.EmergencyLocateDevice.EmergencyLocateActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.GeofenceViolation.GeofenceViolationActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.Installation_log.InstallationLog;
import com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport.LocationPeakReportActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.MileageReport.MileageReportActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.TraceReport.TraceReportActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.content.ContentValues.TAG;

/**
 * Implements TokenHelperListener so that the token refresh started from getDevices can report back
 * through onSuccessToken or onFailureToken.
 */
public class ReportsActivity extends NavigationDrawerActivity implements TokenHelperListener{

    /**
     * Set to this in init and used as the context for alerts and for TokenHelper, including from
     * the asynchronous API callbacks in getDevices.
     */
    private Activity activity;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.reportSpinner)
    Spinner reportSpinner;

    @BindView(R.id.veventSpinner)
    Spinner veventSpinner;

    @BindView(R.id.batSpinner)
    Spinner batSpinner;

    @BindView(R.id.typeSpinner)
    Spinner typeSpinner;

    /**
     * Searchable spinner of device IMEIs; it gets an adapter only after getDevices receives a
     * non-empty device list.
     */
    @BindView(R.id.deviceSpinner)
    SearchableSpinner deviceSpinner;

    @BindView(R.id.btnDone)
    Button reportBtn;

    @BindView(R.id.txtToDate)
    TextView toDate;

    @BindView(R.id.txtFromDate)
    TextView fromDate;

    @BindView(R.id.batSpinnerLayout)
    LinearLayout batSpinnerLayout;

    @BindView(R.id.eventSpinnerLayout)
    LinearLayout eventSpinnerLayout;

    @BindView(R.id.veventSpinnerLayout)
    LinearLayout veventSpinnerLayout;

    @BindView(R.id.typeSpinnerLayout)
    LinearLayout typeSpinnerLayout;

    @BindView(R.id.linearToDate)
    LinearLayout linearToDate;

    @BindView(R.id.linearFromDate)
    LinearLayout linearFromDate;
    /**
     * Replaced by the server response in getDevices; it is only read to copy each device's IMEI
     * into deviceList.
     */
    private List<MGetDealerDevices> dealerDevicesList = new ArrayList<>();
    /**
     * Display list for the device spinner: the "Select IMEI" placeholder at index 0, then IMEIs in
     * server order. getDevices appends to it without clearing it first.
     */
    private List<String> deviceList = new ArrayList<>();

    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;

    /**
     * Selection state written by the spinner listeners and read by the Done button: report holds a
     * code "0" to "9", event "0", "1" or empty, alertActivity a lowercase alert name or empty,
     * battery a percentage without the sign, and imei the chosen IMEI or empty. The select fields
     * keep the raw spinner labels.
     */
    private String selectedReport, selectActivity, selectEvent, report, event, alertActivity ,selectedBattery, battery, imei;
    /**
     * Assigned later in setClickListeners than the click listeners that pass them to
     * DatePickerDialog; those listeners read the fields only when clicked, and by then both are
     * set.
     */
    private DatePickerDialog.OnDateSetListener toDateSetListener,fromDateSetListener;
    private Alert alert = new Alert();
    /**
     * Created in init with this as both listener and activity, so a refresh result comes back to
     * onSuccessToken or onFailureToken.
     */
    private TokenHelper tokenHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer base layout supplies mainContent, and this screen's layout is inflated into
        // it before ButterKnife.bind, so the @BindView ids can be found when binding runs.
        FrameLayout contentFrameLayout = findViewById(R.id.mainContent);
        getLayoutInflater().inflate(R.layout.fragment_order_history, contentFrameLayout);

        getSupportActionBar().setTitle("Reports");
        ButterKnife.bind(this);

        // init must run before getDevices, because the API callbacks use the activity and
        // tokenHelper fields that init sets.
        init();
        setClickListeners();
        getDevices();
    }

    /**
     * Shows the filter rows that the current report code needs. "8" shows only the battery row.
     * "7" shows the dates plus the event and type rows. "9" shows the dates plus the event and
     * vevent rows. Every other code shows the dates plus the event row. For example, choosing
     * Alert History sets report to "7", which reveals the type spinner whose value is sent as
     * alertActivity. report is compared by identity, and it matches because reportSpinner only
     * assigns it the same interned string literals.
     */
    public void initViews() {
        if (report == "8") {
            batSpinnerLayout.setVisibility(View.VISIBLE);
            linearToDate.setVisibility(View.GONE);
            linearFromDate.setVisibility(View.GONE);
            eventSpinnerLayout.setVisibility(View.GONE);
            typeSpinnerLayout.setVisibility(View.GONE);
            veventSpinnerLayout.setVisibility(View.GONE);
        } else if (report == "7") {
            batSpinnerLayout.setVisibility(View.GONE);
            linearToDate.setVisibility(View.VISIBLE);
            linearFromDate.setVisibility(View.VISIBLE);
            eventSpinnerLayout.setVisibility(View.VISIBLE);
            typeSpinnerLayout.setVisibility(View.VISIBLE);
            veventSpinnerLayout.setVisibility(View.GONE);
        } else if (report == "9") {
            batSpinnerLayout.setVisibility(View.GONE);
            linearToDate.setVisibility(View.VISIBLE);
            linearFromDate.setVisibility(View.VISIBLE);
            eventSpinnerLayout.setVisibility(View.VISIBLE);
            typeSpinnerLayout.setVisibility(View.GONE);
            veventSpinnerLayout.setVisibility(View.VISIBLE);
        } else {
            batSpinnerLayout.setVisibility(View.GONE);
            linearToDate.setVisibility(View.VISIBLE);
            linearFromDate.setVisibility(View.VISIBLE);
            eventSpinnerLayout.setVisibility(View.VISIBLE);
            typeSpinnerLayout.setVisibility(View.GONE);
            veventSpinnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once from onCreate after binding. It marks the drawer item, stores the activity and
     * token helper, then builds the four fixed spinners. The device spinner is left to getDevices
     * because its entries come from the server.
     */
    private void init(){
        // Highlights the nav_search_device entry in the inherited drawer while this screen is
        // open.
        navigationView.setCheckedItem(R.id.nav_search_device);
        activity = this;
        tokenHelper = new TokenHelper(this, activity);
        reportSpinner();
        batterySpinner();
        typeSpinner();
        eventSpinner();
    }


    /**
     * Fills the searchable device spinner from imeiList, whose first entry is the "Select IMEI"
     * placeholder. Choosing the placeholder stores imei as an empty string rather than the
     * placeholder text, so that text never reaches a report as a device id.
     */
    public void deviceSpinner(final List<String> imeiList) {

        // The adapter shows the same list object whose positions the listener below indexes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, imeiList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        deviceSpinner.setAdapter(adapter);
        // Title of the search dialog that the searchable spinner opens.
        deviceSpinner.setTitle("Select Device");

        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) deviceSpinner.getSelectedView()).setTextSize(20);
                // The position indexes imeiList directly, so imeiList must be the list given to
                // this adapter.
                imei = imeiList.get(position);
                if(imei.equals("Select IMEI")) imei="";
                System.out.println("imei" + imei);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Requests the dealer's devices using the token, user id and group read from the Resources
     * singleton, and shows the progress bar until a callback arrives. Status 1 fills deviceList
     * with the placeholder and then each IMEI, and hands it to deviceSpinner. Any other status
     * shows the server message, except code 999, which starts a token refresh whose success runs
     * this method again. Transport failures arrive in error and only show an alert.
     */
    public void getDevices() {

        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        String groupId = Resources.getInstance().currentUser.getUserGroup();

        System.out.println("dealerId " + dealerId);
        System.out.println("groupId " + groupId);

        progress_circular.setVisibility(View.VISIBLE);

        // The callbacks below update views directly, so ApiManager is expected to deliver them on
        // the main thread.
        ApiManager.getInstance(this).getDealerDevices(token, dealerId, groupId, new ApiManagerCallbacks.GetDealerDevicesCallback() {
            @Override
            public void data(RMGetDealerDevices response) {
                if (response != null) {
                    System.out.println("MLogin is not null !!");
                    if (response.getStatus() == 1) {
                       dealerDevicesList = response.getData();
                       // The placeholder is added before the loop so it sits at index 0 ahead of
                       // the IMEIs. It is added even when the device list turns out empty, and in
                       // that case the spinner gets no adapter and an error is shown instead.
                       deviceList.add("Select IMEI");
                        if (dealerDevicesList != null && dealerDevicesList.size() > 0) {
                            for (int i=0; i<dealerDevicesList.size(); i++){
                                deviceList.add(dealerDevicesList.get(i).getImei());
                            }

                            deviceSpinner(deviceList);
                        } else {
                            alert.error(activity, "Something went wrong.");
                        }

                        progress_circular.setVisibility(View.INVISIBLE);

                    } else {
                        // Code 999 marks an expired token. TokenHelper fetches a new one, and
                        // onSuccessToken then calls getDevices again.
                        if(response.getCode() == 999){
                            alert.warning(activity, "Token has been expired.");
                            tokenHelper.getTokenFromServer(activity);
                        } else {
                            alert.warning(activity, response.getMsg());
                        }
                        progress_circular.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void error(String error) {
                // A null message shows no alert, but the progress bar is still hidden.
                if (error != null) {
                    System.out.println("Error is not null !!");
                    alert.error(activity, error);
                }
                progress_circular.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fills the report spinner with ten fixed labels and maps the selected label to the code "0"
     * to "9" in list order, then calls initViews so the visible filters follow the choice. The
     * Done button dispatches on the same codes, so the labels, the codes here, initViews and the
     * button must change together. For example, "Low Battery Device List" at position 8 sets
     * report to "8".
     */
    public void reportSpinner() {
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Mileage Report");
        spinnerArray.add("Location Peak");
        spinnerArray.add("Alert Report");
        spinnerArray.add("Trace Report");
        spinnerArray.add("Emergency Locate Device");
        spinnerArray.add("Device Installation Log");
        spinnerArray.add("Temperature Alert History");
        spinnerArray.add("Alert History");
        spinnerArray.add("Low Battery Device List");
        spinnerArray.add("Geofence Violations");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reportSpinner.setAdapter(adapter);

        reportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedReport is the same literal object that was added above, which is what
                // the identity checks below rely on.
                selectedReport = spinnerArray.get(position);

                if (selectedReport == "Mileage Report") {
                    report = "0";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Location Peak") {
                    report = "1";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Alert Report") {
                    report = "2";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Trace Report") {
                    report = "3";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Emergency Locate Device") {
                    report = "4";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Device Installation Log") {
                    report = "5";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Temperature Alert History") {
                    report = "6";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Alert History") {
                    report = "7";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Low Battery Device List") {
                    report = "8";
                    System.out.println(report);
                    initViews();
                } else if (selectedReport == "Geofence Violations") {
                    report = "9";
                    System.out.println(report);
                    initViews();
                }
                else{
                    Toast.makeText(ReportsActivity.this, "Please select any", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the vevent spinner with a placeholder and Enter/Exit, mapping them to event "", "0" or
     * "1". Only the Geofence Violations branch of the Done button reads event, as the "event"
     * extra.
     */
    public void eventSpinner() {
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Select Event");
        spinnerArray.add("Enter");
        spinnerArray.add("Exit");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        veventSpinner.setAdapter(adapter);

        veventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectEvent = spinnerArray.get(position);

                if (selectEvent == "Enter") {
                    event = "0";
                    System.out.println(report);
                } else if (selectEvent == "Exit") {
                    event = "1";
                    System.out.println(report);
                } else if (selectEvent == "Select Event") {
                    // The placeholder maps to an empty event, and that empty string is still sent
                    // with the report.
                    event = "";
                    System.out.println(report);
                }
                else{
                    Toast.makeText(ReportsActivity.this, "Please select any", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the type spinner, which initViews shows only for report "7". Each alert label maps to
     * a lowercase name (battery, power, activity, speed), and the placeholder maps to empty. The
     * value reaches AlertHistory as the alertActivity extra.
     */
    public void typeSpinner() {
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add("Select Alert");
        spinnerArray.add("Battery Alert");
        spinnerArray.add("Power Alert");
        spinnerArray.add("Activity Alert");
        spinnerArray.add("Speed Alert");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner.setAdapter(adapter);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectActivity = spinnerArray.get(position);

                if (selectActivity == "Battery Alert") {
                    alertActivity = "battery";
                    System.out.println(report);
                } else if (selectActivity == "Power Alert") {
                    alertActivity = "power";
                    System.out.println(report);
                } else if (selectActivity == "Activity Alert") {
                    alertActivity = "activity";
                    System.out.println(report);
                } else if (selectActivity == "Speed Alert") {
                    alertActivity = "speed";
                    System.out.println(report);
                } else if (selectActivity == "Select Alert") {
                    alertActivity = "";
                    System.out.println(report);
                }
                else{
                    Toast.makeText(ReportsActivity.this, "Please select any", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

        /**
         * Offers thresholds from 10 to 90 percent in steps of 10 and stores the number without the
         * " %" suffix. For example, "30 %" at position 2 gives battery "30". Unlike the other
         * filter spinners there is no placeholder, so each label maps to a number. Only report "8"
         * reads battery, as the "bat" extra.
         */
        public void batterySpinner() {
            List<String> spinnerArray = new ArrayList<>();
            spinnerArray.add("10 %");
            spinnerArray.add("20 %");
            spinnerArray.add("30 %");
            spinnerArray.add("40 %");
            spinnerArray.add("50 %");
            spinnerArray.add("60 %");
            spinnerArray.add("70 %");
            spinnerArray.add("80 %");
            spinnerArray.add("90 %");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            batSpinner.setAdapter(adapter);

            batSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedBattery = spinnerArray.get(position);

                    if (selectedBattery == "10 %") {
                        battery = "10";
                        System.out.println(report);
                    } else if (selectedBattery == "20 %") {
                        battery = "20";
                        System.out.println(report);
                    } else if (selectedBattery == "30 %") {
                        battery = "30";
                        System.out.println(report);
                    } else if (selectedBattery == "40 %") {
                        battery = "40";
                        System.out.println(report);
                    } else if (selectedBattery == "50 %") {
                        battery = "50";
                        System.out.println(report);
                    } else if (selectedBattery == "60 %") {
                        battery = "60";
                        System.out.println(report);
                    } else if (selectedBattery == "70 %") {
                        battery = "70";
                        System.out.println(report);
                    } else if (selectedBattery == "80 %") {
                        battery = "80";
                        System.out.println(report);
                    } else if (selectedBattery == "90 %") {
                        battery = "90";
                        System.out.println(report);
                    }
                    else{
                        Toast.makeText(ReportsActivity.this, "Please select any", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


    /**
     * Wires both date fields to a DatePickerDialog and builds the two date-set listeners, which
     * write the picked date back as text. It also wires the Done button, which validates the
     * inputs and launches the chosen report. The dates are kept only as the TextView text, and the
     * button reads them back from there.
     */
    private void setClickListeners() {

        toDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click opens the picker at the device's current date, not at a date already
                // shown in the field.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(ReportsActivity.this,
                        toDateSetListener,
                        year,month,day);
                dialog.show();

            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(ReportsActivity.this,
                        fromDateSetListener,
                        year,month,day);
                dialog.show();

            }
        });

        toDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                month = month + 1; //+1 because Jan is 0, Feb is 1 -- so Jan +1 = 0 + 1 =1
                Log.d(TAG, "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);

                // Builds year-month-day with no zero padding: picker month index 2 and day 5 give
                // year followed by "-3-5". This text is passed as the date_to extra unchanged.
                String date = year + "-" + month + "-" + day;
                toDate.setText(date);

                System.out.println("date 1" + date);
            }
        };

        fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                month = month + 1; //+1 because Jan is 0, Feb is 1 -- so Jan +1 = 0 + 1 =1
                Log.d(TAG, "onDateSet: mm/dd/yyy: " + month + "/" + day + "/" + year);

                // Same format as the to-date; this text becomes the date_from extra.
                String date = year + "-" + month + "-" + day;
                fromDate.setText(date);

                System.out.println("date 1" + date);
            }
        };

        // Dispatches on report. Codes "0" to "4", "7" and "9" send imei with both dates, "5" and
        // "6" send only the dates, and "8" sends only battery. Each date-based branch needs both
        // date texts to be non-empty; otherwise it warns and starts nothing. imei is an empty
        // string while the placeholder is selected and is passed on as-is.
        reportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(report.equals("0")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();
                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, MileageReportActivity.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to",toDateText);
                        startActivity(intent);
                    } else{
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("1")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();

                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, LocationPeakReportActivity.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to",toDateText);
                        startActivity(intent);
                    } else{
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("2")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();

                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, AlertReportActivity.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to",toDateText);
                        startActivity(intent);
                    } else{
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("3")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();

                     if(!toDateText.equals("") && !fromDateText.equals("")) {
                         Intent intent = new Intent(ReportsActivity.this, TraceReportActivity.class);
                         intent.putExtra("imei", imei);
                         intent.putExtra("date_from", fromDateText);
                         intent.putExtra("date_to", toDateText);
                         startActivity(intent);
                     } else {
                         alert.warning(ReportsActivity.this, "Enter date or time");
                     }
                } else if(report.equals("4")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();
                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, EmergencyLocateActivity.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to", toDateText);
                        startActivity(intent);
                    } else {
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("5")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();
                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        // The installation log is not filtered by device here; only the date range
                        // is passed.
                        Intent intent = new Intent(ReportsActivity.this, InstallationLog.class);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to", toDateText);
                        startActivity(intent);
                    } else{
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("6")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();
                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        // The temperature alert history likewise receives only the date range,
                        // with no imei.
                        Intent intent = new Intent(ReportsActivity.this, TemperatureAlert.class);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to", toDateText);
                        startActivity(intent);
                    } else {
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("7")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();
                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, AlertHistory.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to", toDateText);
                        // alertActivity is empty when "Select Alert" is chosen, and it is still
                        // sent.
                        intent.putExtra("alertActivity", alertActivity);
                        startActivity(intent);
                    } else {
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("8")){
                    // The battery report ignores both dates and the device; only the threshold is
                    // checked and sent as "bat".
                    if(!battery.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, BatteryDeviceListActivity.class);
                        intent.putExtra("bat", battery);
                        startActivity(intent);
                    } else {
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                } else if(report.equals("9")){
                    String toDateText = toDate.getText().toString();
                    String fromDateText = fromDate.getText().toString();
                    if(!toDateText.equals("") && !fromDateText.equals("")) {
                        Intent intent = new Intent(ReportsActivity.this, GeofenceViolationActivity.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("date_from", fromDateText);
                        intent.putExtra("date_to", toDateText);
                        // event comes from the vevent spinner and is empty for its placeholder.
                        intent.putExtra("event", event);
                        startActivity(intent);
                    } else {
                        alert.warning(ReportsActivity.this, "Enter date or time");
                    }
                }
                else {
                    Toast.makeText(activity, "implementing soon ", Toast.LENGTH_SHORT).show();
                    progress_circular.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * Called by TokenHelper after the refresh started on code 999. mToken is not passed on;
     * getDevices reads the token from Resources again, so the retry uses the new token only if it
     * has been stored there.
     */
    @Override
    public void onSuccessToken(String mToken) {
        getDevices();
    }

    /**
     * A failed refresh only shows the error. The device spinner stays unfilled, and no further
     * retry is made here.
     */
    @Override
    public void onFailureToken(String error) {
        alert.error(activity, error);
    }
}
