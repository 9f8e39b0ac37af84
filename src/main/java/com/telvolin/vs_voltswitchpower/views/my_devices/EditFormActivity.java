/*
 * Loads one device's customer and vehicle record by IMEI, fills an edit form with it, and sends
 * the edited values back to the server; a separate call looks up make, model and year for a VIN.
 * onCreate reads the IMEI from the intent and starts populateData. The record's country and state
 * codes then drive the country spinner, whose selection rebuilds the state spinner, and those two
 * spinners supply the codes that submitForm sends. Any call answered with code 999 is stored in
 * expiredRequest and a new token is requested; onSuccessToken then runs that call again.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.databaseHelper.Database;
import com.telvolin.vs_voltswitchpower.models.CountryModel;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.MGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.RMUpdateDevice;
import com.telvolin.vs_voltswitchpower.models.StatesModel;
import com.telvolin.vs_voltswitchpower.models.VerifyVin.RMVerifyVin;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditFormActivity extends AppCompatActivity implements TokenHelperListener
{

    private TextView btnVerify,btnSubmit;
    private EditText vinEt,makeEt,modelEt,yearEt,firstNameEt,lastNameEt,emailEt,phoneEt,dNameEt,lPlateEt,wAddressEt,
            hAddressEt,colorEt,noteEt,fCompanyEt;
    private Spinner spinnerCountry, spinnerStates;
    /**
     * The click handler stores the form values here for submitForm. country and state hold the
     * codes from the loaded record, while countryCodeTxt and stateCodeTxt hold the codes currently
     * picked in the spinners.
     */
    private String vin,make,model,year,firstName,lastName,email,phone,homeAddress,workAddress,colour,deviceName,licensePlate,note,financeCompany,
            name,address, imei,countryCodeTxt,stateCodeTxt,stateName,countryName,country,state;
    private final Alert alert= new Alert();
    private ProgressBar progressBar;
 /**
  * Holds the data list from the last successful load; only its first item is shown in the form.
  */
 private List<MGetUpdatedLocation> updatedLocationList = new ArrayList<>();
    private TokenHelper tokenHelper;
    // The request that last reported an expired token; onSuccessToken sends it again.
    private Runnable expiredRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_form);
        TextView header=findViewById(R.id.header);
        btnVerify=findViewById(R.id.btnVerify);
        btnSubmit=findViewById(R.id.btnSubmit);
        vinEt=findViewById(R.id.vinEt);
        makeEt=findViewById(R.id.makeEt);
        modelEt=findViewById(R.id.modelEt);
        yearEt=findViewById(R.id.yearEt);
        firstNameEt=findViewById(R.id.firstNameEt);
        lastNameEt=findViewById(R.id.LastNameEt);
        emailEt=findViewById(R.id.emailEt);
        wAddressEt=findViewById(R.id.wAddressEt);
        colorEt=findViewById(R.id.colorEt);
        noteEt=findViewById(R.id.noteEt);
        fCompanyEt=findViewById(R.id.fCompanyEt);
        phoneEt=findViewById(R.id.phoneEt);
        dNameEt=findViewById(R.id.dNameEt);
        lPlateEt=findViewById(R.id.lPlateEt);
        hAddressEt=findViewById(R.id.hAddressEt);
        spinnerCountry = findViewById(R.id.select_country);
        spinnerStates = findViewById(R.id.select_state);

        progressBar = findViewById(R.id.layout_progress_bar);
        // The IMEI comes from the intent extra under the key "Imei". populateData and submitForm
        // both send it to the server, and it also appears in the header.
        imei=getIntent().getStringExtra("Imei");
        header.setText("Device Details "+imei);

        tokenHelper=new TokenHelper(this,this);

        // Tapping the header closes the screen without sending anything.
        header.setOnClickListener(view -> finish());
        // Starts the record load; the fields and spinners are filled only in its response
        // callback.
        populateData();
        onClickListener();
    }
