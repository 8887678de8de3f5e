/*
 * Wraps a GameConfigDao so no call throws: each method forwards to the delegate and swallows any
 * Exception, returning 0 from count and null from both getGameConfig overloads on failure. The
 * first proxy constructed injects itself into the DbInit registered for GameConfigDao and runs an
 * AssetLoader on the calling thread. A volatile flag, checked before and inside a lock on
 * GameConfigDao.class, limits this to one run.
 */
package com.transsion.game.datastore.dao.proxy;

import com.transsion.game.datastore.DataInitializer;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.cache.AssetLoader;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.table.GameConfigTable;

import java.util.List;

public class GameConfigDaoProxy extends GameConfigDao {

    private final GameConfigDao delegate;

    private static volatile boolean initialized = false;

    public GameConfigDaoProxy(GameConfigDao delegate) {
        this.delegate = delegate;
        injectDaoOnce(this);
    }

    private static void injectDaoOnce(GameConfigDao dao) {
        if (initialized)
            return;
        synchronized (GameConfigDao.class) {
            if (initialized)
                return;
            DbInit dbInit = DataInitializer.getDbInit(GameConfigDao.class);
            if (dbInit != null) {
                dbInit.injectDao(dao);
                // Blocks the constructor until the asset has been read and written.
                new AssetLoader<>(dbInit).run();
            }
            // Set even without a DbInit, so a missing registration is never retried.
            initialized = true;
        }
    }

    @Override
    public void clearAndInsertWithoutNull(String packageName, List<GameConfigTable> data) {
        try {
            delegate.clearAndInsertWithoutNull(packageName, data);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void clearTable(String packageName) {
        try {
            delegate.clearTable(packageName);
        } catch (Exception ignored) {

        }
    }

    @Override
    public int count() {
        try {
            return delegate.count();
        } catch (Exception ignored) {
            // A failed count looks like an empty table.
            return 0;
        }
    }

    @Override
    public GameConfigTable getGameConfig(String pkgName, String configKey) {
        try {
            return delegate.getGameConfig(pkgName, configKey);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public void insertGameConfig(List<GameConfigTable> gameConfigTables) {
        try {
            delegate.insertGameConfig(gameConfigTables);
        } catch (Exception ignored) {

        }
    }

    @Override
    public List<GameConfigTable> getGameConfig(String pkgName) {
        try {
            return delegate.getGameConfig(pkgName);
        } catch (Exception ignored) {
            // A failure gives null rather than an empty list, so callers must check for null.
            return null;
        }
    }
}
