package com.telvolin.vs_voltswitchpower.databaseHelper;

import android.provider.BaseColumns;

/**
 * Table config
 */
public final class TableConfig {

  /**
   * Holds only constants and is never instantiated.
   */
  private TableConfig() {
  }

  /**
   * Column names of the countries, states and cities tables
   */
  public static class FeedEntry implements BaseColumns {

    /****************  all countries columns *******************/
    public static final String COLUMN_NAME_COUNTRY_CODE = "country_code";
    public static final String COLUMN_NAME_COUNTRY_NAME = "country_name";


    /****************  all state columns *******************/

    public static final String COLUMN_NAME_STATE_NAME = "state_name";
    public static final String COLUMN_NAME_STATE_CODE = "state_code";
    /**
     * Holds the country code that getStates filters on.
     */
    public static final String COLUMN_NAME_STATE_COUNTRY = "state_country";


    /****************  all city columns *******************/
    public static final String COLUMN_NAME_CITY_NAME = "field1";
    /**
     * The cities table uses generic column names: field1 holds the city name and field2 the state
     * code it belongs to.
     */
    public static final String COLUMN_NAME_CITY_STATE = "field2";

  }

}
