/*
 * Backs BaseConfigDao with a Room database for the BaseConfig table. The constructor builds one
 * shared insertion adapter and one shared DELETE statement. Reads go through RoomSQLiteQuery and
 * cursors whose columns are looked up by name, and each statement and cursor is released in a
 * finally block. Every write runs in a transaction, and clearAndInsertWithoutNull wraps the
 * inherited logic in one so it commits or rolls back as a unit.
 */
package com.transsion.game.datastore.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.game.datastore.table.BaseConfigTable;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseConfigDaoImpl extends BaseConfigDao {
  private final RoomDatabase __db;

  // Shared INSERT OR REPLACE adapter reused by insertBaseConfig; bind fills its five placeholders.
  private final EntityInsertionAdapter<BaseConfigTable> __insertionAdapterOfBaseConfigTable;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public BaseConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseConfigTable = new EntityInsertionAdapter<BaseConfigTable>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, BaseConfigTable value) {
        // Each nullable field binds SQL NULL when it is null, since bindString takes a non-null
        // value; indexes 1 to 5 follow the column order in createQuery.
        if (value.configId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.configId);
        }
        if (value.mcc == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mcc);
        }
        if (value.level == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.level);
        }
        if (value.amount == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.amount);
        }
        if (value.mccMnc == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mccMnc);
        }
      }

      @Override
      public String createQuery() {
        // On a key or unique conflict the new row replaces the stored one instead of failing the
        // batch.
        return "INSERT OR REPLACE INTO `BaseConfig` (`configId`,`mcc`,`level`,`amount`,`mccMnc`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so baseconfig matches the BaseConfig table.
        final String _query = "delete from baseconfig";
        return _query;
      }
    };
  }

  @Override
  public void clearAndInsertWithoutNull(final List<BaseConfigTable> data) {
    __db.beginTransaction();
    try {
      // Room transactions nest, so writes done by the inherited method join this one and commit
      // only if it completes without throwing.
      super.clearAndInsertWithoutNull(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it can be handed out again.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public int count() {
    // count(configId) skips rows whose configId is NULL: three rows with one null id give 2.
    final String _sql = "select count(configId) from baseconfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate always yields one row; the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BaseConfigTable getConfig(String level, String mcc) {
    final String _sql = "select * from baseconfig where level=? and mcc=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and level=NULL is never true in SQL, so a null level or mcc
    // matches no row and the method returns null.
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, level);
    }
    _argIndex = 2;
    if (mcc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mcc);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final int _cursorIndexOfMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "mcc");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfMccMnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccMnc");
      final BaseConfigTable _result;
      // Only the first matching row is read; further matches are ignored, and no match returns
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpConfigId;
        if (_cursor.isNull(_cursorIndexOfConfigId)) {
          _tmpConfigId = null;
        } else {
          _tmpConfigId = _cursor.getString(_cursorIndexOfConfigId);
        }
        // configId goes through the constructor, and the other columns are set as fields.
        _result = new BaseConfigTable(_tmpConfigId);
        if (_cursor.isNull(_cursorIndexOfMcc)) {
          _result.mcc = null;
        } else {
          _result.mcc = _cursor.getString(_cursorIndexOfMcc);
        }
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _result.level = null;
        } else {
          _result.level = _cursor.getString(_cursorIndexOfLevel);
        }
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _result.amount = null;
        } else {
          _result.amount = _cursor.getString(_cursorIndexOfAmount);
        }
        if (_cursor.isNull(_cursorIndexOfMccMnc)) {
          _result.mccMnc = null;
        } else {
          _result.mccMnc = _cursor.getString(_cursorIndexOfMccMnc);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertBaseConfig(List<BaseConfigTable> baseConfigTables) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so an error part way through leaves
      // none of it stored.
      __insertionAdapterOfBaseConfigTable.insert(baseConfigTables);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
