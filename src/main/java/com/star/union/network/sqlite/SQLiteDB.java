/*
 * Process-wide singleton around the order log database, opened through OpenHelper with a fixed
 * name and version. Callers get it with getInstance, then save log rows, delete them by order ID
 * or by log content, and read one row back as a LogInfo. All methods use the one writable handle
 * opened at construction.
 */
package com.star.union.network.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.star.union.network.entity.response.LogInfo;

public class SQLiteDB {

    public static final String DB_NAME = "Star_order_sqlite_v2";
    /**
     * Raising this above the version stored on a device triggers OpenHelper.onUpgrade, which
     * discards every existing row.
     */
    public static final int VERSION = 4;

    public static final String TABLE_ORDER = "order_table_v2";

    private static SQLiteDB sqliteDB;

    private SQLiteDatabase db;

    private OpenHelper dbHelper;

    private SQLiteDB(Context context) {
        dbHelper = new OpenHelper(context, DB_NAME, null, VERSION);
        db = dbHelper.getWritableDatabase();
    }

    //获取数据库实体
    public synchronized static SQLiteDB getInstance(Context context) {
        if (sqliteDB == null) {
            sqliteDB = new SQLiteDB(context);
        }
        return sqliteDB;
    }

    //按订单号删除记录
    public int deleteByContent(String orderId) {
        String whereClause = "order_id=?";
        String[] whereArgs = {
                orderId
        };
        // Returns the number of rows deleted, 0 when no row has that order_id.
        return db.delete(TABLE_ORDER, whereClause, whereArgs);
    }

    public int deleteByLogContent(String logContent) {
        String whereClause = "log_content=?";
        String[] whereArgs = {
                logContent
        };
        // Matches the whole log_content text exactly; returns the count of rows deleted.
        return db.delete(TABLE_ORDER, whereClause, whereArgs);
    }

    /**
     * 保存订单日志到数据库中
     *
     * @param orderId     订单Id
     */
    public void saveLog(long create_at, String orderId, String url, String logContent) {
        try {
            ContentValues values = new ContentValues();
            values.put("create_at", create_at);
            values.put("log_content", logContent);
            values.put("order_id", orderId);
            values.put("url", url);
            // The row id returned by insert is not used; the catch only logs exceptions thrown
            // while building or inserting the row.
            db.insert(TABLE_ORDER, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择一个log给外部
     */
    public LogInfo selectLogs(int size){
        LogInfo info = new LogInfo();

        // With no ORDER BY, which row comes first is left to SQLite, and only that first row is
        // read. An empty table yields a new, unfilled LogInfo, never null.
        Cursor cursor = db.rawQuery("select * from " + TABLE_ORDER + " limit ?", new String[]{""+size});
        if (cursor.moveToFirst()) {
            info.setLogId(cursor.getInt(cursor.getColumnIndex("logid")));
            info.setCreate_at(cursor.getLong(cursor.getColumnIndex("create_at")));
            info.setLogContent(cursor.getString(cursor.getColumnIndex("log_content")));
            info.setOrder_id(cursor.getString(cursor.getColumnIndex("order_id")));
            info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        }
        cursor.close();

        return info;
    }
}
