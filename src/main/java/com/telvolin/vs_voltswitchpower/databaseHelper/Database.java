/*
 * Gives read access to the bundled country, state and city tables. The constructor makes sure the
 * database file exists, copying it from the app assets on first run, and opens it. Each getter
 * runs one query, turns every cursor row into a model object and closes the connection before
 * returning the list. Since each getter reopens the database first, getters can be called one
 * after another or after Close.
 */
package com.telvolin.vs_voltswitchpower.databaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.telvolin.vs_voltswitchpower.models.CityModel;
import com.telvolin.vs_voltswitchpower.models.CountryModel;
import com.telvolin.vs_voltswitchpower.models.StatesModel;

import java.util.ArrayList;
import java.util.List;

public class Database {

  private DBHelper db;


  public Database(Context mContext) {

    db = new DBHelper(mContext, "country_city.db");
    // Must run before Open: if no readable database exists at the helper's path, the asset file is
    // copied there, and a failed copy ends in an Error.
    db.createDataBase();
    Open();
  }

  public void Open() {
    db.openDataBase();
  }

  public void Close() {
    db.closeDatabase();
  }


  /*************************   all countries start  ****************************************/

  public List<CountryModel> getCountries() {
    db.openDataBase();

    String sql = "select * from countries";

    // The query runs on the helper's writable connection, not on the one opened just above;
    // db.close() below shuts both.
    Cursor cursor = db.executeQuery(sql);
    List<CountryModel> data = new ArrayList<>();

    // An empty table leaves moveToFirst false, so an empty list is returned; a column missing from
    // the table makes getColumnIndexOrThrow throw.
    if (cursor.moveToFirst()) {
      do {
        String code = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_COUNTRY_CODE));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_COUNTRY_NAME));
        CountryModel countryModel = new CountryModel(code, name);
        data.add(countryModel);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return data;
  }

  /*************************   all countries end  ****************************************/

  /*************************   all state start  ****************************************/
  public List<StatesModel> getStates(String countryCode) {
    db.openDataBase();
    // sqlEscapeString wraps the code in single quotes and doubles any quote inside it, so "US"
    // gives state_country = 'US'; a null code becomes the text 'null'.
    String sql = "select * from states where state_country = " + DatabaseUtils.sqlEscapeString(String.valueOf(countryCode));
    Cursor cursor = db.executeQuery(sql);
    List<StatesModel> data = new ArrayList<>();
    if (cursor.moveToFirst()) {
      do {
        String name = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_STATE_NAME));
        String code = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_STATE_CODE));
        String id = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_STATE_COUNTRY));
        StatesModel statesModel = new StatesModel(name, code, id);
        data.add(statesModel);
      } while (cursor.moveToNext());
    }
    cursor.close();
    db.close();
    return data;
  }
  /*************************   all state end  ****************************************/

  /*************************   all cities start  ****************************************/
  public List<CityModel> getCity(String stateCode) {
    db.openDataBase();
    // field2 is the cities column that holds the state reference (COLUMN_NAME_CITY_STATE), so this
    // returns the cities whose field2 equals the quoted state code.
    String sql = "select * from cities where field2 = " + DatabaseUtils.sqlEscapeString(String.valueOf(stateCode));
    Cursor cursor = db.executeQuery(sql);
    List<CityModel> data = new ArrayList<>();
    if (cursor.moveToFirst()) {
      do {
        String name = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_CITY_NAME));
        String id = cursor.getString(cursor.getColumnIndexOrThrow(TableConfig.FeedEntry.COLUMN_NAME_CITY_STATE));
        CityModel cityModel = new CityModel(name, id);
        data.add(cityModel);
      } while (cursor.moveToNext());
    }
    cursor.close();

    db.close();
    return data;
  }
  /*************************   all cities end  ****************************************/


}
