/*
 * SQLiteOpenHelper over a single table, tbl_user, in database user_db at version 1, keyed by user
 * id. userExists lets callers avoid inserting an id twice, queryByEmail returns matching rows as a
 * Cursor, and updateUser rewrites name and password wherever the account's email matches.
 */
package app.core.shared.account.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.shared.account.model.UserAccount;

/** Local SQLite store of the accounts that signed in on this device. */
public class UserDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "tbl_user";

    public UserDatabase(Context context) {
        super(context, "user_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; onUpgrade is empty, so raising the
        // version leaves this table as it is.
        db.execSQL("CREATE TABLE " + TABLE + " (fld_user_id TEXT PRIMARY KEY, fld_user_name TEXT, fld_user_email TEXT,"
                + " fld_user_password TEXT, fld_login_type TEXT, fld_type_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public boolean userExists(String userId) {
        // Counts matching rows with a bound argument and returns true for one or more.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "fld_user_id=?", new String[]{userId}) > 0;
    }

    public void insertUser(UserAccount user) {
        ContentValues values = new ContentValues();
        values.put("fld_user_id", user.getUserId());
        values.put("fld_user_name", user.getName());
        values.put("fld_user_email", user.getEmail());
        values.put("fld_user_password", user.getPassword());
        values.put("fld_login_type", user.getLoginType());
        values.put("fld_type_code", user.getTypeCode());
        // insert returns -1 instead of throwing on a conflict, so a duplicate user id is not added
        // and no error is raised.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public Cursor queryByEmail(String email) {
        // The caller owns the returned Cursor and must close it; emails are not unique, so several
        // rows can come back.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE fld_user_email=?", new String[]{email});
    }

    /** Updates name and password of the account with the user's email. */
    public void updateUser(UserAccount user) {
        ContentValues values = new ContentValues();
        values.put("fld_user_name", user.getName());
        values.put("fld_user_password", user.getPassword());
        getWritableDatabase().update(TABLE, values, "fld_user_email=?", new String[]{user.getEmail()});
    }
}
