package com.transsion.game.datastore;

import android.content.Context;

import androidx.room.Room;

import com.transsion.core.CoreUtil;
import com.transsion.game.datastore.cache.BaseConfigDbInit;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.cache.GameConfigDbInit;
import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.proxy.BaseConfigDaoProxy;
import com.transsion.game.datastore.dao.proxy.GameConfigDaoProxy;
import com.transsion.game.datastore.db.GameDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the database and makes the DAO proxies; the first proxies preload empty tables from assets.
 */
public class DataInitializer {

    private static final String DB_NAME = "game_datastore.db";

    private static final Map<Class<?>, DbInit<?, ?>> DB_INITS = new ConcurrentHashMap<>();

    private static GameDatabase sDatabase;

    private static volatile BaseConfigDao sBaseConfigDao;

    private static volatile GameConfigDao sGameConfigDao;

    public static synchronized void init(Context context) {
        CoreUtil.init(context);
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = Room.databaseBuilder(getContext(), GameDatabase.class, DB_NAME).allowMainThreadQueries().build();
        DB_INITS.put(BaseConfigDao.class, new BaseConfigDbInit());
        DB_INITS.put(GameConfigDao.class, new GameConfigDbInit());
        sBaseConfigDao = new BaseConfigDaoProxy(sDatabase.baseConfigDao());
        sGameConfigDao = new GameConfigDaoProxy(sDatabase.gameConfigDao());
    }

    public static Context getContext() {
        return CoreUtil.getContext();
    }

    public static DbInit<?, ?> getDbInit(Class<?> daoClass) {
        return DB_INITS.get(daoClass);
    }

    public static BaseConfigDao getBaseConfigDao() {
        return sBaseConfigDao;
    }

    public static GameConfigDao getGameConfigDao() {
        return sGameConfigDao;
    }
}
