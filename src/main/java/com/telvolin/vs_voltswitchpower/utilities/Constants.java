/*
 * Holds the names shared across the app: the private preference file and its keys, server base
 * addresses, ready-made API interfaces, and the database name, version, tables and columns. The
 * preference file name is the one both the preference helper and logout use, and the table and
 * column names are what the database helper builds its SQL from, so renaming one changes where
 * data is stored or what schema is created.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import com.telvolin.vs_voltswitchpower.services.EndPoints;
import com.telvolin.vs_voltswitchpower.services.NetworkClient;

public class Constants {
    public static final String KEY_SHARED_PREFERENCE = "volts_switch";
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_GROUP_ID = "user_group_id";
    public static final String KEY_USER_FIRST_NAME = "user_first_name";
    public static final String KEY_USER_SERVER = "user_server";
    public static final String TIME_ZONE = "time_zone";
    public static final String USER_EMAIL = "user_email";

    public static final String BASE_URL = "https://app.trackergps.example/api/service_v2/";
    public static final String BASE_URL_INT = "https://int.trackergps.example/api/service_v2/";
    public static final String MAP_URL_1 = "https://nominatim.openstreetmap.org/";
    public static final String MAP_URL_GOOGLE = "https://maps.googleapis.com/maps/api/directions/";
    public static final String BASE_URL_API = "https://app.trackerpower.example/";
    /**
     * These four fields are not compile-time constants, so the first read of any of them
     * initializes this class and, with it, the Retrofit instances held by NetworkClient; reading
     * only the string or int constants does not trigger that initialization.
     */
    public final static EndPoints API_SERVICE = NetworkClient.retrofit.create(EndPoints.class);
    public final static EndPoints API_SERVICE_INT = NetworkClient.retrofitForIntServer.create(EndPoints.class);
    public final static EndPoints API_SERVICE_MAPS = NetworkClient.retrofitForMapUrl.create(EndPoints.class);
    public final static EndPoints API_SERVICE_MAPS_GOOGLE = NetworkClient.retrofitForGoogleMapUrl.create(EndPoints.class);
    public static final String TOKEN_USER_NAME = "apiadmin@trackergps.example";
    public static final String TOKEN_PASSWORD = "YOUR_API_PASSWORD";

    public static final String DATABASE_NAME = "volt_switch_db";
    /**
     * Raising this version makes the database helper's upgrade path drop both history tables and
     * recreate them empty, so stored transfer and order history is lost.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String REQUEST_TRANSFER_TABLE_NAME = "transfer_history";
    public static final String REQUEST_TRANSFER_COLUMN_ID = "id";
    public static final String REQUEST_TRANSFER_COLUMN_TIMESTAMP = "timestamp";
    public static final String REQUEST_TRANSFER_COLUMN_TRANSFER_TO = "transfer_to";
    public static final String REQUEST_TRANSFER_COLUMN_DEVICE_NUMBER = "device_number";

    public static final String REQUEST_ORDER_TABLE_NAME = "order_history";
    public static final String REQUEST_ORDER_COLUMN_ID = "id";
    public static final String REQUEST_ORDER_COLUMN_TIMESTAMP = "timestamp";
    public static final String REQUEST_ORDER_COLUMN_DEVICE_NAME = "device_name";
    public static final String REQUEST_ORDER_COLUMN_QUANTITY = "quantity";
}
