package com.lanvorio.lotteryresults.room

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.lottery.db.LotteryDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun lotteryDao(): LotteryDao

    companion object {
        var instance: AppDatabase? = null

        /**
         * The database that ResultFragment builds takes this callback; it needs no action of its
         * own on create or open.
         */
        val callback = object : RoomDatabase.Callback() {}
        /**
         * Rows that existed before this migration get a null html, so anything reading that column
         * must accept null.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 2 stores the raw html of each lottery
                database.execSQL("ALTER TABLE `lotteries` ADD COLUMN `html` TEXT")
            }
        }

    }
}
