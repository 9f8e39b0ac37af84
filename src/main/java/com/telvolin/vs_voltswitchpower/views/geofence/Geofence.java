/*
 * Shows the geofences of one device, identified by the imei intent extra, and lets the user assign
 * a zone to it or delete an existing fence. onCreate enqueues the zone request and the fence-list
 * request, whose replies may arrive in either order, and sets up the event spinner. The two
 * spinners write event, fence_name and fence_id, which the Save button's assignFence then sends.
 * deleteFence runs from a list-item click after a confirmation dialog. A successful assign or
 * delete reloads the list, and a code 999 reply starts a token refresh whose success also reloads
 * only the list.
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

public class Geofence extends AppCompatActivity implements TokenHelperListener{

    /**
     * Both constants go into every request map built in this class, under the keys "WHITE_LABEL"
     * and "platform".
     */
    private static final String WHITE_LABEL = "https://app.portal.example/";
    private static final String PLATFORM = "a";

    private Spinner eventSpinner, zoneSpinner;
    private GeofenceListAdapter customAdapter;
    /**
     * imei comes from the intent. The zone spinner writes fence_name and fence_id and the event
     * spinner writes event; assignFence reads all three, which stay null until a selection is
     * made.
     */
    private String imei, dealer_id, eventSelected, zoneSelected, fence_id, fence_name, event;

    private RecyclerView recyclerView;
    private Button save;
    /**
     * progress_circular tracks list loading and progress_circular1 tracks an assign request, so
     * both can be visible at once.
     */
    private ProgressBar progress_circular,progress_circular1;

    private Alert alert = new Alert();
    private Activity activity;
    private TokenHelper tokenHelper;

    /**
     * Replaced whole by each successful list reply; the click listener reads this field at the
     * moment an item is tapped.
     */
    private List<MGeofenceList> geofenceList = new ArrayList<>();
    private List<MGeofenceZone> geofenceZone = new ArrayList<>();
    /**
     * zoneList and f_id are parallel lists: the same index gives a zone's name and its id.
     * zoneSpinner relies on this.
     */
    private List<String> zoneList = new ArrayList<>();
    private List<String> f_id = new ArrayList<>();
    private List<String> arrayList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence);

        activity = this;
        tokenHelper = new TokenHelper(this, Geofence.this);

        TextView back = findViewById(R.id.textView2);
        progress_circular = findViewById(R.id.progress_circular);
        progress_circular1 = findViewById(R.id.progress_circular1);
        recyclerView = findViewById(R.id.recyclerView);
        eventSpinner = findViewById(R.id.select_event);
        zoneSpinner = findViewById(R.id.select_zone);
        save = findViewById(R.id.btnDone);

        progress_circular1.setVisibility(View.INVISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        // This fills the dealer_id field, but getGeofenceZone and assignFence each declare a local
        // dealer_id taken from the signed-in user and send that instead.
        dealer_id = intent.getStringExtra("deviceName");

        LinearLayoutManager layoutManager = new LinearLayoutManager(Geofence.this);
        recyclerView.setLayoutManager(layoutManager);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assignFence();
            }
        });
        // Both requests are asynchronous and update separate views, so the order of these calls
        // does not fix the order of their replies.
        getGeofenceZone();
        getGeofenceList();
        eventSpinner();
    }

    /**
     * Selecting "Enter" sets event to "0" and "Exit" sets it to "1". The third choice shows a
     * toast and empties event, so no earlier choice is sent.
     */
    public void eventSpinner(){
        List<String> spinnerArray =  new ArrayList<String>();
        spinnerArray.add("Enter");
        spinnerArray.add("Exit");
        spinnerArray.add("Enter/Exit");

        // The adapter shows the list in order, so positions 0, 1 and 2 map to "Enter", "Exit" and
        // "Enter/Exit" in the listener below.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eventSpinner.setAdapter(adapter);

        eventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                eventSelected = spinnerArray.get(position);
                if (eventSelected == "Enter"){
                    event = "0";
                    System.out.println(event);
                } else if (eventSelected == "Exit"){
                    event = "1";
                    System.out.println(event);
                }
                else {
                    event = "";
                    Toast.makeText(Geofence.this, "Please select any", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    /*************** Get geofence List**********************/
    public void getGeofenceList () {
        // Shown here and hidden again in each branch of both callbacks below.
        progress_circular.setVisibility(View.VISIBLE);

        String token = Resources.getInstance().token;

        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("imei", imei);
        data.put("WHITE_LABEL", WHITE_LABEL);
        data.put("platform", PLATFORM);

        Call<RMGeofenceList> call = Constants.API_SERVICE.getGeofenceList(data);
        call.enqueue(new Callback<RMGeofenceList>() {
            @Override
            public void onResponse(Call<RMGeofenceList> call, Response<RMGeofenceList> response) {
                // Only HTTP 200 is handled as a reply. Any other code, including other 2xx codes,
                // shows the generic error.
                if (response.code() == 200) {
                    RMGeofenceList rm = response.body();
                    if (rm.getStatus() == 1) {

                        // Status 1 replaces the whole list. Any other status shows the server's
                        // msg and leaves the current list on screen.
                        geofenceList = rm.getData();
                        GeofenceListRecyclerViewClickListener itemListener = setListItemClickListener();

                        // For a null or empty list, a toast is shown and any earlier adapter is
                        // taken off the screen.
                        if (geofenceList != null && geofenceList.size() > 0) {
                            // A fresh adapter is built on each reload, so its rows and the
                            // listener's position lookups both use the new list.
                            customAdapter = new GeofenceListAdapter(geofenceList, itemListener,Geofence.this);
                            recyclerView.setAdapter(customAdapter);
                        } else {
                            recyclerView.setAdapter(null);
                            Toast.makeText(Geofence.this, "NO DATA", Toast.LENGTH_LONG).show();
                        }
                        progress_circular.setVisibility(View.INVISIBLE);
                    } else {
                        alert.error(Geofence.this, rm.getMsg());
                        Log.i("Geofence list", "Error");
                        progress_circular.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(Geofence.this, "Some Error Occurred Please Try Again Later.");
                    progress_circular.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMGeofenceList> call, Throwable t) {
                // Network and response-conversion failures land here and show a generic
                // connectivity alert.
                Log.i("Geofence list", t.toString());

                alert.error(Geofence.this, "Internet Not Working Properly.");
                progress_circular.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Appends zone names and ids to zoneList and f_id without clearing them. In this class it is
     * called only from onCreate.
     */
    public void getGeofenceZone (){
        String token = Resources.getInstance().token;
        // This local shadows the dealer_id field, so the request carries the signed-in user's id.
        String dealer_id = Resources.getInstance().currentUser.getUserId();



        System.out.println("dealer id "+dealer_id);

        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("dealer_id", dealer_id);
        data.put("WHITE_LABEL", WHITE_LABEL);
        data.put("platform", PLATFORM);
        Call<RMGeofenceZone> call = Constants.API_SERVICE.getGeofenceZone(data);
        call.enqueue(new Callback<RMGeofenceZone>() {
            @Override
            public void onResponse(Call<RMGeofenceZone> call, Response<RMGeofenceZone> response) {

                if (response.code() == 200) {
                    RMGeofenceZone rm = response.body();
                    if (rm.getStatus() == 1){

                        geofenceZone = rm.getData();

                        System.out.println("Geo Zone size"+geofenceZone.size());

                        // Starting from empty lists, three zones fill indexes 0 to 2, with each
                        // zone's name in zoneList and its id in f_id at the same index.
                        for (int i = 0; i<geofenceZone.size(); i++){
                            zoneList.add(geofenceZone.get(i).getGeofencename());
                            f_id.add(geofenceZone.get(i).getId());
                        }
                        // The spinner is rebuilt over the full lists each time, so it shows every
                        // entry appended so far.
                        zoneSpinner(zoneList, f_id);
                        Toast.makeText(Geofence.this, rm.getMsg(), Toast.LENGTH_LONG).show();
                    }else {
                        alert.error(Geofence.this, rm.getMsg());
                        Log.i("Zone list", "Error");
                    }
                }else {
                    alert.error(Geofence.this, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(Call<RMGeofenceZone> call, Throwable t) {
                Log.i("Zone list", t.toString());

                alert.error(Geofence.this, "Internet Not Working Properly.");
            }
        });
    }

    /**
     * Called from the zone reply with the field lists themselves, so the listener reads the same
     * objects that later appends grow.
     */
    public void zoneSpinner(final List<String> zoneList, final List<String> f_id){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, zoneList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zoneSpinner.setAdapter(adapter);

        zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the adapter built over zoneList, so the same position fetches
                // the matching id from f_id. Selecting a zone only records it and sends nothing.
                zoneSelected = zoneList.get(position);
                fence_name = zoneSelected;
                fence_id = f_id.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Shows a toast only; fence_name and fence_id keep their last values.
                Toast.makeText(Geofence.this, "Nothing selected", Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * id is the server id of the tapped fence. Tapping yes enqueues the delete request and closes
     * the dialog at once, so the result appears afterwards as an alert.
     */
    public void deleteFence(final String id) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_warning_popup);
        Button yes = dialog.findViewById(R.id.btn_yes);
        Button no = dialog.findViewById(R.id.btn_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String token = Resources.getInstance().token;

                Map<String, String> data = new HashMap<>();
                data.put("token", token);
                data.put("id", id);
                data.put("WHITE_LABEL", WHITE_LABEL);
                data.put("platform", PLATFORM);

                // The reply is read as raw JSON because the code below pulls status, code, msg and
                // a data string from it rather than using a typed model.
                Call<JsonElement> call = Constants.API_SERVICE.delete_fence(data);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.code() == 200) {
                            try {
                                // The body is parsed from its string form. A missing status, code
                                // or msg key throws JSONException, which is only printed, with no
                                // alert shown. A missing data key (a token-expired answer has
                                // none) reads as "".
                                JSONObject mainObject = new JSONObject(String.valueOf(response.body()));
                                int status = mainObject.getInt("status");
                                int code = mainObject.getInt("code");
                                String msg = mainObject.getString("msg");
                                String data = mainObject.optString("data");

                                // Status 1 with code 1 shows data as a success message and reloads
                                // the list. Status 1 with code -1 warns with msg. Status 0 with
                                // code 999 refreshes the token, and status 0 with any other code
                                // warns with msg. Any other combination shows nothing.
                                if (status == 1) {
                                    if (code == 1) {

                                        alert.success(Geofence.this, data);
                                        getGeofenceList();
                                    } else if (code == -1) {
                                        alert.warning(Geofence.this, msg);
                                    }
                                } else if (status == 0) {
                                    if (code == 999) {
                                        // A refreshed token reloads the list through
                                        // onSuccessToken, but the delete is not resent, so the
                                        // user must delete again.
                                        tokenHelper.getTokenFromServer(Geofence.this);
                                    } else {
                                        alert.warning(Geofence.this, msg);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            alert.error(Geofence.this, "Some Error Occurred Please Try Again Later.");
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {

                        Log.i("Zone list", t.toString());

                        alert.error(Geofence.this, "Internet Not Working Properly.");
                    }
                });

                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog window gets a cyan background before it is shown.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.CYAN));
        dialog.show();


    }

    public void assignFence(){
        progress_circular1.setVisibility(View.VISIBLE);

        String token = Resources.getInstance().token;
        String dealer_id = Resources.getInstance().currentUser.getUserId();
        System.out.println("dealer id assign "+dealer_id);
        System.out.println("imei assign "+imei);
        System.out.println("fence_name assign "+fence_name);
        System.out.println("fence_id assign "+fence_id);
        System.out.println("event assign "+event);

        // If the zone reply has not arrived or no zone has been chosen, fence_name and fence_id
        // are still null when they go into this map. event holds "0", "1" or "", depending on the
        // event spinner.
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("dealer_id", dealer_id);
        data.put("imei", imei);
        data.put("fence_name", fence_name);
        data.put("fence_id", fence_id);
        // The event choice is sent under the key "status": "0" for Enter, "1" for Exit and "" for
        // the third option.
        data.put("status", event);
        data.put("WHITE_LABEL", WHITE_LABEL);
        data.put("platform", PLATFORM);

        Call<JsonElement> call = Constants.API_SERVICE.assign_fence(data);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.code() == 200){
                    try {
                        // Parsed as in deleteFence, with the same status and code cases; each
                        // handled case also hides progress_circular1.
                        JSONObject mainObject = new JSONObject(String.valueOf(response.body()));
                        int status = mainObject.getInt("status");
                        int code = mainObject.getInt("code");
                        String msg = mainObject.getString("msg");
                        String data = mainObject.optString("data");


                        if (status == 1) {
                            if (code == 1) {

                                alert.success(Geofence.this, data);
                                // The reload uses the list's own progress bar, so
                                // progress_circular1 is hidden right away rather than after the
                                // reload.
                                getGeofenceList();
                                progress_circular1.setVisibility(View.INVISIBLE);
                            } else if (code == -1) {
                                alert.warning(Geofence.this, msg);
                                progress_circular1.setVisibility(View.INVISIBLE);
                            }
                        } else if (status == 0) {
                            if (code == 999) {
                                // As with delete, a token refresh reloads only the list, so the
                                // assignment must be saved again.
                                tokenHelper.getTokenFromServer(Geofence.this);
                                progress_circular1.setVisibility(View.INVISIBLE);
                            } else {
                                alert.warning(Geofence.this, msg);
                                progress_circular1.setVisibility(View.INVISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress_circular1.setVisibility(View.INVISIBLE);
                    }
                }else {

                    alert.error(Geofence.this, "Some Error Occurred Please Try Again Later.");
                    progress_circular1.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

                Log.i("Zone list", t.toString());

                alert.error(Geofence.this, "Internet Not Working Properly.");
                progress_circular1.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    public void onSuccessToken(String token) {
        // Runs after a successful token refresh and reloads the list, whichever request hit the
        // expired token.
        getGeofenceList();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(activity, message);
    }

    /**
     * The returned listener is handed to each new adapter in getGeofenceList.
     */
    private GeofenceListRecyclerViewClickListener setListItemClickListener() {
        return new GeofenceListRecyclerViewClickListener() {

            @Override
            public void onClick(View view, int position) {
                // The tag is unboxed from the tapped view, so a missing tag throws. position
                // indexes geofenceList as read at click time, which matches the adapter because
                // both are replaced together on each reload.
                int editTag = (int) view.getTag();
                List<MGeofenceList> list = geofenceList;
                System.out.println("Geofence list size"+list.size());

                // any non-zero tag means delete
                if (editTag != 0) {
                    String id = list.get(position).getId();
                    deleteFence(id);
                }
            }
        };
    }
}
