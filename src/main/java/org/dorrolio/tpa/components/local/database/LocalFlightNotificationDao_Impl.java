/*
 * Stores and looks up flight notification rows in the local_flight_notification table through
 * Room, with each operation run by CoroutinesRoom.execute so callers receive the result through a
 * Kotlin Continuation. save writes one LocalFlightNotification inside a transaction and returns
 * its row id, while get selects by user and segment and rebuilds at most one entity through the
 * private cursor converter.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.flight.LocalFlightNotification;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalFlightNotificationDao_Impl implements LocalFlightNotificationDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every save; it binds one entity into the insert
  // statement per call.
  private final EntityInsertionAdapter<LocalFlightNotification> __insertionAdapterOfLocalFlightNotification;

  public LocalFlightNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalFlightNotification = new EntityInsertionAdapter<LocalFlightNotification>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that clashes on a primary key or unique constraint
        // before inserting, so saving the same notification twice leaves one row instead of
        // failing.
        return "INSERT OR REPLACE INTO `local_flight_notification` (`segment_id`,`carrier`,`booking_ref`,`user_id`,`departure_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalFlightNotification value) {
        // Indices 1 to 5 must stay in step with the column list in createQuery; a null getter
        // value is written as SQL NULL.
        if (value.getSegmentId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getSegmentId()); }
        if (value.getCarrier() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getCarrier()); }
        if (value.getBookingRef() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getBookingRef()); }
        if (value.getUserId() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getUserId()); }
        if (value.getDepartureDate() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getDepartureDate()); }
      }
    };
  }

  @Override
  public Object get(final String segmentId, final String userId, final Continuation<? super LocalFlightNotification> $completion) {
    final String _sql = "SELECT * FROM local_flight_notification WHERE user_id = ? AND segment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL names user_id before segment_id, so userId binds to position 1 and segmentId to 2
    // even though the method takes segmentId first. A null argument binds NULL, and since = NULL
    // is never true the method then yields null.
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (segmentId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, segmentId); }
    // Handed to execute so that cancelling the calling coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalFlightNotification>() {
      @Override
      public LocalFlightNotification call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // moveToFirst is false on an empty result, which maps to null; if several rows match,
          // only the first is converted.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalFlightNotification(_cursor) : null;
        } finally {
          // Runs on success and on exception, closing the cursor and returning the statement to
          // RoomSQLiteQuery's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object save(final LocalFlightNotification localFlightNotification, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLocalFlightNotification.insertAndReturnId(localFlightNotification);
          // If the insert throws, this is skipped and endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private LocalFlightNotification __entityCursorConverter_LocalFlightNotification(Cursor _cursor) {
    // Throws if the column is absent from the result, so a query missing a column fails here
    // instead of building a half-filled entity.
    final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segment_id");
    final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
    final int _cursorIndexOfBookingRef = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_ref");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
    // isNull is checked first so a NULL column becomes a null String rather than whatever
    // getString returns.
    final String _tmpSegmentId = _cursor.isNull(_cursorIndexOfSegmentId) ? null : _cursor.getString(_cursorIndexOfSegmentId);
    final String _tmpCarrier = _cursor.isNull(_cursorIndexOfCarrier) ? null : _cursor.getString(_cursorIndexOfCarrier);
    final String _tmpBookingRef = _cursor.isNull(_cursorIndexOfBookingRef) ? null : _cursor.getString(_cursorIndexOfBookingRef);
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpDepartureDate = _cursor.isNull(_cursorIndexOfDepartureDate) ? null : _cursor.getString(_cursorIndexOfDepartureDate);
    return new LocalFlightNotification(_tmpSegmentId, _tmpCarrier, _tmpBookingRef, _tmpUserId, _tmpDepartureDate);
  }
}
