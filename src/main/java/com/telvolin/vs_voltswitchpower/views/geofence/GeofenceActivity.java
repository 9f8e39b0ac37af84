/*
 * Shows the geofences assigned to one device and lets the user assign a zone to it or delete an
 * assignment. onCreate reads imei from the launching intent and queues two independent requests.
 * getGeofenceZone fills the zone spinner with zone names and the matching ids, kept in parallel
 * lists. getGeofenceList fills the RecyclerView. Spinner selections write fence_name, fence_id and
 * event into fields, which assignFence sends when Done is tapped; answers with status 1 and code 1
 * reload the list, and status 0 with code 999 asks TokenHelper for a new token, whose success also
 * reloads the list.
 */
package com.telvolin.vs_voltswitchpower.views.geofence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.MGeofenceList;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.MGeofenceZone;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.RMGeofenceList;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TokenHelperListener so that a token refresh started from deleteFence or assignFence
 * reports back through onSuccessToken or onFailureToken.
 */
public class GeofenceActivity extends AppCompatActivity implements TokenHelperListener {

    /**
     * Set in onCreate and read only by onFailureToken to show its error dialog.
     */
    private Activity activity;
    private Alert alert = new Alert();
    private TokenHelper tokenHelper;

    /**
     * progress_circular tracks the list fetch and progress_circular1 tracks the assign request, so
     * the two can be visible at the same time.
     */
    private ProgressBar progress_circular,progress_circular1;
    private RecyclerView recyclerView;

    /**
     * Replaced by each successful list fetch. The row click listener indexes this field by adapter
     * position at click time, so it must stay the same list that customAdapter is showing.
     */
    private List<MGeofenceList> geofenceList = new ArrayList<>();
    private List<MGeofenceZone> geofenceZone = new ArrayList<>();
    private GeofenceListAdapter customAdapter;

    /**
     * zoneList and f_id are parallel: index i holds the name and the id of the same zone, which
     * lets zoneSpinner turn a spinner position into a fence id.
     */
    private List<String> zoneList = new ArrayList<>();
    private List<String> f_id = new ArrayList<>();
    private List<String> arrayList = new ArrayList<>();

