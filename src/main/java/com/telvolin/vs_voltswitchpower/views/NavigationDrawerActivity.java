/*
 * Base activity for screens that have a side drawer. onCreate sets the drawer layout, installs the
 * toolbar as the action bar, links a hamburger toggle to the drawer, and registers this class as
 * the menu listener. Subclasses call super.onCreate first and then inflate their own content into
 * the layout; OrderHistoryActivity, for example, uses the mainContent frame. Menu choices either
 * open another screen or log out, and Back closes an open drawer before it leaves the screen.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.GlobalFunctions;
import com.telvolin.vs_voltswitchpower.views.Reports.ReportsActivity;
import com.telvolin.vs_voltswitchpower.views.device_count.DeviceCountActivity;
import com.telvolin.vs_voltswitchpower.views.my_devices.MyDevicesActivity;

public class NavigationDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /*-------------------------------------------------------------------------------------
    *  Variable - Initialisations
    * -------------------------------------------------------------------------------------*/

    Alert alert = new Alert();
    /**
     * Set at the end of onCreate; the logout call passes it as the context.
     */
    Activity activity;
    /**
     * Protected so subclasses can use the drawer and menu, for example to mark their own menu item
     * as checked.
     */
    protected DrawerLayout drawer;
    protected ActionBarDrawerToggle actionBarDrawerToggle;
    protected NavigationView navigationView;

    /*-------------------------------------------------------------------------------------
    * On Create
    * -------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        navigationView = findViewById(R.id.nav_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle turns the toolbar's navigation button into the drawer opener; the two strings
        // are the accessibility descriptions for opening and closing.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        // Colours the hamburger icon white so it shows on the toolbar.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        // Registered as a drawer listener so the icon animates while the drawer slides.
        drawer.addDrawerListener(actionBarDrawerToggle);
        // Makes the icon match whether the drawer is currently open or closed, for example after
        // the activity is recreated.
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        activity = this;
    }

    /*-------------------------------------------------------------------------------------
    * On Back Press
    * -------------------------------------------------------------------------------------*/

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first; only a second press leaves the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /*-------------------------------------------------------------------------------------
    * On Navigation Item Select
    * -------------------------------------------------------------------------------------*/

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // The drawer closes for every selection, including ids that no branch below handles.
        drawer.closeDrawer(Gravity.START);

        if (id == R.id.nav_my_devices) {
            Intent intent = new Intent(NavigationDrawerActivity.this, MyDevicesActivity.class);
            // With SINGLE_TOP, a target activity that is already on top of the task is reused
            // instead of stacked again; choosing My Devices while on My Devices therefore does not
            // add a copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_devices_count) {
            Intent intent = new Intent(NavigationDrawerActivity.this, DeviceCountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_search_device) {
            Intent intent = new Intent(NavigationDrawerActivity.this, ReportsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        else if (id == R.id.nav_logout) {
            // Uses the activity reference captured in onCreate.
            GlobalFunctions.getInstance().performLogoutGlobally(activity, false, null);
        }
        // Returning true shows the tapped item as selected.
        return true;
    }
}
