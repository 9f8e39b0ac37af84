/*
 * Runs the dashboard screen, a grid of seven tappable tiles, each of which highlights itself and
 * then opens another screen or starts a logout. onCreate inflates the layout, lets ButterKnife
 * fill the view fields, copies those fields into index-aligned arrays in init, and then attaches
 * one click listener per tile. The order matters: init reads the bound fields, so it must run
 * after ButterKnife.bind, or the arrays would hold nulls. onResume resets every tile to a
 * transparent background and its unselected icon, which clears the highlight a tap left behind. A
 * separate location-permission path opens the installation request screen once permission is
 * granted.
 */
package com.telvolin.vs_voltswitchpower.views.dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.GlobalFunctions;
import com.telvolin.vs_voltswitchpower.views.Reports.ReportsActivity;
import com.telvolin.vs_voltswitchpower.views.RequestInstallationFragment;
import com.telvolin.vs_voltswitchpower.views.create_geofence.GeofenceListActivity;
import com.telvolin.vs_voltswitchpower.views.device_count.DeviceCountActivity;
import com.telvolin.vs_voltswitchpower.views.issue_devices.IssueDevicesActivity;
import com.telvolin.vs_voltswitchpower.views.my_devices.MyDevicesActivity;
import com.telvolin.vs_voltswitchpower.views.OrderDeviceActivity;

public class DashboardActivity  extends Activity {

