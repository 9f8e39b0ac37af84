/*
 * Logs in an existing user for a verified device using two requests in sequence. ApiManager.login
 * first sends the imei, token, email and password. Only on status 1 does networkCall send the
 * token, email and password through Constants.API_SERVICE.login. A status-1 RMLogin response
 * stores the user id, group, first name, email, time zone, token and a server tag in shared
 * preferences. It then sets Resources.getInstance().currentUser and opens DashboardActivity,
 * closing the verification screens. The progress bar stays visible across both requests, and the
 * callback that ends the chain hides it.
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

import androidx.appcompat.app.AppCompatActivity;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.models.Login.MLogin;
import com.telvolin.vs_voltswitchpower.models.Login.RMLogin;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

public class VerifyLoginActivity extends AppCompatActivity {

    private TextView back;
    private Button btnLogin;
    private EditText passwordEt, emailEt;
    private ProgressBar progressBar;
    private final Alert alert = new Alert();

    private String imei;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login);

        init();
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        // Taken from the extras that VerifySuccessActivity puts on its intent. imei goes only to
        // the first request, while token goes to both and is also saved on success.
        token = intent.getStringExtra("token");

        back.setOnClickListener(v-> finish());

        btnLogin.setOnClickListener(v -> {
            if (validateFields()) {
                login();
            }
        });
    }

    private void login() {
        // Shown here and kept visible through networkCall on success, so the user sees one busy
        // state for both requests.
        progressBar.setVisibility(View.VISIBLE);

        ApiManager.getInstance(this).login(imei,token,emailEt.getText().toString().trim(),passwordEt.getText().toString().trim(), new ApiManagerCallbacks.VerifyLogin() {
            @Override
            public void data(JSONObject response) {
                // A failed request brings data(null) first; error() then shows its message.
                if (response == null) {
                    return;
                }
                Log.d("Response", response.toString());
                int status = 0;
                String message = "";
                try {
                    status = response.getInt("status");
                    message = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Success does not hide the progress bar here, because networkCall's callbacks
                    // hide it after the second request.
                    if (status == 1) {
                        networkCall();
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        alert.warning(VerifyLoginActivity.this, message);
                    }
                }
            }

            @Override
            public void error(String error) {
                progressBar.setVisibility(View.INVISIBLE);
                if (error != null) {
                    System.out.println("Error is not null !!");
                    alert.error(VerifyLoginActivity.this, error);
                }
            }
        });
    }

    private boolean validateFields() {
        // Email is checked before password. With both empty, only the email alert shows and focus
        // moves to emailEt.
        if (emailEt.getText().toString().trim().isEmpty()) {
            alert.error(this, "Please Enter Email !");
            emailEt.requestFocus();
            return false;
        } else if (passwordEt.getText().toString().trim().isEmpty()) {
            alert.error(this, "Please Enter Password !");
            passwordEt.requestFocus();
            return false;
        } else{
            return true;
        }
    }

    private void init() {
        back        = findViewById(R.id.header);
        btnLogin    = findViewById(R.id.btnLogin);
        emailEt     = findViewById(R.id.emailEt);
        passwordEt  = findViewById(R.id.passwordEt);
        progressBar = findViewById(R.id.layout_progress_bar);
    }

    private void networkCall() {

        // The email and password are read again from the views, so they are the field values when
        // the first request's reply arrives.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("login_type", "1");
        map.put("email", emailEt.getText().toString().trim());
        map.put("password", passwordEt.getText().toString().trim());
        map.put("company_id", "1");

        retrofit2.Call<RMLogin> call = Constants.API_SERVICE.login(map);

        call.enqueue(new Callback<RMLogin>() {
            @Override
            public void onResponse(retrofit2.Call<RMLogin> call, Response<RMLogin> response) {
                System.out.println("Response Code 1 is: " + response.code());
                progressBar.setVisibility(View.INVISIBLE);
                RMLogin rmLogin = response.body();

                // Only HTTP 200 reaches the status check. Inside it, status 1 stores the session
                // and any other status shows the server's msg as a warning.
                if (response.code() == 200) {

                    if (rmLogin.getStatus() == 1) {
                        alert.success(VerifyLoginActivity.this, "Logged In Successfully.");

                        MLogin mlogin = rmLogin.getData();

                        String user_id = mlogin.getUserId();
                        String user_group = mlogin.getUserGroup();
                        mlogin.getUsername();
                        String first_name = mlogin.getFirstName();
                        mlogin.getLastName();
                        mlogin.getPhone();
                        mlogin.getUserHash();
                        mlogin.getCompanyId();

                        // These preference keys are what later screens read the logged-in user
                        // from, so they must be written before the dashboard opens.
                        SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "user_id", user_id);
                        SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "user_group_id", user_group);
                        SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "user_first_name", first_name);
                        SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "user_email", emailEt.getText().toString().trim());

                        // An empty time zone from the server is replaced by America/New_York, so
                        // time_zone holds a zone name in both branches.
                        if (mlogin.getTimezone().equals("")) {
                            SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "time_zone", "America/New_York");
                        } else {
                            SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "time_zone", mlogin.getTimezone());
                        }
                        System.out.println("timezone" + mlogin.getTimezone());
                        Resources.getInstance().currentUser = mlogin;
                        // The saved token is the one passed in from the verification screens, not
                        // a value from the RMLogin response.
                        SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "user_token", token);
                        SharedPreferenceHelper.setSharedPreferenceString(VerifyLoginActivity.this, "user_server", "App");
                        navigateToDashboard();

                    } else {

                        alert.warning(VerifyLoginActivity.this, rmLogin.getMsg());

                    }
                } else {
                    alert.error(VerifyLoginActivity.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RMLogin> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                alert.error(VerifyLoginActivity.this, "Internet Not Working Properly.");
            }
        });

    }

    private void navigateToDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so back from the
        // dashboard does not return to the verification screens.
        finishAffinity();
    }
}
