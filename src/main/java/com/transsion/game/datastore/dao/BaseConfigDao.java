package com.transsion.game.datastore.dao;

import androidx.room.Dao;

import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

@Dao
public abstract class BaseConfigDao {

    /**
     * A null list leaves the table as it is; null rows in the list are skipped.
     */
    public void clearAndInsertWithoutNull(List<BaseConfigTable> data) {
        if (data == null)
            return;
        clearTable();
        insertBaseConfig(GameConfigDao.withoutNull(data));
    }

    public abstract void clearTable();

    public abstract int count();

    public abstract BaseConfigTable getConfig(String level, String mcc);

    public abstract void insertBaseConfig(List<BaseConfigTable> baseConfigTables);
}
