/*
 * Persists connections, proof requests and credential offers in three SQLite tables through Room
 * and reads them back with filters on user, id, pw_did, message or excluded names. Each public
 * method wraps its work in a Callable passed to CoroutinesRoom.execute, so results arrive through
 * a Kotlin Continuation. Writes go through insertion or update adapters built once in the
 * constructor and run inside a transaction; reads bind their arguments into a pooled
 * RoomSQLiteQuery and map each cursor row through one of three private converters. Lookups by
 * user, id, pw_did or message use LIKE rather than =, so the bound strings act as patterns.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.normelia.LocalConnection;
import org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer;
import org.dorrolio.tpa.components.local.normelia.LocalProofRequest;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NormeliaDao_Impl implements NormeliaDao {
  private final RoomDatabase __db;

  // Used by saveConnection; local_connection has no update adapter here, so changing a connection
  // means saving it again and relying on OR REPLACE.
  private final EntityInsertionAdapter<LocalConnection> __insertionAdapterOfLocalConnection;

  private final EntityInsertionAdapter<LocalProofRequest> __insertionAdapterOfLocalProofRequest;

  // Used by updateProofRequest; it matches rows on thread_id, while the insertion adapter above
  // serves saveProofRequest.
  private final EntityDeletionOrUpdateAdapter<LocalProofRequest> __updateAdapterOfLocalProofRequest;

  private final EntityInsertionAdapter<LocalCredentialOffer> __insertionAdapterOfLocalCredentialOffer;

  // Used by updateCredentialOffer; it matches rows on message_id, unlike the proof request update.
  private final EntityDeletionOrUpdateAdapter<LocalCredentialOffer> __updateAdapterOfLocalCredentialOffer;

  public NormeliaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalConnection = new EntityInsertionAdapter<LocalConnection>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder numbers 1 to 6 in bind; OR REPLACE deletes any
        // row that clashes on a primary key or unique constraint before the insert.
        return "INSERT OR REPLACE INTO `local_connection` (`user_id`,`id`,`serialized`,`name`,`icon`,`pw_did`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalConnection value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getId()); }
        if (value.getSerialized() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getSerialized()); }
        if (value.getName() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getName()); }
        if (value.getIcon() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getIcon()); }
        if (value.getPwDid() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getPwDid()); }
      }
    };
    this.__insertionAdapterOfLocalProofRequest = new EntityInsertionAdapter<LocalProofRequest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_proof_request` (`user_id`,`thread_id`,`connection_id`,`serialized`,`name`,`attributes`,`accepted`,`message_id`,`proof_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalProofRequest value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getThreadId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getThreadId()); }
        if (value.getConnectionId() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getConnectionId()); }
        if (value.getSerialized() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getSerialized()); }
        if (value.getName() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getName()); }
        if (value.getAttributes() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getAttributes()); }
        // accepted is a nullable Boolean stored as an integer: true binds 1, false binds 0 and
        // null binds NULL, which is what lets getAcceptedProofRequests filter on accepted = 1.
        if (value.getAccepted() == null) { stmt.bindNull(7); } else { stmt.bindLong(7, value.getAccepted() ? 1 : 0); }
        if (value.getMessageId() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getMessageId()); }
        // proofTime is a nullable Long, so an unset time is stored as NULL rather than 0.
        if (value.getProofTime() == null) { stmt.bindNull(9); } else { stmt.bindLong(9, value.getProofTime()); }
      }
    };
    this.__updateAdapterOfLocalProofRequest = new EntityDeletionOrUpdateAdapter<LocalProofRequest>(__db) {
      @Override
      public String createQuery() {
        // The tenth placeholder is the WHERE key, so only the row whose thread_id equals the
        // entity's thread id is rewritten; if none matches nothing changes. OR REPLACE handles a
        // uniqueness clash caused by the new values by deleting the clashing row.
        return "UPDATE OR REPLACE `local_proof_request` SET `user_id` = ?,`thread_id` = ?,`connection_id` = ?,`serialized` = ?,`name` = ?,`attributes` = ?,`accepted` = ?,`message_id` = ?,`proof_time` = ? WHERE `thread_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalProofRequest value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getThreadId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getThreadId()); }
        if (value.getConnectionId() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getConnectionId()); }
        if (value.getSerialized() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getSerialized()); }
        if (value.getName() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getName()); }
        if (value.getAttributes() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getAttributes()); }
        if (value.getAccepted() == null) { stmt.bindNull(7); } else { stmt.bindLong(7, value.getAccepted() ? 1 : 0); }
        if (value.getMessageId() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getMessageId()); }
        if (value.getProofTime() == null) { stmt.bindNull(9); } else { stmt.bindLong(9, value.getProofTime()); }
        // Position 2 sets thread_id and position 10 matches it, both from the same getter, so this
        // statement can never move a row to a different thread id; a null thread id matches no
        // row.
        if (value.getThreadId() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getThreadId()); }
      }
    };
    this.__insertionAdapterOfLocalCredentialOffer = new EntityInsertionAdapter<LocalCredentialOffer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_credential_offer` (`user_id`,`connection_id`,`serialized`,`claim_id`,`name`,`attributes`,`accepted`,`accepted_time`,`message_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCredentialOffer value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getConnectionId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getConnectionId()); }
        if (value.getSerialized() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getSerialized()); }
        if (value.getClaimId() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getClaimId()); }
        if (value.getName() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getName()); }
        if (value.getAttributes() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getAttributes()); }
        if (value.getAccepted() == null) { stmt.bindNull(7); } else { stmt.bindLong(7, value.getAccepted() ? 1 : 0); }
        // acceptedTime is a primitive long, so it is always bound as a number and never as NULL,
        // unlike every other column of this table.
        stmt.bindLong(8, value.getAcceptedTime());
        if (value.getMessageId() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getMessageId()); }
      }
    };
    this.__updateAdapterOfLocalCredentialOffer = new EntityDeletionOrUpdateAdapter<LocalCredentialOffer>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `local_credential_offer` SET `user_id` = ?,`connection_id` = ?,`serialized` = ?,`claim_id` = ?,`name` = ?,`attributes` = ?,`accepted` = ?,`accepted_time` = ?,`message_id` = ? WHERE `message_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCredentialOffer value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getConnectionId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getConnectionId()); }
        if (value.getSerialized() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getSerialized()); }
        if (value.getClaimId() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getClaimId()); }
        if (value.getName() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getName()); }
        if (value.getAttributes() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getAttributes()); }
        if (value.getAccepted() == null) { stmt.bindNull(7); } else { stmt.bindLong(7, value.getAccepted() ? 1 : 0); }
        stmt.bindLong(8, value.getAcceptedTime());
        if (value.getMessageId() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getMessageId()); }
        // Positions 9 and 10 both take the message id, one for SET and one for WHERE, so the
        // message id itself is never changed; a null message id matches no row because = NULL is
        // never true.
        if (value.getMessageId() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getMessageId()); }
      }
    };
  }

  @Override
  public Object saveConnection(final LocalConnection connection, final Continuation<? super Unit> $completion) {
    // The callable opens its own transaction, so a failed insert leaves setTransactionSuccessful
    // unreached and endTransaction rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert discards the row id, so the caller only learns that the write finished, through
          // Unit.INSTANCE.
          __insertionAdapterOfLocalConnection.insert(connection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getConnections(final String userId, final Continuation<? super List<LocalConnection>> $completion) {
    // With LIKE, % and _ inside userId match any text or any single character, and SQLite compares
    // ASCII letters case-insensitively by default. ORDER BY rowid ASC returns the lowest rowid
    // first.
    final String _sql = "SELECT * FROM local_connection WHERE user_id LIKE ? ORDER BY rowid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalConnection>>() {
      @Override
      public List<LocalConnection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; an empty result yields an empty list, never null.
          final List<LocalConnection> _result = new ArrayList<LocalConnection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalConnection(_cursor));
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
  public Object getConnection(final String pwDid, final String[] not, final Continuation<? super LocalConnection> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL text depends on the array length, so it is built per call. Example: not = {"a","b"}
    // gives NOT IN(?,?), an argument count of 3, with pwDid at 1, "a" at 2 and "b" at 3.
    _stringBuilder.append("SELECT * FROM local_connection WHERE pw_did LIKE ? AND name NOT IN(");
    final int _inputSize = not.length;
    // With an empty array no placeholder is written and the clause becomes NOT IN(), which SQLite
    // accepts and which excludes no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // DESC with LIMIT 1 picks the single matching row with the highest rowid.
    _stringBuilder.append(") ORDER BY rowid DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (pwDid == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, pwDid); }
    // Moves past the pwDid slot so the excluded names start at index 2.
    _argIndex++;
    for (String _item : not) {
      // A null element binds NULL; by SQL's three-valued logic NOT IN then gives NULL instead of
      // true for every name outside the list, so no row passes. A row whose own name is NULL
      // likewise fails a non-empty list.
      if (_item == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, _item); }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalConnection>() {
      @Override
      public LocalConnection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // LIMIT 1 leaves at most one row; no match gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalConnection(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getConnection(final String connectionId, final Continuation<? super LocalConnection> $completion) {
    // With no ORDER BY or LIMIT, a pattern that matches several connections returns only the first
    // row the cursor yields, and the query does not fix which one that is.
    final String _sql = "SELECT * FROM local_connection WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (connectionId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, connectionId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalConnection>() {
      @Override
      public LocalConnection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalConnection(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveProofRequest(final LocalProofRequest localProofRequest, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // OR REPLACE makes this an upsert: saving a request again with the same key replaces the
          // stored row.
          __insertionAdapterOfLocalProofRequest.insert(localProofRequest);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProofRequest(final LocalProofRequest localProofRequest, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is discarded, so an update that
          // matched no thread_id still completes normally.
          __updateAdapterOfLocalProofRequest.handle(localProofRequest);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAcceptedProofRequests(final String userId, final Continuation<? super List<LocalProofRequest>> $completion) {
    // accepted = 1 keeps only requests saved with accepted true; rows holding 0 or NULL are left
    // out. There is no ORDER BY, so the list order is not fixed.
    final String _sql = "SELECT * FROM local_proof_request WHERE user_id LIKE ? AND accepted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalProofRequest>>() {
      @Override
      public List<LocalProofRequest> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LocalProofRequest> _result = new ArrayList<LocalProofRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalProofRequest(_cursor));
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
  public Object getProofRequest(final String messageId, final Continuation<? super LocalProofRequest> $completion) {
    // Matching on message_id by pattern; if several rows match, only the first from the cursor is
    // returned.
    final String _sql = "SELECT * FROM local_proof_request WHERE message_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, messageId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalProofRequest>() {
      @Override
      public LocalProofRequest call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalProofRequest(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveCredentials(final LocalCredentialOffer localCredentialOffer, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Goes through the insert-or-replace adapter, so an offer that clashes on a key replaces
          // the stored one.
          __insertionAdapterOfLocalCredentialOffer.insert(localCredentialOffer);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCredentialOffer(final LocalCredentialOffer localCredentialOffer, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Matches on message_id; the discarded count means an offer with no stored message id is
          // silently left unchanged.
          __updateAdapterOfLocalCredentialOffer.handle(localCredentialOffer);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCredentials(final String userId, final Continuation<? super List<LocalCredentialOffer>> $completion) {
    // Newest accepted_time first; accepted_time is always written as a number, but rows that share
    // a time come back in no fixed order.
    final String _sql = "SELECT * FROM local_credential_offer WHERE user_id LIKE ? ORDER BY accepted_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalCredentialOffer>>() {
      @Override
      public List<LocalCredentialOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LocalCredentialOffer> _result = new ArrayList<LocalCredentialOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalCredentialOffer(_cursor));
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
  public Object getCredentials(final String userId, final String messageId, final Continuation<? super List<LocalCredentialOffer>> $completion) {
    // userId binds to 1 and messageId to 2, matching their order in the SQL; both are LIKE
    // patterns.
    final String _sql = "SELECT * FROM local_credential_offer WHERE user_id LIKE ? AND message_id LIKE ? ORDER BY accepted_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (messageId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, messageId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalCredentialOffer>>() {
      @Override
      public List<LocalCredentialOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LocalCredentialOffer> _result = new ArrayList<LocalCredentialOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalCredentialOffer(_cursor));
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
  public Object getAllTestCredentials(final String userId, final String[] not, final Continuation<? super List<LocalCredentialOffer>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds the same variable NOT IN clause as the pw_did lookup, but returns every matching
    // offer instead of one.
    _stringBuilder.append("SELECT * FROM local_credential_offer WHERE user_id LIKE ? AND name NOT IN(");
    final int _inputSize = not.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY accepted_time DESC");
    final String _sql = _stringBuilder.toString();
    // One slot for userId plus one per excluded name, e.g. three names give 4 arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex++;
    for (String _item : not) {
      // As in the connection lookup, a null name makes NOT IN yield NULL and the result empty; an
      // empty array yields NOT IN() and excludes nothing.
      if (_item == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, _item); }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalCredentialOffer>>() {
      @Override
      public List<LocalCredentialOffer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LocalCredentialOffer> _result = new ArrayList<LocalCredentialOffer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalCredentialOffer(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps directly to a String, a Boolean stored as an integer or a
  // long, so no converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private LocalConnection __entityCursorConverter_LocalConnection(Cursor _cursor) {
    // Each lookup throws if the column is missing from the cursor, so a query that omits a column
    // fails before any value is read.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSerialized = CursorUtil.getColumnIndexOrThrow(_cursor, "serialized");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOfPwDid = CursorUtil.getColumnIndexOrThrow(_cursor, "pw_did");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpSerialized = _cursor.isNull(_cursorIndexOfSerialized) ? null : _cursor.getString(_cursorIndexOfSerialized);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
    final String _tmpPwDid = _cursor.isNull(_cursorIndexOfPwDid) ? null : _cursor.getString(_cursorIndexOfPwDid);
    // Values are passed in the table's column order, the same order used by the insert statement.
    return new LocalConnection(_tmpUserId, _tmpId, _tmpSerialized, _tmpName, _tmpIcon, _tmpPwDid);
  }

  private LocalProofRequest __entityCursorConverter_LocalProofRequest(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
    final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
    final int _cursorIndexOfSerialized = CursorUtil.getColumnIndexOrThrow(_cursor, "serialized");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
    final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
    final int _cursorIndexOfProofTime = CursorUtil.getColumnIndexOrThrow(_cursor, "proof_time");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpThreadId = _cursor.isNull(_cursorIndexOfThreadId) ? null : _cursor.getString(_cursorIndexOfThreadId);
    final String _tmpConnectionId = _cursor.isNull(_cursorIndexOfConnectionId) ? null : _cursor.getString(_cursorIndexOfConnectionId);
    final String _tmpSerialized = _cursor.isNull(_cursorIndexOfSerialized) ? null : _cursor.getString(_cursorIndexOfSerialized);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpAttributes = _cursor.isNull(_cursorIndexOfAttributes) ? null : _cursor.getString(_cursorIndexOfAttributes);
    // Any nonzero integer reads as true and NULL stays null, mirroring the 1, 0 and NULL binding
    // on write.
    final Boolean _tmpAccepted = _cursor.isNull(_cursorIndexOfAccepted) ? null : _cursor.getInt(_cursorIndexOfAccepted) != 0;
    final String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
    // NULL becomes a null Long, so a request saved without a proof time reads back without one.
    final Long _tmpProofTime = _cursor.isNull(_cursorIndexOfProofTime) ? null : _cursor.getLong(_cursorIndexOfProofTime);
    return new LocalProofRequest(_tmpUserId, _tmpThreadId, _tmpConnectionId, _tmpSerialized, _tmpName, _tmpAttributes, _tmpAccepted, _tmpMessageId, _tmpProofTime);
  }

  private LocalCredentialOffer __entityCursorConverter_LocalCredentialOffer(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
    final int _cursorIndexOfSerialized = CursorUtil.getColumnIndexOrThrow(_cursor, "serialized");
    final int _cursorIndexOfClaimId = CursorUtil.getColumnIndexOrThrow(_cursor, "claim_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
    final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
    final int _cursorIndexOfAcceptedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted_time");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpConnectionId = _cursor.isNull(_cursorIndexOfConnectionId) ? null : _cursor.getString(_cursorIndexOfConnectionId);
    final String _tmpSerialized = _cursor.isNull(_cursorIndexOfSerialized) ? null : _cursor.getString(_cursorIndexOfSerialized);
    final String _tmpClaimId = _cursor.isNull(_cursorIndexOfClaimId) ? null : _cursor.getString(_cursorIndexOfClaimId);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpAttributes = _cursor.isNull(_cursorIndexOfAttributes) ? null : _cursor.getString(_cursorIndexOfAttributes);
    final Boolean _tmpAccepted = _cursor.isNull(_cursorIndexOfAccepted) ? null : _cursor.getInt(_cursorIndexOfAccepted) != 0;
    // No isNull check because the field is a primitive long and the write side always binds a
    // number here.
    final long _tmpAcceptedTime = _cursor.getLong(_cursorIndexOfAcceptedTime);
    final String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
    return new LocalCredentialOffer(_tmpUserId, _tmpConnectionId, _tmpSerialized, _tmpClaimId, _tmpName, _tmpAttributes, _tmpAccepted, _tmpAcceptedTime, _tmpMessageId);
  }
}