// for states data
    public void spinnerStates( final String countryCode)
    {
        // Rebuilds the state spinner from the local database for one country code, and is called
        // again on every country selection. A country with no stored states gives a spinner with
        // no entries.
        Database db = new Database(getApplicationContext());
        final List<StatesModel> stateList = db.getStates(countryCode);
        // Maps state code to name, so the saved code in state can be turned into the name the
        // spinner shows. A repeated code keeps the last name that was put.
        HashMap<String,String> states = new HashMap<>();
        for(int i=0;i<stateList.size();i++){
            states.put(stateList.get(i).getState_code(),stateList.get(i).getState_name());
        }

        // Spinner Drop down elements
        List<String> stateNames = new ArrayList<String>();
        // The name list and the code list are built in the same order from stateList, so a spinner
        // position gives both the name and the code.
        for(int i=0;i<stateList.size();i++){
            stateNames.add(stateList.get(i).getState_name());
        }

        // Spinner Drop down elements
        List<String> stateCodes = new ArrayList<String>();
        for(int i=0;i<stateList.size();i++){
            stateCodes.add(stateList.get(i).getState_code());
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stateNames);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner

        spinnerStates.setAdapter(dataAdapter);
        // Reads the state code set by populateData. A code that is not one of this country's
        // states (none saved, or the saved country's after another country is picked) leaves the
        // adapter's first entry selected.
        if (states.containsKey(state))
        {
            // getPosition returns the first entry equal to the mapped name, so if two states
            // shared a name, the first of them would be selected.
            spinnerStates.setSelection(dataAdapter.getPosition(states.get(state)));
        }

        // Spinner also calls onItemSelected for the first selection once it lays out, which is how
        // stateCodeTxt gets a value without the user touching the spinner.
        spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.v("CountryID",stateCodes.get(position));
                stateName = stateNames.get(position);
                // stateCodeTxt, not the loaded state field, is what submitForm sends as "state".
                stateCodeTxt = stateCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    // for countries data
    public void spinnerCountry(String countryCode)
    {
        // Country rows come from the local database. The map and both lists below follow the order
        // of countryList, so one spinner position gives both a name and a code.
        Database db = new Database(getApplicationContext());
        final List<CountryModel> countryList = db.getCountries();
        // Maps country code to country name.
        HashMap<String,String> countries = new HashMap<>();
        for(int i=0;i<countryList.size();i++){
            countries.put(countryList.get(i).getCountry_code(),countryList.get(i).getCountry_name());
        }

        // Spinner Drop down elements
        List<String> countryNames = new ArrayList<String>();
        for(int i=0;i<countryList.size();i++){
            countryNames.add(countryList.get(i).getCountry_name());
        }

        // Spinner Drop down elements
        List<String> countryCodes = new ArrayList<String>();
        for(int i=0;i<countryList.size();i++){
            countryCodes.add(countryList.get(i).getCountry_code());
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countryNames);

        String countryValue=countries.get(countryCode);
        System.out.println("Global time"+countryValue);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner

        spinnerCountry.setAdapter(dataAdapter);



        // Converts the saved code to its name and then to that name's index in countryNames. An
        // empty code selects the entry named "United States" instead.
        if (!countryCode.equals(""))
        {
            spinnerCountry.setSelection(dataAdapter.getPosition(countryValue));
        }
        else
            {
                spinnerCountry.setSelection(dataAdapter.getPosition("United States"));
            }


        // Each selection, including the first one made on layout, rebuilds the state spinner for
        // the chosen code. The saved state stays selected only while the chosen country still
        // lists that code.
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.v("CountryID",countryCodes.get(position));
                countryName= countryNames.get(position);
                countryCodeTxt= countryCodes.get(position);
                spinnerStates(countryCodeTxt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void populateData() {
        // Visible until a response arrives. The code-999 branch leaves it shown, because the
        // reload stored for the token refresh sets it visible again anyway.
        progressBar.setVisibility(View.VISIBLE);

        String token = Resources.getInstance().token;
        ApiManager.getInstance(this).getUpdatedLocationFromIMEI(token, imei, new ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback() {
            @Override
            public void data(RMGetUpdatedLocation updatedLocation) {
                // Code 999 marks an expired token. The stored retry reloads the whole record once
                // onSuccessToken runs.
                if (updatedLocation != null && updatedLocation.getCode() == 999) {
                    alert.warning(EditFormActivity.this, "Token has been expired.");
                    expiredRequest = EditFormActivity.this::populateData;
                    tokenHelper.getTokenFromServer(EditFormActivity.this);
                } else if (updatedLocation != null && updatedLocation.getData() != null && !updatedLocation.getData().isEmpty()) {
                    updatedLocationList = updatedLocation.getData();
                    // Shows the first item of the data list
                    firstNameEt.setText(updatedLocationList.get(0).getCustomer_info().getFirst_name());
                    lastNameEt.setText(updatedLocationList.get(0).getCustomer_info().getLast_name());
                    emailEt.setText(updatedLocationList.get(0).getCustomer_info().getEmail());
                    phoneEt.setText(updatedLocationList.get(0).getCustomer_info().getPhone());
                    hAddressEt.setText(updatedLocationList.get(0).getCustomer_info().getAddress_home());
                    wAddressEt.setText(updatedLocationList.get(0).getCustomer_info().getAddress_work());
                    vinEt.setText(updatedLocationList.get(0).getVehicle_info().getVin());
                    dNameEt.setText(updatedLocationList.get(0).getDevName());
                    lPlateEt.setText(updatedLocationList.get(0).getVehicle_info().getLicense_plate());
                    makeEt.setText(updatedLocationList.get(0).getVehicle_info().getMake());
                    modelEt.setText(updatedLocationList.get(0).getVehicle_info().getModel());
                    yearEt.setText(updatedLocationList.get(0).getVehicle_info().getYear());
                    colorEt.setText(updatedLocationList.get(0).getVehicle_info().getColor());
                    noteEt.setText(updatedLocationList.get(0).getNote());
                    fCompanyEt.setText(updatedLocationList.get(0).getFinance_company());

                    // country and state must be stored before spinnerCountry runs, because the
                    // state spinner built from the country listener reads state to pick the saved
                    // entry.
                    country=updatedLocationList.get(0).getVehicle_info().getCountry();
                    state=updatedLocationList.get(0).getVehicle_info().getState();
                    System.out.println("Global time"+country);
                    spinnerCountry(country);

                    progressBar.setVisibility(View.GONE);



                } else if (updatedLocation != null) {
                    // No record came back for this IMEI, so there is nothing to fill in.
                    Toast.makeText(EditFormActivity.this, "Device not found", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public void error(String message) {
                // A null message leaves the progress bar shown.
                if (message != null) {
                    System.out.println("Error is not null !!");
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }
    public void onClickListener()
    {
        // Only an empty or all-whitespace VIN is refused here; any other text is sent to the
        // server to be checked.
        btnVerify.setOnClickListener(view -> {

            vin=vinEt.getText().toString().trim();
            if (vin.isEmpty())
                Toast.makeText(this, "Enter Vin", Toast.LENGTH_SHORT).show();
            else
                verifyVin();

        });

        // Copies every field into the activity's fields at click time. submitForm sends these
        // stored values, so a resend after a token refresh repeats this click's values rather than
        // reading the form again.
        btnSubmit.setOnClickListener(view -> {

            vin=vinEt.getText().toString().trim();
            make=makeEt.getText().toString().trim();
            model=modelEt.getText().toString().trim();
            year=yearEt.getText().toString().trim();
            firstName=firstNameEt.getText().toString().trim();
            lastName=lastNameEt.getText().toString().trim();
            email=emailEt.getText().toString().trim();
            workAddress=wAddressEt.getText().toString().trim();
            colour=colorEt.getText().toString().trim();
            note=noteEt.getText().toString().trim();
            financeCompany=fCompanyEt.getText().toString().trim();
            phone=phoneEt.getText().toString().trim();
            deviceName=dNameEt.getText().toString().trim();
            licensePlate=lPlateEt.getText().toString().trim();
            homeAddress=hAddressEt.getText().toString().trim();

            // Email is the only field checked on the phone. An empty email also fails this pattern
            // and blocks the submit, while every other field may be empty.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(this, "Enter valid email", Toast.LENGTH_SHORT).show();
            }

            else{
                submitForm();
            }
        });


    }

    public void submitForm() {
        progressBar.setVisibility(View.VISIBLE);
        // The token is read from the Resources singleton on each call, so a resend after a refresh
        // uses whatever token that singleton holds by then.
        String token = Resources.getInstance().token;
        Map<String, String> credentials = new HashMap<>();
        credentials.put("token", token);
        credentials.put("imei", imei);
        credentials.put("first_name", firstName);
        credentials.put("last_name", lastName);
        credentials.put("email", email);
        credentials.put("phone", phone);
        credentials.put("home_addres", homeAddress);
        credentials.put("work_address", workAddress);
        credentials.put("vin", vin);
        credentials.put("device_name", deviceName);
        // Both codes come from the spinner listeners, not from the form text, and stay null until
        // a spinner has reported a selection.
        credentials.put("country", countryCodeTxt);
        credentials.put("state", stateCodeTxt);
        credentials.put("license_plate", licensePlate);
        credentials.put("make", make);
        credentials.put("model", model);
        credentials.put("year", year);
        credentials.put("color", colour);
        credentials.put("device_notes", note);
        credentials.put("finance_company", financeCompany);
        credentials.put("WHITE_LABEL", "https://app.tracker.example/");
        credentials.put("platform", "a");
        ApiManager.getInstance(this).updateDevice(credentials, new ApiManagerCallbacks.UpdateDeviceCallback() {
            @Override
            public void data(RMUpdateDevice rmUpdateDevice) {
                if (rmUpdateDevice == null) return;
                // The server also answers an expired token or a refusal with HTTP 200.
                if (rmUpdateDevice.getCode() == 999) { token(); return; }
                // Any status other than 1 is passed to error, which acts only when the server sent
                // a message.
                if (rmUpdateDevice.getStatus() != 1) { error(rmUpdateDevice.getMsg()); return; }
                //region successful
                try {

                    Toast.makeText(EditFormActivity.this, "Device Updated Successfully", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    finish();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                //endregion

            }

            @Override
            public void error(String message) {
                if (message != null) {
                    System.out.println("Error is not null !!");
                    Toast.makeText(EditFormActivity.this, "Device not updated", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }

            }
            @Override
            public void token() {
                //gets token again
                alert.warning(EditFormActivity.this, "Token has been expired.");
                // A successful refresh calls onSuccessToken, which sends this update again.
                expiredRequest = EditFormActivity.this::submitForm;
                tokenHelper.getTokenFromServer(EditFormActivity.this);
                progressBar.setVisibility(View.GONE);

            }

        });
    }

    private void verifyVin() {

        progressBar.setVisibility(View.VISIBLE);
        String token =  Resources.getInstance().token;
        ApiManager.getInstance(this).verifyVin(token, vin, new ApiManagerCallbacks.VerifyVinCallback() {
            @Override
            public void data(RMVerifyVin rmVerifyVin) {
                // Code 999 goes through this callback's own token(), which stores verifyVin as the
                // retry. That retry reuses the vin captured on the last Verify click.
                if (rmVerifyVin!=null && rmVerifyVin.getCode() == 999) token();
                else if (rmVerifyVin!=null){
                    try {
                   // Only make, model and year are overwritten. A response without a data object
                   // throws here; the exception is caught below and its stack trace printed.
                   makeEt.setText(rmVerifyVin.getData().getMake());
                   modelEt.setText(rmVerifyVin.getData().getModel());
                   yearEt.setText(rmVerifyVin.getData().getYear());
                        Toast.makeText(EditFormActivity.this, "Vin Verified", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(String message) {
                if (message!=null){
                    System.out.println("Error is not null !!");
                    Toast.makeText(EditFormActivity.this, "Invalid Vin", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public void token() {
                //gets token again
                alert.warning(EditFormActivity.this, "Token has been expired.");
                expiredRequest = EditFormActivity.this::verifyVin;
                tokenHelper.getTokenFromServer(EditFormActivity.this);
                progressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Each getTokenFromServer call in this class sets expiredRequest first, so this reruns the
     * latest request that met an expired token.
     */
    @Override
    public void onSuccessToken(String message) {
        // Sends again whichever request reported the expired token.
        expiredRequest.run();
    }

    /**
     * The failed refresh is only reported; the stored request is not sent again.
     */
    @Override
    public void onFailureToken(String message) {
        alert.error(this, message);
    }
}
