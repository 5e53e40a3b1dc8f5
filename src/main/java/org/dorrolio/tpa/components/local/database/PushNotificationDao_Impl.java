/*
 * Reads and writes the account_details table through a Room database, one user at a time.
 * setPushNotification stores a token on the row whose user_id matches and reports how many rows
 * changed. getAccountDetails loads that row as an AccountDetails object, or null when no row
 * matches. Both are suspending calls run through CoroutinesRoom: the write inside a transaction,
 * the read with a cancellation signal. The database handle and the reusable UPDATE statement are
 * set up once in the constructor and shared by every call.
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

public final class PushNotificationDao_Impl implements PushNotificationDao {
  /**
   * The database every method works against; it also provides the transactions and the executor
   * that CoroutinesRoom uses to run the callables.
   */
  private final RoomDatabase __db;

  /**
   * One compiled UPDATE that is reused across calls, so each use must pair acquire with release
   * for the statement to be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetPushNotification;

  public PushNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSetPushNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the token and placeholder 2 the user id, so the bind order in
        // setPushNotification must follow this order.
        final String _query = "UPDATE account_details SET push_notification_token = ? WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object setPushNotification(final String userId, final String pushNotification,
      Continuation<? super Integer> $completion) {
    // The true flag marks this as a write so Room runs it in a transaction context, and the
    // Integer result, the number of updated rows, is resumed to the caller through the
    // continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetPushNotification.acquire();
        int _argIndex = 1;
        // A null token binds SQL NULL, which clears the stored token instead of failing.
        if (pushNotification == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pushNotification);
        }
        _argIndex = 2;
        // A null userId binds NULL, and because user_id = NULL is never true in SQL, the update
        // then changes zero rows and the call returns 0.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        // The update commits only if setTransactionSuccessful runs before endTransaction; if
        // executeUpdateDelete throws, that step is skipped and the change is rolled back.
        __db.beginTransaction();
        try {
          // Number of rows matched, e.g. 1 when one account row has this user id and 0 when none
          // does.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released in finally, so the shared statement goes back for reuse even when the update
          // throws.
          __preparedStmtOfSetPushNotification.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccountDetails(final String userId,
      Continuation<? super AccountDetails> $completion) {
    final String _sql = "SELECT * FROM account_details WHERE user_id = ?";
    // The query object comes from Room's pool with one argument slot; it is bound here, before the
    // work is scheduled, and released in the callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Lets the query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountDetails>() {
      @Override
      public AccountDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by column name, so the column order of SELECT * does not matter,
          // and a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSponseeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsee_id");
          final int _cursorIndexOfPushNotificationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_token");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfHasGivenBiometricConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "has_given_biometric_consent");
          final int _cursorIndexOfLastBiometricConsentUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_biometric_consent_update");
          final int _cursorIndexOfNormeliaProvisioningToken = CursorUtil.getColumnIndexOrThrow(_cursor, "normelia_provisioning_token");
          final AccountDetails _result;
          // Only the first matching row is mapped: zero rows give null, and any further matching
          // rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpSponseeId;
            if (_cursor.isNull(_cursorIndexOfSponseeId)) {
              _tmpSponseeId = null;
            } else {
              _tmpSponseeId = _cursor.getString(_cursorIndexOfSponseeId);
            }
            final String _tmpPushNotificationToken;
            if (_cursor.isNull(_cursorIndexOfPushNotificationToken)) {
              _tmpPushNotificationToken = null;
            } else {
              _tmpPushNotificationToken = _cursor.getString(_cursorIndexOfPushNotificationToken);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final boolean _tmpHasGivenBiometricConsent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasGivenBiometricConsent);
            // The flag is stored as an integer, so 0 reads as false and any other value, such as
            // 1, reads as true.
            _tmpHasGivenBiometricConsent = _tmp != 0;
            final String _tmpLastBiometricConsentUpdate;
            if (_cursor.isNull(_cursorIndexOfLastBiometricConsentUpdate)) {
              _tmpLastBiometricConsentUpdate = null;
            } else {
              _tmpLastBiometricConsentUpdate = _cursor.getString(_cursorIndexOfLastBiometricConsentUpdate);
            }
            final String _tmpNormeliaProvisioningToken;
            if (_cursor.isNull(_cursorIndexOfNormeliaProvisioningToken)) {
              _tmpNormeliaProvisioningToken = null;
            } else {
              _tmpNormeliaProvisioningToken = _cursor.getString(_cursorIndexOfNormeliaProvisioningToken);
            }
            _result = new AccountDetails(_tmpUserId,_tmpSponseeId,_tmpPushNotificationToken,_tmpCreatedAt,_tmpUpdatedAt,_tmpHasGivenBiometricConsent,_tmpLastBiometricConsentUpdate,_tmpNormeliaProvisioningToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Run in finally, so the cursor is closed and the pooled query released whether mapping
          // succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * This DAO needs no type converter classes, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
