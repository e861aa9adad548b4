/*
 * Creates and versions the local chat database, which holds three tables: messages, users and
 * sessions. SQLiteOpenHelper calls onCreate when the database is first created and onUpgrade when
 * the version given to the constructor is higher than the stored one. An upgrade keeps no data: it
 * drops all three tables and rebuilds them from the same CREATE statements.
 */
package com.elvator.chat.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.star.union.network.utils.Logger;

public class IMDBHelper extends SQLiteOpenHelper {

    /**
     * Each message row is keyed by the autoincrement m_id. No column, including message_id or
     * message_seq, has a unique constraint, so inserting the same message twice produces two rows.
     */
    public static final String CREATE_MESSAGE_TABLE = "create table message (m_id integer primary key autoincrement," +
            "message_id text, message_seq long, owner text, create_at long, send_time long, sender_id text, receiver_id text," +
            "image_thumb_url text,image_thumb_path text,video_thumb_url text,video_thumb_path text,image_url text,image_path text," +
            "video_url text,video_path text,msg_status integer,msg_type integer,content_type integer,chat_id text," +
            "image_width double,image_height double,item_type integer,duration integer,retry_times integer,hint_type integer," +
            "content text,sys_subject_session_id text,sys_object_session_id text,video_thumb_width double,video_thumb_height double," +
            "read_num integer,chat_type integer,prompt_time long, reply_msg text, reply_seq long, translate text)";

    public static final String CREATE_USER_TABLE = "create table user (id integer primary key autoincrement," +
            "head_url text, head_path text, name text, alliance text, session_id text)";


    public static final String CREATE_SESSION_TABLE = "create table session (id integer primary key autoincrement," +
            "chat_id text, group_id text, user_id text, user_name text, user_head text, user_head_path text, is_top integer, " +
            "group_number text, current_people integer, group_name text, new_message text, owner text, type text)";

    /**
     * The version decides whether onUpgrade runs. Raising it by any amount, for example from 1 to
     * 2, erases every stored row the next time the database is opened.
     */
    public IMDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MESSAGE_TABLE);
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_SESSION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase dbs, int oldVersion, int newVersion) {

        Logger.d("数据库更新：oldVersion:" + oldVersion + ",newVersion:" + newVersion);

        // Rows are not migrated: every table is dropped and then recreated empty. The "if exists"
        // clause keeps the statement from failing when a table is already missing.
        dbs.execSQL("drop table if exists message");
        dbs.execSQL("drop table if exists user");
        dbs.execSQL("drop table if exists session");
        // Rebuilding through onCreate means the upgraded schema always matches the CREATE
        // constants above.
        onCreate(dbs);
    }
}
