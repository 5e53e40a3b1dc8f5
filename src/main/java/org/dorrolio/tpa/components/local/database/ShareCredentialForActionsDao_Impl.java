/*
 * Stores and loads share-credential records in the local_share_credential table through Room,
 * converting between LocalShareCredentialInfo objects and rows. An insertion adapter built once in
 * the constructor writes a whole object with INSERT OR REPLACE. Two queries read rows back: all
 * rows for a user as a list, or a single row matched by user id and primary id. The share status
 * enum passes through a pair of private converters that store it as its constant name and throw on
 * any name they do not know. The write runs in a transaction and the reads use a cancellation
 * signal, all as suspending calls through CoroutinesRoom.
 */
package org.dorrolio.tpa.components.local.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareCredentialInfo;
import org.dorrolio.tpa.components.local.itinerariesactions.LocalShareStatus;

public final class ShareCredentialForActionsDao_Impl implements ShareCredentialForActionsDao {
  /**
   * Shared by the insertion adapter and every query; it also owns the transactions and the
   * executor that run the callables.
   */
  private final RoomDatabase __db;

  /**
   * Holds one compiled insert statement and binds a LocalShareCredentialInfo into it on each
   * insert.
   */
  private final EntityInsertionAdapter<LocalShareCredentialInfo> __insertionAdapterOfLocalShareCredentialInfo;

