/*
 * Callback through which a mileage row reports a tap with the tapped view and its adapter
 * position.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

import android.view.View;

public interface MileageReportListRecyclerViewClickListener {
    void onClick(View view,  int position);
}