    private String imei, dealer_id;
    /**
     * fence_id, fence_name and event stay null until the spinner listeners set them, and
     * assignFence sends whatever they hold at that moment.
     */
    private String zoneSelected,fence_id,fence_name,event;
    private String eventSelected;
    private Spinner zoneSpinner,eventSpinner;
    private Button save;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence);

        activity = this;
        tokenHelper = new TokenHelper(this, GeofenceActivity.this);

        TextView backButton = findViewById(R.id.textView2);


        progress_circular = findViewById(R.id.progress_circular);
        progress_circular1 = findViewById(R.id.progress_circular1);
        recyclerView = findViewById(R.id.recyclerView);
        eventSpinner = findViewById(R.id.select_event);
        zoneSpinner = findViewById(R.id.select_zone);
        save = findViewById(R.id.btnDone);

        // progress_circular1 stays hidden until assignFence shows it; progress_circular is shown
        // at once by getGeofenceList.
        progress_circular1.setVisibility(View.INVISIBLE);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        // The "deviceName" extra lands in the dealer_id field, but getGeofenceZone and assignFence
        // declare a local dealer_id taken from the current user, so requests never send this
        // value.
        dealer_id = intent.getStringExtra("deviceName");

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assignFence();
            }
        });


        // Both requests are asynchronous and do not depend on each other. Retrofit delivers their
        // callbacks on the main thread, so the callbacks can update views directly.
        getGeofenceZone();
        getGeofenceList();

        // The event choices need no server data, so they are wired at once while the two requests
        // are still in flight.
        eventSpinner();




    }


    /**
     * Builds the fixed event choices. Choosing "Enter" sets event to "0" and "Exit" sets it to
     * "1", and assignFence sends that value as "status". Any other choice empties event, so no
     * earlier choice is sent, and shows a toast.
     */
    public void eventSpinner()
    {
        // Final because the selection listener reads labels back from it by position: 0 is Enter,
        // 1 is Exit and 2 is Enter/Exit.
        final List<String> eventList = new ArrayList<>();
        eventList.add("Enter");
        eventList.add("Exit");
        eventList.add("Enter/Exit");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, eventList);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);


        eventSpinner.setAdapter(dataAdapter);

        eventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eventSelected = eventList.get(position);
                // Reference comparison matches here only because eventList holds these same string
                // literals, which Java interns.
                if (eventSelected == "Enter")
                {
                    event = "0";
                    System.out.println(event);

                } else if (eventSelected == "Exit")
                {
                    event = "1";
                    System.out.println(event);
                }

                else
                {
                    event = "";
                    Toast.makeText(GeofenceActivity.this, "Please select any", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }




    /**
     * Fetches the fences assigned to imei. Status 1 with a non-empty list installs a new adapter.
     * An empty or null list shows "NO DATA" and takes the old adapter off the screen. This runs
     * again after a delete, an assign or a token refresh.
     */
    public void getGeofenceList() {

        // Every request in this class sends the session token from the Resources singleton,
        // together with the same WHITE_LABEL and platform values.
        progress_circular.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("imei", imei);
        map.put("WHITE_LABEL", "https://tracking.example/");
        map.put("platform", "a");

        // enqueue returns immediately; the spinner stays visible until one of the branches below
        // hides it.
        Constants.API_SERVICE.getGeofenceList(map).enqueue(new Callback<RMGeofenceList>() {
            @Override
            public void onResponse(Call<RMGeofenceList> call, Response<RMGeofenceList> response) {
                // Only HTTP 200 is treated as success. Any other code, including other 2xx codes,
                // shows a generic error.
                if (response.code() == 200) {
                    RMGeofenceList rm = response.body();
                    if (rm.getStatus() == 1) {

                        geofenceList = rm.getData();
                        // The listener does not capture this response. It reads the geofenceList
                        // field when a row is tapped, which is the same list the new adapter
                        // receives.
                        GeofenceListRecyclerViewClickListener listener = setListItemClickListener();

                        if (geofenceList != null && geofenceList.size() > 0) {
                        customAdapter = new GeofenceListAdapter(geofenceList, listener,GeofenceActivity.this);

                            recyclerView.setAdapter(customAdapter);
                        }
                        else
                        {
                            recyclerView.setAdapter(null);
                            Toast.makeText(GeofenceActivity.this, "NO DATA",Toast.LENGTH_LONG).show();
                        }

                        progress_circular.setVisibility(View.INVISIBLE);
                    } else {
                        // A status other than 1 shows the server's msg as an error and leaves the
                        // previous adapter in place.
                        alert.error(GeofenceActivity.this, rm.getMsg());
                        Log.i("Geofence list", "Error");
                        progress_circular.setVisibility(View.INVISIBLE);

                    }

                } else {
                    alert.error(GeofenceActivity.this, "Some Error Occurred Please Try Again Later.");
                    progress_circular.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMGeofenceList> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(GeofenceActivity.this, "Internet Not Working Properly.");
                progress_circular.setVisibility(View.INVISIBLE);

            }
        });
    }




    /**
     * Fetches the current user's zones and hands their names and ids to zoneSpinner. The names and
     * ids are appended to zoneList and f_id, and onCreate calls this method once.
     */
    public void getGeofenceZone() {

        String token = Resources.getInstance().token;
        // This local dealer_id comes from the logged-in user in Resources and hides the field of
        // the same name.
        String dealer_id = Resources.getInstance().currentUser.getUserId();
        System.out.println("dealer id " +dealer_id);

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id",dealer_id);
        map.put("WHITE_LABEL", "https://tracking.example/");
        map.put("platform", "a");


        Constants.API_SERVICE.getGeofenceZone(map).enqueue(new Callback<RMGeofenceZone>() {
            @Override
            public void onResponse(Call<RMGeofenceZone> call, Response<RMGeofenceZone> response) {
                if (response.code() == 200) {
                    RMGeofenceZone rm = response.body();

                    if (rm.getStatus() == 1) {

                        geofenceZone = rm.getData();
                        System.out.println("Geo Zone size" +geofenceZone.size());
                        // Filling both lists in the same loop keeps each zone's name at the same
                        // index as its id.
                        for(int i =0;i<geofenceZone.size();i++) {
                            zoneList.add(geofenceZone.get(i).getGeofencename());
                            f_id.add(geofenceZone.get(i).getId());
                        }


                        // The zone spinner is wired only after the zones arrive, so until then
                        // fence_id and fence_name remain unset.
                        zoneSpinner(zoneList,f_id);

                    } else {
                        alert.error(GeofenceActivity.this, rm.getMsg());
                        Log.i("Zone list", "Error");

                    }

                } else {
                    alert.error(GeofenceActivity.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(Call<RMGeofenceZone> call, Throwable t) {
                Log.i("Zone list", t.toString());
                alert.error(GeofenceActivity.this, "Internet Not Working Properly.");
            }
        });
    }

    /**
     * Binds the zone names to the spinner. Selecting position p copies zoneList[p] into fence_name
     * and f_id[p] into fence_id; for example, choosing the second entry takes index 1 of both
     * lists.
     */
    public void zoneSpinner(final List<String> zoneList, final List<String> f_id)
    {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, zoneList);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);


        zoneSpinner.setAdapter(dataAdapter);


        zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zoneSelected = zoneList.get(position);
                fence_name = zoneSelected;
                fence_id = f_id.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing the selection only shows a toast; fence_id and fence_name keep the last
                // zone chosen.
                Toast.makeText(GeofenceActivity.this, "Nothing selected", Toast.LENGTH_LONG).show();
            }
        });


    }


    /**
     * Asks for confirmation in a dialog and calls delete_fence with the row's id only when Yes is
     * tapped. Status 1 with code 1 shows data as a success and reloads the list. Code -1, or
     * status 0 with any code but 999, shows msg as a warning. Status 0 with code 999 refreshes the
     * token, and the delete is not sent again.
     */
    public void deleteFence(final String id) {

        // dialog is effectively final, which lets both button listeners capture it.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_warning_popup);
        Button yes = dialog.findViewById(R.id.btn_yes);
        Button no = dialog.findViewById(R.id.btn_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String token = Resources.getInstance().token;


                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("id",id);
                map.put("WHITE_LABEL", "https://tracking.example/");
                map.put("platform", "a");


                Constants.API_SERVICE.delete_fence(map).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.code() == 200) {


                            try {
                                // The body is a Gson JsonElement. String.valueOf gives its JSON
                                // text, which org.json parses again. A missing status, code or
                                // msg key throws JSONException, which is caught below; a missing
                                // data key (a token-expired answer has none) reads as "".
                                JSONObject object = new JSONObject(String.valueOf(response.body()));

                                int status = object.getInt("status");
                                int code = object.getInt("code");
                                String msg = object.getString("msg");
                                String data = object.optString("data");


                                // A status other than 0 or 1, or status 1 with a code other than 1
                                // or -1, shows nothing.
                                if (status == 1) {
                                    if (code == 1) {
                                        alert.success(GeofenceActivity.this, data);
                                        getGeofenceList();

                                    } else if (code == -1) {
                                        alert.warning(GeofenceActivity.this, msg);

                                    }

                                } else if (status == 0) {
                                    if (code == 999) {
                                        tokenHelper.getTokenFromServer(GeofenceActivity.this);

                                    } else {
                                        alert.warning(GeofenceActivity.this, msg);

                                    }

                                }

                            } catch (JSONException e1) {
                                // A body that cannot be parsed is only logged; the user sees no
                                // message.
                                e1.printStackTrace();

                            }

                        } else {
                            alert.error(GeofenceActivity.this, "Some Error Occurred Please Try Again Later.");

                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        Log.i("Zone list", t.toString());
                        alert.error(GeofenceActivity.this, "Internet Not Working Properly.");

                    }
                });

                // The dialog closes as soon as the request is queued, before any answer arrives.
                dialog.dismiss();
            }
        });


        // if button is clicked, close the custom dialog
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.CYAN));
        dialog.show();

    }

    /**
     * Sends the device imei, the user's id, the chosen zone and the event code to assign_fence.
     * The fields are sent as they stand, so after an Enter/Exit choice status is an empty string.
     * The answer is read the same way as in deleteFence, and each handled branch also hides
     * progress_circular1.
     */
    public void assignFence()
    {
        progress_circular1.setVisibility(View.VISIBLE);
        String token = Resources.getInstance().token;
        String dealer_id = Resources.getInstance().currentUser.getUserId();

        System.out.println("token assign " +token);
        System.out.println("dealer id assign " +dealer_id);
        System.out.println("imei assign " +imei);
        System.out.println("fence_name assign " +fence_name);
        System.out.println("fence_id assign " +fence_id);
        System.out.println("event assign " +event);


        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id",dealer_id);
        map.put("imei",imei);
        map.put("fence_name",fence_name);
        map.put("fence_id",fence_id);
        map.put("status",event);
        map.put("WHITE_LABEL", "https://tracking.example/");
        map.put("platform", "a");


        Constants.API_SERVICE.assign_fence(map).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if(response.code() == 200)
                {

                    try {
                        JSONObject object = new JSONObject(String.valueOf(response.body()));

                        int status = object.getInt("status");
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        String data = object.optString("data");

                        if (status == 1) {
                            if (code == 1) {
                               alert.success(GeofenceActivity.this, data);
                                // The reload shows progress_circular while progress_circular1 is
                                // hidden, so the busy indicator moves to the list.
                                getGeofenceList();
                                progress_circular1.setVisibility(View.INVISIBLE);

                            }

                            else if (code == -1) {
                                alert.warning(GeofenceActivity.this, msg);
                                progress_circular1.setVisibility(View.INVISIBLE);

                            }

                        }

                        else if (status == 0) {
                            if (code == 999) {
                                // A token refresh does not resend this assignment; only the list
                                // is reloaded once the refresh succeeds.
                                tokenHelper.getTokenFromServer(GeofenceActivity.this);
                                progress_circular1.setVisibility(View.INVISIBLE);

                            } else {
                                alert.warning(GeofenceActivity.this, msg);
                                progress_circular1.setVisibility(View.INVISIBLE);

                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        progress_circular1.setVisibility(View.INVISIBLE);

                    }

                }

                else
                {
                    alert.error(GeofenceActivity.this, "Some Error Occurred Please Try Again Later.");
                    progress_circular1.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.i("Zone list", t.toString());
                alert.error(GeofenceActivity.this, "Internet Not Working Properly.");
                progress_circular1.setVisibility(View.INVISIBLE);
            }
        });


    }




    /**
     * Called by TokenHelper after a refresh that a code 999 answer started. It only reloads the
     * list and does not repeat the delete or assign that was refused.
     */
    @Override
    public void onSuccessToken(String msg) {
        getGeofenceList();

    }

    @Override
    public void onFailureToken(String msg) {
        alert.error(activity, msg);
    }



    /**
     * Builds the row click handler that GeofenceListVH calls with the tapped view and its adapter
     * position. The event text tags its view 0 and the delete icon tags it 1. For example, tapping
     * delete on the third row deletes the fence whose id is in element 2 of geofenceList.
     */
    private GeofenceListRecyclerViewClickListener setListItemClickListener() {
        return new GeofenceListRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // setTag stored a boxed Integer, and this cast unboxes it.
                final int editTag = (int) view.getTag();
                final List<MGeofenceList> list = geofenceList;
                System.out.println("Geofence list size" + list.size());
                // a non-zero tag marks a click on the delete button
                if (editTag != 0) {
                    final String id = list.get(position).getId();
                    deleteFence(id);
                }

            }
        };
    }
}
