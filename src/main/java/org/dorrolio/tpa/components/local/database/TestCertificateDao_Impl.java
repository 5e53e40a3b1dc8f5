/*
 * Persists local test certificates in the local_test_certificate table and reads them back for one
 * user, either one at a time by user and unique_identifier_id or as the user's full list. When
 * saving, ListConverter serializes the test-data list into one text column and the LocalTestName
 * object is flattened into four name_ columns; the private cursor converter reverses both steps
 * when reading. Writes go through a shared DELETE statement and an INSERT OR REPLACE adapter, both
 * built once in the constructor, and each write runs in a transaction. Reads use pooled queries,
 * and all work runs through CoroutinesRoom.execute, so callers suspend instead of blocking.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.converter.ListConverter;
import org.dorrolio.tpa.components.local.test.LocalTestCertificate;
import org.dorrolio.tpa.components.local.test.LocalTestData;
import org.dorrolio.tpa.components.local.test.LocalTestName;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TestCertificateDao_Impl implements TestCertificateDao {
  private final RoomDatabase __db;

  // Removes all certificates of one user with a single statement, shared across calls through
  // acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTestCertificate;

  // Writes eleven columns per certificate. OR REPLACE means a row that clashes on a unique or
  // primary key is replaced rather than rejected.
  private final EntityInsertionAdapter<LocalTestCertificate> __insertionAdapterOfLocalTestCertificate;

  // Used both when binding rows and when mapping cursors, so the text written to test_data is read
  // back by the matching method of the same converter class.
  private final ListConverter __listConverter = new ListConverter();

  public TestCertificateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteTestCertificate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_test_certificate WHERE local_test_certificate.user_id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfLocalTestCertificate = new EntityInsertionAdapter<LocalTestCertificate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_test_certificate` (`user_id`,`date_of_birth`,`unique_identifier_id`,`test_data`,`version`,`validated`,`qr_code`,`name_full_name`,`name_standardised_full_name`,`name_given_name`,`name_standardised_given_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalTestCertificate value) {
        // Index i binds the i-th column named in the INSERT, so any change to that column list
        // needs these binds renumbered.
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getDateOfBirth() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getDateOfBirth()); }
        if (value.getUniqueIdentifierID() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getUniqueIdentifierID()); }
        // The test-data list is stored as one string; a null result from the converter is stored
        // as NULL.
        final String _tmp4 = __listConverter.fromLocalTestDataList(value.getTestData());
        if (_tmp4 == null) { stmt.bindNull(4); } else { stmt.bindString(4, _tmp4); }
        if (value.getVersion() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getVersion()); }
        // The validated flag is stored as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(6, value.isCertificateValidated() ? 1 : 0);
        if (value.getBase64qrCode() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getBase64qrCode()); }
        // value.getName() is dereferenced here without a check. A certificate whose name object is
        // null therefore makes bind throw NullPointerException, and the surrounding save rolls
        // back.
        if (value.getName().getFullName() == null) { stmt.bindNull(8); } else { stmt.bindString(8, value.getName().getFullName()); }
        if (value.getName().getStandardisedFullName() == null) { stmt.bindNull(9); } else { stmt.bindString(9, value.getName().getStandardisedFullName()); }
        if (value.getName().getGivenName() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getName().getGivenName()); }
        if (value.getName().getStandardisedGivenName() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getName().getStandardisedGivenName()); }
      }
    };
  }

  @Override
  public Object getTestCertificate(final String userId, final String qrCode, final Continuation<? super LocalTestCertificate> $completion) {
    // qrCode is matched against the unique_identifier_id column, the same column
    // getTestCertificateById matches testResultId against.
    final String _sql = "SELECT * FROM local_test_certificate WHERE user_id = ? AND unique_identifier_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (qrCode == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, qrCode); }
    // Handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalTestCertificate>() {
      @Override
      public LocalTestCertificate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when no row matches; otherwise only the first matching row is mapped.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalTestCertificate(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTestCertificateById(final String userId, final String testResultId, final Continuation<? super LocalTestCertificate> $completion) {
    // Same SQL and binding as getTestCertificate, so for the same two values both methods return
    // the same certificate.
    final String _sql = "SELECT * FROM local_test_certificate WHERE user_id = ? AND unique_identifier_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (testResultId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, testResultId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalTestCertificate>() {
      @Override
      public LocalTestCertificate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Gives null when nothing matches, which includes a null argument, because column = NULL
          // is never true in SQL.
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalTestCertificate(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTestCertificates(final String userId, final Continuation<? super List<LocalTestCertificate>> $completion) {
    final String _sql = "SELECT * FROM local_test_certificate WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalTestCertificate>>() {
      @Override
      public List<LocalTestCertificate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count up front. With no rows the loop never runs, and the method
          // returns an empty list rather than null.
          final List<LocalTestCertificate> _result = new ArrayList<LocalTestCertificate>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext visits each row once, the
          // first one included.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalTestCertificate(_cursor));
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
  public Object deleteTestCertificate(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Takes the shared DELETE; the finally block below must release it whether or not the
        // delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTestCertificate.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        __db.beginTransaction();
        try {
          // Number of the user's certificates deleted, which is 0 when the user has none.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Returned after the transaction ends, so a failed delete still frees the shared
          // statement.
          __preparedStmtOfDeleteTestCertificate.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveTestCertificate(final List<LocalTestCertificate> localTestCertificate, final Continuation<? super List<Long>> $completion) {
    // The whole list is saved in one transaction, so if any row fails, none of the list is kept.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Each certificate is inserted in list order and its row id collected, so the i-th id
          // belongs to the i-th certificate; an empty list gives an empty result.
          final List<Long> _result = __insertionAdapterOfLocalTestCertificate.insertAndReturnIdsList(localTestCertificate);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If setTransactionSuccessful was not reached, ending the transaction rolls back every
          // row inserted so far.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reports that no type converters have to be supplied from outside; ListConverter is created
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Finds each column by name before reading, so the column order of SELECT * does not matter; any
  // missing column throws.
  private LocalTestCertificate __entityCursorConverter_LocalTestCertificate(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
    final int _cursorIndexOfUniqueIdentifierID = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_identifier_id");
    final int _cursorIndexOfTestData = CursorUtil.getColumnIndexOrThrow(_cursor, "test_data");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
    final int _cursorIndexOfIsCertificateValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "validated");
    final int _cursorIndexOfBase64qrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code");
    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_full_name");
    final int _cursorIndexOfStandardisedFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_standardised_full_name");
    final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_given_name");
    final int _cursorIndexOfStandardisedGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_standardised_given_name");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpDateOfBirth = _cursor.isNull(_cursorIndexOfDateOfBirth) ? null : _cursor.getString(_cursorIndexOfDateOfBirth);
    final String _tmpUniqueIdentifierID = _cursor.isNull(_cursorIndexOfUniqueIdentifierID) ? null : _cursor.getString(_cursorIndexOfUniqueIdentifierID);
    // A NULL test_data value is passed to the converter as null, and ListConverter decides what
    // list, if any, that gives.
    final List<LocalTestData> _tmpTestData = __listConverter.toLocalTestDataList(_cursor.isNull(_cursorIndexOfTestData) ? null : _cursor.getString(_cursorIndexOfTestData));
    final String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
    // Any nonzero stored integer counts as validated, the inverse of the 1 or 0 written in bind.
    final boolean _tmpIsCertificateValidated = _cursor.getInt(_cursorIndexOfIsCertificateValidated) != 0;
    final String _tmpBase64qrCode = _cursor.isNull(_cursorIndexOfBase64qrCode) ? null : _cursor.getString(_cursorIndexOfBase64qrCode);
    final String _tmpFullName = _cursor.isNull(_cursorIndexOfFullName) ? null : _cursor.getString(_cursorIndexOfFullName);
    final String _tmpStandardisedFullName = _cursor.isNull(_cursorIndexOfStandardisedFullName) ? null : _cursor.getString(_cursorIndexOfStandardisedFullName);
    final String _tmpGivenName = _cursor.isNull(_cursorIndexOfGivenName) ? null : _cursor.getString(_cursorIndexOfGivenName);
    final String _tmpStandardisedGivenName = _cursor.isNull(_cursorIndexOfStandardisedGivenName) ? null : _cursor.getString(_cursorIndexOfStandardisedGivenName);
    // The constructor order differs from the table's column order: user id first, then the name
    // rebuilt from the four name_ columns, then date of birth, identifier, test data, version,
    // validated flag and QR code.
    return new LocalTestCertificate(_tmpUserId, new LocalTestName(_tmpFullName, _tmpStandardisedFullName, _tmpGivenName, _tmpStandardisedGivenName), _tmpDateOfBirth, _tmpUniqueIdentifierID, _tmpTestData, _tmpVersion, _tmpIsCertificateValidated, _tmpBase64qrCode);
  }
}
