package com.transsion.game.datastore.cache;

import com.google.gson.reflect.TypeToken;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.table.GameConfigTable;

import java.util.List;

public class GameConfigDbInit extends DbInit<List<GameConfigTable>, GameConfigDao> {

    public GameConfigDbInit() {
        super("game_config.json", new TypeToken<List<GameConfigTable>>() {}.getType());
    }

    @Override
    public int[] getCounts() {
        return new int[]{dao.count()};
    }

    @Override
    public void insertToDb(List<GameConfigTable> data) {
        dao.insertGameConfig(data);
    }
}
