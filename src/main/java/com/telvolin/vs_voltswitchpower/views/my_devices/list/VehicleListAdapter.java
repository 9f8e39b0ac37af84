/*
 * Fills each vehicle list row from one dealer device record. onCreateViewHolder inflates
 * cell_vehicle_list and wraps it in a VehicleListVH that carries the click listener.
 * onBindViewHolder stores the record and holder in shared fields, then calls configUi to enable or
 * grey out the action buttons and converts the last report time into the saved display time zone.
 * It then alternates card colours, draws the battery bars through setBattery or setDefaultBattery,
 * and sets the status light through setStatus. A renewal date on or before today then overrides
 * the row with "Contract Expired" and greys out every action. setActivate changes one record's
 * activation flag and redraws the list.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_voltswitchpower.utilities.GlobalFunctions;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * There is a single row type: onCreateViewHolder only ever builds VehicleListVH, and
 * onBindViewHolder relies on that when it casts the holder.
 */
public class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from the constructor, so setActivate writes into the caller's own records
     * and getItemCount reads the list's current size on each call.
     */
    private final List<MGetDealerDevices> data;
    /**
     * Handed to every VehicleListVH when it is created; the adapter itself never calls it.
     */
    private final VehicleListRecyclerViewClickListener mListener;
    /**
     * device and vehicleListVH hold the row being bound. configUi, setStatus, setBattery and
     * setDefaultBattery read them instead of taking arguments, so they must only run from
     * onBindViewHolder after both are set.
     */
    MGetDealerDevices device;
    VehicleListVH vehicleListVH;
    /**
     * Used for colours, drawables and the saved "time_zone" preference on every bind, so it must
     * stay usable for as long as rows are bound.
     */
    private final Context context;

    public VehicleListAdapter(List<MGetDealerDevices> data, VehicleListRecyclerViewClickListener mListener, Context context) {
        this.mListener = mListener;
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_vehicle_list, parent, false);
        return new VehicleListVH(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Bindings happen one at a time on the main thread, so the shared fields always describe
        // the row that is being bound while the helpers run.
        device = data.get(position);
        vehicleListVH = (VehicleListVH) holder;

        // Wired products are enabled whatever their activation is, and any other product only when
        // activated is not "0". Example: a "Wireless" device with activated "0" goes to
        // configUi(false), which hides the name, owner and time and shows activeBtn. Both getters
        // must return non-null strings, because equals is called on them.
        if (device.getProduct_nature().equals("Wired") || (!device.getActivated().equals("0"))) {
            configUi(true);
        } else {
            configUi(false);
        }
        // An empty name is shown as "-". A null name throws here, so the model must always supply
        // a string.
        String deviceName = device.getDeviceName().equalsIgnoreCase("") ? "-" : device.getDeviceName();
        vehicleListVH.txtDeviceName.setText(deviceName);
        String imei = device.getImei();
        vehicleListVH.txtImei.setText(imei);

        String ownerName = device.getOwnerName().equalsIgnoreCase("") ? "-" : device.getOwnerName();
        vehicleListVH.txtOwnerName.setText(ownerName);
        // The "-" fallback is only for display: the time conversion below reads getRow_date
        // directly, so an empty date makes the parse fail and the raw time is shown.
        String rowDate = device.getRow_date().equalsIgnoreCase("") ? "-" : device.getRow_date();
        String rowTime = device.getRow_time().equalsIgnoreCase("") ? "-" : device.getRow_time();
        // The trailing comma separates the date from the time text beside it. The renewal check at
        // the end of this method may replace this text with "Contract Expired".
        vehicleListVH.txtRowDate.setText(rowDate + ",");
        // Falls back to "" when no time zone was saved. The result of getDisplayTimeZone is used as a
        // zone ID, and TimeZone.getTimeZone turns an unknown ID into GMT.
        String timezone = SharedPreferenceHelper.getSharedPreferenceString(context, "time_zone", "");
        String displayTimeZone = GlobalFunctions.getInstance().getDisplayTimeZone(timezone);
        System.out.println("Global time" + displayTimeZone + "Server time" + timezone + "time" + rowTime);
        try {
            // server times are New York times; show them in the user's time zone
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.ENGLISH);
            serverFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            // The row's date is parsed with its time, so both offsets are the ones in force on
            // that day. Example: "02:30:00 PM" in New York (UTC-5) shown in Asia/Kolkata
            // (UTC+5:30) becomes "01:00:00 AM". The server's AM/PM marker is English; the shown
            // one is in the device's default locale. A "-" or malformed time throws, and txtRowTime
            // then shows the time as received.
            Date date = serverFormat.parse(device.getRow_date() + " " + rowTime);
            TimeZone tz = TimeZone.getTimeZone(displayTimeZone);
            SimpleDateFormat converter = new SimpleDateFormat("hh:mm:ss aa");
            converter.setTimeZone(tz);
            String time = converter.format(date);
            Log.i("Convertedtimezone",rowTime);
            Log.i("Convertedtimezone",time);
            Log.i("Convertedtimezone",imei);
            vehicleListVH.txtRowTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
            vehicleListVH.txtRowTime.setText(rowTime);
        }
        // Rows alternate colours by position: even positions, starting with 0, get the purple card
        // and pink clock, and odd positions get the pink card and purple clock.
        if (position % 2 != 0) {

            vehicleListVH.materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.appPinkColorOpp));
            vehicleListVH.imgClock.setImageResource(R.drawable.ic_clock_purple);
        } else {

            vehicleListVH.materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.appPurpleColor));
            vehicleListVH.imgClock.setImageResource(R.drawable.ic_clock_pink);
        }
        // The recovery background is only changed for activated devices, turning green when
        // recovery is "1". For any other device the background configUi just set stays in place.
        if (!device.getActivated().equals("0")) {


            if (device.getRecovery().equals("1")) {
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_green));
            } else {
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
            }
        }
        // Command turns green only for activated devices of type "3" with em_locate "1". In every
        // other case it keeps configUi's background, which configUi sets on each bind, so a
        // recycled row never carries a stale green button.
        if (!device.getActivated().equals("0")) {
            if (device.getDevice_type().equals("3") && (device.getEm_locate().equals("1"))) {

                vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_green));
            }
        }

        // Types "2" and "3" report battery as a value used directly on setBattery's 0–100 scale.
        // For example, "55" shows the sixth bar. The text must be numeric: a non-number throws
        // NumberFormatException, which nothing here catches.
        if (device.getDevice_type().equals("2") || device.getDevice_type().equals("3")) {
            if (!device.getBattery().equals("")) {
                double battery = Double.parseDouble(device.getBattery());
                setBattery(battery);
            } else {
                setDefaultBattery();
            }

        } else {
            // battery reported in volts, shown as a percentage of 4.5 V
            if (!device.getBattery().equals("")) {
                // Example: "2.25" gives 2.25 / 4.5 × 100 = 50, which shows the fifth bar. Readings
                // of 4.5 V or more give 100 or more and show the tenth bar.
                double battery = (Double.valueOf(device.getBattery()) / 4.5) * 100;
                setBattery(battery);
            } else {
                setDefaultBattery();
            }
        }


        // setStatus runs for every row, including those that the contract check below marks as
        // expired, so expired rows still show a status light.
        setStatus();


        // today is formatted and reparsed through yyyy-MM-dd, which moves it to midnight of the
        // current day in the default time zone. The renewal date also parses to midnight, so the
        // comparison below is by whole calendar day.
        Date today = null, renewalDate = null;
        try {
            today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
            renewalDate = new SimpleDateFormat("yyyy-MM-dd").parse(device.getSubs_renewal());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the renewal date is missing or cannot be parsed, the method stops here. The row
        // then keeps the state configUi gave it, and the logs below are skipped.
        if (today == null || renewalDate == null) {
            return;
        }
        // The renewal day itself already counts as expired, because equal dates pass this test.
        // This override ignores the wired and activation rules above and greys out the buttons
        // even for rows that configUi enabled.
        if (today.after(renewalDate) || today.equals(renewalDate)) {
            vehicleListVH.txtRowDate.setText("Contract Expired");
            vehicleListVH.linearLayoutGeofence.setEnabled(false);
            vehicleListVH.linearLayoutCommand.setEnabled(false);
            vehicleListVH.linearLayoutMap.setEnabled(false);
            vehicleListVH.linearLayoutLocate.setEnabled(false);
            vehicleListVH.linearLayoutRecovery.setEnabled(false);
            vehicleListVH.linearLayoutinfo.setEnabled(false);

            vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
            vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
            vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
            vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_gray));
            vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_gray));
            vehicleListVH.linearLayoutinfo.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_gray));
            // GONE collapses the time's space, while configUi only ever uses INVISIBLE. configUi
            // sets it back to VISIBLE or INVISIBLE on the next bind, so a recycled holder
            // recovers.
            vehicleListVH.txtRowTime.setVisibility(View.GONE);

        }

        Log.d("today", today.toString());
        Log.d("today", renewalDate.toString());
    }




    /*enable or grey out the row's action buttons*/

    public void configUi(Boolean enabled) {
        // Each branch sets the same action buttons and detail views, so the row is fully reset
        // whatever it showed before. Enabled rows show the details and hide activeBtn, and
        // disabled rows do the reverse.
        if (enabled) {
            // Only a product nature of exactly "Wireless*", asterisk included, matches. Such rows
            // get every action except Command, which stays disabled and gray while the other
            // buttons are enabled.
            if (device.getProduct_nature().equals("Wireless*")) {
                vehicleListVH.linearLayoutGeofence.setEnabled(true);
                vehicleListVH.linearLayoutCommand.setEnabled(false);
                vehicleListVH.linearLayoutMap.setEnabled(true);
                vehicleListVH.linearLayoutLocate.setEnabled(true);
                vehicleListVH.linearLayoutRecovery.setEnabled(true);
                vehicleListVH.linearLayoutinfo.setEnabled(true);
                vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg));
                vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
                vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg));
                vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
                vehicleListVH.linearLayoutinfo.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
                vehicleListVH.txtDeviceName.setVisibility(View.VISIBLE);
                vehicleListVH.txtOwnerName.setVisibility(View.VISIBLE);
                vehicleListVH.txtRowDate.setVisibility(View.VISIBLE);
                vehicleListVH.txtRowTime.setVisibility(View.VISIBLE);
                vehicleListVH.txtOwnerLabel.setVisibility(View.VISIBLE);
                vehicleListVH.txtLastUpdateLabel.setVisibility(View.VISIBLE);
                vehicleListVH.imgClock.setVisibility(View.VISIBLE);
                vehicleListVH.activeBtn.setVisibility(View.INVISIBLE);
            } else {
                vehicleListVH.linearLayoutGeofence.setEnabled(true);
                vehicleListVH.linearLayoutCommand.setEnabled(true);
                vehicleListVH.linearLayoutMap.setEnabled(true);
                vehicleListVH.linearLayoutLocate.setEnabled(true);
                vehicleListVH.linearLayoutRecovery.setEnabled(true);
                vehicleListVH.linearLayoutinfo.setEnabled(true);
                vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg));
                vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg));
                vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg));
                vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
                vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
                vehicleListVH.linearLayoutinfo.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg));
                vehicleListVH.txtDeviceName.setVisibility(View.VISIBLE);
                vehicleListVH.txtOwnerName.setVisibility(View.VISIBLE);
                vehicleListVH.txtRowDate.setVisibility(View.VISIBLE);
                vehicleListVH.txtRowTime.setVisibility(View.VISIBLE);
                vehicleListVH.txtOwnerLabel.setVisibility(View.VISIBLE);
                vehicleListVH.txtLastUpdateLabel.setVisibility(View.VISIBLE);
                vehicleListVH.imgClock.setVisibility(View.VISIBLE);
                vehicleListVH.activeBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            // Disabled rows keep their space, because the details are made INVISIBLE rather than
            // GONE, while activeBtn appears in their place.
            vehicleListVH.linearLayoutGeofence.setEnabled(false);
            vehicleListVH.linearLayoutCommand.setEnabled(false);
            vehicleListVH.linearLayoutMap.setEnabled(false);
            vehicleListVH.linearLayoutLocate.setEnabled(false);
            vehicleListVH.linearLayoutRecovery.setEnabled(false);
            vehicleListVH.linearLayoutinfo.setEnabled(false);
            vehicleListVH.linearLayoutGeofence.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
            vehicleListVH.linearLayoutCommand.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
            vehicleListVH.linearLayoutMap.setBackground(context.getResources().getDrawable(R.drawable.right_button_bg_gray));
            vehicleListVH.linearLayoutLocate.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_gray));
            vehicleListVH.linearLayoutRecovery.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_gray));
            vehicleListVH.linearLayoutinfo.setBackground(context.getResources().getDrawable(R.drawable.left_button_bg_gray));
            vehicleListVH.txtDeviceName.setVisibility(View.INVISIBLE);
            vehicleListVH.txtOwnerName.setVisibility(View.INVISIBLE);
            vehicleListVH.txtRowDate.setVisibility(View.INVISIBLE);
            vehicleListVH.txtRowTime.setVisibility(View.INVISIBLE);
            vehicleListVH.txtOwnerLabel.setVisibility(View.INVISIBLE);
            vehicleListVH.txtLastUpdateLabel.setVisibility(View.INVISIBLE);
            vehicleListVH.imgClock.setVisibility(View.INVISIBLE);
            vehicleListVH.activeBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Writes the new flag into the shared record, then redraws every row rather than only this
     * position. On the next bind the flag decides configUi and the recovery and command colours.
     * position must be a valid index, or List.get throws.
     */
    public void setActivate(String activate, int position) {
        data.get(position).setActivated(activate);
        notifyDataSetChanged();
    }


    /**
     * Sets the status light from the days since getUpdateDate. It is orange when lat and lon are
     * both "0", red after more than 3 days and green up to 3. Any parse failure is caught and
     * leaves imgStatusLight as it was.
     */
    public void setStatus() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        Date currentdate = Calendar.getInstance().getTime();
        // The update date is read as day, English short month name and year, and it parses to
        // midnight in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        long difference;
        try {
            Date updateDate = sdf.parse(device.getUpdateDate());
            // currentDay is only logged. sdf1 parses the Date.toString() text, so its pattern and
            // English locale have to match that format.
            String currentDay = (sdf.format(sdf1.parse(currentdate.toString())));

            // whole days since the last update
            difference = (currentdate.getTime() - updateDate.getTime()) / 1000 / 60 / 60 / 24;

            System.out.println("Days " + difference + " Imei " + device.getImei());

            // Zero coordinates take priority over age: a device that reported recently but with
            // lat and lon both "0" still gets the orange light.
            if (device.getLat().equals("0") && device.getLon().equals("0")) {
                vehicleListVH.imgStatusLight.setImageResource(R.drawable.ic_orange_light);
            } else {
                if (difference > 3) {
                    vehicleListVH.imgStatusLight.setImageResource(R.drawable.ic_red_light);
                } else {
                    if (difference <= 3) {
                        vehicleListVH.imgStatusLight.setImageResource(R.drawable.ic_green_light);
                    }
                }

            }
            Log.i("Api Date", updateDate.toString());
            Log.i("Current Date", currentDay);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Used when the battery text is empty, and looks the same as a reading in the lowest range:
     * only the first bar is visible.
     */
    public void setDefaultBattery() {
        vehicleListVH.linearLayoutBattery1.setVisibility(View.VISIBLE);
        vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
        vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
    }

    /**
     * Ten bars cover the ranges 0–10, over 10 to 20 … over 90, and exactly one is shown. A
     * negative value leaves the bars as they were.
     */
    public void setBattery(Double battery) {
        System.out.println("battery " + battery);
        // Boundaries belong to the lower bar: 10 shows bar 1, 10.5 shows bar 2, and 90 shows bar
        // 9. Each branch sets all ten bars so that a recycled row's earlier bar is cleared. NaN
        // fails every test, so it also leaves the bars unchanged.
        if (battery >= 0 && battery <= 10) {
            vehicleListVH.linearLayoutBattery1.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 10 && battery <= 20) {
            vehicleListVH.linearLayoutBattery2.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 20 && battery <= 30) {
            vehicleListVH.linearLayoutBattery3.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 30 && battery <= 40) {
            vehicleListVH.linearLayoutBattery4.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 40 && battery <= 50) {
            vehicleListVH.linearLayoutBattery5.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 50 && battery <= 60) {
            vehicleListVH.linearLayoutBattery6.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 60 && battery <= 70) {
            vehicleListVH.linearLayoutBattery7.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 70 && battery <= 80) {
            vehicleListVH.linearLayoutBattery8.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 80 && battery <= 90) {
            vehicleListVH.linearLayoutBattery9.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery10.setVisibility(View.INVISIBLE);
        } else if (battery > 90) {
            vehicleListVH.linearLayoutBattery10.setVisibility(View.VISIBLE);
            vehicleListVH.linearLayoutBattery2.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery3.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery4.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery5.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery6.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery7.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery8.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery9.setVisibility(View.INVISIBLE);
            vehicleListVH.linearLayoutBattery1.setVisibility(View.INVISIBLE);
        }

    }


}
