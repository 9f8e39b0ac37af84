/*
 * Collects a new account's name, contact and address details, plus a country, state and city
 * picked from linked spinners, and sends them with the imei and token from the launching intent to
 * ApiManager.signUp. The countries are read once from the local Database in onCreate. Each country
 * selection reloads the state spinner, and each state selection reloads the city spinner, so the
 * three location names are filled in that order by the selection listeners. validate must pass
 * before signUp runs. A status-1 response shows the server message and closes the screen, and any
 * other status shows that message as a warning.
 */
package com.telvolin.vs_voltswitchpower.views.verifyimei;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.telvolin.vs_voltswitchpower.models.CityModel;
import com.telvolin.vs_voltswitchpower.models.CountryModel;
import com.telvolin.vs_voltswitchpower.models.StatesModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCreateAccountActivity extends AppCompatActivity {
    private EditText firstNameEt, lastNameEt, emailEt, address1Et, postalCodeEt, phoneEt;
    private Button btnLogin;
    private final Alert alert = new Alert();
    private ProgressBar progressBar;
    private Spinner spinnerCountry, spinnerStates,spinnerCity;
    /**
     * Only the listeners set these. The country and state codes only drive the next spinner's
     * database query, while the three names are what signUp sends.
     */
    private String countryName, countryCodeTxt, stateName, stateCodeTxt, cityName, cityCode;
    private TextView back;

    /**
     * Read from the launching intent's "imei" and "token" extras, which VerifySuccessActivity
     * supplies, and forwarded unchanged to signUp.
     */
    private String imei;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_create_account);

        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        token = intent.getStringExtra("token");
        Log.d("Response", imei);

        // init must come first so the view fields are bound before spinnerCountry and the click
        // listeners use them.
        init();
        // Filling the country spinner also sets a default selection, and its listener call starts
        // the state and city loading without user input.
        spinnerCountry();

        btnLogin.setOnClickListener(v -> {
            if (validate()) {
                signUp();
            }
        });
        back.setOnClickListener(v -> finish());
    }

    private void signUp() {
        progressBar.setVisibility(View.VISIBLE);
        // Every text field is trimmed. Last name, address and postal code may be empty, because
        // validate checks only first name, email, phone and the three location names.
        ApiManager.getInstance(this).signUp(imei,token,firstNameEt.getText().toString().trim(), lastNameEt.getText().toString().trim(), emailEt.getText().toString().trim(),
                address1Et.getText().toString().trim(),postalCodeEt.getText().toString().trim(),phoneEt.getText().toString().trim(),countryName,stateName,cityName, new ApiManagerCallbacks.VerifySignup() {
            @Override
            public void data(JSONObject object) {
                progressBar.setVisibility(View.INVISIBLE);
                // A failed request brings data(null) first; error() then shows its message.
                if (object == null) {
                    return;
                }
                Log.d("Response", object.toString());
                // These defaults stay if a key is missing. With {"status":1} and no "msg", status
                // becomes 1 and message stays "", so an empty toast shows and the screen still
                // finishes. With no "status", getInt throws before msg is read, so status 0 leads
                // to a warning with an empty message.
                int status = 0;
                String message = "";
                try {
                    status = object.getInt("status");
                    message = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    // Only status 1 counts as success, and finishing returns to the screen that
                    // started this one.
                    if (status == 1) {
                        Toast.makeText(VerifyCreateAccountActivity.this,message,Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        alert.warning(VerifyCreateAccountActivity.this, message);
                    }
                }
            }

            @Override
            public void error(String error) {
                progressBar.setVisibility(View.INVISIBLE);
                // A null error hides the progress bar and shows nothing else.
                if (error != null) {
                    System.out.println("Error is not null !!");
                    alert.error(VerifyCreateAccountActivity.this, error);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so at most one alert shows. Each location
     * name is null until its spinner reports a selection from its current list.
     */
    private boolean validate() {
        if (firstNameEt.getText().toString().trim().isEmpty()) {
            alert.error(VerifyCreateAccountActivity.this, "Please Enter First Name");
            firstNameEt.requestFocus();
            return false;
        }

        else if (emailEt.getText().toString().trim().isEmpty()) {
            alert.error(VerifyCreateAccountActivity.this, "Please Enter Email");
            emailEt.requestFocus();
            return false;
        }
        else if (phoneEt.getText().toString().trim().isEmpty()) {
            alert.error(VerifyCreateAccountActivity.this, "Please Enter Phone Number");
            phoneEt.requestFocus();
            return false;
        }
        else if (countryName == null || countryName.isEmpty()){
            alert.error(VerifyCreateAccountActivity.this, "Please Select Country");
            return false;
        }
        else if (stateName == null || stateName.isEmpty()){
            alert.error(VerifyCreateAccountActivity.this, "Please Select State");
            return false;
        }
        else if (cityName == null || cityName.isEmpty()){
            alert.error(VerifyCreateAccountActivity.this, "Please Select City");
            return false;
        }

        return true;
    }

    /**
     * Binds every view field used by this screen. The back control is the header TextView, and
     * phoneEt is bound to the id PhoneEt.
     */
    private void init(){
        firstNameEt     = findViewById(R.id.firstNameEt);
        lastNameEt      = findViewById(R.id.lastNameEt);
        emailEt         = findViewById(R.id.emailEt);
        address1Et      = findViewById(R.id.address1Et);
        postalCodeEt    = findViewById(R.id.postalCodeEt);
        phoneEt         = findViewById(R.id.PhoneEt);
        btnLogin        = findViewById(R.id.btnLogin);
        spinnerCountry  = findViewById(R.id.selectCountry);
        spinnerStates   = findViewById(R.id.selectState);
        spinnerCity     = findViewById(R.id.selectCity);
        progressBar     = findViewById(R.id.layout_progress_bar);
        back            = findViewById(R.id.header);

    }

    public void  spinnerCountry() {

        // Names and codes are built as two parallel lists from the same country list, so one
        // spinner position indexes both.
        Database db = new Database(getApplicationContext());
        List<CountryModel> countries = db.getCountries();
        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < countries.size(); i++) {
            spinnerArray.add(countries.get(i).getCountry_name());
        }
        final List<String> countryCodes = new ArrayList<String>();
        for (int i = 0; i < countries.size(); i++) {

            countryCodes.add(countries.get(i).getCountry_code());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountry.setAdapter(adapter);
        // Preselects the entry whose display name is "United States". The listener set below is
        // then told of that initial selection and loads its states.
        int spinnerPosition = adapter.getPosition("United States");
        spinnerCountry.setSelection(spinnerPosition);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("CountryID", countryCodes.get(position));
                // The listener captures spinnerArray and countryCodes, which match the adapter
                // order, so position picks the right name and code.
                countryName = spinnerArray.get(position);
                countryCodeTxt = countryCodes.get(position);
                spinnerStates(countryCodeTxt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Called on each country selection with that country's code. It builds a fresh adapter each
     * time, so the spinner lists only the states of that country.
     */
    public void  spinnerStates(String countryID) {

        Database db = new Database(getApplicationContext());
        // Uses the same parallel-list scheme as the countries, so position i gives both the state
        // name and the state code that is passed to spinnerCity.
        List<StatesModel> states = db.getStates(countryID);
        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < states.size(); i++) {
            spinnerArray.add(states.get(i).getState_name());
        }
        final List<String> stateCodes = new ArrayList<String>();
        for (int i = 0; i < states.size(); i++) {

            stateCodes.add(states.get(i).getState_code());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new list reports only a selection of its own, and an empty one none, so the last
        // country's state is dropped here.
        stateName = null;
        spinnerStates.setAdapter(adapter);
        spinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("CountryID", stateCodes.get(position));
                stateName = spinnerArray.get(position);
                stateCodeTxt = stateCodes.get(position);
                // Each state selection reloads the cities, and that reload clears cityName in
                // turn.
                spinnerCity(stateCodeTxt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Cities show getCityName as the name. Only that name is kept, as cityName.
     */
    public void  spinnerCity(String stateCodeTxt) {

        Database db = new Database(getApplicationContext());
        List<CityModel> cities = db.getCity(stateCodeTxt);
        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < cities.size(); i++) {
            spinnerArray.add(cities.get(i).getCityName());
        }
        final List<String> stateCodes = new ArrayList<String>();
        for (int i = 0; i < cities.size(); i++) {

            stateCodes.add(cities.get(i).getStateCode());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Cleared before the new adapter is set, so a city from the previous state cannot pass
        // validate. With an empty city list, cityName stays null and validate reports "Please
        // Select City".
        cityName = null;
        spinnerCity.setAdapter(adapter);
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("CountryID", spinnerArray.get(position));
                cityName = spinnerArray.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

}
