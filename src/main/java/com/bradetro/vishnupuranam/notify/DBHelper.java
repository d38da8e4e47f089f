/*
 * Keeps pushed notifications in one SQLite table, tbl_notification, which is created the first
 * time notification_v1.db is opened. The messaging service inserts a row through addMsg once
 * checkID shows its id is new. The Notification screen lists rows through getMsg, and the two
 * detail screens clear a row's seen flag with updateSeen when they open. Each query method returns
 * an open Cursor that the caller owns and has to close.
 */
package com.bradetro.vishnupuranam.notify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Changing this name makes the helper open a different file, leaving rows stored under the old
     * name behind.
     */
    public static final String DB_Name = "notification_v1.db";

    public DBHelper(Context context) {
        // Version 1 with the default cursor factory; raising the version sends existing databases
        // through onUpgrade instead of onCreate.
        super(context, DB_Name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase MyDataBase) {
        // Runs only when the database file does not exist yet; the VARCHAR columns get text
        // affinity, so ids are compared as strings in the queries below.
        MyDataBase.execSQL("create table tbl_notification (notification_id VARCHAR(100),notification_image VARCHAR(1000),notification_title VARCHAR(100),notification_message VARCHAR(100),notification_time VARCHAR(50),notification_seen int,notification_shown int,notification_action_id id,notification_action_desc TEXT,notification_action TEXT,notification_old BOOLEAN)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }


    public Cursor getMsg() {
        SQLiteDatabase MyDatabase = getReadableDatabase();
        // The column order here fixes the indices Notification.data reads, 0 for the id through 8
        // for the action, with notification_shown left out. Sorting a text id is lexicographic, so
        // ids 9 and 10 come back as 10 then 9.
        return MyDatabase.rawQuery("select notification_id,notification_image,notification_title,notification_message,notification_time,notification_seen,notification_action_id,notification_action_desc, notification_action from tbl_notification where notification_old=false order by notification_id", null);
    }

    public Cursor getLastMsgID() {
        SQLiteDatabase mydatabase = getReadableDatabase();
        // Returns at most one row, holding the id that sorts highest as text, or an empty cursor
        // when the table has no rows.
        return mydatabase.rawQuery("select notification_id from tbl_notification order by notification_id desc limit 1", null);
    }

    public Cursor getNotificationCount() {
        SQLiteDatabase mydatabase = getReadableDatabase();
        return mydatabase.rawQuery("select count(*) as c from tbl_notification", null);
    }

    public Cursor getSeenNotificationCount() {
        SQLiteDatabase mydatabase = getReadableDatabase();
        // New rows are stored with seen=1 and opening a notification sets 0, so this counts rows
        // still unread.
        return mydatabase.rawQuery("select count(*) as count from tbl_notification where notification_seen=1", null);
    }


    public Cursor checkID(String notification_id) {
        SQLiteDatabase mydatabase = getReadableDatabase();
        // The id is bound as an argument and matched literally, and a non-empty result means it is
        // already stored; String.valueOf turns a null id into the text null.
        return mydatabase.rawQuery("select * from tbl_notification where notification_id=?", new String[]{String.valueOf(notification_id)});
    }


    public void addMsg(String notification_id, String title, String message, String time, String image, String notification_action,
                       String notification_action_id, String notification_action_desc, boolean old) {
        SQLiteDatabase mydatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("notification_id", notification_id);
        contentValues.put("notification_image", image);
        contentValues.put("notification_title", title);
        contentValues.put("notification_message", message);
        contentValues.put("notification_time", time);
        // Both flags start at 1, so a fresh row counts as unread until updateSeen sets 0.
        contentValues.put("notification_seen", 1);
        contentValues.put("notification_shown", 1);
        contentValues.put("notification_action", notification_action);
        contentValues.put("notification_action_id", notification_action_id);
        contentValues.put("notification_action_desc", notification_action_desc);
        // The boolean is bound as 1 or 0, and getMsg returns only rows stored with false.
        contentValues.put("notification_old", old);
        mydatabase.insert("tbl_notification", null, contentValues);
    }


    public void updateShown() {
        SQLiteDatabase mydatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("notification_shown", 0);
        // A null where clause sets shown=0 on every row, not only the latest.
        mydatabase.update("tbl_notification", contentValues, null, null);
    }


    // A seen value of 1 marks an unread notification; opening it clears the flag
    public void updateSeen(String id) {
        SQLiteDatabase mydatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("notification_seen", 0);
        // Every row sharing the id is cleared, and an id with no row changes nothing; a null id
        // makes the bind throw IllegalArgumentException.
        mydatabase.update("tbl_notification", contentValues, "notification_id = ?", new String[]{id});
    }


    public Cursor getMessage(String notification_id) {
        SQLiteDatabase MyDatabase = getReadableDatabase();
        // Returns title, message and image in that column order for the one id.
        return MyDatabase.rawQuery("select notification_title,notification_message,notification_image from tbl_notification where notification_id=?", new String[]{String.valueOf(notification_id)});
    }


}
