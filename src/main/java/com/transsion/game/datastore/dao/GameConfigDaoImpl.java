package com.transsion.game.datastore.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.game.datastore.table.GameConfigTable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameConfigDaoImpl extends GameConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameConfigTable> __insertionAdapterOfGameConfigTable;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public GameConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameConfigTable = new EntityInsertionAdapter<GameConfigTable>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, GameConfigTable value) {
        // The key columns are NOT NULL: binding a null one throws and rolls back the batch.
        stmt.bindString(1, value.pkgName);
        stmt.bindString(2, value.configKey);
        __bind(stmt, 3, value.configValue);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GameConfig` (`pkgName`,`configKey`,`configValue`) VALUES (?,?,?)";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from gameconfig where pkgName=?";
      }
    };
  }

  private static void __bind(SupportSQLiteProgram program, int index, String value) {
    if (value == null) {
      program.bindNull(index);
    } else {
      program.bindString(index, value);
    }
  }

  @Override
  public void clearAndInsertWithoutNull(final String packageName, final List<GameConfigTable> data) {
    __db.beginTransaction();
    try {
      super.clearAndInsertWithoutNull(packageName, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable(String packageName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __bind(_stmt, 1, packageName);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from gameconfig", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GameConfigTable getGameConfig(String pkgName, String configKey) {
    final List<GameConfigTable> _result = __query("select * from gameconfig where pkgName=? and configKey=?", pkgName, configKey);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<GameConfigTable> getGameConfig(String pkgName) {
    return __query("select * from gameconfig where pkgName=?", pkgName);
  }

  private List<GameConfigTable> __query(String _sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _argIndex = 1; _argIndex <= args.length; _argIndex++) {
      __bind(_statement, _argIndex, args[_argIndex - 1]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
      final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
      final List<GameConfigTable> _result = new ArrayList<GameConfigTable>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GameConfigTable _item = new GameConfigTable();
        _item.pkgName = _cursor.getString(_cursorIndexOfPkgName);
        _item.configKey = _cursor.getString(_cursorIndexOfConfigKey);
        _item.configValue = _cursor.isNull(_cursorIndexOfConfigValue) ? null : _cursor.getString(_cursorIndexOfConfigValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertGameConfig(List<GameConfigTable> gameConfigTables) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameConfigTable.insert(gameConfigTables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
