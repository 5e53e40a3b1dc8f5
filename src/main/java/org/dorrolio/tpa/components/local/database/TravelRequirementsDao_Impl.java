/*
 * Saves, fetches and deletes travel-requirement records in the travel_requirements table; the
 * fetch and the delete select rows by user_id together with journey_id. The flight-requirement
 * list is stored as a single text column: ListConverter turns it into text when binding, and the
 * private cursor converter turns it back into a list when reading. The constructor creates the
 * DELETE statement and the INSERT OR REPLACE adapter once, and later calls reuse them, while the
 * fetch takes a pooled query on each call. Every method runs through CoroutinesRoom.execute, so
 * callers suspend while the work runs on Room's executor.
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
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightJourneyTravelRequirement;
import org.dorrolio.tpa.components.local.travelrequirements.LocalTravelRequirements;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TravelRequirementsDao_Impl implements TravelRequirementsDao {
  private final RoomDatabase __db;

  // Deletes only rows that match both the user and the journey, leaving the user's other journeys
  // in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTravelRequirements;

  // With OR REPLACE, a save that clashes on a unique or primary key overwrites the existing row
  // instead of failing.
  private final EntityInsertionAdapter<LocalTravelRequirements> __insertionAdapterOfLocalTravelRequirements;

  // Used in both directions: in bind to turn the requirement list into text, and in the cursor
  // converter to rebuild it.
  private final ListConverter __listConverter = new ListConverter();

  public TravelRequirementsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteTravelRequirements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM travel_requirements WHERE user_id = ? AND journey_id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfLocalTravelRequirements = new EntityInsertionAdapter<LocalTravelRequirements>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `travel_requirements` (`user_id`,`journey_id`,`flight_requirement_list`,`created_at`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTravelRequirements value) {
        // bindString rejects null, so each nullable field is bound with bindNull when it is
        // absent.
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getJourneyId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getJourneyId()); }
        // The flight-requirement list becomes one string; a null result from the converter is
        // stored as NULL.
        final String _tmp3 = __listConverter.fromLocalFlightJourneyTravelRequirementList(value.getLocalFlightRequirementList());
        if (_tmp3 == null) { stmt.bindNull(3); } else { stmt.bindString(3, _tmp3); }
        if (value.getCreatedAt() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getCreatedAt()); }
      }
    };
  }

  @Override
  public Object getTravelRequirementsForADestinationWithId(final String userId, final String journeyId, final Continuation<? super LocalTravelRequirements> $completion) {
    final String _sql = "SELECT * FROM travel_requirements WHERE user_id = ? AND journey_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    // Both keys must match. A null for either binds NULL, which equals nothing in SQL, so the
    // lookup then returns null.
    if (journeyId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, journeyId); }
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalTravelRequirements>() {
      @Override
      public LocalTravelRequirements call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when no row matches; otherwise only the first matching row is mapped.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalTravelRequirements(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTravelRequirements(final String userId, final String journeyId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTravelRequirements.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        _argIndex = 2;
        // Placeholder order follows the WHERE clause: user id at index 1, journey id at index 2.
        if (journeyId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, journeyId); }
        __db.beginTransaction();
        try {
          // Number of rows removed, which is 0 when nothing matched.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally after the transaction ends, so the shared statement is freed even
          // when the delete throws.
          __preparedStmtOfDeleteTravelRequirements.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveTravelRequirements(final LocalTravelRequirements localTravelRequirements, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id that the insertion adapter reports for the written row.
          final Long _result = __insertionAdapterOfLocalTravelRequirements.insertAndReturnId(localTravelRequirements);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If the insert threw before setTransactionSuccessful, ending the transaction rolls it
          // back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Finds each column by name, and a missing one throws. NULL text columns become null, and a NULL
  // requirement list reaches the converter as null.
  private LocalTravelRequirements __entityCursorConverter_LocalTravelRequirements(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
    final int _cursorIndexOfLocalFlightRequirementList = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_requirement_list");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpJourneyId = _cursor.isNull(_cursorIndexOfJourneyId) ? null : _cursor.getString(_cursorIndexOfJourneyId);
    final List<LocalFlightJourneyTravelRequirement> _tmpLocalFlightRequirementList = __listConverter.toLocalFlightJourneyTravelRequirementList(_cursor.isNull(_cursorIndexOfLocalFlightRequirementList) ? null : _cursor.getString(_cursorIndexOfLocalFlightRequirementList));
    final String _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt);
    // Arguments follow the LocalTravelRequirements constructor: user id, journey id, requirement
    // list, creation time.
    return new LocalTravelRequirements(_tmpUserId, _tmpJourneyId, _tmpLocalFlightRequirementList, _tmpCreatedAt);
  }
}
