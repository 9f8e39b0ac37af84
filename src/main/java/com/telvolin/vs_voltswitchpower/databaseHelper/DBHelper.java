package com.telvolin.vs_voltswitchpower.databaseHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt SQLite file that ships in the app's assets under the same name as the database.
 * The file is copied into the app's databases folder on first use and opened by its path from then
 * on.
 */
public class DBHelper extends SQLiteOpenHelper {

  private String DB_PATH = "";
  private String DB_NAME = "";
  /**
   * Passed to the superclass as the schema version. onCreate and onUpgrade are empty, so changing
   * this number never alters or re-copies a file that is already stored.
   */
  private static int DBVersion = 8;
  private SQLiteDatabase myDataBase;
  private final Context myContext;

  /**
   * Constructor - takes the context to allow the database to be
   * opened/created
   *
   * @param context The context within which to work
   */
  @SuppressLint("SdCardPath")
  public DBHelper(Context context, String DBName) {
    super(context, DBName, null, DBVersion);
    this.myContext = context;
    DB_NAME = DBName;
    if (Build.VERSION.SDK_INT >= 4.1)
      DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
    else
      DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";

  }


  /**
   * Creates a empty database on the system and rewrites it with the provided
   * database.
   */
  public void createDataBase() {
    boolean dbExist = checkDataBase();
    if (dbExist) {
      Log.v("database", "database exist");
      // do nothing - database already exist
    } else {
      Log.v("database", "database not exist");

      // By calling this method and empty database will be created into
      // the default system path
      // of your application so we are going to be able to overwrite that
      // database with our database.
      this.getReadableDatabase().close();
      // The readable open just above creates the databases folder and an empty file. This gives
      // the FileOutputStream in copyDataBase a directory to write into.
      try {
        copyDataBase();
      } catch (IOException e) {
        // A failed copy is rethrown as an unchecked Error, which callers' catch (Exception) blocks
        // will not catch.
        throw new Error("Error copying database");
      }
    }
  }


  /**
   * Check if the database already exist to avoid re-copying the file each time
   * you open the application.
   *
   * @return true if it exists, false if it doesn't
   */
  public boolean checkDataBase() {
    SQLiteDatabase checkDB = null;

    // Existence is tested by opening the file. Any failure to open, not only a missing file,
    // counts as absent, and createDataBase then copies the asset over whatever is there.
    try {
      String myPath = DB_PATH + DB_NAME;
      checkDB = SQLiteDatabase.openDatabase(myPath, null,
              SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    } catch (Exception e) {
      // database does't exist yet.
      Log.v("Error", e.toString());

    }

    if (checkDB != null) {

      checkDB.close();

    }

    return checkDB != null;
  }

  /**
   * Copies your database from your local assets-folder to the just created
   * empty database in the system folder, from where it can be accessed and
   * handled. This is done by transferring bytestream.
   */
  private void copyDataBase() throws IOException {
    // Path to the just created empty db
    String outFileName = DB_PATH + DB_NAME;
    // Open your local db as the input stream and the empty db as the output stream; both are
    // closed when the copy ends or fails
    try (InputStream myInput = myContext.getAssets().open(DB_NAME);
         OutputStream myOutput = new FileOutputStream(outFileName)) {
      // transfer byte to inputfile to outputfile
      byte[] buffer = new byte[1024];
      int length;
      // read returns -1 at end of stream. Until then, chunks of up to 1024 bytes are copied.
      while ((length = myInput.read(buffer)) > 0) {
        myOutput.write(buffer, 0, length);
      }
      myOutput.flush();
    }
  }

  /**
   * Open the database, so we can query it
   */
  public void openDataBase() throws SQLException {
    String myPath = DB_PATH + DB_NAME;
    try {

      // Any open failure is swallowed and myDataBase keeps its previous value, which is null on
      // the first call.
      myDataBase = SQLiteDatabase.openDatabase(myPath, null,
              SQLiteDatabase.NO_LOCALIZED_COLLATORS);

    } catch (Exception ex) {
    }
  }

  public void closeDatabase() {
    if (myDataBase != null)
      myDataBase.close();
  }

  /**
   * Closes the handle opened by openDataBase as well as the helper's own cached connection.
   */
  @Override
  public synchronized void close() {

    if (myDataBase != null)
      myDataBase.close();

    super.close();

  }

  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }


  public Cursor executeQuery(String sql) {
    // Runs on the helper's own connection, not on myDataBase. The caller owns the returned cursor.
    SQLiteDatabase db = this.getWritableDatabase();
    return db.rawQuery(sql, null);
  }

  public int delete(String table, String where, String[] whereArgs) {
    SQLiteDatabase db = this.getWritableDatabase();
    return db.delete(table, where, whereArgs);
  }

  public long insert(String table, ContentValues values) {
    SQLiteDatabase db = this.getWritableDatabase();
    return db.insert(table, null, values);
  }

  public int update(String table, ContentValues values, String where, String[] whereArgs) {
    SQLiteDatabase db = this.getWritableDatabase();
    return db.update(table, values, where, whereArgs);
  }

}
