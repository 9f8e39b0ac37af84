/*
 * Chooses the login or dashboard screen at launch after making sure an API token exists. onCreate
 * loads the stored token into the shared Resources singleton; if none is stored it asks
 * TokenHelper for one and waits for onSuccessToken or onFailureToken, otherwise it routes at once.
 * performRouting rebuilds the current user from stored preferences, puts it in Resources, and
 * picks the next screen by whether a user id is stored. On token failure only an error is shown
 * and no routing happens.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvolin.vs_voltswitchpower.models.Login.MLogin;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.authentication.LoginActivity;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

public class SplashActivity extends Activity implements TokenHelperListener
{
    Alert alert = new Alert();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The null default means a missing key yields null, which sends control to the server
        // request below.
        Resources.getInstance().token = SharedPreferenceHelper.getSharedPreferenceString(SplashActivity.this, "user_token", null);
        if (Resources.getInstance().token == null) {
            // This activity serves as both context and listener, so routing continues in
            // onSuccessToken once the token arrives.
            TokenHelper tokenHelper = new TokenHelper(this, this);
            tokenHelper.getSplashTokenFromServer(this);
        }
        else{
            performRouting();
        }
    }

    private void performRouting() {
        String userId = SharedPreferenceHelper.getSharedPreferenceString(SplashActivity.this, "user_id", null);
        String userGroupId = SharedPreferenceHelper.getSharedPreferenceString(SplashActivity.this, "user_group_id", null);
        String fname = SharedPreferenceHelper.getSharedPreferenceString(SplashActivity.this, "user_first_name", null);

        // An MLogin is built even when nothing is stored, so Resources.currentUser is set after
        // routing, though its fields may be null.
        MLogin mLogin = new MLogin();
        mLogin.setUserId(userId);
        mLogin.setUserGroup(userGroupId);
        mLogin.setFirstName(fname);
        Resources.getInstance().currentUser = mLogin;

        // Only the user id decides the screen; group id and first name are stored but play no part
        // in the choice.
        if (userId == null) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
        else {
            startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
            finish();
        }
    }

    @Override
    public void onSuccessToken(String token) {
        Resources.getInstance().token = token;
        // Saved so the next launch finds it and skips the server request.
        SharedPreferenceHelper.setSharedPreferenceString(SplashActivity.this, "user_token", token);
        performRouting();
    }

    @Override
    public void onFailureToken(String message) {
        // The activity stays open with no route, so the user remains on the splash screen.
        alert.error(SplashActivity.this, message);
    }
}
