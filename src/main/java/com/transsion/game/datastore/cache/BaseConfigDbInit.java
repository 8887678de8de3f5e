package com.transsion.game.datastore.cache;

import com.google.gson.reflect.TypeToken;
import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

public class BaseConfigDbInit extends DbInit<List<BaseConfigTable>, BaseConfigDao> {

    public BaseConfigDbInit() {
        super("base_config.json", new TypeToken<List<BaseConfigTable>>() {}.getType());
    }

    @Override
    public int[] getCounts() {
        return new int[]{dao.count()};
    }

    @Override
    public void insertToDb(List<BaseConfigTable> data) {
        dao.insertBaseConfig(data);
    }
}
