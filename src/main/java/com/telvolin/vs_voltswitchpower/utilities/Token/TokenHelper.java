/*
 * Fetches an API token by sending a fixed set of login fields through
 * Constants.API_SERVICE.getToken. On an HTTP 200 reply whose status is 1, the token is stored in
 * the Resources singleton, where later requests such as OrderDeviceActivity's order call read it.
 * It is also saved to shared preferences under "user_token", and then the listener is notified.
 * Every other outcome calls onFailureToken with a message. Both public methods follow the same
 * flow.
 */
package com.telvolin.vs_voltswitchpower.utilities.Token;

import android.app.Activity;
import android.content.Context;

import com.telvolin.vs_voltswitchpower.models.Token.TokenModel;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenHelper {

    /**
     * Receives one call per request: onSuccessToken or onFailureToken.
     */
    private TokenHelperListener listener;
    private Context context;

    public TokenHelper(TokenHelperListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * The activity serves as the context for writing shared preferences.
     */
    public void getTokenFromServer(Activity activity) {

        // start networking
        Map<String, String> map = new HashMap<>();
        map.put("username", "apiuser@example.com");
        map.put("password", "YOUR_API_PASSWORD");
        map.put("WHITE_LABEL", "https://portal.example/");
        map.put("platform", "a");

        // enqueue already runs the request asynchronously; the new thread only issues that enqueue
        // call.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Constants.API_SERVICE.getToken(map).enqueue(new Callback<TokenModel>() {
                    @Override
                    public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {

                        // Only HTTP 200 is parsed; any other code, such as 401 or 500, gets the
                        // generic message.
                        if (response.code() == 200) {

                            TokenModel responseBody = response.body();

                            // The body's status field decides the outcome: 1 is success, and any
                            // other value passes the server's msg to the listener.
                            if (responseBody.getStatus() == 1) {
                                // The token is kept in memory for the running process and also
                                // persisted, so it outlives a restart.
                                Resources.getInstance().token = responseBody.getData().getToken();
                                SharedPreferenceHelper.setSharedPreferenceString(activity, "user_token", responseBody.getData().getToken());
                                listener.onSuccessToken(responseBody.getData().getToken());
                            } else {
                                listener.onFailureToken(responseBody.getMsg());
                            }
                        } else {

                            listener.onFailureToken("Some Error Occurred Please Try Again Later.");

                        }
                    }

                    @Override
                    public void onFailure(Call<TokenModel> call, Throwable t) {

                        // Called when no HTTP response was obtained or the response could not be
                        // processed, for example because there is no connectivity or the request
                        // timed out.
                        listener.onFailureToken("Internet Not Working Properly.");
                    }
                });
            }
        }).start();
    }

    /**
     * Runs the same request, storage and callbacks as getTokenFromServer.
     */
    public void getSplashTokenFromServer(Activity activity) {

        // start networking
        Map<String, String> map = new HashMap<>();
        map.put("username", "apiuser@example.com");
        map.put("password", "YOUR_API_PASSWORD");
        map.put("WHITE_LABEL", "https://portal.example/");
        map.put("platform", "a");

        new Thread(new Runnable() {
            @Override
            public void run() {

                Constants.API_SERVICE.getToken(map).enqueue(new Callback<TokenModel>() {
                    @Override
                    public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {

                        if (response.code() == 200) {

                            TokenModel responseBody = response.body();

                            if (responseBody.getStatus() == 1) {
                                Resources.getInstance().token = responseBody.getData().getToken();
                                SharedPreferenceHelper.setSharedPreferenceString(activity, "user_token", responseBody.getData().getToken());
                                listener.onSuccessToken(responseBody.getData().getToken());
                            } else {
                                listener.onFailureToken(responseBody.getMsg());
                            }
                        } else {

                            listener.onFailureToken("Some Error Occurred Please Try Again Later.");

                        }
                    }

                    @Override
                    public void onFailure(Call<TokenModel> call, Throwable t) {

                        listener.onFailureToken("Internet Not Working Properly.");
                    }
                });
            }
        }).start();
    }

}
