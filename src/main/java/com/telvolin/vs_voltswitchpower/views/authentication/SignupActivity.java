/*
 * Registration form that collects first and last name, email, phone, a password with confirmation
 * and a gender choice, checks them, and posts them with the current token to the signup API. The
 * JSON reply is parsed by hand for status, code and msg. Status 1 opens the dashboard. Code 999
 * asks TokenHelper for a new token, and its onSuccessToken callback repeats the signup. Anything
 * else shows the server's message. isValidated fills the fields that networkCall sends, so it has
 * to run first.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends Activity implements TokenHelperListener {

    @BindView(R.id.btnSignup)
    Button btnSignup;
    @BindView(R.id.btnMale)
    RadioButton btnMale;
    @BindView(R.id.btnFemale)
    RadioButton btnFemale;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    @BindView(R.id.txtFirstName)
    EditText txtFirstName;
    @BindView(R.id.txtLastName)
    EditText txtLastName;
    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.txtPhone)
    EditText txtPhone;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.txtConfirmPassword)
    EditText txtConfirmPassword;

    /**
     * Set in isValidated to male or female from the radio buttons.
     */
    String gender;
    Alert alert = new Alert();
    TokenHelper tokenHelper;
    Activity activity;
    /**
     * Trimmed field values stored by isValidated and sent by networkCall, including on a retry
     * after a token refresh.
     */
    String firstName, lastName, email, phone, password, confirmPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }


    private void init() {
        activity = this;
        // ADJUST_PAN moves the window instead of resizing it, so the focused field stays visible
        // above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtPassword.setTypeface(Typeface.DEFAULT);

        txtConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtConfirmPassword.setTypeface(Typeface.DEFAULT);

        // Male is checked from the start, so the gender check in isValidated passes unless the
        // user clears both buttons.
        btnMale.setChecked(true);

        tokenHelper = new TokenHelper(this, this);

        progress_circular.setVisibility(View.INVISIBLE);
    }

    private void navigateToDashboard() {
        startActivity(new Intent(activity, DashboardActivity.class));
    }


    /**
     * Checks gender first and returns false with no alert if neither button is checked. Then it
     * checks each field in form order, stopping at the first empty one with an error and focus on
     * it, and finally checks that the passwords match. The comparison uses the trimmed values, so
     * a password with a trailing space and the same text without the space count as equal.
     */
    private boolean isValidated() {
        firstName = txtFirstName.getText().toString().trim();
        lastName = txtLastName.getText().toString().trim();
        email = txtEmail.getText().toString().trim();
        phone = txtPhone.getText().toString().trim();
        password = txtPassword.getText().toString().trim();
        confirmPassword = txtConfirmPassword.getText().toString().trim();

        if (btnMale.isChecked())
            gender = "male";
        else if (btnFemale.isChecked())
            gender = "female";
        else
            return false;

        if (firstName.isEmpty()) {
            alert.error(activity, "Please Enter First Name.");
            txtFirstName.requestFocus();
            return false;
        } else if (lastName.isEmpty()) {
            alert.error(activity, "Please Enter Last Name.");
            txtLastName.requestFocus();
            return false;
        } else if (email.isEmpty()) {
            alert.error(activity, "Please Enter Email.");
            txtEmail.requestFocus();
            return false;
        } else if (phone.isEmpty()) {
            alert.error(activity, "Please Enter Phone.");
            txtPhone.requestFocus();
            return false;
        } else if (password.isEmpty()) {
            alert.error(activity, "Please Enter Password.");
            txtPassword.requestFocus();
            return false;
        } else if (confirmPassword.isEmpty()) {
            alert.error(activity, "Please Enter Confirm Password.");
            txtConfirmPassword.requestFocus();
            return false;
        } else if (!password.equals(confirmPassword)) {
            alert.error(activity, "Password And Confirm Password Must Be Same.");
            txtConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Reached after a code 999 reply started a refresh. It repeats the signup, and networkCall
     * reads the token from Resources.
     */
    @Override
    public void onSuccessToken(String token) {
        System.out.println("I am here with token");
        networkCall();
    }

    @Override
    public void onFailureToken(String error) {
        System.out.println("I am here with error: " +error);
        alert.error(activity, error);
    }

    /**
     * Sends the validated values with the Resources token and fixed device, group and company
     * fields, then sorts the reply into success, expired token, server message, non-200 and
     * transport failure.
     */
    private void networkCall() {
        progress_circular.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("token", Resources.getInstance().token);
        map.put("fname", firstName);
        map.put("lname", lastName);
        map.put("email", email);
        map.put("gender", gender);
        map.put("phone", phone);
        map.put("password", password);
        map.put("make", "Nissan");
        map.put("model_no", "2019");
        map.put("platform", "android");
        map.put("device_id", "1234567890");
        map.put("reg_id", "1");
        map.put("group", "1");
        map.put("company_id", "1");
        map.put("WHITE_LABEL", "https://app.company.example/");
        map.put("platform", "a");

        Constants.API_SERVICE.signup(map).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (response.code() == 200) {
                    try {
                        // The Gson element is turned back into text and parsed again with
                        // org.json. If status, code or msg is missing, getInt or getString throws
                        // JSONException. None of the branches below then runs, and only a stack
                        // trace is printed.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        int status = jsonObject.getInt("status");
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("msg");

                        // status is tested before code, so code 999 matters only when status is
                        // not 1.
                        if (status == 1) {
                            jsonObject.getString("user_hash");
                            navigateToDashboard();
                        }
                        else if (code == 999) {
                            alert.warning(activity, "Token has been expired.");
                            tokenHelper.getTokenFromServer(activity);
                        }
                        else
                            alert.warning(activity, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else
                    alert.error(activity, "Some Error Occurred Please Try Again Later.");
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(activity, "Internet Not Working Properly.");
            }
        });
    }

    /**
     * Sign-up validates and then calls networkCall directly, using whatever token Resources holds
     * at that moment.
     */
    private void setClickListeners() {
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidated()) {
                    networkCall();
                }
            }
        });
    }
}
