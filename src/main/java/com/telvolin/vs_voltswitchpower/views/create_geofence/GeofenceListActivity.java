/*
 * Lists the current dealer's geofence zones and offers a choice of creating a circle or a polygon
 * zone. onCreate sets up the RecyclerView and the header click, then calls getGeoZone, which posts
 * the token and dealer id and fills the list from the response. Any response with a status other
 * than 1 starts a token refresh. When the refresh succeeds, onSuccessToken calls getGeoZone again.
 * Picking a shape in the dialog starts that screen and closes this one.
 */
package com.telvolin.vs_voltswitchpower.views.create_geofence;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.MGeofenceZone;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.RMGeofenceZone;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceListActivity extends AppCompatActivity implements TokenHelperListener {
    private CustomAdapter customAdapter;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout1;
    /**
     * Replaced by the list from each successful response. It is handed straight to a new adapter,
     * not copied.
     */
    private List<MGeofenceZone> geofenceZone = new ArrayList<>();
    /**
     * Used for all error pop-ups, including the ones from failed token refreshes.
     */
    private Alert alert = new Alert();
    private TokenHelper tokenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_list);
        linearLayout1 = findViewById(R.id.linearLayout1);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // This activity is both the context and the listener, so refresh results arrive in
        // onSuccessToken and onFailureToken below.
        tokenHelper = new TokenHelper(this, this);

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });

        // The list loads once per creation of the activity. There is no reload on resume.
        getGeoZone();
    }

    public void getGeoZone() {
        // Both values come from the shared Resources singleton, so a user and a token must already
        // be stored there before this screen opens.
        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        System.out.println("dealer id "+dealerId);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id", dealerId);
        map.put("WHITE_LABEL", "https://app.geofence.example/");
        map.put("platform", "a");
        Call<RMGeofenceZone> call = Constants.API_SERVICE.getGeofenceZone(map);
        call.enqueue(new Callback<RMGeofenceZone>() {
            @Override
            public void onResponse(Call<RMGeofenceZone> call, Response<RMGeofenceZone> response) {
                // Only HTTP 200 is read. Every other code gets one generic error, with no token
                // refresh.
                if (response.code() == 200) {
                    RMGeofenceZone rm = response.body();
                    // A status of 1 means success. Any other status shows the server's msg and
                    // also asks for a new token.
                    if (rm.getStatus() == 1) {
                        geofenceZone = rm.getData();
                        System.out.println("Geo Zone size"+(geofenceZone == null ? 0 : geofenceZone.size()));

                        // For a null or empty list no adapter is set, so the RecyclerView stays
                        // blank and no message is shown.
                        if (geofenceZone != null && geofenceZone.size() > 0) {
                            customAdapter = new CustomAdapter(geofenceZone, GeofenceListActivity.this);
                            recyclerView.setAdapter(customAdapter);
                        }
                    } else {
                        tokenHelper.getTokenFromServer(GeofenceListActivity.this);
                        alert.error(GeofenceListActivity.this, rm.getMsg());
                        Log.i("Zone list", "Error");
                    }
                } else {
                    alert.error(GeofenceListActivity.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(Call<RMGeofenceZone> call, Throwable t) {
                // Reached when no usable response arrives, for example when the network fails or
                // the body cannot be converted.
                Log.i("Zone list", t.toString());
                alert.error(GeofenceListActivity.this, "Internet Not Working Properly.");
            }
        });
    }

    public void dialog(){
        // A new dialog is built on each header click. It holds two buttons, one for each shape
        // type.
        final Dialog dialog = new Dialog(GeofenceListActivity.this);
        dialog.setContentView(R.layout.dialog_geofence_type);
        Button btnCircle = dialog.findViewById(R.id.btnCircle);
        Button btnPolygon = dialog.findViewById(R.id.btnPolygon);

        btnCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(GeofenceListActivity.this, CircleActivity.class);
                startActivity(intent);
                dialog.dismiss();
                // Closing the list means the chosen create screen does not sit above it on the
                // back stack.
                finish();
            }
        });

        btnPolygon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(GeofenceListActivity.this, ManualPolygon.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccessToken(String token) {
        // With the refreshed token now stored, the list request is sent again.
        getGeoZone();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(this,message);
    }
}
