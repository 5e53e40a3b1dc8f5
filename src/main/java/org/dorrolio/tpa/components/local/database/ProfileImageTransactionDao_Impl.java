/*
 * Stores, removes and looks up profile-image transaction rows in the profile_image_transaction
 * table, one user at a time. Each public method passes its SQL work to CoroutinesRoom.execute, so
 * callers suspend on a coroutine Continuation rather than block. Writes run inside a database
 * transaction. The constructor builds the insertion adapter and the shared delete statement once,
 * and every call reuses them; the lookup takes a pooled query on each call.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.picture.ProfileImageTransaction;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileImageTransactionDao_Impl implements ProfileImageTransactionDao {
  private final RoomDatabase __db;

  // Writes a whole row with INSERT OR REPLACE, so a row that clashes on a unique or primary key is
  // deleted and the new one takes its place instead of the insert failing.
  private final EntityInsertionAdapter<ProfileImageTransaction> __insertionAdapterOfProfileImageTransaction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTransaction;

  public ProfileImageTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileImageTransaction = new EntityInsertionAdapter<ProfileImageTransaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `profile_image_transaction` (`transaction_id`,`user_id`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileImageTransaction value) {
        // bindString rejects null, so each nullable text field goes through bindNull instead; id
        // is a primitive long and is bound as it is.
        if (value.getTransactionId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getTransactionId()); }
        if (value.getUserId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getUserId()); }
        stmt.bindLong(3, value.getId());
      }
    };
    // One compiled DELETE reused across calls: acquire hands it out, and release must return it
    // before another call can reuse it.
    this.__preparedStmtOfDeleteTransaction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM profile_image_transaction WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveTransaction(final ProfileImageTransaction profileImageTransaction, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // then rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProfileImageTransaction.insert(profileImageTransaction);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTransaction(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransaction.acquire();
        int _argIndex = 1;
        // A null userId binds SQL NULL, and user_id = NULL is never true in SQL, so such a call
        // deletes nothing.
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends and even when the delete throws, so the shared
          // statement is free for the next call.
          __preparedStmtOfDeleteTransaction.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getTransactionId(final String userId, final Continuation<? super String> $completion) {
    final String _sql = "SELECT transaction_id FROM profile_image_transaction WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only column 0 is selected. An empty result and a NULL transaction_id both give null,
          // and when several rows match the user only the first is returned.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the pooled query in finally keeps both from leaking
          // when reading throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that no type converters have to be supplied to the database from outside for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
