/*
 * Stores the app's transfer and order history in a local SQLite database built from the names in
 * the constants class. Each insert stamps the row with the current time from the global functions
 * singleton, and each read turns that stamp back into a month/day/year string and returns rows
 * newest first. Each public method opens the database itself, so callers need no setup beyond
 * constructing the helper.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvolin.vs_voltswitchpower.models.OrderHistoryModel;
import com.telvolin.vs_voltswitchpower.models.TransferHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = Constants.DATABASE_NAME;
    private static final int DATABASE_VERSION = Constants.DATABASE_VERSION;

    /**
     * Both tables share this shape: an autoincrement id, an INTEGER timestamp in epoch
     * milliseconds, and two TEXT columns, so an order quantity is stored and returned as text, not
     * a number.
     */
    private static final String CREATE_TABLE_TRANSFER_HISTORY = "CREATE TABLE "
            + Constants.REQUEST_TRANSFER_TABLE_NAME + "("
            + Constants.REQUEST_TRANSFER_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + Constants.REQUEST_TRANSFER_COLUMN_TIMESTAMP + " INTEGER,"
            + Constants.REQUEST_TRANSFER_COLUMN_TRANSFER_TO + " TEXT,"
            + Constants.REQUEST_TRANSFER_COLUMN_DEVICE_NUMBER + " TEXT" + ")";

    private static final String CREATE_TABLE_ORDER_HISTORY = "CREATE TABLE "
            + Constants.REQUEST_ORDER_TABLE_NAME + "("
            + Constants.REQUEST_ORDER_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + Constants.REQUEST_ORDER_COLUMN_TIMESTAMP + " INTEGER,"
            + Constants.REQUEST_ORDER_COLUMN_DEVICE_NAME + " TEXT,"
            + Constants.REQUEST_ORDER_COLUMN_QUANTITY + " TEXT" + ")";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist, creating both tables in one pass; later
     * opens skip it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TRANSFER_HISTORY);
        db.execSQL(CREATE_TABLE_ORDER_HISTORY);
    }

    /**
     * Runs when the stored version is lower than the constants' version; it discards all rows by
     * dropping both tables, then rebuilds them through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Constants.REQUEST_TRANSFER_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.REQUEST_ORDER_TABLE_NAME);
        onCreate(db);
    }

    /**
     * The timestamp comes from the clock at insert time, not from the model, so a request date set
     * on the model is not stored; returns the new row id, or -1 if SQLite rejected the insert.
     */
    public long insertTransferHistory(TransferHistoryModel transferHistory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Constants.REQUEST_TRANSFER_COLUMN_TIMESTAMP, GlobalFunctions.getInstance().getCurrentTimeInMillis());
        values.put(Constants.REQUEST_TRANSFER_COLUMN_TRANSFER_TO, transferHistory.getTransferTo());
        values.put(Constants.REQUEST_TRANSFER_COLUMN_DEVICE_NUMBER, transferHistory.getDeviceNumber());
        long id = db.insert(Constants.REQUEST_TRANSFER_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * On an empty table moveToFirst returns false, the loop is skipped and an empty list comes
     * back. The date string keeps only the day, so two rows saved hours apart on the same day show
     * the same date, and transfer rows come back without their id.
     */
    public List<TransferHistoryModel> getAllTransferHistory() {
        List<TransferHistoryModel> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + Constants.REQUEST_TRANSFER_TABLE_NAME + " ORDER BY "
                + Constants.REQUEST_TRANSFER_COLUMN_TIMESTAMP + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TransferHistoryModel transferHistory = new TransferHistoryModel();
                // getColumnIndex looks the column up by name and returns -1 if it is missing, so
                // these names must match the CREATE statement.
                long timeInMillis = cursor.getLong(cursor.getColumnIndex(Constants.REQUEST_TRANSFER_COLUMN_TIMESTAMP));
                transferHistory.setRequestDate(GlobalFunctions.getInstance().getDateInString(timeInMillis));
                transferHistory.setTransferTo(cursor.getString(cursor.getColumnIndex(Constants.REQUEST_TRANSFER_COLUMN_TRANSFER_TO)));
                transferHistory.setDeviceNumber(cursor.getString(cursor.getColumnIndex(Constants.REQUEST_TRANSFER_COLUMN_DEVICE_NUMBER)));
                list.add(transferHistory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Counts by fetching every row and reading the cursor's row count; zero on an empty table.
     */
    public int getTransferHistoryCount() {
        String countQuery = "SELECT  * FROM " + Constants.REQUEST_TRANSFER_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public long insertOrderHistory(OrderHistoryModel orderHistory) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Constants.REQUEST_ORDER_COLUMN_TIMESTAMP, GlobalFunctions.getInstance().getCurrentTimeInMillis());
        values.put(Constants.REQUEST_ORDER_COLUMN_DEVICE_NAME, orderHistory.getDeviceName());
        values.put(Constants.REQUEST_ORDER_COLUMN_QUANTITY, orderHistory.getQuantity());
        long id = db.insert(Constants.REQUEST_ORDER_TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Same as the transfer read, newest first, but also copies the row id into each model; that id
     * is what deleteEntry expects.
     */
    public List<OrderHistoryModel> getAllOrderHistory() {
        List<OrderHistoryModel> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + Constants.REQUEST_ORDER_TABLE_NAME + " ORDER BY "
                + Constants.REQUEST_ORDER_COLUMN_TIMESTAMP + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                OrderHistoryModel orderHistory = new OrderHistoryModel();
                long timeInMillis = cursor.getLong(cursor.getColumnIndex(Constants.REQUEST_ORDER_COLUMN_TIMESTAMP));
                orderHistory.setRequestDate(GlobalFunctions.getInstance().getDateInString(timeInMillis));
                orderHistory.setDeviceName(cursor.getString(cursor.getColumnIndex(Constants.REQUEST_ORDER_COLUMN_DEVICE_NAME)));
                orderHistory.setQuantity(cursor.getString(cursor.getColumnIndex(Constants.REQUEST_ORDER_COLUMN_QUANTITY)));
                orderHistory.setId(cursor.getInt(cursor.getColumnIndex(Constants.REQUEST_ORDER_COLUMN_ID)));
                list.add(orderHistory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public int getOrderHistoryCount() {
        String countQuery = "SELECT  * FROM " + Constants.REQUEST_ORDER_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes only from the order table, matching the id column; an id with no row deletes nothing
     * and raises no error.
     */
    public void deleteEntry(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Constants.REQUEST_ORDER_TABLE_NAME, Constants.REQUEST_ORDER_COLUMN_ID + "=" + id, null);
        db.close();
    }
}
