/*
 * Room row of t_statistics; because the key is autoGenerate, an id left at 0 lets the database
 * assign the next id on insert.
 */
package com.welsalia.statistics.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored statistics record: its name and status (1 while it waits to be sent).
 */
@Entity(tableName = "t_statistics")
public class StatisticsEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public int status;
}
