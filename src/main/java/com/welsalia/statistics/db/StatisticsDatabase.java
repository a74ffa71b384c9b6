/*
 * Room database with the t_statistics table as its only table and schema export turned off; its
 * DAO accessor builds the implementation by hand.
 */
package com.welsalia.statistics.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.welsalia.statistics.db.entity.StatisticsEntity;

import statistics.dao.StatisticsDao;
import statistics.dao.StatisticsDaoImpl;

/**
 * The statistics store, a Room database of one table.
 */
@Database(entities = {StatisticsEntity.class}, version = 1, exportSchema = false)
public abstract class StatisticsDatabase extends RoomDatabase {
    // Returns a new DAO object on every call, each over this same database.
    public StatisticsDao statisticsDao() {
        return new StatisticsDaoImpl(this);
    }
}
