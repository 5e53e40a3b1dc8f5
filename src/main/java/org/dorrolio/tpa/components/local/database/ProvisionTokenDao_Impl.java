/*
 * Reads one account's details row from the account_details table, keyed by user_id, and sets or
 * clears the provisioning token stored on it. The constructor prepares the two UPDATE statements
 * once, and the calls share them. getAccountDetails instead takes a pooled query and maps the
 * first matching row into AccountDetails through the private cursor converter. The updates only
 * change existing rows and never insert; their Integer result is the number of rows changed. Every
 * method runs through CoroutinesRoom.execute, so callers suspend until the work finishes on Room's
 * executor.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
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

import org.dorrolio.tpa.components.local.account.AccountDetails;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProvisionTokenDao_Impl implements ProvisionTokenDao {
  private final RoomDatabase __db;

  // Shared UPDATE that writes a given token. Its placeholders are filled with the token first and
  // the user id second.
  private final SharedSQLiteStatement __preparedStmtOfSetProvisionToken;

  // Shared UPDATE that sets the token column to NULL and leaves the rest of the row as it is.
  private final SharedSQLiteStatement __preparedStmtOfRemoveProvisionToken;

  public ProvisionTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSetProvisionToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE account_details SET normelia_provisioning_token = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveProvisionToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE account_details SET normelia_provisioning_token = NULL WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object getAccountDetails(final String userId, final Continuation<? super AccountDetails> $completion) {
    final String _sql = "SELECT * FROM account_details WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountDetails>() {
      @Override
      public AccountDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when no row matches, for example for an unknown user or a null userId,
          // since user_id = NULL never matches. If several rows match, only the first is mapped.
          return _cursor.moveToFirst() ? __entityCursorConverter_AccountDetails(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object setProvisionToken(final String userId, final String provisioningToken, final Continuation<? super Integer> $completion) {
    // true asks Room to run the callable on its transaction executor, and the body also opens its
    // own transaction around the update.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetProvisionToken.acquire();
        int _argIndex = 1;
        // Binding follows the placeholder order in the SQL, not the parameter order. The token
        // fills index 1 in SET and userId fills index 2 in WHERE; swapping them would write the
        // user id into the token column.
        if (provisioningToken == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, provisioningToken); }
        _argIndex = 2;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // executeUpdateDelete counts the changed rows, so 0 means no account_details row has
          // this user_id and nothing was written.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Without setTransactionSuccessful having run, for instance after a failed update,
          // ending the transaction rolls it back.
          __db.endTransaction();
          __preparedStmtOfSetProvisionToken.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object removeProvisionToken(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveProvisionToken.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // Like setProvisionToken, this returns the number of rows changed. The rows stay in
          // place with a NULL token.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Returned in finally, so a failed update still frees the shared statement.
          __preparedStmtOfRemoveProvisionToken.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks up every column by name, so the column order of SELECT * does not matter, and a missing
  // column makes getColumnIndexOrThrow throw. Text columns map NULL to null. The consent flag
  // reads any nonzero integer as true: a stored 1 gives true and 0 gives false.
  private AccountDetails __entityCursorConverter_AccountDetails(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfSponseeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsee_id");
    final int _cursorIndexOfPushNotificationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_token");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    final int _cursorIndexOfHasGivenBiometricConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "has_given_biometric_consent");
    final int _cursorIndexOfLastBiometricConsentUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_biometric_consent_update");
    final int _cursorIndexOfNormeliaProvisioningToken = CursorUtil.getColumnIndexOrThrow(_cursor, "normelia_provisioning_token");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpSponseeId = _cursor.isNull(_cursorIndexOfSponseeId) ? null : _cursor.getString(_cursorIndexOfSponseeId);
    final String _tmpPushNotificationToken = _cursor.isNull(_cursorIndexOfPushNotificationToken) ? null : _cursor.getString(_cursorIndexOfPushNotificationToken);
    final String _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt);
    final String _tmpUpdatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt);
    final boolean _tmpHasGivenBiometricConsent = _cursor.getInt(_cursorIndexOfHasGivenBiometricConsent) != 0;
    final String _tmpLastBiometricConsentUpdate = _cursor.isNull(_cursorIndexOfLastBiometricConsentUpdate) ? null : _cursor.getString(_cursorIndexOfLastBiometricConsentUpdate);
    final String _tmpNormeliaProvisioningToken = _cursor.isNull(_cursorIndexOfNormeliaProvisioningToken) ? null : _cursor.getString(_cursorIndexOfNormeliaProvisioningToken);
    // Arguments follow the AccountDetails constructor order, which here matches the order of the
    // column lookups above.
    return new AccountDetails(_tmpUserId, _tmpSponseeId, _tmpPushNotificationToken, _tmpCreatedAt, _tmpUpdatedAt, _tmpHasGivenBiometricConsent, _tmpLastBiometricConsentUpdate, _tmpNormeliaProvisioningToken);
  }
}
