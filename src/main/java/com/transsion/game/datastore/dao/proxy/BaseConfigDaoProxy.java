/*
 * Wraps a BaseConfigDao so callers never see exceptions: each method forwards to the delegate and
 * swallows any Exception, giving 0 from count and null from getConfig on failure. The first proxy
 * built injects itself into the DbInit registered for BaseConfigDao and runs an AssetLoader on the
 * calling thread. A volatile flag with double-checked locking makes this happen only once.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.DataInitializer;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.cache.AssetLoader;
import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

public class BaseConfigDaoProxy extends BaseConfigDao {

    private final BaseConfigDao delegate;

    private static volatile boolean initialized = false;

    public BaseConfigDaoProxy(BaseConfigDao delegate) {
        this.delegate = delegate;
        injectDaoOnce(this);
    }

    private static void injectDaoOnce(BaseConfigDao dao) {
        if (initialized)
            return;
        synchronized (BaseConfigDaoProxy.class) {
            if (initialized)
                return;
            DbInit dbInit = DataInitializer.getDbInit(BaseConfigDao.class);
            if (dbInit != null) {
                dbInit.injectDao(dao);
                // Runs synchronously, so the constructor waits for asset parsing and database
                // writes.
                new AssetLoader<>(dbInit).run();
            }
            // Set even when no DbInit is found, so the lookup is never tried again.
            initialized = true;
        }
    }

    @Override
    public void clearAndInsertWithoutNull(List<BaseConfigTable> data) {
        try {
            delegate.clearAndInsertWithoutNull(data);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void clearTable() {
        try {
            delegate.clearTable();
        } catch (Exception ignored) {

        }
    }

    @Override
    public int count() {
        try {
            return delegate.count();
        } catch (Exception ignored) {
            // A failure reads as an empty table.
            return 0;
        }
    }

    @Override
    public BaseConfigTable getConfig(String level, String mcc) {
        try {
            return delegate.getConfig(level, mcc);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void insertBaseConfig(List<BaseConfigTable> baseConfigTables) {
        try {
            delegate.insertBaseConfig(baseConfigTables);
        } catch (Exception ignored) {

        }
    }
}
