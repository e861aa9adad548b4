/*
 * Defines four tables for SDK data, user events, event configurations and screen touches, and
 * builds them when the database is first created. On a version upgrade, all tables are dropped and
 * rebuilt, so stored rows are lost.
 */
package com.star.sdk.data.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class OpenHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {
    companion object {
        /**
         * uid is the primary key, so a second row with the same uid violates the key.
         */
        const val CREATE_TABLE = "create table sdk_data_table (uid text primary key, data text, extend text)"
        const val CREATE_TABLE_USER_EVENT = "create table sdk_data_table_user_event (uid text primary key, data text, extend text)"
        const val CREATE_TABLE_EVENT_CONFIG = "create table sdk_data_table_event_config (eventConfigId TEXT primary key, uid TEXT, event TEXT, status INTEGER NULL, interval INTEGER, collectionLimit INTEGER, starDate INTEGER NULL, clickRnk INTEGER NULL, totalClickRnk INTEGER NULL)"
        /**
         * Touch rows carry an eventConfigId and clickRnk matching columns of the event-config
         * table, though no foreign key links them.
         */
        const val CREATE_TABLE_SCREEN_TOUCH = "create table sdk_data_table_screen_touch (uid text primary key, data text, eventConfigId TEXT, clickRnk INTEGER)"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE)
        db.execSQL(CREATE_TABLE_USER_EVENT)
        db.execSQL(CREATE_TABLE_SCREEN_TOUCH)
        db.execSQL(CREATE_TABLE_EVENT_CONFIG)

    }

    /**
     * Called only when the requested version is higher than the stored one; oldVersion and
     * newVersion are not used, so every upgrade discards all data.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("drop table if exists sdk_data_table")
        // onCreate recreates every table, so all of them are dropped first
        db.execSQL("drop table if exists sdk_data_table_user_event")
        db.execSQL("drop table if exists sdk_data_table_screen_touch")
        db.execSQL("drop table if exists sdk_data_table_event_config")
        onCreate(db)
    }
}
