/*
 * Reads and writes flight itineraries in the `flight_itinerary` table, each row holding a user id,
 * booking reference, handler string and the flight list stored as one converted string. Lookups
 * over the whole table, by user, or by user and booking build pooled queries and map rows through
 * the private cursor converter, which uses ListConverter to rebuild the flight list. Three methods
 * run default bodies from the FlightDao interface instead of SQL here, and two of them wrap that
 * call in a Room transaction. Save inserts with replace semantics; update rewrites the row matched
 * by booking reference.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.converter.ListConverter;
import org.dorrolio.tpa.components.local.flight.Flight;
import org.dorrolio.tpa.components.local.flight.FlightItinerary;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FlightDao_Impl implements FlightDao {
  private final RoomDatabase __db;

  // Because the statement is INSERT OR REPLACE, saving an itinerary whose key clashes with a
  // stored row replaces that row.
  private final EntityInsertionAdapter<FlightItinerary> __insertionAdapterOfFlightItinerary;

  // Its WHERE clause matches on booking_ref alone, so an update reaches the row with that
  // reference whatever its user_id.
  private final EntityDeletionOrUpdateAdapter<FlightItinerary> __updateAdapterOfFlightItinerary;

  private final ListConverter __listConverter = new ListConverter();

  public FlightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlightItinerary = new EntityInsertionAdapter<FlightItinerary>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `flight_itinerary` (`user_id`,`booking_ref`,`handler`,`flight_list`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlightItinerary value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getBookingRef() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getBookingRef()); }
        if (value.getHandler() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getHandler()); }
        // The flight list becomes one string; a null result from the converter is stored as SQL
        // NULL.
        final String _tmp4 = __listConverter.fromFlightList(value.getFlightList());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
      }
    };
    this.__updateAdapterOfFlightItinerary = new EntityDeletionOrUpdateAdapter<FlightItinerary>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values break a uniqueness constraint held by
        // another row, SQLite deletes that other row so this update can succeed.
        return "UPDATE OR REPLACE `flight_itinerary` SET `user_id` = ?,`booking_ref` = ?,`handler` = ?,`flight_list` = ? WHERE `booking_ref` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlightItinerary value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getBookingRef() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getBookingRef()); }
        if (value.getHandler() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getHandler()); }
        final String _tmp4 = __listConverter.fromFlightList(value.getFlightList());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
        // The booking reference is bound twice from the same getter, at 2 for SET and at 5 for
        // WHERE; for an itinerary with reference ABC123 the statement sets booking_ref to ABC123
        // where booking_ref is ABC123, so this update never changes the reference itself.
        if (value.getBookingRef() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getBookingRef()); }
      }
    };
  }

  @Override
  public Object getAllFlightItineraries(final Continuation<? super List<FlightItinerary>> $completion) {
    final String _sql = "SELECT * FROM flight_itinerary";
    // No arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlightItinerary>>() {
      @Override
      public List<FlightItinerary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count; an empty table gives an empty list, never null.
          final List<FlightItinerary> _result = new ArrayList<FlightItinerary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_FlightItinerary(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFlightItineraries(final String userId, final Continuation<? super List<FlightItinerary>> $completion) {
    // Uses = rather than LIKE, so % and _ in the user id are not wildcards.
    final String _sql = "SELECT * FROM flight_itinerary WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<FlightItinerary>>() {
      @Override
      public List<FlightItinerary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FlightItinerary> _result = new ArrayList<FlightItinerary>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_FlightItinerary(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFlightItinerariesForJourneys(final String userId, final List<String> journeyIds, final Continuation<? super List<FlightItinerary>> $completion) {
    // The interface's default body is run with this DAO as its receiver inside a suspending Room
    // transaction, so every query it makes through this DAO sees one consistent database state.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FlightDao.DefaultImpls.getFlightItinerariesForJourneys(FlightDao_Impl.this, userId, journeyIds, __cont), $completion);
  }

  @Override
  public Object getFlightItinerary(final String userId, final String bookingRef, final Continuation<? super FlightItinerary> $completion) {
    final String _sql = "SELECT * FROM flight_itinerary WHERE user_id = ? AND booking_ref = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (bookingRef == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, bookingRef); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FlightItinerary>() {
      @Override
      public FlightItinerary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is converted; no match gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_FlightItinerary(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFlightSegment(final String userId, final String segmentId, final Continuation<? super List<Flight>> $completion) {
    // Same pattern as getFlightItinerariesForJourneys: the default body runs inside one Room
    // transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FlightDao.DefaultImpls.getFlightSegment(FlightDao_Impl.this, userId, segmentId, __cont), $completion);
  }

  @Override
  public Object getTestResultFlight(final String userId, final String testTakenDate, final Continuation<? super FlightItinerary> $completion) {
    // Unlike the two delegating methods above, this one calls the default body with no transaction
    // wrapper, so each query it makes runs on its own.
    return FlightDao.DefaultImpls.getTestResultFlight(FlightDao_Impl.this, userId, testTakenDate, $completion);
  }

  @Override
  public Object saveFlightItinerary(final FlightItinerary flightItinerary, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert discards the rowid, so the method completes with Unit.
          __insertionAdapterOfFlightItinerary.insert(flightItinerary);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFlightItinerary(final FlightItinerary flightItinerary, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this entity and its affected-row count is discarded, so an
          // itinerary whose booking_ref matches no row changes nothing and raises no error.
          __updateAdapterOfFlightItinerary.handle(flightItinerary);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private FlightItinerary __entityCursorConverter_FlightItinerary(Cursor _cursor) {
    // Columns are found by name, so SELECT * column order does not matter, but a missing column
    // throws.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfBookingRef = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_ref");
    final int _cursorIndexOfHandler = CursorUtil.getColumnIndexOrThrow(_cursor, "handler");
    final int _cursorIndexOfFlightList = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_list");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpBookingRef = _cursor.isNull(_cursorIndexOfBookingRef) ? null : _cursor.getString(_cursorIndexOfBookingRef);
    final String _tmpHandler = _cursor.isNull(_cursorIndexOfHandler) ? null : _cursor.getString(_cursorIndexOfHandler);
    // A NULL flight_list column reaches the converter as null, and its result becomes the
    // itinerary's flight list.
    final List<Flight> _tmpFlightList = __listConverter.toFlightList(_cursor.isNull(_cursorIndexOfFlightList) ? null : _cursor.getString(_cursorIndexOfFlightList));
    return new FlightItinerary(_tmpUserId, _tmpBookingRef, _tmpHandler, _tmpFlightList);
  }
}
