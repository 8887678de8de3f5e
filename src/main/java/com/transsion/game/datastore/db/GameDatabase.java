package com.transsion.game.datastore.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.table.BaseConfigTable;
import com.transsion.game.datastore.table.GameConfigTable;

@Database(entities = {BaseConfigTable.class, GameConfigTable.class}, version = 1, exportSchema = false)
public abstract class GameDatabase extends RoomDatabase {

    public abstract BaseConfigDao baseConfigDao();

    public abstract GameConfigDao gameConfigDao();
}
