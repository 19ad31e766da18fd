/*
 * Lazily opens one writable SQLite database through DatabaseHandler, then returns that cached
 * connection while the public static field stays non-null.
 */
package pt.ssf.pt.View.AppUtils.activity.callrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseSingleton {

    public static SQLiteDatabase database;

    public static SQLiteDatabase getInstance(Context activity) {
        if (database == null) {
            database = new DatabaseHandler(activity).getWritableDatabase();

        }

        return database;

    }
}
