/*
 * Shows the user's devices in two tabs, a list and a map, inside the navigation drawer layout,
 * with an action-bar search box that filters the list. onCreate inflates its layout into the
 * drawer's content frame and builds the tabs. It then creates a PagerAdapter with one page per tab
 * and keeps tab and pager selection in step in both directions. The search item is created in
 * onCreateOptionsMenu. Tab changes show it only for the list tab, and its query text goes to the
 * adapter's vehicleListFragment.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.views.NavigationDrawerActivity;

public class MyDevicesActivity extends NavigationDrawerActivity
{
    private MenuItem searchViewItem;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        //gets drawer layout
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.mainContent);
        getLayoutInflater().inflate(R.layout.activity_my_cars, contentFrameLayout);
        getSupportActionBar().setTitle("My Devices");
        init();

        //region tabs
        //Creating tab layout
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("List"));
        tabLayout.addTab(tabLayout.newTab().setText("Map"));
        //removes under line of indicator
        tabLayout.setSelectedTabIndicatorColor(0);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The two tabs are added before this line, so getTabCount passes 2 and the pager gets one
        // page per tab.
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager swipes move the tab selection here, and the tab listener below moves the pager;
        // together they keep both on the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on searchViewItem, which is set only in onCreateOptionsMenu. Position 0
                // is the list tab, the only tab where searching applies.
                if (tab.getPosition()==0) searchViewItem.setVisible(true);
                else searchViewItem.setVisible(false);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //endregion tabs

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //searchbox
        getMenuInflater().inflate(R.menu.menu_my_devices, menu);

        searchViewItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView)searchViewItem.getActionView();
        searchView.setQueryHint("Search IMEI, Device or Owner");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String queryString) {
                // Queries of one character are treated as empty. For example, "a" shows the whole
                // list, while "ab" filters by "ab"; a submitted query is passed on whatever its
                // length.
                if (queryString.length()>1)
                    adapter.vehicleListFragment.setFilteredData(queryString);
                else
                    adapter.vehicleListFragment.setFilteredData("");
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String queryString) {
                adapter.vehicleListFragment.setFilteredData(queryString);
                return true;
            }
        });
        return true;
    }

    private void init(){

        navigationView.setCheckedItem(R.id.nav_my_devices);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            System.out.println("Search is clicked !!!!");
            // Consumes the search item's click here; every other item falls through to the drawer
            // activity's handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
