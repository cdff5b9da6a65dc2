/*
 * Runs the queries for one table in the database that BackAppDBHelper opens. Every method opens
 * the database, runs one query or change, and closes the helper again, so callers never open or
 * close anything themselves. Exceptions are caught, and the method then returns its starting
 * value. mSQLiteDatabase is reassigned by each open call.
 */
package backpress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AppsAdapter {
    public BackAppDBHelper mBackAppDBHelper;
    public SQLiteDatabase mSQLiteDatabase;
    public String TABLE_NAME;
    public Context mContext;
    /**
     * The order matters: methods read these by index, and insert skips index 0 so SQLite assigns
     * the id.
     */
    private String[] allColumns = {
            AppTable.COLUMN_ID,
            AppTable.COLUMN_NAME,
            AppTable.COLUMN_PATH_DOWNLOAD,
            AppTable.COLUMN_PATH_IMAGE
    };

    /**
     * The table name is concatenated straight into SQL text, so it must be a valid table name such
     * as AppTable.TABLE_NAME.
     */
    public AppsAdapter(Context context, String TABLE_NAME) {
        this.mBackAppDBHelper = new BackAppDBHelper(context);
        this.TABLE_NAME = TABLE_NAME;
        this.mContext = context;
    }

    public void openWrite() throws SQLException {
        mSQLiteDatabase = mBackAppDBHelper.getWritableDatabase();
    }

    public void openRead() throws SQLException {
        mSQLiteDatabase = mBackAppDBHelper.getReadableDatabase();
    }

    public void close() {
        // Closing the helper also closes the database returned by openRead or openWrite.
        mBackAppDBHelper.close();
    }

    public boolean isEmpty() {
        // Starts as true, so a failed query reports the table as empty.
        boolean res = true;
        try {
            openRead();
            // COUNT(*) always returns one row; for example, three rows give 3, so res becomes
            // false.
            Cursor cur = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
            if (cur != null && cur.moveToFirst()) {
                if (cur.getInt(0) == 0) res = true;
                else res = false;
                Log.e("res", res + "");
            }
            cur.close();
            close();
        } catch (Exception ex) {
        }
        return res;
    }

    public long insert(String name, String path, String path_image) {
        // Stays 0 if an exception occurs; SQLiteDatabase.insert itself returns the new row id, or
        // -1 on failure.
        long result = 0;
        try {
            this.openWrite();
            ContentValues contentValues = new ContentValues();
            contentValues.put(allColumns[1], name);
            contentValues.put(allColumns[2], path);
            contentValues.put(allColumns[3], path_image);
            result = mSQLiteDatabase.insert(TABLE_NAME, null, contentValues);
            Log.e("result", result + "");
            this.close();
        } catch (Exception ex) {
            Log.e("Insert - Error", "" + ex);
        }
        return result;
    }

    public ArrayList<AppModel> getApps() {
        ArrayList<AppModel> appList = new ArrayList<AppModel>();
        try {
            this.openRead();
            Cursor cur = mSQLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            // On an empty table moveToFirst is false, and an empty list is returned.
            if (cur.moveToFirst()) {
                do {
                    AppModel appModel = new AppModel();
                    appModel.appName = cur.getString(cur.getColumnIndex(allColumns[1]));
                    appModel.appDownloadPath = cur.getString(cur.getColumnIndex(allColumns[2]));
                    appModel.appIconPath = cur.getString(cur.getColumnIndex(allColumns[3]));
                    appList.add(appModel);
                } while (cur.moveToNext());
            }
            cur.close();
            close();
        } catch (Exception e) {
        }
        return appList;
    }

    public int getLastID() {
        int value = 0;
        try {
            this.openRead();
            // Returns the highest id: ids 1, 2 and 5 give 5, and an empty table leaves 0.
            Cursor cur = mSQLiteDatabase.rawQuery("SELECT " + allColumns[0] + " FROM " + TABLE_NAME + " ORDER BY " + allColumns[0] + " DESC LIMIT 1", null);
            if (cur.moveToFirst()) {
                value = cur.getInt(cur.getColumnIndex(allColumns[0]));
            }
            cur.close();
            this.close();
        } catch (Exception ex) {
        }
        return value;
    }

    public boolean removeAll() {
        Log.e("Remove", "1");
        // This value is never changed, so true is returned even when the delete throws.
        boolean result = true;
        try {
            openWrite();
            Log.e("Remove", "2");
            // A null where clause deletes every row. Because of AUTOINCREMENT, later ids still
            // continue above the old ones.
            mSQLiteDatabase.delete(TABLE_NAME, null, null);
            Log.e("Remove", "3");
            close();
        } catch (Exception ex) {
            Log.e("Errror", "" + ex);
        }
        // The result is discarded; the call only logs whether the table is now empty.
        isEmpty();
        return result;
    }
}
