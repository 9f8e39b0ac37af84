/*
 * Checks that getDisplayTimeZone maps zones without daylight saving to a zone with the same
 * standard offset from UTC.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GlobalFunctionsTest {

    private static int hoursFromUtc(String userZone) {
        // getRawOffset is in milliseconds, and dividing by 3,600,000 gives hours; for example,
        // -36,000,000 ms becomes -10.
        return TimeZone.getTimeZone(GlobalFunctions.getInstance().getDisplayTimeZone(userZone)).getRawOffset() / 3_600_000;
    }

    @Test
    public void fixedOffsetZonesShowTheirOwnOffset() {
        assertEquals(-10, hoursFromUtc("Pacific/Honolulu"));
        assertEquals(-7, hoursFromUtc("America/Phoenix"));
        assertEquals(-6, hoursFromUtc("America/Regina"));
        assertEquals(-6, hoursFromUtc("America/Tegucigalpa"));
    }
}