    // RUNTIME PERMISSION:
    private static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * ButterKnife.bind in onCreate fills these fields through DashboardActivity_ViewBinding; they
     * are null before that call and after unbind.
     */
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.linearLayout3) LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4) LinearLayout linearLayout4;
    @BindView(R.id.linearLayout5) LinearLayout linearLayout5;
    @BindView(R.id.linearLayout6) LinearLayout linearLayout6;
    @BindView(R.id.linearLayout7) LinearLayout linearLayout7;

    @BindView(R.id.itemTextView1) TextView itemTextView1;
    @BindView(R.id.itemTextView2) TextView itemTextView2;
    @BindView(R.id.itemTextView3) TextView itemTextView3;
    @BindView(R.id.itemTextView4) TextView itemTextView4;
    @BindView(R.id.itemTextView5) TextView itemTextView5;
    @BindView(R.id.itemTextView6) TextView itemTextView6;
    @BindView(R.id.itemTextView7) TextView itemTextView7;

    @BindView(R.id.itemImageView1) ImageView itemImageView1;
    @BindView(R.id.itemImageView2) ImageView itemImageView2;
    @BindView(R.id.itemImageView3) ImageView itemImageView3;
    @BindView(R.id.itemImageView4) ImageView itemImageView4;
    @BindView(R.id.itemImageView5) ImageView itemImageView5;
    @BindView(R.id.itemImageView6) ImageView itemImageView6;
    @BindView(R.id.itemImageView7) ImageView itemImageView7;

    Alert alert = new Alert();

    /**
     * Set to this in init and passed to the logout call of the sixth tile.
     */
    Activity activity;



    /**
     * The three arrays below are parallel with seven slots each, one per tile, so one index picks
     * the layout, text view, image view and drawable entry that belong together.
     */
    private LinearLayout[] linearLayoutsArray = new LinearLayout[7] ;
    private TextView[] textViewsArray = new TextView[7] ;
    private ImageView[] imageViewsArray = new ImageView[7] ;

    /**
     * Icons indexed by tile position, read by setAllToUnSelectedState and setToUnSelectedState;
     * the length must stay 7 to match the view arrays.
     */
    private int[] unSelectedImagesArray = new int[] {R.drawable.ic_my_devices_white,
            R.drawable.ic_devices_count_white,
            R.drawable.ic_issue_devices_white,
            R.drawable.ic_order_devices_white,
            R.drawable.ic_report_white,
            R.drawable.ic_logout_white,
            R.drawable.ic_logout_white};
    /**
     * Icons read by setSelectedState at the tapped tile's index.
     */
    private int[] selectedImagesArray = new int[] {R.drawable.ic_my_devices_white,
            R.drawable.ic_devices_count_white,
            R.drawable.ic_issue_devices_white,
            R.drawable.ic_order_devices_white,
            R.drawable.ic_report_white,
            R.drawable.ic_logout_white,
            R.drawable.ic_logout_white};







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the dashboard comes back to the front, so a tile highlighted by the last
        // tap is shown unselected again.
        setAllToUnSelectedState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the parallel arrays from the bound fields; the arrays stay null-filled until this
     * runs.
     */
    private void init (){

        activity = this;

        linearLayoutsArray[0] = linearLayout1;
        linearLayoutsArray[1] = linearLayout2;
        linearLayoutsArray[2] = linearLayout3;
        linearLayoutsArray[3] = linearLayout4;
        linearLayoutsArray[4] = linearLayout5;
        linearLayoutsArray[5] = linearLayout6;
        linearLayoutsArray[6] = linearLayout7;

        textViewsArray [0] = itemTextView1;
        textViewsArray [1] = itemTextView4;
        textViewsArray [2] = itemTextView3;
        textViewsArray [3] = itemTextView2;
        textViewsArray [4] = itemTextView5;
        textViewsArray [5] = itemTextView6;
        textViewsArray [6] = itemTextView7;

        imageViewsArray[0] =  itemImageView1;
        imageViewsArray[1] =  itemImageView4;
        imageViewsArray[2] =  itemImageView3;
        imageViewsArray[3] =  itemImageView2;
        imageViewsArray[4] =  itemImageView5;
        imageViewsArray[5] =  itemImageView6;
        imageViewsArray[6] =  itemImageView7;
    }


    /**
     * Paints the tile background with the pink color and sets its icon from selectedImagesArray;
     * arrayIndex must be 0 to 6 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private void setSelectedState(LinearLayout linearLayout, TextView textView, ImageView imageView, int arrayIndex){
        linearLayout.setBackground(getResources().getDrawable (R.color.appPinkColor));
        imageView.setImageDrawable(getResources().getDrawable(selectedImagesArray[arrayIndex]));
    }

    /**
     * Changes only the icon and leaves the background as it is.
     */
    private void setToUnSelectedState(LinearLayout linearLayout, TextView textView, ImageView imageView, int arrayIndex){
        imageView.setImageDrawable(getResources().getDrawable(unSelectedImagesArray[arrayIndex]));
    }

    /**
     * Walks all seven slots, so it relies on init having filled every array entry; for i = 4 it
     * resets linearLayout5's background and sets imageViewsArray[4] to unSelectedImagesArray[4].
     */
    public void setAllToUnSelectedState(){
        for (int i=0; i< linearLayoutsArray.length; i++){
            linearLayoutsArray[i].setBackground(getResources().getDrawable (R.color.appTransparentColor));
            imageViewsArray[i].setImageDrawable(getResources().getDrawable(unSelectedImagesArray[i]));
        }
    }



    /**
     * If permission is missing it asks for it with request code 1, and the answer arrives in
     * onRequestPermissionsResult; if it is already held, it opens the installation screen right
     * away.
     */
    private void checkPermission(){
        if (!hasPermissions(DashboardActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(DashboardActivity.this, PERMISSIONS,1);
        } else {
            startActivity(new Intent(DashboardActivity.this,RequestInstallationFragment.class));
        }
    }

    /**
     * Returns true below API 23 (where runtime checks do not apply) or when context or permissions
     * is null; otherwise it returns false only if the fine-location permission is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            if (ActivityCompat.checkSelfPermission(context, PERMISSIONS[0]) !=PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Handles each answered permission on its own. If a rationale should be shown, the user
        // denied it but can be asked again. Otherwise the permission is either granted, which
        // opens the screen, or denied with no further prompt allowed, which shows a toast. With
        // the single-entry list, the screen opens at most once. requestCode is not checked.
        for(String permission: permissions){
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,permission)){
                //denied
                Log.e("denied", permission);
            }else{
                if(ActivityCompat.checkSelfPermission(DashboardActivity.this, permission) == PackageManager.PERMISSION_GRANTED){
                    //allowed
                    Log.e("allowed", permission);
                    startActivity(new Intent(DashboardActivity.this,RequestInstallationFragment.class));
                } else{
                    //set to never ask again
                    Log.e("set to never ask again", permission);
                    Toast.makeText(this, "You must allow the location permission !", Toast.LENGTH_LONG).show();
                }
            }
        }
    }



    private void setClickListeners(){

        // Each listener first highlights its own tile by index and then navigates, so the
        // highlight stays visible until onResume clears it.
        linearLayout1.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[0],textViewsArray[0],imageViewsArray[0],0);
            // Only this tile plays the click sound.
            v.playSoundEffect(SoundEffectConstants.CLICK);

            Intent intent =new Intent(DashboardActivity.this, MyDevicesActivity.class);
            // With SINGLE_TOP, an instance of the target already on top of the stack is reused
            // instead of a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        linearLayout2.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[1],textViewsArray[1],imageViewsArray[1],1);
            Intent intent =new Intent(DashboardActivity.this, DeviceCountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        linearLayout3.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[2],textViewsArray[2],imageViewsArray[2],2);
            Intent intent =new Intent(DashboardActivity.this, IssueDevicesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        linearLayout4.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[3],textViewsArray[3],imageViewsArray[3],3);
            Intent intent =new Intent(DashboardActivity.this, OrderDeviceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        linearLayout5.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[4],textViewsArray[4],imageViewsArray[4],4);
            startActivity(new Intent(DashboardActivity.this, ReportsActivity.class));
        });

        linearLayout6.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[5],textViewsArray[5],imageViewsArray[5],5);
            // Passes the activity twice, once as the stored field and once as the lambda's
            // enclosing this.
            GlobalFunctions.getInstance().performLogoutGlobally(activity,true, this);
        });

        linearLayout7.setOnClickListener(v -> {
            setSelectedState(linearLayoutsArray[6],textViewsArray[6],imageViewsArray[6],6);
            startActivity(new Intent(DashboardActivity.this, GeofenceListActivity.class));
        });

    }


}
