/*
 * Holds the views of one row in the device list and turns taps into calls on a shared click
 * listener. The constructor looks up every child view once by id and stores it in public fields
 * that code outside this class can fill in, then wires click handlers. Seven controls get
 * handlers: six action layouts and the active button. Each handler first stores a distinct integer
 * tag, 0 to 6, on the tapped view, then passes that view and the row's adapter position to the
 * listener.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvolin.vs_voltswitchpower.R;

import pl.droidsonroids.gif.GifTextView;

public class VehicleListVH extends RecyclerView.ViewHolder {

    /**
     * Set first in the constructor; every click handler below calls its onClick, so it is the
     * single exit point for taps from this row.
     */
    private VehicleListRecyclerViewClickListener mListener;
    ConstraintLayout constraintLayout;
    public TextView txtDeviceName;
    public TextView txtOwnerName;
    public TextView txtRowDate;
    public TextView txtRowTime;
    public TextView txtImei;
    public TextView txtOwnerLabel;
    public TextView txtLastUpdateLabel;
    public GifTextView item6;
    public GifTextView item7;
    public GifTextView item8;
    public ImageView item0;
    public Button activeBtn;
    public ImageView imgStatusLight;
    public ImageView imgClock;

    public LinearLayout linearLayoutLocate;
    public LinearLayout linearLayoutMap;
    public LinearLayout linearLayoutRecovery;
    public LinearLayout linearLayoutGeofence;
    public LinearLayout linearLayoutinfo;
    public LinearLayout linearLayoutCommand;

    /**
     * The ten battery layouts are only looked up here; none of them gets a click handler in this
     * class.
     */
    public LinearLayout linearLayoutBattery1;
    public LinearLayout linearLayoutBattery2;
    public LinearLayout linearLayoutBattery3;
    public LinearLayout linearLayoutBattery4;
    public LinearLayout linearLayoutBattery5;
    public LinearLayout linearLayoutBattery6;
    public LinearLayout linearLayoutBattery7;
    public LinearLayout linearLayoutBattery8;
    public LinearLayout linearLayoutBattery9;
    public LinearLayout linearLayoutBattery10;


    public MaterialCardView materialCardView;

    /**
     * findViewById returns null when an id is absent from the inflated row layout; for the six
     * action layouts and activeBtn, that makes setOnClickListeners throw a NullPointerException
     * during construction.
     */
    public VehicleListVH(View itemView, VehicleListRecyclerViewClickListener listener) {
        super(itemView);
        mListener = listener;
        constraintLayout = itemView.findViewById(R.id.parentLayout);
        txtDeviceName = itemView.findViewById(R.id.txtItem1);
        txtOwnerName = itemView.findViewById(R.id.txtItem2);
        txtRowDate = itemView.findViewById(R.id.txtItem3);
        txtRowTime = itemView.findViewById(R.id.txtItem4);
        txtImei = itemView.findViewById(R.id.txtItem5);

        txtOwnerLabel = itemView.findViewById(R.id.textView4);
        txtLastUpdateLabel = itemView.findViewById(R.id.textView8);
        item6 = itemView.findViewById(R.id.imageView3);
        item7 = itemView.findViewById(R.id.imageView9);
        item8 = itemView.findViewById(R.id.imageView10);
        item0 = itemView.findViewById(R.id.imageView0);
        activeBtn = itemView.findViewById(R.id.activeBtn);
        imgStatusLight = itemView.findViewById(R.id.imageWarn);
        imgClock = itemView.findViewById(R.id.imageView4);


        linearLayoutLocate = itemView.findViewById(R.id.linearLayoutLocate);
        linearLayoutMap = itemView.findViewById(R.id.linearLayoutMap);
        linearLayoutRecovery = itemView.findViewById(R.id.linearLayoutRecovery);
        linearLayoutGeofence = itemView.findViewById(R.id.linearLayoutGeofence);
        linearLayoutinfo = itemView.findViewById(R.id.linearLayoutinfo);
        linearLayoutCommand = itemView.findViewById(R.id.linearLayoutCommand);

        linearLayoutBattery1 = itemView.findViewById(R.id.batteryLinearLayout1);
        linearLayoutBattery2 = itemView.findViewById(R.id.batteryLinearLayout2);
        linearLayoutBattery3 = itemView.findViewById(R.id.batteryLinearLayout3);
        linearLayoutBattery4 = itemView.findViewById(R.id.batteryLinearLayout4);
        linearLayoutBattery5 = itemView.findViewById(R.id.batteryLinearLayout5);
        linearLayoutBattery6 = itemView.findViewById(R.id.batteryLinearLayout6);
        linearLayoutBattery7 = itemView.findViewById(R.id.batteryLinearLayout7);
        linearLayoutBattery8 = itemView.findViewById(R.id.batteryLinearLayout8);
        linearLayoutBattery9 = itemView.findViewById(R.id.batteryLinearLayout9);
        linearLayoutBattery10 = itemView.findViewById(R.id.batteryLinearLayout10);

        materialCardView = itemView.findViewById(R.id.MaterialCard);


        // Must run after all the lookups above, because it dereferences the action layouts and
        // activeBtn.
        setOnClickListeners();
    }

    /**
     * Tags map to actions as 0 locate, 1 map, 2 recovery, 3 geofence, 4 info, 5 command and 6
     * active button. The tag is stored on the view before the listener is called, so the view the
     * listener receives already carries it; changing a number here changes which action the
     * listener is told about.
     */
    private void setOnClickListeners() {
        linearLayoutLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(0);
                // The position is read at tap time, not bind time, so it reflects later moves in
                // the adapter; it is RecyclerView.NO_POSITION (-1) when the holder is not bound to
                // an item, and that value is passed on unchanged.
                mListener.onClick(v, getAdapterPosition());
            }
        });
        linearLayoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(1);
                mListener.onClick(v, getAdapterPosition());
            }
        });
        linearLayoutRecovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(2);
                mListener.onClick(v, getAdapterPosition());
            }
        });
        linearLayoutGeofence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(3);
                mListener.onClick(v, getAdapterPosition());
            }
        });
        linearLayoutinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(4);
                mListener.onClick(v, getAdapterPosition());
            }
        });
        linearLayoutCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(5);
                mListener.onClick(v, getAdapterPosition());
            }
        });

        activeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(6);
                mListener.onClick(v, getAdapterPosition());
            }
        });

    }

}
