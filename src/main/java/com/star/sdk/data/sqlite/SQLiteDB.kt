/*
 * Stores SDK event data in a local SQLite database through one shared instance obtained from
 * getInstance. Reported events go to one of two tables, picked by the userEvent flag. Screen-touch
 * records go to a third table, keyed by event config id and ordered by click rank. Per-event
 * configuration rows live in a fourth table. Each data method runs on the single writable database
 * opened at construction and catches its own exceptions, reporting them and returning 0, an empty
 * list or null rather than throwing.
 */
package com.star.sdk.data.sqlite

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.utils.WCommonUtil

/**
 * The constructor is private, so instances come only from getInstance, and every caller shares the
 * same database handle.
 */
class SQLiteDB private constructor(context: Context) {
    private val dbHelper: OpenHelper
    private val db: SQLiteDatabase

    init {
        dbHelper = OpenHelper(context, DB_NAME, null, VERSION)
        // The database is opened once here and kept for the life of the instance; no method opens
        // or closes it again.
        db = dbHelper.writableDatabase
    }

    /**
     * 根据内容和是否是用户自定义事件删除记录
     * @param uid 判断条件
     * @param userEvent 是否是用户自定义事件（默认：false）
     * @return 结果：0、删除0条数，大于1删除的条数，可以根据返回的结果来判断是否删除成功，以及删除条数
     */
    fun deleteByContent(uid: String?, userEvent: Boolean = false): Int {
        // A null or empty uid returns 0 at once, so the database is never queried with an empty
        // key.
        if (uid.isNullOrEmpty()) {
            return 0
        }
        var result = 0
        try {
            // The result is the number of rows SQLite removed from whichever table userEvent
            // selects. It is 0 when no row had that uid, so callers cannot tell a miss from a
            // failure.
            result = db.delete(
                if (!userEvent)
                    TABLE_NAME
                else
                    TABLE_USER_EVENT
                , "uid=?", arrayOf(uid)
            )
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "数据($uid)删除异常e：$e",
                hideMassage = true
            )
        }
        return result
    }

    /**
     * Removes screen-touch rows for one config whose clickRnk lies in the inclusive range. For
     * example, start 3 and end 5 deletes ranks 3, 4 and 5 for that eventConfigId and leaves rows
     * of other configs alone.
     */
    fun deleteEventScreenTouch(starClickRnk: Long, endClickRnk: Long, eventConfigId: String): Int {
        var result = 0
        // On any exception the error is logged and 0 is returned, the same value as a delete that
        // matched nothing.
        try {
            result =
                db.delete(
                    TABLE_NAME_SCREEN_TOUCH,
                    "clickRnk >= ? AND clickRnk <= ? AND eventConfigId = ?",
                    arrayOf(starClickRnk.toString(), endClickRnk.toString(), eventConfigId)
                )
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "数据(starClickRnk:$starClickRnk>>>endClickRnk:$endClickRnk)删除异常e：$e",
                hideMassage = true
            )
        }
        return result
    }

    /**
     * 查询全部本地存储过的事件数据
     * @param userEvent 是否是用户自定义事件（默认：false）
     */
    @SuppressLint("Range")
    fun queryAllEventData(userEvent: Boolean = false): MutableList<DataReportBean> {
        var dataList: MutableList<DataReportBean> = mutableListOf()
        try {
            // The table name is concatenated into the SQL rather than bound, which is only
            // possible because both choices are constants from the companion object.
            val cursor: Cursor = db.rawQuery(
                "SELECT * FROM " + if (!userEvent) {
                    TABLE_NAME
                } else {
                    TABLE_USER_EVENT
                },
                null
            )
            // Each row becomes a DataReportBean holding only uid and data. Rows read before an
            // exception stay in the returned list.
            while (cursor.moveToNext()) {
                val uid = cursor.getString(cursor.getColumnIndex("uid"))
                val itemData = cursor.getString(cursor.getColumnIndex("data"))
                val itemBean = DataReportBean(data = itemData, uid = uid)
                dataList.add(itemBean)
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "数据查询失败e：$e",
                hideMassage = true
            )
        }
        //2. 返回查询结果
        WCommonUtil.wLogD(
            "查询本地事件存储记录结果dataList：" + dataList.size
        )
        return dataList
    }

    /**
     * 查询屏幕事件
     */
    @SuppressLint("Range")
    fun queryAllScreenEventData(eventConfigId: String): MutableList<DataReportBean> {
        var dataList: MutableList<DataReportBean> = mutableListOf()
        try {
            // The eventConfigId is bound as an argument, and rows come back sorted by clickRnk
            // ascending. This gives the ranks in click order for the same config that
            // deleteEventScreenTouch trims by range.
            val cursor: Cursor = db.rawQuery(
                "SELECT * FROM " + TABLE_NAME_SCREEN_TOUCH
                        + " WHERE eventConfigId=? ORDER BY clickRnk ASC", arrayOf(eventConfigId)
            )
            while (cursor.moveToNext()) {
                val uid = cursor.getString(cursor.getColumnIndex("uid"))
                val itemData = cursor.getString(cursor.getColumnIndex("data"))
                // clickRnk is copied into the bean here, unlike the plain event queries, so
                // callers can see which ranks they hold.
                val clickRnk = cursor.getLong(cursor.getColumnIndex("clickRnk"))
                val itemBean = DataReportBean(data = itemData, uid = uid, clickRnk = clickRnk)
                dataList.add(itemBean)
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "数据查询失败e：$e",
                hideMassage = true
            )
        }
        //2. 返回查询结果
        WCommonUtil.wLogD(
            "log_screen_touch_event查询本地事件存储记录结果dataList：" + dataList.size
        )
        return dataList
    }

    /**
     * 根据事件id查询查询事件配置信息
     * @param eventConfigId 事件id
     */
    @SuppressLint("Range")
    fun queryEventConfig(eventConfigId: String): EventConfigBean? {
        var configBean: EventConfigBean? = null
        try {
            WCommonUtil.wLogD("事件配置查询eventConfigId:$eventConfigId")
            val cursor: Cursor =
                db.rawQuery(
                    "SELECT * FROM $TABLE_NAME_EVENT_CONFIG WHERE eventConfigId=?",
                    arrayOf(eventConfigId)
                )
            // Only the first matching row is read; if no row matches, configBean stays null and
            // null is returned.
            if (cursor.moveToFirst()) {
                val uid = cursor.getString(cursor.getColumnIndex("uid"))
                val event = cursor.getString(cursor.getColumnIndex("event"))
                val interval = cursor.getInt(cursor.getColumnIndex("interval"))
                val collectionLimit = cursor.getLong(cursor.getColumnIndex("collectionLimit"))
                // The column is named starDate in the table, matching the key used by
                // saveEventConfig and updateEventConfig.
                val startDate = cursor.getLong(cursor.getColumnIndex("starDate"))
                val clickRnk = cursor.getLong(cursor.getColumnIndex("clickRnk"))
                val totalClickRnk = cursor.getLong(cursor.getColumnIndex("totalClickRnk"))
                // Status is stored as an integer, and only the value 1 maps back to true; 0 or any
                // other value reads as false.
                val status = cursor.getInt(cursor.getColumnIndex("status"))
                configBean = EventConfigBean(
                        event = event,
                        status = status == 1,
                        interval = interval,
                        collection_limit = collectionLimit,
                        starDate = startDate,
                        clickRnk = clickRnk,
                        totalClickRnk = totalClickRnk,
                        uid = uid,
                        eventConfigId = eventConfigId
                    )
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "数据查询失败(eventConfigId:$eventConfigId)e：$e",
                hideMassage = true
            )
        }
        return configBean
    }

    /**
     * 查询出1条数据信息
     */
    @SuppressLint("Range")
    fun queryEventDataInfo(): DataReportBean? {
        var dataBean: DataReportBean? = null
        try {
            // The row limit is passed as the bound string "1", so at most one row is read. With no
            // ORDER BY, SQLite does not define which stored row that is.
            val cursor: Cursor =
                db.rawQuery("select * from $TABLE_NAME limit ?", arrayOf("1"))
            if (cursor.moveToFirst()) {
                val uid = cursor.getString(cursor.getColumnIndex("uid"))
                val itemData = cursor.getString(cursor.getColumnIndex("data"))
                dataBean = DataReportBean(data = itemData, uid = uid)
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "数据查询失败e：$e",
                hideMassage = true
            )
        }
        return dataBean
    }

    /**
     * 保存事件配置信息
     * @param bean EventConfigBean(event_config)
     */
    fun saveEventConfig(bean: EventConfigBean): Long {
        // Returns the new row id from SQLite insert, which is -1 when SQLite reports an insert
        // error. It returns 0 when an exception is caught.
        return try {
            val values = ContentValues()
            // configId is used when eventConfigId is null, so the stored key may differ from
            // bean.eventConfigId; updateEventConfig matches on the same fallback key.
            values.put("eventConfigId", bean.eventConfigId ?: bean.getConfigId())
            values.put("uid", bean.uid)
            values.put("event", bean.event)
            // A null status is stored as 0, so it reads back as false in queryEventConfig.
            values.put("status", if (bean.status == true) 1 else 0)
            values.put("interval", bean.interval)
            values.put("collectionLimit", bean.collection_limit)
            values.put("starDate", bean.starDate)
            values.put("clickRnk", bean.clickRnk)
            values.put("totalClickRnk", bean.totalClickRnk)
            db.insert(TABLE_NAME_EVENT_CONFIG, null, values)
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * 保存事件数据信息
     * @param bean DataReportBean(unID,json)
     * @param userEvent 是否是用户自定义事件
     */
    fun saveEventDataInfo(bean: DataReportBean, userEvent: Boolean = false): Long {
        // Writes only uid and data, into the user-event table when userEvent is true and the main
        // table otherwise. These are the same two columns that queryAllEventData reads back.
        return try {
            val values = ContentValues()
            values.put("uid", bean.uid)
            values.put("data", bean.data)
            db.insert(
                if (!userEvent)
                    TABLE_NAME
                else
                    TABLE_USER_EVENT
                , null, values
            )
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * 保存屏幕事件数据信息
     * @param bean DataReportBean(unID,json)
     */
    fun saveEventScreenTouch(
        bean: DataReportBean,
        starClickRnk: Long,
        eventConfigId: String
    ): Long {
        return try {
            val values = ContentValues()
            values.put("uid", bean.uid)
            values.put("data", bean.data)
            // The starClickRnk argument, not any field of the bean, becomes the row's clickRnk.
            // That value is what queryAllScreenEventData sorts on and deleteEventScreenTouch
            // ranges over.
            values.put("clickRnk", starClickRnk)
            values.put("eventConfigId", eventConfigId)
            db.insert(TABLE_NAME_SCREEN_TOUCH, null, values)
        } catch (e: Exception) {
            WCommonUtil.wLogE("屏幕事件数据保存异常：$e", hideMassage = true)
            e.printStackTrace()
            0L
        }
    }

    /**
     * 更新事件配置中的开始时间(starDate)、时间间隔(interval)、收集限制数(collectionLimit)、点击次数、总点击次数及状态
     * @param bean EventConfigBean(源，必须)
     */
    fun updateEventConfig(bean: EventConfigBean): Int {
        // Rewrites only the timing, limit, click counts and status columns; uid and event keep the
        // values written by saveEventConfig.
        return try {
            val values = ContentValues()
            values.put("starDate", bean.starDate)
            values.put("interval", bean.interval)
            values.put("collectionLimit", bean.collection_limit)
            values.put("clickRnk", bean.clickRnk)
            values.put("totalClickRnk", bean.totalClickRnk)
            values.put("status", if (bean.status == true) 1 else 0)
            // The result is the number of rows changed; 0 means no config row had that key or an
            // exception was caught.
            var result: Int = db.update(
                TABLE_NAME_EVENT_CONFIG,
                values,
                "eventConfigId=?",
                arrayOf(bean.eventConfigId ?: bean.getConfigId())
            )
            result
        } catch (e: Exception) {
            WCommonUtil.wLogE(
                "更新事件(${bean.event})配置异常：$e",
                hideMassage = true
            )
            0
        }
    }

    companion object {
        /** 数据库版本号 */
        const val VERSION = 1

        /** 数据库名字 */
        const val DB_NAME = "Star_Sdk_Data_Sqlite"

        /** 数据存储忙的表 */
        const val TABLE_NAME = "sdk_data_table"
        /**
         * These names are derived from TABLE_NAME, so the config table is
         * sdk_data_table_event_config and the touch table is sdk_data_table_screen_touch.
         */
        const val TABLE_NAME_EVENT_CONFIG = "${TABLE_NAME}_event_config"
        const val TABLE_NAME_SCREEN_TOUCH = "${TABLE_NAME}_screen_touch"

        /** 数据用户自定义事件的表 */
        const val TABLE_USER_EVENT = "${TABLE_NAME}_user_event"

        private var sqliteDB: SQLiteDB? = null
        /**
         * Synchronized so that concurrent first calls build only one instance. After creation, the
         * context passed to later calls is ignored.
         */
        @Synchronized
        fun getInstance(context: Context): SQLiteDB? {
            if (sqliteDB == null) {
                sqliteDB = SQLiteDB(context)
            }
            return sqliteDB
        }
    }
}
