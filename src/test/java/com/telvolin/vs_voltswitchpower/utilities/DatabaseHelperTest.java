/*
 * Checks DatabaseHelper's two local history tables, orders and transfer requests, through their
 * insert, list, count and delete methods. Each test builds its own helper on the Robolectric
 * application. The counts asserted assume the tables are empty when each test starts.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import static org.junit.Assert.assertEquals;

import com.telvolin.vs_voltswitchpower.models.OrderHistoryModel;
import com.telvolin.vs_voltswitchpower.models.TransferHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Built per test instance, on the application Robolectric provides for that test.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void ordersAreListedNewestFirstAndDeletedById() throws InterruptedException {
        db.insertOrderHistory(new OrderHistoryModel(null, "Wired GPS Tracker", "2"));
        // The short pause keeps the two inserts from sharing one clock reading, which the
        // newest-first order tested below depends on.
        Thread.sleep(5);
        db.insertOrderHistory(new OrderHistoryModel(null, "Wireless GPS Tracker", "5"));

        List<OrderHistoryModel> orders = db.getAllOrderHistory();
        assertEquals("Wireless GPS Tracker", orders.get(0).getDeviceName());
        assertEquals("5", orders.get(0).getQuantity());

        // The id comes from the stored row, since the model was inserted with a null id.
        db.deleteEntry(orders.get(0).getId());
        assertEquals(1, db.getOrderHistoryCount());
        assertEquals("Wired GPS Tracker", db.getAllOrderHistory().get(0).getDeviceName());
    }

    @Test
    public void transfersAreStoredWithTheirDate() {
        db.insertTransferHistory(new TransferHistoryModel(null, "Sam", "860000000000011"));

        TransferHistoryModel transfer = db.getAllTransferHistory().get(0);
        assertEquals(1, db.getTransferHistoryCount());
        assertEquals("Sam", transfer.getTransferTo());
        assertEquals("860000000000011", transfer.getDeviceNumber());
        // The request date is filled at insert time, so it is compared with the same formatting of
        // the current time.
        assertEquals(GlobalFunctions.getInstance().getDateInString(System.currentTimeMillis()), transfer.getRequestDate());
    }
}
