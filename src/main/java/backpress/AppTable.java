/*
 * Table and column names, plus the CREATE statement that BackAppDBHelper runs. AUTOINCREMENT never
 * reuses ids, so each insert gets a higher id than any before it, and getLastID relies on this.
 */
package backpress;

public class AppTable {
    public static final String TABLE_NAME = "tb_apps";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PATH_DOWNLOAD = "path_download";
    public static final String COLUMN_PATH_IMAGE = "path_image";
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            COLUMN_NAME + " TEXT," +
            COLUMN_PATH_DOWNLOAD + " TEXT," +
            COLUMN_PATH_IMAGE + " TEXT)";
}
