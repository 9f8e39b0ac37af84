/*
 * Drives ApiManager.getCounts against BackendStandIn in three situations: a normal answer, a 500
 * status and no server. It records what each callback receives. setUp logs in directly through
 * Constants.API_SERVICE for a token. Each test calls the getCounts helper, which blocks until
 * error has been called once. The assertions expect both callbacks to fire for one request: data
 * with the body or null, then error with null or a message.
 */
package com.telvolin.vs_voltswitchpower.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvolin.vs_voltswitchpower.models.GetCounts.RMGetCount;
import com.telvolin.vs_voltswitchpower.utilities.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;
import standin.Phone;

/** ApiManager's three outcomes as its callbacks see them, through get_counts. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /**
     * Each callback argument is appended as received, nulls included, so index 0 holds the first
     * call's value.
     */
    private final List<RMGetCount> data = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private String token;

    @Before
    public void setUp() throws IOException {
        BackendStandIn.start();
        Map<String, String> login = new HashMap<>();
        login.put("username", "apiuser@example.com");
        login.put("password", "YOUR_API_PASSWORD");
        // A synchronous login call; the token is read straight from the response body.
        token = Constants.API_SERVICE.getToken(login).execute().body().getData().getToken();
    }

    private void getCounts() {
        ApiManager.getInstance(RuntimeEnvironment.getApplication()).getCounts(token, "101",
                new ApiManagerCallbacks.GetCountsCallback() {
                    @Override
                    public void data(RMGetCount body) {
                        data.add(body);
                    }

                    @Override
                    public void error(String error) {
                        errors.add(error);
                    }
                });
        // Waits for the error callback, which these tests treat as the later of the two;
        // data.get(0) is read only after it.
        Phone.until(() -> errors.size() == 1);
    }

    @Test
    public void successGivesTheBodyThenNoError() {
        getCounts();

        assertEquals(1, data.get(0).getStatus());
        assertEquals("4", data.get(0).getMGetCount().getDActive());
        assertNull(errors.get(0));
    }

    @Test
    public void serverErrorStatusGivesNoBodyAndTheStatus() {
        // Called after setUp's login, so only the getCounts request gets the 500.
        BackendStandIn.failNext(500);

        getCounts();

        assertNull(data.get(0));
        assertEquals("Error from Server with status code: 500 !", errors.get(0));
    }

    @Test
    public void noServerGivesAConnectionError() {
        // With the backend stopped the request cannot connect. The finally block restarts it even
        // if the wait throws, so later tests find it running.
        BackendStandIn.stop();
        try {
            getCounts();
        } finally {
            BackendStandIn.start();
        }

        assertNull(data.get(0));
        assertEquals("Error connecting to Server !", errors.get(0));
    }
}
