/*
 * Caches carriers in the local_carrier table, keyed by code and holding a name and an airline
 * handler. Single rows are saved with replace-on-conflict, the whole table is cleared in one
 * statement, and rows are read back one at a time by code or all at once sorted by name. Writes
 * run inside a transaction on Room's write dispatcher. Reads map rows through one shared converter
 * and release their query in a finally block.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.carriers.LocalCarrier;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarriersDao_Impl implements CarriersDao {
  private final RoomDatabase __db;

  // Compiled once and rebound for each saveCarrier call.
  private final EntityInsertionAdapter<LocalCarrier> __insertionAdapterOfLocalCarrier;

  // The table-wide DELETE, shared across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarriers;

  public CarriersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalCarrier = new EntityInsertionAdapter<LocalCarrier>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes saving a carrier whose key already exists overwrite the old row instead
        // of failing.
        return "INSERT OR REPLACE INTO `local_carrier` (`code`,`name`,`airline_handler`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCarrier value) {
        if (value.getCode() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getCode()); }
        if (value.getName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getName()); }
        if (value.getAirlineHandler() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getAirlineHandler()); }
      }
    };
    this.__preparedStmtOfDeleteAllCarriers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties the whole table.
        final String _query = "DELETE FROM local_carrier";
        return _query;
      }
    };
  }

  @Override
  public Object saveCarrier(final LocalCarrier localCarrier, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Result is the rowid SQLite reports for the saved row.
          final Long _result = __insertionAdapterOfLocalCarrier.insertAndReturnId(localCarrier);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllCarriers(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // No argument to bind, so the statement runs as acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarriers.acquire();
        __db.beginTransaction();
        try {
          // Number of carriers removed, 0 when the table was already empty.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Handed back after the transaction ends, whether the delete succeeded or threw.
          __preparedStmtOfDeleteAllCarriers.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getCarrier(final String code, final Continuation<? super LocalCarrier> $completion) {
    // LIKE ignores ASCII case, so the code "ab" finds a row stored as "AB". A null code binds NULL
    // and finds nothing.
    final String _sql = "SELECT * FROM local_carrier WHERE code LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, code); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalCarrier>() {
      @Override
      public LocalCarrier call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // First matching row or null. Several rows can match only through wildcards or case.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalCarrier(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllCarriers(final Continuation<? super List<LocalCarrier>> $completion) {
    // ASC puts carriers with a NULL name first, then compares names in SQLite's default binary
    // order, so "Zeta" sorts before "alpha".
    final String _sql = "SELECT * FROM local_carrier ORDER BY name ASC";
    // 0 because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalCarrier>>() {
      @Override
      public List<LocalCarrier> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count up front. An empty table gives an empty list, never null.
          final List<LocalCarrier> _result = new ArrayList<LocalCarrier>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once in the
          // ORDER BY order.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalCarrier(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps a row by column name, shared by the single and list reads. NULL columns stay null and a
  // missing column throws.
  private LocalCarrier __entityCursorConverter_LocalCarrier(Cursor _cursor) {
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfAirlineHandler = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_handler");
    final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpAirlineHandler = _cursor.isNull(_cursorIndexOfAirlineHandler) ? null : _cursor.getString(_cursorIndexOfAirlineHandler);
    return new LocalCarrier(_tmpCode, _tmpName, _tmpAirlineHandler);
  }
}
