package com.company.lib_core.db.dao_utils

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.cyrorex.commonlib.forjava.utils.util.AppUtils

/**
 * The app's local database, opened by name at start.
 */
object DatabaseManager {

    private var helper: SQLiteOpenHelper? = null

    fun init(dbName: String) {
        if (helper != null) return
        helper = object : SQLiteOpenHelper(AppUtils.getApp(), dbName, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.apply { writableDatabase }
    }
}
