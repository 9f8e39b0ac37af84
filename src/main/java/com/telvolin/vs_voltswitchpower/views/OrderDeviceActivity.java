/*
 * Form for requesting devices. Submitting validates the spinner and both text fields, copies their
 * values into fields, and posts an order using the token held in the Resources singleton. The JSON
 * reply's status and code choose the outcome. On success, a history row with the device and
 * quantity is written through DatabaseHelper and the screen closes. An expired token triggers a
 * TokenHelper fetch, and that helper's success callback runs networkCall again with the same
 * stored values. The progress bar is visible only while a request is in flight.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.OrderHistoryModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.DatabaseHelper;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDeviceActivity extends AppCompatActivity implements TokenHelperListener {

    /*-----------------------------------------------------------------
    * Variable Initializations
    * --------------------------------------------------------------*/

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * ButterKnife fills these fields during ButterKnife.bind in onCreate; before that they are
     * null.
     */
    @BindView(R.id.spinnerSelectedDevice)
    Spinner spinnerSelectedDevice;
    @BindView(R.id.txtQuantity)
    EditText txtQuantity;
    @BindView(R.id.txtOrderNotes)
    EditText txtOrderNotes;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;

    /**
     * Order history is written through this helper after a successful order.
     */
    private DatabaseHelper db;
    Activity activity;
    Alert alert = new Alert();
    /**
     * Created with this activity as its listener, so a refreshed token leads straight to a retry
     * of the order.
     */
    TokenHelper tokenHelper;
    /**
     * Filled by isValidated and read by networkCall, including on the retry after a token refresh,
     * which sends the values from the last validation.
     */
    String selectedDevice, quantity, orderNotes;

    /*-----------------------------------------------------------------
    * On Create Method
    * --------------------------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_device);
        // Binding must follow setContentView so the views exist, and must precede init, which uses
        // the toolbar and progress bar.
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }

    /*-----------------------------------------------------------------
    * Initialize Method
    * --------------------------------------------------------------*/

    private void init() {
        activity = this;
        db = new DatabaseHelper(this);
        tokenHelper = new TokenHelper(this, this);
        toolbar.setTitle("Order Device");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // INVISIBLE, rather than GONE, keeps the bar's space reserved so the form does not shift
        // when it appears.
        progress_circular.setVisibility(View.INVISIBLE);
    }

    /*-------------------------------------------------------------------------------------
    * Validation Method
    * -------------------------------------------------------------------------------------*/

    private boolean isValidated() {

        // The values are captured into fields so networkCall sends exactly what was checked here.
        selectedDevice = spinnerSelectedDevice.getSelectedItem().toString();
        quantity = txtQuantity.getText().toString().trim();
        orderNotes = txtOrderNotes.getText().toString().trim();

        // Checks run in order and stop at the first empty field. For example, with quantity and
        // notes both blank, only the quantity message is shown and only the quantity field gets
        // focus.
        if (selectedDevice.isEmpty()) {
            alert.error(activity, "Please Select Device !");
            spinnerSelectedDevice.requestFocus();
            return false;
        } else if (quantity.isEmpty()) {
            alert.error(activity, "Please Enter Quantity !");
            txtQuantity.requestFocus();
            return false;
        } else if (orderNotes.isEmpty()) {
            alert.error(activity, "Please Enter Order Notes !");
            txtOrderNotes.requestFocus();
            return false;
        }

        return true;
    }

    /*-----------------------------------------------------------------
    * Token Listener Methods
    * --------------------------------------------------------------*/

    @Override
    public void onSuccessToken(String token) {
        // TokenHelper has already stored the new token in Resources, where networkCall reads it.
        networkCall();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(activity, message);
    }

    /*-----------------------------------------------------------------
    * NetworkCall Method
    * --------------------------------------------------------------*/

    private void networkCall() {

        progress_circular.setVisibility(View.VISIBLE);

        // The token is read from the singleton on every call, so a refreshed token applies to the
        // retry.
        String token = Resources.getInstance().token;
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userhash", "");
        map.put("product_id", "1");
        map.put("quantity", quantity);
        map.put("company_id", "1");
        map.put("notes", orderNotes);
        map.put("WHITE_LABEL", "https://portal.example/");
        map.put("platform", "a");

        Constants.API_SERVICE.order_request(map).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // Hidden first so the bar disappears whatever the outcome.
                progress_circular.setVisibility(View.INVISIBLE);

                if (response.code() == 200) {
                    try {
                        // The JsonElement body is reparsed with org.json. getInt and getString
                        // throw JSONException when a key is missing, so a body without "code" or
                        // "msg" skips every branch and only prints a stack trace.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int status = jsonObject.getInt("status");
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // Outcomes: status 1 with code 1 saves and closes; status 1 with code -1
                        // warns with msg; status 0 with code 999 refreshes the token; status 0
                        // with any other code warns with msg. Any other combination shows nothing.
                        if (status == 1) {
                            if (code == 1) {

                                jsonObject.getString("user_hash");

                                // Only the device name and quantity go into the local row; the
                                // order notes are not stored.
                                OrderHistoryModel model = new OrderHistoryModel();
                                model.setDeviceName(selectedDevice);
                                model.setQuantity(quantity);

                                long id = db.insertOrderHistory(model);
                                // A row id greater than zero is treated as a successful insert.
                                if (id > 0) {
                                    Toast.makeText(activity, "Order Request Saved Successfully !", Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    alert.error(activity, "Unable To Save MLogin !");
                                }
                            } else if (code == -1) {
                                alert.warning(activity, msg);
                            }
                        } else if (status == 0) {
                            if (code == 999) {

                                alert.warning(activity, "Token has been expired.");
                                // A successful fetch calls onSuccessToken, which calls networkCall
                                // again; a failed fetch shows its message through onFailureToken.
                                tokenHelper.getTokenFromServer(activity);
                            } else {
                                alert.warning(activity, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    alert.error(activity, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                // Transport failure: the bar is hidden and a connectivity message is shown.
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(activity, "Internet Not Working Properly.");
            }
        });
    }

    /*-----------------------------------------------------------------
    * ClickListeners Method
    * --------------------------------------------------------------*/

    private void setClickListeners() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow closes the form.
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only after every field passes validation.
                if (isValidated()) {
                    networkCall();
                }
            }
        });
    }
}
