/*
 * Implements the vaccine certificate DAO over a Room database. Each method binds its arguments,
 * then hands a Callable and the caller's continuation to CoroutinesRoom.execute, so callers
 * suspend until the work finishes. Reads pass a cancellation signal and run without a transaction.
 * Writes run inside an explicit transaction. Rows of local_vaccine_certificate become
 * LocalVaccineCertificate objects through one shared cursor converter and are written back by an
 * insert-or-replace adapter. The same ListConverter instance turns the event list and the QR code
 * list into single string columns and back, so writing and reading depend on it producing and
 * parsing the same format.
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
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate;
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineEvent;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VaccineCertificateDao_Impl implements VaccineCertificateDao {
  // Every query, statement and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Reusable delete statement; each acquire must be matched by a release, which
  // deleteVaccineCertificate does in its finally block so the statement is returned even when the
  // delete throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVaccineCertificate;

  // Because of OR REPLACE, saving a row that clashes with an existing key replaces that row
  // instead of failing.
  private final EntityInsertionAdapter<LocalVaccineCertificate> __insertionAdapterOfLocalVaccineCertificate;

  private final ListConverter __listConverter = new ListConverter();

  public VaccineCertificateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteVaccineCertificate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_vaccine_certificate WHERE user_id = ?";
        return _query;
      }
    };
    // Placeholder positions 1 to 9 in bind must follow the column order in createQuery; a mismatch
    // would store values in the wrong columns without any error.
    this.__insertionAdapterOfLocalVaccineCertificate = new EntityInsertionAdapter<LocalVaccineCertificate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_vaccine_certificate` (`user_id`,`name`,`date_of_birth`,`unique_identifier_id`,`sex`,`vaccination_event_list`,`dose_number`,`validated`,`qr_code_list`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalVaccineCertificate value) {
        // Absent values are bound as SQL NULL explicitly rather than passing null to bindString;
        // the cursor converter reads those NULLs back as null.
        if (value.getUserId() == null) { stmt.bindNull(1); } else { stmt.bindString(1, value.getUserId()); }
        if (value.getName() == null) { stmt.bindNull(2); } else { stmt.bindString(2, value.getName()); }
        if (value.getDateOfBirth() == null) { stmt.bindNull(3); } else { stmt.bindString(3, value.getDateOfBirth()); }
        if (value.getUniqueIdentifierID() == null) { stmt.bindNull(4); } else { stmt.bindString(4, value.getUniqueIdentifierID()); }
        if (value.getSex() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getSex()); }
        // The event list is stored as one string; when the converter returns null, the column is
        // set to NULL.
        final String _tmp6 = __listConverter.fromLocalVaccineEventList(value.getVaccinationEventList());
        if (_tmp6 == null) { stmt.bindNull(6); } else { stmt.bindString(6, _tmp6); }
        if (value.getDoseNumber() == null) { stmt.bindNull(7); } else { stmt.bindString(7, value.getDoseNumber()); }
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
        stmt.bindLong(8, value.isCertificateValidated() ? 1 : 0);
        final String _tmp9 = __listConverter.fromQrCodeList(value.getBase64qrCodeList());
        if (_tmp9 == null) { stmt.bindNull(9); } else { stmt.bindString(9, _tmp9); }
      }
    };
  }

  @Override
  public Object getVaccineCertificate(final String userId, final String uniqueIdentifierID, final Continuation<? super LocalVaccineCertificate> $completion) {
    final String _sql = "SELECT * FROM local_vaccine_certificate WHERE user_id = ? AND unique_identifier_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    _argIndex = 2;
    if (uniqueIdentifierID == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, uniqueIdentifierID); }
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalVaccineCertificate>() {
      @Override
      public LocalVaccineCertificate call() throws Exception {
        // The cursor is closed and the statement released in finally, so both are freed whether
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalVaccineCertificate(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getVaccineCertificates(final String userId, final Continuation<? super List<LocalVaccineCertificate>> $completion) {
    final String _sql = "SELECT * FROM local_vaccine_certificate WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) { _statement.bindNull(_argIndex); } else { _statement.bindString(_argIndex, userId); }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalVaccineCertificate>>() {
      @Override
      public List<LocalVaccineCertificate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count sizes the list up front.
          final List<LocalVaccineCertificate> _result = new ArrayList<LocalVaccineCertificate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_LocalVaccineCertificate(_cursor));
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
  public Object deleteVaccineCertificate(final String userId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVaccineCertificate.acquire();
        int _argIndex = 1;
        if (userId == null) { _stmt.bindNull(_argIndex); } else { _stmt.bindString(_argIndex, userId); }
        // The transaction starts only after binding. setTransactionSuccessful is reached only if
        // the delete does not throw; otherwise endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteVaccineCertificate.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object saveVaccineCertificate(final LocalVaccineCertificate localVaccineCertificate, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLocalVaccineCertificate.insertAndReturnId(localVaccineCertificate);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an empty list because the only converter this class uses is created inside it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are found by name, so the mapping works with SELECT * whatever the column order; a
  // missing column throws instead of yielding a partial object.
  private LocalVaccineCertificate __entityCursorConverter_LocalVaccineCertificate(Cursor _cursor) {
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
    final int _cursorIndexOfUniqueIdentifierID = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_identifier_id");
    final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
    final int _cursorIndexOfVaccinationEventList = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccination_event_list");
    final int _cursorIndexOfDoseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "dose_number");
    final int _cursorIndexOfIsCertificateValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "validated");
    final int _cursorIndexOfBase64qrCodeList = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_code_list");
    final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
    final String _tmpDateOfBirth = _cursor.isNull(_cursorIndexOfDateOfBirth) ? null : _cursor.getString(_cursorIndexOfDateOfBirth);
    final String _tmpUniqueIdentifierID = _cursor.isNull(_cursorIndexOfUniqueIdentifierID) ? null : _cursor.getString(_cursorIndexOfUniqueIdentifierID);
    final String _tmpSex = _cursor.isNull(_cursorIndexOfSex) ? null : _cursor.getString(_cursorIndexOfSex);
    final List<LocalVaccineEvent> _tmpVaccinationEventList = __listConverter.toLocalVaccineEventList(_cursor.isNull(_cursorIndexOfVaccinationEventList) ? null : _cursor.getString(_cursorIndexOfVaccinationEventList));
    final String _tmpDoseNumber = _cursor.isNull(_cursorIndexOfDoseNumber) ? null : _cursor.getString(_cursorIndexOfDoseNumber);
    // Read with getInt, so a NULL in this column comes back as 0 and maps to false.
    final boolean _tmpIsCertificateValidated = _cursor.getInt(_cursorIndexOfIsCertificateValidated) != 0;
    final List<String> _tmpBase64qrCodeList = __listConverter.toQrCodeList(_cursor.isNull(_cursorIndexOfBase64qrCodeList) ? null : _cursor.getString(_cursorIndexOfBase64qrCodeList));
    // Constructor arguments are passed in the entity's parameter order; reordering them would
    // silently swap string fields.
    return new LocalVaccineCertificate(_tmpUserId, _tmpName, _tmpDateOfBirth, _tmpUniqueIdentifierID, _tmpSex, _tmpVaccinationEventList, _tmpDoseNumber, _tmpIsCertificateValidated, _tmpBase64qrCodeList);
  }
}
