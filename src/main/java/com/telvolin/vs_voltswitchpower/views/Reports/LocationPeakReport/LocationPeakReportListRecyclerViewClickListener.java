/*
 * Callback through which a list row reports a tap with the tapped view and its adapter position.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport;

import android.view.View;

public interface LocationPeakReportListRecyclerViewClickListener {
    void onClick(View view,  int position);
}
