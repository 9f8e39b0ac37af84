/*
 * Landing screen whose buttons stay hidden until an API token has been fetched. onCreate starts
 * the token request at once. On HTTP 200 with status 1, the button animation runs and the token is
 * saved under user_token in shared preferences. Every other outcome shows an error and leaves both
 * buttons hidden. The Login button opens LoginActivity.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Token.TokenModel;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectionActivity extends Activity {

    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnSignup)
    Button btnSignup;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;

    /**
     * Context used by the token callback when it writes shared preferences.
     */
    private Activity activity;

    Alert alert = new Alert();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        ButterKnife.bind(this);
        init();
        setClickListeners();
        // The token request runs each time the activity is created, after the listeners are set
        // up.
        networkCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void init() {
        activity = this;
        // Both buttons and the spinner start hidden. The buttons can appear only through
        // performAnimation after a successful token reply.
        btnLogin.setVisibility(View.INVISIBLE);
        btnSignup.setVisibility(View.INVISIBLE);
        progress_circular.setVisibility(View.INVISIBLE);
    }

    private void goToLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Slides btnLogin in from 1000 px to the left and btnSignup from 1000 px to the right, both to
     * their layout positions together over 500 ms with a linear easing.
     */
    private void performAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                Glider.glide(Skill.Linear, 500, ObjectAnimator.ofFloat(btnLogin, "translationX", -1000, 0)),
                Glider.glide(Skill.Linear, 500, ObjectAnimator.ofFloat(btnSignup, "translationX", 1000, 0)));

        // Only btnLogin is switched to VISIBLE here; btnSignup keeps the visibility set in init.
        btnLogin.setVisibility(View.VISIBLE);

        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Fetches an API token with fixed credentials. Unlike LoginActivity, it writes the token only
     * to shared preferences and not to Resources. A status other than 1 shows the server's msg, a
     * non-200 code shows a generic error, and a transport failure shows a connectivity error. The
     * spinner is hidden in every branch.
     */
    private void networkCall() {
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
                        performAnimation();
                        SharedPreferenceHelper.setSharedPreferenceString(activity,
                                "user_token", tokenModel.getData().getToken());
                    } else
                        alert.error(SelectionActivity.this, tokenModel.getMsg());
                } else
                    alert.error(SelectionActivity.this, "Some Error Occurred Please Try Again Later.");
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(SelectionActivity.this, "Internet Not Working Properly.");
            }
        });
    }

    /**
     * Login opens LoginActivity without finishing this screen, so Back returns here.
     */
    private void setClickListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoginScreen();
            }
        });

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
