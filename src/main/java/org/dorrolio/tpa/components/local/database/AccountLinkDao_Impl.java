/*
 * Keeps account_link rows that pair a user id with an account name and finds a link from either
 * side. The insert replaces a conflicting row and runs inside a transaction. Both lookups share
 * one converter and return the first matching row or null. Deletion goes by account name only, so
 * a link cannot be removed here by user id.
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

import org.dorrolio.tpa.components.local.account.AccountLink;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountLinkDao_Impl implements AccountLinkDao {
  private final RoomDatabase __db;

  // Compiled once and rebound for each insertAccountLink call.
  private final EntityInsertionAdapter<AccountLink> __insertionAdapterOfAccountLink;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountLink;

  public AccountLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountLink = new EntityInsertionAdapter<AccountLink>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE drops any row that conflicts on a unique key before inserting, so re-linking
        // does not fail.
        return "INSERT OR REPLACE INTO `account_link` (`user_id`,`account_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountLink value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getAccountName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getAccountName()); }
      }
    };
    this.__preparedStmtOfDeleteAccountLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_link WHERE account_name LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertAccountLink(final AccountLink accountLink, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Result is the rowid SQLite reports for the written row.
          final Long _result = __insertionAdapterOfAccountLink.insertAndReturnId(accountLink);
          // Commits only when the insert returned. An exception skips this line and endTransaction
          // rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccountLink(final String accountName, final Continuation<? super AccountLink> $completion) {
    // LIKE ignores ASCII case, so "Work" finds a link stored as "work". A % or _ in the name acts
    // as a wildcard.
    final String _sql = "SELECT * FROM account_link WHERE account_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which LIKE never matches, so the lookup returns null.
    if (accountName == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, accountName); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountLink>() {
      @Override
      public AccountLink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is mapped, so if several rows match, the rest are ignored.
          return _cursor.moveToFirst() ? __entityCursorConverter_AccountLink(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccountLinkFromUserId(final String userId, final Continuation<? super AccountLink> $completion) {
    // Reverse lookup from the user side, with the same LIKE matching and the same
    // first-row-or-null result.
    final String _sql = "SELECT * FROM account_link WHERE user_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountLink>() {
      @Override
      public AccountLink call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_AccountLink(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAccountLink(final String accountName, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountLink.acquire();
        int _argIndex = 1;
        // A null name matches nothing, so the delete reports 0.
        if (accountName == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, accountName); }
        __db.beginTransaction();
        try {
          // Number of links removed. A wildcard name can remove several at once.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the shared statement is free for the next call
          // whatever the outcome.
          __preparedStmtOfDeleteAccountLink.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps a row by column name into an AccountLink for both lookups. An absent column throws and a
  // NULL value stays null.
  private AccountLink __entityCursorConverter_AccountLink(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "account_name");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpAccountName = _cursor.isNull(_cursorIndexOfAccountName) ? null : _cursor.getString(_cursorIndexOfAccountName);
    return new AccountLink(_tmpUserId, _tmpAccountName);
  }
}
