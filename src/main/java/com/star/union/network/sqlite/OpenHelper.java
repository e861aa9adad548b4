/*
 * SQLiteOpenHelper for the order log table. It creates order_table_v2 with an autoincrement logid
 * and text columns for creation time, order ID, URL and log content.
 */
package com.star.union.network.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {
    public static final String CREATE_TABLE = "create table order_table_v2 (" +
            "logid integer primary key autoincrement, " +
            "create_at text, " +
            "order_id text," +
            "url text, " +
            "log_content text" +
            ")";

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);//创建数据库时执行
    }

    /**
     * Runs when the constructor's version is higher than the one stored on the device; no column
     * migration is attempted, the table is rebuilt empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists order_table_v2");//删除原来的表,连同原来的数据
        onCreate(db);//执行创建语句就相当于创建了一张新表
    }
}
