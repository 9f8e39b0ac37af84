/*
 * Verifies a typed device IMEI in two steps. On create, it requests an API token from
 * Constants.API_SERVICE.getToken and enables the verify button only when a status-1 token arrives.
 * On click, it sends the trimmed IMEI with that token to ApiManager.verifyIMEI. A status-1
 * verification opens VerifySuccessActivity with the IMEI and token as extras. Other statuses,
 * non-200 responses and network failures show alerts. The token field is shared state: the token
 * callback writes it and verifyIMEI reads it.
 */
package com.telvolin.vs_voltswitchpower.views.verifyimei;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.models.Token.TokenModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class VerifyDeviceActivity extends AppCompatActivity {

    private EditText imeiEt;
    private Button btnVerify;
    private ProgressBar progressBar;
    private TextView back;
    private final Alert alert = new Alert();
    /**
     * Stays empty until getTokenFromServer succeeds. The disabled button keeps verifyIMEI from
     * running before then.
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceimei);


        init();
        // Disabled before the token request so no IMEI check goes out without a token. Only the
        // success branch re-enables it, so a failed token request leaves it off for the life of
        // this screen.
        btnVerify.setEnabled(false);
        getTokenFromServer();
        btnVerify.setOnClickListener(v -> {
            // Only emptiness is checked here. Length and digits are left to the server's status
            // reply.
            if (imeiEt.getText().toString().trim().isEmpty()) {
                Toast.makeText(this,"Enter Imei",Toast.LENGTH_SHORT).show();
            } else {
                verifyIMEI();
            }
        });
        back.setOnClickListener(v -> finish());
    }

    private void init() {
        imeiEt = findViewById(R.id.imeiEt);
        btnVerify = findViewById(R.id.btnVerify);
        progressBar = findViewById(R.id.layout_progress_bar);
        back = findViewById(R.id.header);
    }

    private void getTokenFromServer() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();

        map.put("username", "apiuser@example.com");
        map.put("password", "YOUR_API_PASSWORD");

        retrofit2.Call<TokenModel> call = Constants.API_SERVICE.getToken(map);

        call.enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(retrofit2.Call<TokenModel> call, Response<TokenModel> response) {
                progressBar.setVisibility(View.INVISIBLE);
                // Only HTTP 200 is read as a token response. Any other code shows a generic error
                // and leaves the button disabled.
                if (response.code() == 200) {
                    TokenModel tokenModel = response.body();
                    if (tokenModel.getStatus() == 1) {
                        token = tokenModel.getData().getToken();
                        btnVerify.setEnabled(true);

                    } else {
                        // A status other than 1 shows the server's msg, and the token stays empty.
                        alert.error(VerifyDeviceActivity.this, tokenModel.getMsg());
                    }
                } else {
                    alert.error(VerifyDeviceActivity.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TokenModel> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                alert.error(VerifyDeviceActivity.this, "Internet Not Working Properly.");
            }
        });

    }
    private void verifyIMEI() {
        progressBar.setVisibility(View.VISIBLE);
        ApiManager.getInstance(this).verifyIMEI(imeiEt.getText().toString().trim(),token, new ApiManagerCallbacks.VerifyIMEICallback() {
            @Override
            public void data(JSONObject object) {
                progressBar.setVisibility(View.INVISIBLE);
                // A failed request brings data(null) first; error() then shows its message.
                if (object == null) {
                    return;
                }
                Log.d("Response", object.toString());
                int status = 0;
                String message = "";
                try {
                    status = object.getInt("status");
                    message = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    // On success this screen is not finished, so backing out of the next screen
                    // returns here for another IMEI.
                    if (status == 1) {
                        Intent intent = new Intent(VerifyDeviceActivity.this, VerifySuccessActivity.class);
                        // The IMEI is read again from the field when the response arrives, so the
                        // next screen gets whatever the field holds at that moment.
                        intent.putExtra("imei",imeiEt.getText().toString().trim());
                        intent.putExtra("token",token);
                        startActivity(intent);

                    } else {
                        alert.warning(VerifyDeviceActivity.this, message);
                    }
                }
            }

            @Override
            public void error(String error) {
                progressBar.setVisibility(View.INVISIBLE);
                if (error != null) {
                    System.out.println("Error is not null !!");
                    alert.error(VerifyDeviceActivity.this, error);
                }
            }
        });
    }
}
