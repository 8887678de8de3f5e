package com.transsion.game.datastore.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.BaseConfigDaoImpl;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.GameConfigDaoImpl;

public final class GameDatabase_Impl extends GameDatabase {
  private static final String IDENTITY_HASH = "9ed20eb7ef49b426b26fcd0b252c5a6d";

  private static final String[] TABLES = {"BaseConfig", "GameConfig"};

  private BaseConfigDao _baseConfigDao;

  private GameConfigDao _gameConfigDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `BaseConfig` (`configId` TEXT, `mcc` TEXT, `level` TEXT, `amount` TEXT, `mccMnc` TEXT, PRIMARY KEY(`configId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GameConfig` (`pkgName` TEXT NOT NULL, `configKey` TEXT NOT NULL, `configValue` TEXT, PRIMARY KEY(`pkgName`, `configKey`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    runInTransaction(() -> {
      for (String _table : TABLES) {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + _table + "`");
      }
    });
  }

  @Override
  public synchronized BaseConfigDao baseConfigDao() {
    if (_baseConfigDao == null) {
      _baseConfigDao = new BaseConfigDaoImpl(this);
    }
    return _baseConfigDao;
  }

  @Override
  public synchronized GameConfigDao gameConfigDao() {
    if (_gameConfigDao == null) {
      _gameConfigDao = new GameConfigDaoImpl(this);
    }
    return _gameConfigDao;
  }
}
