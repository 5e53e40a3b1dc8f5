/*
 * Stores and reads checklist rows in the `checklist` table, one row per user and booking, with the
 * document list held as a single string column. The constructor builds an insert adapter and a
 * shared delete statement that the suspend methods reuse. The ListConverter field turns the
 * document list into that string on write and back into a list on read. Writes run inside an
 * explicit transaction through CoroutinesRoom, while the lookup runs as a cancellable read and
 * maps only the first matching row through the private cursor converter.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.checklist.LocalChecklist;
import org.dorrolio.tpa.components.local.checklist.LocalChecklistDocument;
import org.dorrolio.tpa.components.local.converter.ListConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChecklistDao_Impl implements ChecklistDao {
  private final RoomDatabase __db;

  // Reused for every save; because the statement is INSERT OR REPLACE, a row that clashes with an
  // existing key replaces the stored row instead of failing.
  private final EntityInsertionAdapter<LocalChecklist> __insertionAdapterOfLocalChecklist;

  // One compiled delete statement shared across calls; each use must acquire it and hand it back
  // with release, which deleteAllLocalChecklist does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocalChecklist;

  // Created here rather than passed in, which is why getRequiredConverters returns an empty list.
  private final ListConverter __listConverter = new ListConverter();

  public ChecklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalChecklist = new EntityInsertionAdapter<LocalChecklist>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `checklist` (`id`,`user_id`,`booking_ref`,`destination_city_name`,`documents`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalChecklist value) {
        // Values bind by 1-based position matching the column list in createQuery, so reordering
        // that list without reordering these binds would write values into the wrong columns.
        if (value.getId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getId()); }
        if (value.getUserId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getUserId()); }
        if (value.getBookingRef() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getBookingRef()); }
        if (value.getDestinationCityName() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getDestinationCityName()); }
        // The documents list is flattened to one string; a null result from the converter is
        // stored as SQL NULL.
        final String _tmp5 = __listConverter.fromLocalChecklistDocumentList(value.getDocuments());
        if (_tmp5 == null) { stmt.bindNull(5); } else { stmt.bindString(5, _tmp5); }
      }
    };
    this.__preparedStmtOfDeleteAllLocalChecklist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE rather than = makes SQLite compare ASCII letters case-insensitively and treat % and
        // _ in the bound id as wildcards, so one call can remove rows for more than one exact id.
        final String _query = "DELETE FROM checklist WHERE user_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object setLocalChecklist(final LocalChecklist localChecklist, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite gave the inserted row; setTransactionSuccessful is reached
          // only if the insert did not throw, so a failure is rolled back by endTransaction.
          final Long _result = __insertionAdapterOfLocalChecklist.insertAndReturnId(localChecklist);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLocalChecklist(final String userId, final String bookingRef, final Continuation<? super LocalChecklist> $completion) {
    final String _sql = "SELECT * FROM checklist WHERE user_id LIKE ? AND booking_ref LIKE ?";
    // The pooled query is bound here, before the coroutine runs, so the arguments are fixed at
    // call time; it must be released only after the cursor is closed, which the finally block
    // ensures even on error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (bookingRef == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, bookingRef); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalChecklist>() {
      @Override
      public LocalChecklist call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read: if several rows match the LIKE patterns, whichever SQLite
          // yields first is returned, and no match gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalChecklist(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllLocalChecklist(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Arguments are bound before the transaction starts; the release in finally returns the
        // shared statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocalChecklist.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports how many rows were removed, for example 0 when the user
          // has no checklist.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllLocalChecklist.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private LocalChecklist __entityCursorConverter_LocalChecklist(Cursor _cursor) {
    // Columns are looked up by name, so the column order of SELECT * does not matter, but a
    // missing column makes this throw.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfBookingRef = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_ref");
    final int _cursorIndexOfDestinationCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_city_name");
    final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpBookingRef = _cursor.isNull(_cursorIndexOfBookingRef) ? null : _cursor.getString(_cursorIndexOfBookingRef);
    final String _tmpDestinationCityName = _cursor.isNull(_cursorIndexOfDestinationCityName) ? null : _cursor.getString(_cursorIndexOfDestinationCityName);
    // A NULL documents column reaches the converter as null, and whatever it returns becomes the
    // entity's list.
    final List<LocalChecklistDocument> _tmpDocuments = __listConverter.toLocalChecklistDocumentList(_cursor.isNull(_cursorIndexOfDocuments) ? null : _cursor.getString(_cursorIndexOfDocuments));
    return new LocalChecklist(_tmpId, _tmpUserId, _tmpBookingRef, _tmpDestinationCityName, _tmpDocuments);
  }
}
