package pt.ssf.pt.View.AppUtils.activity.callrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of SOS voice notes. It has one table, TABLE_RECORDINGS, with a row per note:
 * its file name, the path of the audio file and the time it was recorded (KEY_DATE, epoch
 * milliseconds). Upgrading drops the table and creates it again.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "recordings.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_RECORDINGS = "recordings";
    /**
     * Named "_id" so that a Cursor over the table can back a CursorAdapter.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PATH = "path";
    public static final String KEY_DATE = "date";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECORDINGS + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, "
                + KEY_PATH + " TEXT, "
                + KEY_DATE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDINGS);
        onCreate(db);
    }
}
