/*
 * Opens the device counters from row two of a signed-in dashboard and checks the five numbers
 * shown for dealer 101. It reads them once the progress indicator is hidden and after two seconds
 * of main-looper time for the counting animation.
 */
package com.telvolin.vs_voltswitchpower.views.device_count;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class DeviceCountActivityTest {

    @Test
    public void theCountersShowTheDealersNumbers() {
        Screen.signedIn().findViewById(R.id.linearLayout2).performClick();
        DeviceCountActivity counts = Phone.await(DeviceCountActivity.class);

        // An INVISIBLE progress indicator is the sign that the counts have arrived.
        Phone.until(() -> counts.findViewById(R.id.progress_circular).getVisibility() == View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the counters' animation

        int[] ids = {R.id.textViewActiveDevices, R.id.textViewInActiveDevices, R.id.textViewRecoveryAgents,
                R.id.textViewOilChangeRequests, R.id.textViewUpcomingAppointments};
        // Each text is followed by a space, so the expected string ends with one.
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(((TextView) counts.findViewById(id)).getText()).append(' ');
        }
        // dealer 101: devices ...11-13 and ...15 activated, ...14 not; ...13 in recovery; 2 oil changes, 1 appointment
        assertEquals("4 1 1 2 1 ", shown.toString());
    }
}
