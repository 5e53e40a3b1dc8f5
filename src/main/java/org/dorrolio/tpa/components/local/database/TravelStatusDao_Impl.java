/*
 * Saves, fetches and deletes travel-status records in the travel_status table. A status is fetched
 * by user_id and journey_id together, but a delete removes every status row of the user, whatever
 * the journey. The credential ids and the travel reasons are each stored as one text column
 * through ListConverter and decoded again by the private cursor converter. The DELETE statement
 * and the INSERT OR REPLACE adapter are built once and reused across calls, reads take a pooled
 * query, and all work runs through CoroutinesRoom.execute, so callers suspend rather than block.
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

import org.dorrolio.tpa.components.local.converter.ListConverter;
import org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus;
import org.dorrolio.tpa.components.local.oktotravelstatus.TravelReasons;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelStatusDao_Impl implements TravelStatusDao {
  private final RoomDatabase __db;

  // Keyed by user only, so one call clears the user's statuses for all journeys.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTravelStatus;

  // With OR REPLACE, saving a row that clashes on a unique or primary key replaces the existing
  // row.
  private final EntityInsertionAdapter<LocalTravelStatus> __insertionAdapterOfLocalTravelStatus;

  // Converts the two list fields to text in bind and back to lists in the cursor converter.
  private final ListConverter __listConverter = new ListConverter();

  public TravelStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteTravelStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM travel_status WHERE user_id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfLocalTravelStatus = new EntityInsertionAdapter<LocalTravelStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `travel_status` (`user_id`,`result_code`,`credential_id`,`reasons`,`journey_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTravelStatus value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getResultCode() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getResultCode()); }
        // The credential-id list goes into the credential_id column through fromQrCodeList; a null
        // result from the converter is stored as NULL.
        final String _tmp3 = __listConverter.fromQrCodeList(value.getCredentialIds());
        if (_tmp3 == null) { stmt.bindNull(3); } else { stmt.bindString(3, _tmp3); }
        // The reasons list is serialized the same way into the reasons column.
        final String _tmp4 = __listConverter.fromLocalTravelReasons(value.getReasons());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
        if (value.getJourneyId() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getJourneyId()); }
      }
    };
  }

  @Override
  public Object getTravelStatusForAFlightWithId(final String userId, final String journeyId, final Continuation<? super LocalTravelStatus> $completion) {
    final String _sql = "SELECT * FROM travel_status WHERE user_id = ? AND journey_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    // A null user or journey id binds NULL, which matches no row, so the lookup then returns null.
    if (journeyId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, journeyId); }
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalTravelStatus>() {
      @Override
      public LocalTravelStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when no row matches; otherwise only the first matching row is mapped.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalTravelStatus(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTravelStatus(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTravelStatus.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // Number of rows removed across all of the user's journeys, which is 0 if there were
          // none.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, including on failure, so later deletes can reuse
          // the statement.
          __preparedStmtOfDeleteTravelStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveTravelStatus(final LocalTravelStatus localTravelStatus, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs in its own transaction. If it fails, setTransactionSuccessful is skipped
        // and endTransaction rolls back, so no partial row remains.
        __db.beginTransaction();
        try {
          // Returns the SQLite row id that the insertion adapter reports for the written row.
          final Long _result = __insertionAdapterOfLocalTravelStatus.insertAndReturnId(localTravelStatus);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports that no type converters have to be supplied from outside; ListConverter is created
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Finds each column by name before reading, so the column order does not matter; a missing
  // column throws.
  private LocalTravelStatus __entityCursorConverter_LocalTravelStatus(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfResultCode = CursorUtil.getColumnIndexOrThrow(_cursor, "result_code");
    final int _cursorIndexOfCredentialIds = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
    final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
    final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpResultCode = _cursor.isNull(_cursorIndexOfResultCode) ? null : _cursor.getString(_cursorIndexOfResultCode);
    // toQrCodeList decodes the credential ids and toLocalTravelReasons decodes the reasons, the
    // counterparts of the methods used in bind; a NULL column reaches them as null.
    final List<String> _tmpCredentialIds = __listConverter.toQrCodeList(_cursor.isNull(_cursorIndexOfCredentialIds) ? null : _cursor.getString(_cursorIndexOfCredentialIds));
    final List<TravelReasons> _tmpReasons = __listConverter.toLocalTravelReasons(_cursor.isNull(_cursorIndexOfReasons) ? null : _cursor.getString(_cursorIndexOfReasons));
    final String _tmpJourneyId = _cursor.isNull(_cursorIndexOfJourneyId) ? null : _cursor.getString(_cursorIndexOfJourneyId);
    // Arguments follow the LocalTravelStatus constructor: user id, result code, credential ids,
    // reasons, journey id.
    return new LocalTravelStatus(_tmpUserId, _tmpResultCode, _tmpCredentialIds, _tmpReasons, _tmpJourneyId);
  }
}
