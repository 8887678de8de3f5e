package com.transsion.game.datastore.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "GameConfig", primaryKeys = {"pkgName", "configKey"})
public class GameConfigTable {

    @NonNull
    public String pkgName;

    @NonNull
    public String configKey;

    public String configValue;
}
