/*
 * Shows a login form inside a card that slides up from below the screen, checks that the email and
 * password are filled in, and posts them with the app token to the login API. A successful login
 * stores the user id, group, first name, email and time zone in shared preferences, puts the login
 * model in the Resources singleton and opens the dashboard. If the login reply carries code 999,
 * the activity asks TokenHelper for a new token. TokenHelper then calls onSuccessToken, which
 * repeats the login, or onFailureToken, which shows the error. isValidated fills the email and
 * password fields that networkCall sends, so validation has to run before any login request.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Login.MLogin;
import com.telvolin.vs_voltswitchpower.models.Login.RMLogin;
import com.telvolin.vs_voltswitchpower.models.Token.TokenModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;
import com.telvolin.vs_voltswitchpower.views.verifyimei.VerifyDeviceActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity implements TokenHelperListener {

    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.txtPassword)
    EditText txtPassword;
    @BindView(R.id.btnSignup)
    TextView btnSignup;
    @BindView(R.id.btnTracker)
    TextView btnTracker;
    @BindView(R.id.btnLogin)
    ImageView btnLogin;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    @BindView(R.id.cardView)
    CardView cardView;
    AutoCompleteTextView textView;

    Alert alert = new Alert();
    TokenHelper tokenHelper;
    /**
     * Set to this in init; the Retrofit callbacks use it as the Context for alerts, shared
     * preferences and intents.
     */
    Activity activity;
    /**
     * Filled by isValidated with the trimmed field text and read later by networkCall. A retry
     * after a token refresh therefore resends the values from the last validation.
     */
    String email, password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        // Binding must come after setContentView and before init, because init already touches the
        // bound views. ButterKnife fills them through LoginActivity_ViewBinding.
        ButterKnife.bind(this);
        init();
        setClickListeners();
        performAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        activity = this;

        // The card starts hidden so it does not show in its final place before performAnimation
        // slides it in.
        cardView.setVisibility(View.INVISIBLE);
        // The text-with-password-variation input type masks the entry. The typeface is set after
        // the input type so the field keeps the default typeface.
        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtPassword.setTypeface(Typeface.DEFAULT);

        // The activity is both the Context and the listener, so a refresh ends in onSuccessToken
        // or onFailureToken below.
        tokenHelper = new TokenHelper(this, this);

        progress_circular.setVisibility(View.INVISIBLE);
        txtEmail.setText("");
        txtPassword.setText("");
    }

    /**
     * Checks the email first and then the password, and stops at the first empty one with an error
     * and focus on that field. Because of the trim, a value of only spaces counts as empty. It
     * also stores the trimmed values in email and password for networkCall to send.
     */
    private boolean isValidated() {
        email = txtEmail.getText().toString().trim();
        password = txtPassword.getText().toString().trim();

        if (email.isEmpty()) {
            alert.error(activity, "Please Enter Email !");
            txtEmail.requestFocus();
            return false;
        }
        else if (password.isEmpty()) {
            alert.error(activity, "Please Enter Password !");
            txtPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Requests an API token with fixed credentials. On HTTP 200 with status 1, the token is
     * written both to the Resources singleton, where networkCall reads it, and under user_token in
     * shared preferences. Any other status shows the server's msg, a non-200 code shows a generic
     * error, and a transport failure shows a connectivity error. The spinner is hidden in every
     * branch.
     */
    private void getTokenFromServer() {
        progress_circular.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("username", "api-user@company.example");
        map.put("password", "API_PASSWORD_PLACEHOLDER");
        map.put("WHITE_LABEL", "https://app.company.example/");
        map.put("platform", "a");

        Constants.API_SERVICE.getToken(map).enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                progress_circular.setVisibility(View.INVISIBLE);
                if (response.code() == 200) {
                    TokenModel tokenModel = response.body();
                    if (tokenModel.getStatus() == 1) {
                        Resources.getInstance().token = tokenModel.getData().getToken();
                        SharedPreferenceHelper.setSharedPreferenceString(activity, "user_token", tokenModel.getData().getToken());
                    } else
                        alert.error(LoginActivity.this, tokenModel.getMsg());
                } else
                    alert.error(LoginActivity.this, "Some Error Occurred Please Try Again Later.");
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(LoginActivity.this, "Internet Not Working Properly.");
            }
        });
    }

    /**
     * Posts the slide-in 10 ms later to the Handler of the thread running onCreate. The card moves
     * on translationY from 6000 px to 0 over 1500 ms, with Glider's Linear skill and a duration
     * argument of 10. The card becomes visible just before the start, so it enters from below the
     * screen.
     */
    private void performAnimation() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        Glider.glide(Skill.Linear, 10.0f, ObjectAnimator.ofFloat(cardView, "translationY", 6000, 0)));
                cardView.setVisibility(View.VISIBLE);
                animatorSet.setDuration(1500);
                animatorSet.start();
            }
        }, 10);
    }

    private void navigateToDashboard() {
        startActivity(new Intent(activity, DashboardActivity.class));
    }

    /**
     * Reached after a refresh that a code 999 login reply started. networkCall takes its token
     * from Resources.getInstance().token, not from this argument.
     */
    @Override
    public void onSuccessToken(String token) {
        networkCall();
    }

    @Override
    public void onFailureToken(String error) {
        alert.error(activity, error);
    }

    /**
     * Posts the validated email and password with the current token, login_type 1 and company_id
     * 1. HTTP 200 with status 1 logs in. Code 999 refreshes the token, and the login is retried
     * through onSuccessToken. Any other status shows the server's msg as a warning, a non-200 code
     * shows a generic error, and a transport failure shows a connectivity error.
     */
    private void networkCall() {
        progress_circular.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("token", Resources.getInstance().token);
        map.put("login_type", "1");
        map.put("email", email);
        map.put("password", password);
        map.put("company_id", "1");
        map.put("WHITE_LABEL", "https://app.company.example/");
        map.put("platform", "a");

        Constants.API_SERVICE.login(map).enqueue(new Callback<RMLogin>() {
            @Override
            public void onResponse(Call<RMLogin> call, Response<RMLogin> response) {
                System.out.println("Response Code 1 is: "+ response.code());
                progress_circular.setVisibility(View.INVISIBLE);
                // The body is read before the status check but used only inside the HTTP 200
                // branch.
                RMLogin rmLogin = response.body();
                if (response.code() == 200) {
                    if (rmLogin.getStatus() == 1) {
                        alert.success(activity, "Logged In Successfully.");
                        MLogin mLogin = rmLogin.getData();

                        String user_id = mLogin.getUserId();
                        String user_group_id = mLogin.getUserGroup();
                        mLogin.getUsername();
                        String user_first_name = mLogin.getFirstName();
                        mLogin.getLastName();
                        mLogin.getPhone();
                        mLogin.getUserHash();
                        mLogin.getCompanyId();

                        SharedPreferenceHelper.setSharedPreferenceString(activity, "user_id", user_id);
                        SharedPreferenceHelper.setSharedPreferenceString(activity, "user_group_id", user_group_id);
                        SharedPreferenceHelper.setSharedPreferenceString(activity, "user_first_name", user_first_name);
                        SharedPreferenceHelper.setSharedPreferenceString(activity, "user_email", email);

                        // When the server sends an empty zone, a fixed default zone is stored, so
                        // time_zone is written on both branches.
                        if (mLogin.getTimezone().equals("")){
                            SharedPreferenceHelper.setSharedPreferenceString(activity, "time_zone", "America/New_York");
                        } else {
                            SharedPreferenceHelper.setSharedPreferenceString(activity, "time_zone", mLogin.getTimezone());
                        }

                        System.out.println("timezone" + mLogin.getTimezone());

                        // The full login model is placed in Resources.currentUser, next to the
                        // token, before the dashboard starts.
                        Resources.getInstance().currentUser = mLogin;
                        navigateToDashboard();
                    } else if (rmLogin.getCode() == 999) {
                        alert.warning(activity, "Token has been expired.");
                        tokenHelper.getTokenFromServer(activity);
                    } else
                        alert.warning(activity, rmLogin.getMsg());
                } else
                    alert.error(activity, "Some Error Occurred Please Try Again Later.");
            }

            @Override
            public void onFailure(Call<RMLogin> call, Throwable t) {
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(activity, "Internet Not Working Properly.");
            }
        });
    }

    /**
     * Login and sign-up run the same steps: validate, then enqueue the token request and the login
     * request one right after the other. Both calls are asynchronous, so the login request goes
     * out with the token Resources holds at that moment.
     */
    private void setClickListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidated()) {
                    getTokenFromServer();
                    networkCall();
                }
            }
        });

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidated()) {
                    getTokenFromServer();
                    networkCall();
                }
            }
        });

        // Opens device verification directly, without validating or contacting the server.
        btnTracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, VerifyDeviceActivity.class
                );
                startActivity(intent);
            }
        });
    }
}
