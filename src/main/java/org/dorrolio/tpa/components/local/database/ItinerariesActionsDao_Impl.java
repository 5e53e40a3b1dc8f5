/*
 * Saves and looks up itinerary action records in the `itineraries_actions` table, queried by user
 * id and booking reference, with the flight segments stored as one string. The insert adapter and
 * the private cursor converter both go through ListConverter in opposite directions, so the two
 * conversions must agree on that string format. Saving runs in an explicit transaction and returns
 * the new rowid; the lookup is a cancellable read returning the first match or null.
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

import org.dorrolio.tpa.components.local.converter.ListConverter;
import org.dorrolio.tpa.components.local.itinerariesactions.LocalFlightSegment;
import org.dorrolio.tpa.components.local.itinerariesactions.LocalItinerary;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItinerariesActionsDao_Impl implements ItinerariesActionsDao {
  private final RoomDatabase __db;

  // Because the statement is INSERT OR REPLACE, saving a record whose key clashes with a stored
  // one overwrites it.
  private final EntityInsertionAdapter<LocalItinerary> __insertionAdapterOfLocalItinerary;

  private final ListConverter __listConverter = new ListConverter();

  public ItinerariesActionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalItinerary = new EntityInsertionAdapter<LocalItinerary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `itineraries_actions` (`user_id`,`booking_ref`,`flight_segments`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalItinerary value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getBookingRef() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getBookingRef()); }
        // The segment list is flattened to one string; a null result from the converter is stored
        // as SQL NULL.
        final String _tmp3 = __listConverter.fromFlightSegmentList(value.getLocalFlightSegments());
        if (_tmp3 == null) { stmt.bindNull(3); } else { stmt.bindString(3, _tmp3); }
      }
    };
  }

  @Override
  public Object saveItinerariesActions(final LocalItinerary localItinerary, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the rowid of the inserted row; the commit flag is set only if the insert did
          // not throw, so a failure is rolled back in endTransaction.
          final Long _result = __insertionAdapterOfLocalItinerary.insertAndReturnId(localItinerary);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getItineraryActionForBookingReference(final String userId, final String bookingRef, final Continuation<? super LocalItinerary> $completion) {
    // Uses = on both columns, so the ids are matched exactly with no wildcard characters.
    final String _sql = "SELECT * FROM itineraries_actions WHERE user_id = ? AND booking_ref = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    // Both arguments are bound before the coroutine runs; the pooled query is released in finally
    // after the cursor closes.
    if (bookingRef == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, bookingRef); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalItinerary>() {
      @Override
      public LocalItinerary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is converted; no match gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalItinerary(_cursor) : null;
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

  private LocalItinerary __entityCursorConverter_LocalItinerary(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfBookingRef = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_ref");
    // The entity's segment list lives in the column named flight_segments, and the lookup goes by
    // that column name, which throws if it is missing.
    final int _cursorIndexOfLocalFlightSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_segments");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpBookingRef = _cursor.isNull(_cursorIndexOfBookingRef) ? null : _cursor.getString(_cursorIndexOfBookingRef);
    // A NULL flight_segments column reaches the converter as null, and its result becomes the
    // itinerary's segment list.
    final List<LocalFlightSegment> _tmpLocalFlightSegments = __listConverter.toFlightSegmentList(_cursor.isNull(_cursorIndexOfLocalFlightSegments) ? null : _cursor.getString(_cursorIndexOfLocalFlightSegments));
    return new LocalItinerary(_tmpUserId, _tmpBookingRef, _tmpLocalFlightSegments);
  }
}
