/*
 * Saves, reads and deletes per-user rows in two Room tables: account_details and
 * encrypted_account_credentials, both matched on user_id with LIKE. Every public method wraps its
 * SQL in a Callable and hands it to CoroutinesRoom.execute, which suspends the caller until the
 * Callable returns or throws. Writes run between beginTransaction and endTransaction and commit
 * only when setTransactionSuccessful was reached. Reads bind their argument to a pooled query, map
 * the first row through a private converter and release the query in a finally block. The
 * insertion adapters and shared delete statements are built once in the constructor and reused
 * across calls.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.crypto.CipherTextWrapper;
import org.dorrolio.tpa.components.local.account.AccountDetails;
import org.dorrolio.tpa.components.local.account.EncryptedAccountCredentials;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // The database every statement, adapter and transaction below runs against.
  private final RoomDatabase __db;

  // Built once, so each save reuses the same compiled INSERT and only rebinds the values.
  private final EntityInsertionAdapter<AccountDetails> __insertionAdapterOfAccountDetails;

  // One compiled DELETE lent out by acquire and handed back by release. Each call must pair the
  // two so the statement can be lent again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountDetails;

  private final EntityInsertionAdapter<EncryptedAccountCredentials> __insertionAdapterOfEncryptedAccountCredentials;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEncryptedAccountCredentials;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountDetails = new EntityInsertionAdapter<AccountDetails>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique key, OR REPLACE makes SQLite delete the old row and insert
        // this one, so a repeated save overwrites instead of failing. The column order here fixes
        // bind indexes 1 to 8 below.
        return "INSERT OR REPLACE INTO `account_details` (`user_id`,`sponsee_id`,`push_notification_token`,`created_at`,`updated_at`,`has_given_biometric_consent`,`last_biometric_consent_update`,`normelia_provisioning_token`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountDetails value) {
        // Each absent string binds as SQL NULL. The indexes follow the column list in createQuery.
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getSponseeId() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getSponseeId()); }
        if (value.getPushNotificationToken() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getPushNotificationToken()); }
        if (value.getCreatedAt() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getCreatedAt()); }
        if (value.getUpdatedAt() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getUpdatedAt()); }
        // The boolean is stored as integer 1 or 0. The converter at the end turns any non-zero
        // value back into true.
        stmt.bindLong(6, value.getHasGivenBiometricConsent() ? 1 : 0);
        if (value.getLastBiometricConsentUpdate() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getLastBiometricConsentUpdate()); }
        if (value.getNormeliaProvisioningToken() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getNormeliaProvisioningToken()); }
      }
    };
    this.__preparedStmtOfDeleteAccountDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite LIKE ignores ASCII case, so the id "Abc" also deletes a row stored as "abc". A %
        // or _ in the argument acts as a wildcard.
        final String _query = "DELETE FROM account_details WHERE user_id LIKE ?";
        return _query;
      }
    };
    this.__insertionAdapterOfEncryptedAccountCredentials = new EntityInsertionAdapter<EncryptedAccountCredentials>(__db) {
      @Override
      public String createQuery() {
        // The CipherTextWrapper is split across the two encrypted_data_ blob columns. The
        // converter at the end rebuilds it from the same pair.
        return "INSERT OR REPLACE INTO `encrypted_account_credentials` (`user_id`,`encrypted_data_cipherText`,`encrypted_data_initializationVector`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EncryptedAccountCredentials value) {
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        // Cipher text and initialization vector bind as blobs, each NULL when absent.
        if (value.getEncryptedData().getCipherText() == null) { stmt.bindNull(2); } else { stmt.bindBlob(2, value.getEncryptedData().getCipherText()); }
        if (value.getEncryptedData().getInitializationVector() == null) { stmt.bindNull(3); } else { stmt.bindBlob(3, value.getEncryptedData().getInitializationVector()); }
      }
    };
    this.__preparedStmtOfDeleteEncryptedAccountCredentials = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM encrypted_account_credentials WHERE user_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveAccountDetails(final AccountDetails accountDetails, final Continuation<? super Long> $completion) {
    // true makes Room run this Callable as a write on its transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The result is the rowid SQLite reports for the written row.
          final Long _result = __insertionAdapterOfAccountDetails.insertAndReturnId(accountDetails);
          // Reaching this line is what commits. If insert throws, this line is skipped and
          // endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccountDetails(final String userId, final Continuation<? super AccountDetails> $completion) {
    // The argument is bound here, before dispatch, so the pooled query carries it into the
    // background Callable.
    final String _sql = "SELECT * FROM account_details WHERE user_id LIKE ?";
    // Takes a query with room for one argument from Room's pool. The finally block returns it with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and user_id LIKE NULL is never true, so no row matches and the method
    // returns null.
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, so no transaction is opened around this Callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AccountDetails>() {
      @Override
      public AccountDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first matching row is mapped. With no match the result is null rather than an
          // exception.
          return _cursor.moveToFirst() ? __entityCursorConverter_AccountDetails(_cursor) : null;
        } finally {
          // The cursor is closed and the query released on every path, including a failure in the
          // converter.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAccountDetails(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared DELETE is bound before the transaction begins and handed back only after the
        // transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountDetails.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // Number of rows removed, 0 when no user_id matches.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAccountDetails.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveEncryptedAccountCredentials(final EncryptedAccountCredentials encryptedAccountCredentials, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Unlike insertAndReturnId above, insert discards the rowid, which matches the Unit
          // result.
          __insertionAdapterOfEncryptedAccountCredentials.insert(encryptedAccountCredentials);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEncryptedAccountCredentials(final String userId, final Continuation<? super EncryptedAccountCredentials> $completion) {
    final String _sql = "SELECT * FROM encrypted_account_credentials WHERE user_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EncryptedAccountCredentials>() {
      @Override
      public EncryptedAccountCredentials call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // First matching row mapped through the encrypted-credentials converter, or null when
          // the id matches none.
          return _cursor.moveToFirst() ? __entityCursorConverter_EncryptedAccountCredentials(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEncryptedAccountCredentials(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEncryptedAccountCredentials.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // The row count is dropped, so the caller learns only that the delete finished without
          // throwing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEncryptedAccountCredentials.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteUserAccountById(final String userId, final Continuation<? super Unit> $completion) {
    // Runs the body that AccountDao itself declares for this method, passing this DAO as the
    // receiver. The whole body sits inside one withTransaction block, so the Room calls it makes
    // on this instance commit together or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AccountDao.DefaultImpls.deleteUserAccountById(AccountDao_Impl.this, userId, __cont), $completion);
  }

  // Tells Room this DAO needs no type converters: every column maps straight to SQLite text,
  // integer or blob.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are looked up by name, not position, so SELECT * keeps working if the table's column
  // order changes. A missing column throws.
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
    // There is no null check here. The column is read as an int and any non-zero value counts as
    // true, the reverse of the 1 or 0 bound on save.
    final boolean _tmpHasGivenBiometricConsent = _cursor.getInt(_cursorIndexOfHasGivenBiometricConsent) != 0;
    final String _tmpLastBiometricConsentUpdate = _cursor.isNull(_cursorIndexOfLastBiometricConsentUpdate) ? null : _cursor.getString(_cursorIndexOfLastBiometricConsentUpdate);
    final String _tmpNormeliaProvisioningToken = _cursor.isNull(_cursorIndexOfNormeliaProvisioningToken) ? null : _cursor.getString(_cursorIndexOfNormeliaProvisioningToken);
    return new AccountDetails(_tmpUserId, _tmpSponseeId, _tmpPushNotificationToken, _tmpCreatedAt, _tmpUpdatedAt, _tmpHasGivenBiometricConsent, _tmpLastBiometricConsentUpdate, _tmpNormeliaProvisioningToken);
  }

  private EncryptedAccountCredentials __entityCursorConverter_EncryptedAccountCredentials(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfCipherText = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_data_cipherText");
    final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_data_initializationVector");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final byte[] _tmpCipherText = _cursor.isNull(_cursorIndexOfCipherText) ? null : _cursor.getBlob(_cursorIndexOfCipherText);
    final byte[] _tmpInitializationVector = _cursor.isNull(_cursorIndexOfInitializationVector) ? null : _cursor.getBlob(_cursorIndexOfInitializationVector);
    // Rebuilds the nested wrapper from the two blob columns. A row whose blobs are both NULL still
    // yields a wrapper that holds two nulls.
    return new EncryptedAccountCredentials(_tmpUserId, new CipherTextWrapper(_tmpCipherText, _tmpInitializationVector));
  }
}
