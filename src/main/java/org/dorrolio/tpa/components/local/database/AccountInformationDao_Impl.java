/*
 * Reads and partly rewrites the account_details rows that AccountDao saves, through the narrower
 * AccountInformation shape: consent flag, push token and provisioning token for a user id. The
 * update binds its four arguments, runs one UPDATE inside a transaction and reports how many rows
 * changed. The read maps the first matching row through a private converter. The update never
 * inserts, so it changes nothing until a row for that id has been saved.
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

import org.dorrolio.tpa.components.local.account.AccountInformation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountInformationDao_Impl implements AccountInformationDao {
  private final RoomDatabase __db;

  // A shared UPDATE, acquired and released around each call so the compiled statement is reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccountInformation;

  public AccountInformationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateAccountInformation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only three columns are rewritten. sponsee_id, created_at, updated_at and
        // last_biometric_consent_update keep their stored values. A null token stores NULL over
        // the old token instead of leaving it.
        final String _query = "UPDATE account_details SET has_given_biometric_consent = ?, push_notification_token = ?, normelia_provisioning_token = ? WHERE user_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object updateAccountInformation(final String userId, final boolean hasGivenBiometricConsent, final String pushNotificationToken, final String normeliaProvisioningToken, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccountInformation.acquire();
        int _argIndex = 1;
        // The indexes follow the placeholders: 1 is the consent flag as 1 or 0, 2 the push token,
        // 3 the provisioning token, and 4 the user id for the WHERE clause.
        _stmt.bindLong(_argIndex, hasGivenBiometricConsent ? 1 : 0);
        _argIndex = 2;
        if (pushNotificationToken == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, pushNotificationToken); }
        _argIndex = 3;
        if (normeliaProvisioningToken == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, normeliaProvisioningToken); }
        _argIndex = 4;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // Number of rows updated. It is 0 when no stored user_id matches, for example before
          // AccountDao.saveAccountDetails has run for that id.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement is handed back only after the transaction has ended, on success and on
          // failure.
          __preparedStmtOfUpdateAccountInformation.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccountInformation(final String userId, final Continuation<? super AccountInformation> $completion) {
    // Same rows as AccountDao.getAccountDetails. The converter below keeps only four of the
    // selected columns.
    final String _sql = "SELECT * FROM account_details WHERE user_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountInformation>() {
      @Override
      public AccountInformation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // First matching row, or null. A null id binds NULL, which LIKE never matches, so it
          // also yields null.
          return _cursor.moveToFirst() ? __entityCursorConverter_AccountInformation(_cursor) : null;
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

  // Maps by column name. Columns this shape does not hold are ignored, and a missing required
  // column throws.
  private AccountInformation __entityCursorConverter_AccountInformation(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfHasGivenBiometricConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "has_given_biometric_consent");
    final int _cursorIndexOfPushNotificationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "push_notification_token");
    final int _cursorIndexOfNormeliaProvisioningToken = CursorUtil.getColumnIndexOrThrow(_cursor, "normelia_provisioning_token");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    // Any non-zero stored value reads as true, the reverse of the 1 or 0 bound on update.
    final boolean _tmpHasGivenBiometricConsent = _cursor.getInt(_cursorIndexOfHasGivenBiometricConsent) != 0;
    final String _tmpPushNotificationToken = _cursor.isNull(_cursorIndexOfPushNotificationToken) ? null : _cursor.getString(_cursorIndexOfPushNotificationToken);
    final String _tmpNormeliaProvisioningToken = _cursor.isNull(_cursorIndexOfNormeliaProvisioningToken) ? null : _cursor.getString(_cursorIndexOfNormeliaProvisioningToken);
    return new AccountInformation(_tmpUserId, _tmpHasGivenBiometricConsent, _tmpPushNotificationToken, _tmpNormeliaProvisioningToken);
  }
}
