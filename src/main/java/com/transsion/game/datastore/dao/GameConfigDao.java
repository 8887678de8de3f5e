package com.transsion.game.datastore.dao;

import androidx.room.Dao;

import com.transsion.game.datastore.table.GameConfigTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Dao
public abstract class GameConfigDao {

    /**
     * A null list leaves the package's rows as they are; null rows in the list are skipped.
     */
    public void clearAndInsertWithoutNull(String packageName, List<GameConfigTable> data) {
        if (data == null)
            return;
        clearTable(packageName);
        insertGameConfig(withoutNull(data));
    }

    static <T> List<T> withoutNull(List<T> data) {
        List<T> rows = new ArrayList<>(data);
        rows.removeAll(Collections.singleton(null));
        return rows;
    }

    public abstract void clearTable(String packageName);

    public abstract int count();

    public abstract GameConfigTable getGameConfig(String pkgName, String configKey);

    public abstract List<GameConfigTable> getGameConfig(String pkgName);

    public abstract void insertGameConfig(List<GameConfigTable> gameConfigTables);
}
