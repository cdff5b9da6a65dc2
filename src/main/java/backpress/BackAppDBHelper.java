/*
 * Opens BackApp.db at version 1 and creates the app table on first use. onUpgrade does nothing, so
 * raising the version keeps the existing schema.
 */
package backpress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BackAppDBHelper extends SQLiteOpenHelper {

    public BackAppDBHelper(Context context) {
        super(context, "BackApp.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AppTable.SQL_CREATE_ENTRIES);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
