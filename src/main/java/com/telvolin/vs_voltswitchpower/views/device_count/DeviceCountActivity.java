/*
 * Shows five server-side counts in animated counter views on a screen whose layout sits inside the
 * navigation drawer activity's mainContent frame. onCreate inflates the layout, binds the views
 * and runs init. Every onResume then calls getCountsFromServer, which hides the progress bar on
 * any reply and, on status 1, animates each count up from zero. When the server answers code 999,
 * TokenHelper is asked for a new token, and its success callback, onSuccessToken, repeats the
 * fetch. Other failures only show an alert.
 */
package com.telvolin.vs_voltswitchpower.views.device_count;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daasuu.cat.CountAnimationTextView;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.controllers.ApiManager;
import com.telvolin.vs_voltswitchpower.controllers.ApiManagerCallbacks;
import com.telvolin.vs_voltswitchpower.models.GetCounts.RMGetCount;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;
import com.telvolin.vs_voltswitchpower.views.NavigationDrawerActivity;

public class DeviceCountActivity extends NavigationDrawerActivity implements TokenHelperListener {

    private Alert alert = new Alert();
    /**
     * Set to this in init so the anonymous callbacks can pass the activity to Alert and
     * TokenHelper.
     */
    private Activity activity;
    private TokenHelper tokenHelper;

    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;

    @BindView(R.id.textViewActiveDevices)
    CountAnimationTextView textViewActiveDevices;

    @BindView(R.id.textViewInActiveDevices)
    CountAnimationTextView textViewInActiveDevices;

    @BindView(R.id.textViewRecoveryAgents)
    CountAnimationTextView textViewRecoveryAgents;

    @BindView(R.id.textViewOilChangeRequests)
    CountAnimationTextView textViewOilChangeRequests;

    @BindView(R.id.textViewUpcomingAppointments)
    CountAnimationTextView textViewUpcomingAppointments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(
                R.id.mainContent);

        // The screen's layout is attached as a child of mainContent instead of replacing the
        // content view, so the drawer layout stays around it.
        getLayoutInflater().inflate(
                R.layout.activity_device_count, contentFrameLayout);

        getSupportActionBar().setTitle("Devices Count");

        // Binding must follow the inflate above, because the binding looks the views up in the
        // window and fails on a missing one. init must follow binding because it uses
        // progress_circular.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means every return to the screen reloads the
        // counts and restarts the animations from zero.
        getCountsFromServer();
    }

    private void init() {
        navigationView.setCheckedItem(R.id.nav_devices_count);

        activity = this;
        tokenHelper = new TokenHelper(this, DeviceCountActivity.this);

        progress_circular.setVisibility(View.INVISIBLE);

    }


    /******************** Data Call *********************************/

    private void getCountsFromServer() {
        progress_circular.setVisibility(View.VISIBLE);

        // The token and user id are read at call time, so each fetch, including the one after a
        // token refresh, uses what Resources holds at that moment.
        String token = Resources.getInstance().token;
        String uid = Resources.getInstance().currentUser.getUserId();

        ApiManagerCallbacks.GetCountsCallback callback = new ApiManagerCallbacks.GetCountsCallback() {
            @Override
            public void data(RMGetCount data) {
                // The progress bar is hidden before the null check so that it also disappears when
                // no data arrives.
                progress_circular.setVisibility(View.INVISIBLE);

                if (data == null) {
                    return;
                }

                if (data.getStatus() == 1) {
                    // Counts arrive as strings. A value of "12" parses to 12, while a null or
                    // non-numeric value makes Integer.parseInt throw inside this callback.
                    int agents = Integer.parseInt(data.getMGetCount().getAgents());
                    int d_active = Integer.parseInt(data.getMGetCount().getDActive());
                    int d_inactive = Integer.parseInt(data.getMGetCount().getDInactive());
                    int oil_change = Integer.parseInt(data.getMGetCount().getOilChange());
                    int appointment = Integer.parseInt(data.getMGetCount().getAppointment());


                    // Each counter animates from 0 up to its value on an accelerating curve, for
                    // example 0 to 12 for twelve active devices.
                    textViewActiveDevices.setInterpolator(new AccelerateInterpolator())
                            .countAnimation(0, d_active);
                    textViewInActiveDevices.setInterpolator(new AccelerateInterpolator())
                            .countAnimation(0, d_inactive);
                    textViewRecoveryAgents.setInterpolator(new AccelerateInterpolator())
                            .countAnimation(0, agents);
                    textViewOilChangeRequests.setInterpolator(new AccelerateInterpolator())
                            .countAnimation(0, oil_change);
                    textViewUpcomingAppointments.setInterpolator(new AccelerateInterpolator())
                            .countAnimation(0, appointment);


                } else {
                    // Code 999 shows a warning and starts a token refresh, whose success reruns
                    // this fetch through onSuccessToken. Any other code shows the server's msg.
                    if (data.getCode() == 999) {
                        alert.warning(activity, "Token has been expired.");
                        tokenHelper.getTokenFromServer(activity);
                    } else {
                        alert.warning(activity, data.getMsg());
                    }
                }
            }

            @Override
            public void error(String error) {
                progress_circular.setVisibility(View.INVISIBLE);
                // A null error message only hides the progress bar and shows no alert.
                if (error != null) {
                    alert.error(activity, error);
                }
            }
        };

        ApiManager.getInstance(this).getCounts(token, uid, callback);
    }


    @Override
    public void onSuccessToken(String token) {
        getCountsFromServer();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(activity, message);
    }

}