  public ShareCredentialForActionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalShareCredentialInfo = new EntityInsertionAdapter<LocalShareCredentialInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a key or unique constraint
        // replaces it, so saving a record whose key already exists overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `local_share_credential` (`id`,`booking_reference`,`short_url`,`journey_id`,`share_type`,`share_status`,`user_id`,`display_text`,`privacy_url`,`departure_date`,`credential_id`,`primary_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalShareCredentialInfo value) {
        if (value.getActionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActionId());
        }
        if (value.getBookingReference() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookingReference());
        }
        if (value.getShortInviteUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortInviteUrl());
        }
        if (value.getJourneyId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJourneyId());
        }
        if (value.getShareType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getShareType());
        }
        // The status is stored as its constant name, e.g. SKIPPED becomes the text "SKIPPED"; a
        // null status binds NULL without calling the converter.
        if (value.getShareStatus() == null) {
          stmt.bindNull(6);
        } else {
          final String _tmp = __LocalShareStatus_enumToString(value.getShareStatus());
          stmt.bindString(6, _tmp);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getDisplayText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisplayText());
        }
        if (value.getPrivacyUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPrivacyUrl());
        }
        if (value.getDepartureDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepartureDate());
        }
        if (value.getCredentialToBeSharedId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCredentialToBeSharedId());
        }
        if (value.getPrimaryId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPrimaryId());
        }
      }
    };
  }

  @Override
  public Object saveLocalShareCredentialInfos(final LocalShareCredentialInfo info,
      Continuation<? super Long> $completion) {
    // The true flag marks this as a write so Room runs it in a transaction context, and the Long
    // result is resumed to the caller through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the inserted row.
          final Long _result = __insertionAdapterOfLocalShareCredentialInfo.insertAndReturnId(info);
          // The insert commits only if this runs before endTransaction; if the insert throws, this
          // line is skipped and the transaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLocalShareCredentialInfos(final String userId,
      Continuation<? super List<LocalShareCredentialInfo>> $completion) {
    final String _sql = "SELECT * FROM local_share_credential WHERE user_id = ?";
    // The query object comes from Room's pool with one argument slot; it is bound here, before the
    // work is scheduled, and released in the callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, which equals nothing in SQL, so the result is then an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Lets the query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalShareCredentialInfo>>() {
      @Override
      public List<LocalShareCredentialInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by column name, so the column order of SELECT * does not matter,
          // and a missing column throws instead of mismatching fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookingReference = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_reference");
          final int _cursorIndexOfShortInviteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "short_url");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
          final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_type");
          final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
          final int _cursorIndexOfPrivacyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_url");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
          final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
          // The list is sized from the row count up front; a query with no rows returns an empty
          // list, not null.
          final List<LocalShareCredentialInfo> _result = new ArrayList<LocalShareCredentialInfo>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in
          // whatever order SQLite returns, since the query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final LocalShareCredentialInfo _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBookingReference;
            if (_cursor.isNull(_cursorIndexOfBookingReference)) {
              _tmpBookingReference = null;
            } else {
              _tmpBookingReference = _cursor.getString(_cursorIndexOfBookingReference);
            }
            final String _tmpShortInviteUrl;
            if (_cursor.isNull(_cursorIndexOfShortInviteUrl)) {
              _tmpShortInviteUrl = null;
            } else {
              _tmpShortInviteUrl = _cursor.getString(_cursorIndexOfShortInviteUrl);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(_cursorIndexOfJourneyId)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            }
            final String _tmpShareType;
            if (_cursor.isNull(_cursorIndexOfShareType)) {
              _tmpShareType = null;
            } else {
              _tmpShareType = _cursor.getString(_cursorIndexOfShareType);
            }
            final LocalShareStatus _tmpShareStatus;
            final String _tmp;
            // The raw text goes to the converter, which maps null to null and throws
            // IllegalArgumentException on text it does not know, so one bad row fails the whole
            // read.
            _tmp = _cursor.getString(_cursorIndexOfShareStatus);
            _tmpShareStatus = __LocalShareStatus_stringToEnum(_tmp);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            final String _tmpPrivacyUrl;
            if (_cursor.isNull(_cursorIndexOfPrivacyUrl)) {
              _tmpPrivacyUrl = null;
            } else {
              _tmpPrivacyUrl = _cursor.getString(_cursorIndexOfPrivacyUrl);
            }
            final String _tmpDepartureDate;
            if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
              _tmpDepartureDate = null;
            } else {
              _tmpDepartureDate = _cursor.getString(_cursorIndexOfDepartureDate);
            }
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpPrimaryId;
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
              _tmpPrimaryId = null;
            } else {
              _tmpPrimaryId = _cursor.getString(_cursorIndexOfPrimaryId);
            }
            // Arguments must follow the constructor's parameter order, which matches the column
            // order used in the insert.
            _item = new LocalShareCredentialInfo(_tmpId,_tmpBookingReference,_tmpShortInviteUrl,_tmpJourneyId,_tmpShareType,_tmpShareStatus,_tmpUserId,_tmpDisplayText,_tmpPrivacyUrl,_tmpDepartureDate,_tmpCredentialId,_tmpPrimaryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Run in finally, so the cursor is closed and the pooled query returned even when a row
          // fails to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLocalShareCredentialInfo(final String userId, final String primaryId,
      Continuation<? super LocalShareCredentialInfo> $completion) {
    // Both conditions must hold; a null for either argument binds NULL and then matches no row.
    final String _sql = "SELECT * FROM local_share_credential WHERE user_id = ? AND primary_id = ?";
    // Two argument slots, filled in order: user id first, primary id second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (primaryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, primaryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalShareCredentialInfo>() {
      @Override
      public LocalShareCredentialInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookingReference = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_reference");
          final int _cursorIndexOfShortInviteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "short_url");
          final int _cursorIndexOfJourneyId = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_id");
          final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "share_type");
          final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
          final int _cursorIndexOfPrivacyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_url");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
          final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
          final LocalShareCredentialInfo _result;
          // Only the first matching row is mapped: no match gives null, and any further matches
          // are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpBookingReference;
            if (_cursor.isNull(_cursorIndexOfBookingReference)) {
              _tmpBookingReference = null;
            } else {
              _tmpBookingReference = _cursor.getString(_cursorIndexOfBookingReference);
            }
            final String _tmpShortInviteUrl;
            if (_cursor.isNull(_cursorIndexOfShortInviteUrl)) {
              _tmpShortInviteUrl = null;
            } else {
              _tmpShortInviteUrl = _cursor.getString(_cursorIndexOfShortInviteUrl);
            }
            final String _tmpJourneyId;
            if (_cursor.isNull(_cursorIndexOfJourneyId)) {
              _tmpJourneyId = null;
            } else {
              _tmpJourneyId = _cursor.getString(_cursorIndexOfJourneyId);
            }
            final String _tmpShareType;
            if (_cursor.isNull(_cursorIndexOfShareType)) {
              _tmpShareType = null;
            } else {
              _tmpShareType = _cursor.getString(_cursorIndexOfShareType);
            }
            final LocalShareStatus _tmpShareStatus;
            final String _tmp;
            // Same conversion as in the list query: null stays null, and unknown text throws and
            // fails the read.
            _tmp = _cursor.getString(_cursorIndexOfShareStatus);
            _tmpShareStatus = __LocalShareStatus_stringToEnum(_tmp);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            final String _tmpPrivacyUrl;
            if (_cursor.isNull(_cursorIndexOfPrivacyUrl)) {
              _tmpPrivacyUrl = null;
            } else {
              _tmpPrivacyUrl = _cursor.getString(_cursorIndexOfPrivacyUrl);
            }
            final String _tmpDepartureDate;
            if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
              _tmpDepartureDate = null;
            } else {
              _tmpDepartureDate = _cursor.getString(_cursorIndexOfDepartureDate);
            }
            final String _tmpCredentialId;
            if (_cursor.isNull(_cursorIndexOfCredentialId)) {
              _tmpCredentialId = null;
            } else {
              _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            }
            final String _tmpPrimaryId;
            if (_cursor.isNull(_cursorIndexOfPrimaryId)) {
              _tmpPrimaryId = null;
            } else {
              _tmpPrimaryId = _cursor.getString(_cursorIndexOfPrimaryId);
            }
            _result = new LocalShareCredentialInfo(_tmpId,_tmpBookingReference,_tmpShortInviteUrl,_tmpJourneyId,_tmpShareType,_tmpShareStatus,_tmpUserId,_tmpDisplayText,_tmpPrivacyUrl,_tmpDepartureDate,_tmpCredentialId,_tmpPrimaryId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The enum conversion is done by private methods in this class, so no external converter classes
   * are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each of the four constants to its own name; the default branch throws if the enum gains a
   * constant that is not listed here.
   */
  private String __LocalShareStatus_enumToString(LocalShareStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case SHARED: return "SHARED";
        case SKIPPED: return "SKIPPED";
        case DO_NOT_SHARE: return "DO_NOT_SHARE";
        case DEFAULT: return "DEFAULT";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reverses the enum-to-string mapping with exact, case-sensitive matching: "DEFAULT" gives
   * DEFAULT, but "default" or "Shared" throws IllegalArgumentException.
   */
  private LocalShareStatus __LocalShareStatus_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "SHARED": return LocalShareStatus.SHARED;
        case "SKIPPED": return LocalShareStatus.SKIPPED;
        case "DO_NOT_SHARE": return LocalShareStatus.DO_NOT_SHARE;
        case "DEFAULT": return LocalShareStatus.DEFAULT;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
