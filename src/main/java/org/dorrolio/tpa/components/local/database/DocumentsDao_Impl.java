/*
 * Persists encrypted passport records in the `encrypted_passport` table and reads one back by user
 * id. The insert adapter flattens the entity, writing its CipherTextWrapper as two blob columns
 * for the ciphertext and the initialization vector, and the cursor converter rebuilds the wrapper
 * from those same two columns. Save and delete run inside explicit transactions through
 * CoroutinesRoom; the lookup is a cancellable read that returns only the first matching row or
 * null. The shared delete statement is acquired and released around each use.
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.crypto.CipherTextWrapper;
import org.dorrolio.tpa.components.local.documents.EncryptedPassport;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentsDao_Impl implements DocumentsDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so saving an entity whose key clashes with a stored row overwrites
  // that row rather than failing.
  private final EntityInsertionAdapter<EncryptedPassport> __insertionAdapterOfEncryptedPassport;

  // Single compiled delete statement shared across calls; deleteEncryptedPassport acquires it,
  // binds the id and releases it in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEncryptedPassport;

  public DocumentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEncryptedPassport = new EntityInsertionAdapter<EncryptedPassport>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `encrypted_passport` (`user_id`,`first_name`,`last_name`,`created_at`,`birth_date`,`passport_expiry`,`nationality`,`passport_number`,`encrypted_data_cipherText`,`encrypted_data_initializationVector`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EncryptedPassport value) {
        // Values bind by 1-based position in the order of the createQuery column list; the ten
        // binds here must stay aligned with those ten placeholders.
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getFirstName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getFirstName()); }
        if (value.getLastName() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getLastName()); }
        // created_at has no null branch because its getter returns a primitive long.
        stmt.bindLong(4, value.getCreatedAt());
        if (value.getBirthDate() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getBirthDate()); }
        if (value.getPassportExpiry() == null) { stmt.bindNull(6); } else { stmt.bindString(6, value.getPassportExpiry()); }
        if (value.getNationality() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getNationality()); }
        if (value.getPassportNumber() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getPassportNumber()); }
        // getEncryptedData is dereferenced directly, so the wrapper itself must be non-null; only
        // its ciphertext and IV arrays may be null, each then stored as SQL NULL.
        if (value.getEncryptedData().getCipherText() == null) { stmt.bindNull(9); } else { stmt.bindBlob(9, value.getEncryptedData().getCipherText()); }
        // The IV is kept in its own blob column so the read side can pair it again with the
        // ciphertext; that pairing depends only on the two column names the converter looks up.
        if (value.getEncryptedData().getInitializationVector() == null) { stmt.bindNull(10); } else { stmt.bindBlob(10, value.getEncryptedData().getInitializationVector()); }
      }
    };
    this.__preparedStmtOfDeleteEncryptedPassport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE makes the match case-insensitive for ASCII letters and treats % and _ in the bound
        // id as wildcards, so one delete can cover several ids.
        final String _query = "DELETE FROM encrypted_passport WHERE user_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveEncryptedPassport(final EncryptedPassport encryptedPassport, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert discards the rowid, which is why this method completes with Unit rather than a
          // number.
          __insertionAdapterOfEncryptedPassport.insert(encryptedPassport);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEncryptedPassport(final String userId, final Continuation<? super EncryptedPassport> $completion) {
    final String _sql = "SELECT * FROM encrypted_passport WHERE user_id LIKE ?";
    // The pooled query takes one argument, bound before the coroutine runs; it is released in the
    // finally block only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EncryptedPassport>() {
      @Override
      public EncryptedPassport call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is converted; if the LIKE pattern matches several users, the first
          // one SQLite yields is returned, and no match gives null.
          return _cursor.moveToFirst() ? __entityCursorConverter_EncryptedPassport(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEncryptedPassport(final String userId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The argument is bound before beginTransaction, and the statement goes back to the shared
        // holder in finally even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEncryptedPassport.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // The deleted-row count is ignored, so the call completes the same way whether zero or
          // several rows were removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteEncryptedPassport.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private EncryptedPassport __entityCursorConverter_EncryptedPassport(Cursor _cursor) {
    // Each column is resolved by name, so column order does not matter, but a missing column makes
    // this throw.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
    final int _cursorIndexOfPassportExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "passport_expiry");
    final int _cursorIndexOfNationality = CursorUtil.getColumnIndexOrThrow(_cursor, "nationality");
    final int _cursorIndexOfPassportNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passport_number");
    final int _cursorIndexOfCipherText = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_data_cipherText");
    final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_data_initializationVector");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpFirstName = _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName);
    final String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
    // Read as a primitive with no isNull check, matching the primitive createdAt field of the
    // entity.
    final long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
    final String _tmpBirthDate = _cursor.isNull(_cursorIndexOfBirthDate) ? null : _cursor.getString(_cursorIndexOfBirthDate);
    final String _tmpPassportExpiry = _cursor.isNull(_cursorIndexOfPassportExpiry) ? null : _cursor.getString(_cursorIndexOfPassportExpiry);
    final String _tmpNationality = _cursor.isNull(_cursorIndexOfNationality) ? null : _cursor.getString(_cursorIndexOfNationality);
    final String _tmpPassportNumber = _cursor.isNull(_cursorIndexOfPassportNumber) ? null : _cursor.getString(_cursorIndexOfPassportNumber);
    // Blob columns come back as byte arrays, and a NULL column stays null instead of becoming an
    // empty array.
    final byte[] _tmpCipherText = _cursor.isNull(_cursorIndexOfCipherText) ? null : _cursor.getBlob(_cursorIndexOfCipherText);
    final byte[] _tmpInitializationVector = _cursor.isNull(_cursorIndexOfInitializationVector) ? null : _cursor.getBlob(_cursorIndexOfInitializationVector);
    // The two blob columns are rejoined into a new CipherTextWrapper, ciphertext first and IV
    // second, the same order the adapter splits them in.
    return new EncryptedPassport(_tmpUserId, _tmpFirstName, _tmpLastName, _tmpCreatedAt, _tmpBirthDate, _tmpPassportExpiry, _tmpNationality, _tmpPassportNumber, new CipherTextWrapper(_tmpCipherText, _tmpInitializationVector));
  }
}
