package com.transsion.game.datastore.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BaseConfig")
public class BaseConfigTable {

    @PrimaryKey
    public String configId;

    public String mcc;

    public String level;

    public String amount;

    public String mccMnc;

    public BaseConfigTable(String configId) {
        this.configId = configId;
    }
}
