/*
 * Sends a device transfer request to the transfer_request API and, on success, records the
 * transfer in the local database before closing. Submit runs isValidated, which stores the three
 * trimmed inputs in fields, and then networkCall, which posts them with the token from Resources.
 * An expired-token reply asks TokenHelper for a new token, and onSuccessToken repeats networkCall
 * with the stored inputs. The screen closes only when the server reports success and the local
 * insert also returns a positive result.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.TransferHistoryModel;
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

public class RequestTransferActivity extends AppCompatActivity implements TokenHelperListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTransferTo)
    EditText txtTransferTo;
    @BindView(R.id.txtDeviceNumber)
    EditText txtDeviceNumber;
    @BindView(R.id.txtRemarks)
    EditText txtRemarks;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    Activity activity;
    Alert alert;

    /**
     * Set by isValidated and read by networkCall and by the success branch, which saves transferTo
     * and deviceNumber.
     */
    String transferTo,deviceNumber,remarks;

    TokenHelper tokenHelper;
    /**
     * Used only after a successful server reply, to store the transfer history row.
     */
    private DatabaseHelper db;

    public RequestTransferActivity() {
        alert = new Alert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_request_transfer);
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }

    private void init() {
        activity = this;
        db = new DatabaseHelper(this);
        tokenHelper = new TokenHelper(this, this);
        toolbar.setTitle("Request Transfer");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        progress_circular.setVisibility(View.INVISIBLE);

    }

    /**
     * Checks the fields in screen order and stops at the first empty value, alerting and focusing
     * that field. Remarks made only of spaces trim to empty and block the request, so all three
     * values are required.
     */
    private boolean isValidated(){
        transferTo=txtTransferTo.getText().toString().trim();
        deviceNumber=txtDeviceNumber.getText().toString().trim();
        remarks=txtRemarks.getText().toString().trim();
        if(transferTo.isEmpty()){
            alert.error(activity,"Please Enter Transfer To !");
            txtTransferTo.requestFocus();
            return false;
        }
        if(deviceNumber.isEmpty()){
            alert.error(activity,"Please Enter Device Number !");
            txtDeviceNumber.requestFocus();
            return false;
        }
        if(remarks.isEmpty()){
            alert.error(activity,"Please Enter Remarks !");
            txtRemarks.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccessToken(String token) {
        networkCall();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(activity, message);
    }

    private void networkCall(){
        progress_circular.setVisibility(View.VISIBLE);
        // The token is read at call time, so a resend after a refresh uses whatever token
        // Resources holds then.
        String token = Resources.getInstance().token;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userhash", "");
        params.put("transfer_to", transferTo);
        params.put("device_no", deviceNumber);
        params.put("company_id", "1");
        params.put("remarks", remarks);
        params.put("WHITE_LABEL", "https://portal.example/");
        params.put("platform", "a");

        Constants.API_SERVICE.transfer_request(params).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The bar is hidden first, so it is gone on every outcome below.
                progress_circular.setVisibility(View.INVISIBLE);
                if (response.code() == 200) {
                    JSONObject object;
                    try {
                        object = new JSONObject(String.valueOf(response.body()));
                        int status = object.getInt("status");
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        // Status 1 with code 1 succeeds. Status 1 with code -1, and status 0 with
                        // any code other than 999, show msg. Status 0 with code 999 refreshes the
                        // token. Every other pair shows nothing.
                        if (status == 1) {
                            if (code == 1) {
                                // The value is dropped, but a missing user_hash key throws and is
                                // reported as a generic error, with nothing saved.
                                object.getString("user_hash");
                                TransferHistoryModel transferHistoryModel=new TransferHistoryModel();
                                transferHistoryModel.setTransferTo(transferTo);
                                transferHistoryModel.setDeviceNumber(deviceNumber);
                                // Only transferTo and deviceNumber are stored; remarks go to the
                                // server but are not kept locally. A result of zero or less keeps
                                // the screen open with an error, even though the server has
                                // already accepted the request.
                                if(db.insertTransferHistory(transferHistoryModel)>0){
                                    Toast.makeText(activity,"Transfer Request Saved Successfully !",Toast.LENGTH_LONG).show();
                                    finish();
                                }else{
                                    alert.error(activity,"Unable To Save MLogin !");
                                }
                            } else if (code == -1) {
                                alert.warning(activity, msg);
                            }
                        } else if (status == 0) {
                            if(code==999){
                                alert.warning(activity, "Token has been expired.");
                                // The outcome of the new token request arrives in onSuccessToken
                                // or onFailureToken.
                                tokenHelper.getTokenFromServer(activity);
                            }else{
                                alert.warning(activity, msg);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key shows a generic error. The progress
                        // bar is already hidden.
                        e.printStackTrace();
                        alert.error(activity, "Some Error Occurred Please Try Again Later.");
                    }
                } else {
                    // Any HTTP status other than 200 lands here without parsing.
                    alert.error(activity, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(activity, "Internet Not Working Properly.");
            }
        });
    }

    private void setClickListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation must pass first, because it fills the fields that networkCall sends.
                if(isValidated()){
                    networkCall();
                }
            }
        });
    }
}
