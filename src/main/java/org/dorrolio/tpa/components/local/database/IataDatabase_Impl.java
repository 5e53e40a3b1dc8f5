/*
 * Defines the Room database for the app's local data: nineteen tables, the helper that creates,
 * drops and checks them, and one cached DAO per feature area. On first open, createOpenHelper's
 * delegate creates every table and records an identity hash. On later opens Room compares that
 * stored hash with the one passed in here. If they differ, the helper migrates and then runs
 * onValidateSchema, which compares each live table with the expected layout.
 * createInvalidationTracker registers the same tables for change notifications, and clearAllTables
 * empties them in one transaction. The DAO getters create each DAO lazily, once per database
 * instance, under a lock on this object.
 */
package org.dorrolio.tpa.components.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that Room instantiates for the abstract IataDatabase. It owns the open-helper
 * callback, the invalidation tracker and one lazily built instance of each DAO. Every DAO receives
 * this object in its constructor, so all of them share its open helper, transactions and tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IataDatabase_Impl extends IataDatabase {
  // Each DAO field starts null and is filled at most once by its getter. It is volatile so a
  // thread that reads a non-null value without taking the lock also sees the fully constructed DAO
  // written by another thread.
  private volatile AccountDao _accountDao;

  private volatile AccountLinkDao _accountLinkDao;

  private volatile DocumentsDao _documentsDao;

  private volatile NormeliaDao _normeliaDao;

  private volatile FlightDao _flightDao;

  private volatile ProfileImageTransactionDao _profileImageTransactionDao;

  private volatile VaccineCertificateDao _vaccineCertificateDao;

  private volatile TestCertificateDao _testCertificateDao;

  private volatile AccountInformationDao _accountInformationDao;

  private volatile ProvisionTokenDao _provisionTokenDao;

  // Backs getWallerDao further down; the getter's spelling differs from this field's but it
  // returns the same cached WalletDao.
  private volatile WalletDao _walletDao;

  private volatile TravelRequirementsDao _travelRequirementsDao;

  private volatile TravelStatusDao _travelStatusDao;

  private volatile CarriersDao _carriersDao;

  private volatile ChecklistDao _checklistDao;

  private volatile ItinerariesActionsDao _itinerariesActionsDao;

  private volatile PushNotificationDao _pushNotificationDao;

  private volatile LocalFlightNotificationDao _localFlightNotificationDao;

  private volatile ShareCredentialForActionsDao _shareCredentialForActionsDao;

  // Builds the SupportSQLiteOpenHelper that Room uses for all database access. A RoomOpenHelper
  // wraps the anonymous delegate below together with two hash strings, and the result is installed
  // as the SQLite open callback. The helper itself comes from the factory in the configuration, so
  // this method decides which callbacks run but not which SQLite implementation executes them.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 19 is the schema version this delegate reports. RoomOpenHelper weighs it, together with
    // the two hash strings passed after the delegate, against the version and room_master_table
    // row already on disk. From that it decides whether to create, migrate or only validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(19) {
      // Runs only for a database file that has no schema yet, before onCreate notifies callbacks.
      // Every statement uses IF NOT EXISTS, so running it again over existing tables leaves them
      // and their rows untouched. This matters because the destructive path below drops the tables
      // and then creates them again.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The encrypted payload is split into two NOT NULL BLOB columns, ciphertext and
        // initialization vector, and both must be present to restore a value. Because user_id is
        // the primary key, a second insert for the same user collides with the first row rather
        // than adding a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `encrypted_account_credentials` (`user_id` TEXT NOT NULL, `encrypted_data_cipherText` BLOB NOT NULL, `encrypted_data_initializationVector` BLOB NOT NULL, PRIMARY KEY(`user_id`))");
        // The timestamps here are TEXT, while encrypted_passport stores created_at as INTEGER.
        // Each table is validated on its own, so the two types do not conflict.
        // has_given_biometric_consent is an INTEGER NOT NULL flag, whereas sponsee_id, the push
        // token and the provisioning token may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_details` (`user_id` TEXT NOT NULL, `sponsee_id` TEXT, `push_notification_token` TEXT, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `has_given_biometric_consent` INTEGER NOT NULL, `last_biometric_consent_update` TEXT NOT NULL, `normelia_provisioning_token` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_link` (`user_id` TEXT NOT NULL, `account_name` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
        // Keyed by an integer id rather than by user_id, so one user can own several transaction
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_image_transaction` (`transaction_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The plain passport fields sit next to the encrypted blob pair, and all of them are NOT
        // NULL. Inserting a row with any one of them missing fails at the SQLite level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `encrypted_passport` (`user_id` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `birth_date` TEXT NOT NULL, `passport_expiry` TEXT NOT NULL, `nationality` TEXT NOT NULL, `passport_number` TEXT NOT NULL, `encrypted_data_cipherText` BLOB NOT NULL, `encrypted_data_initializationVector` BLOB NOT NULL, PRIMARY KEY(`user_id`))");
        // Keyed by the connection id, not by user, so a user may have many connections. icon is
        // the only column here that accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_connection` (`user_id` TEXT NOT NULL, `id` TEXT NOT NULL, `serialized` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `pw_did` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // accepted is a nullable INTEGER, so a row can hold three states (null, 0 or 1), while
        // accepted_time must always have a value. The key is message_id, so each received message
        // yields at most one offer row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_credential_offer` (`user_id` TEXT NOT NULL, `connection_id` TEXT NOT NULL, `serialized` TEXT NOT NULL, `claim_id` TEXT NOT NULL, `name` TEXT NOT NULL, `attributes` TEXT NOT NULL, `accepted` INTEGER, `accepted_time` INTEGER NOT NULL, `message_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet` (`user_id` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `key` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by thread_id. connection_id, attributes, accepted and proof_time may all be null,
        // so a request can be stored before it is linked to a connection or answered.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_proof_request` (`user_id` TEXT NOT NULL, `thread_id` TEXT NOT NULL, `connection_id` TEXT, `serialized` TEXT NOT NULL, `name` TEXT NOT NULL, `attributes` TEXT, `accepted` INTEGER, `message_id` TEXT NOT NULL, `proof_time` INTEGER, PRIMARY KEY(`thread_id`))");
        // One row per booking reference. The whole flight list lives in a single TEXT column, and
        // handler is optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flight_itinerary` (`user_id` TEXT NOT NULL, `booking_ref` TEXT NOT NULL, `handler` TEXT, `flight_list` TEXT NOT NULL, PRIMARY KEY(`booking_ref`))");
        // travel_status and travel_requirements below are both keyed by journey_id, so each
        // journey has at most one row in each table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `travel_status` (`user_id` TEXT NOT NULL, `result_code` TEXT NOT NULL, `credential_id` TEXT NOT NULL, `reasons` TEXT NOT NULL, `journey_id` TEXT NOT NULL, PRIMARY KEY(`journey_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `travel_requirements` (`user_id` TEXT NOT NULL, `journey_id` TEXT NOT NULL, `flight_requirement_list` TEXT NOT NULL, `created_at` TEXT NOT NULL, PRIMARY KEY(`journey_id`))");
        // Only user_id, unique_identifier_id and validated are mandatory. All descriptive fields,
        // including the event and QR lists held as TEXT, may be null, so a partially parsed
        // certificate can still be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_vaccine_certificate` (`user_id` TEXT NOT NULL, `name` TEXT, `date_of_birth` TEXT, `unique_identifier_id` TEXT NOT NULL, `sex` TEXT, `vaccination_event_list` TEXT, `dose_number` TEXT, `validated` INTEGER NOT NULL, `qr_code_list` TEXT, PRIMARY KEY(`unique_identifier_id`))");
        // The carrier code is the key and this table has no user_id column, so its rows are not
        // tied to any account.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_carrier` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `airline_handler` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // The checklist has its own id key; booking_ref is an ordinary NOT NULL column here, so
        // several checklists may share one booking.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `checklist` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `booking_ref` TEXT NOT NULL, `destination_city_name` TEXT NOT NULL, `documents` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The columns with the name_ prefix hold the parts of a name. Only name_full_name is
        // required; the standardised and given-name forms may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_test_certificate` (`user_id` TEXT NOT NULL, `date_of_birth` TEXT NOT NULL, `unique_identifier_id` TEXT NOT NULL, `test_data` TEXT NOT NULL, `version` TEXT, `validated` INTEGER NOT NULL, `qr_code` TEXT NOT NULL, `name_full_name` TEXT NOT NULL, `name_standardised_full_name` TEXT, `name_given_name` TEXT, `name_standardised_given_name` TEXT, PRIMARY KEY(`unique_identifier_id`))");
        // Shares booking_ref as the key with flight_itinerary, but nothing links the two tables:
        // no foreign key is declared in either one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itineraries_actions` (`user_id` TEXT NOT NULL, `booking_ref` TEXT NOT NULL, `flight_segments` TEXT NOT NULL, PRIMARY KEY(`booking_ref`))");
        // One notification row per flight segment, keyed by segment_id. Every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_flight_notification` (`segment_id` TEXT NOT NULL, `carrier` TEXT NOT NULL, `booking_ref` TEXT NOT NULL, `user_id` TEXT NOT NULL, `departure_date` TEXT NOT NULL, PRIMARY KEY(`segment_id`))");
        // Unlike the other tables that have an id column, this one uses id as a plain NOT NULL
        // column and keys on primary_id instead. Two rows may therefore carry the same id as long
        // as their primary_id values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_share_credential` (`id` TEXT NOT NULL, `booking_reference` TEXT NOT NULL, `short_url` TEXT NOT NULL, `journey_id` TEXT NOT NULL, `share_type` TEXT NOT NULL, `share_status` TEXT NOT NULL, `user_id` TEXT NOT NULL, `display_text` TEXT, `privacy_url` TEXT, `departure_date` TEXT, `credential_id` TEXT, `primary_id` TEXT NOT NULL, PRIMARY KEY(`primary_id`))");
        // Room's bookkeeping table. It is created here with the user tables but is never dropped
        // by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any existing row with the same id. After a destructive
        // rebuild the stored hash therefore becomes this one, which must equal the first hash
        // string passed to RoomOpenHelper, or the next open treats the file as out of date.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a7ba15f677151195c46202c18d7306e')");
      }

      // Used when Room rebuilds the database destructively instead of migrating. It removes the
      // nineteen user tables, leaves room_master_table in place, then tells each registered
      // callback that a destructive migration happened, so callers can react to the data loss.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `encrypted_account_credentials`");
        _db.execSQL("DROP TABLE IF EXISTS `account_details`");
        _db.execSQL("DROP TABLE IF EXISTS `account_link`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_image_transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `encrypted_passport`");
        _db.execSQL("DROP TABLE IF EXISTS `local_connection`");
        _db.execSQL("DROP TABLE IF EXISTS `local_credential_offer`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet`");
        _db.execSQL("DROP TABLE IF EXISTS `local_proof_request`");
        _db.execSQL("DROP TABLE IF EXISTS `flight_itinerary`");
        _db.execSQL("DROP TABLE IF EXISTS `travel_status`");
        _db.execSQL("DROP TABLE IF EXISTS `travel_requirements`");
        _db.execSQL("DROP TABLE IF EXISTS `local_vaccine_certificate`");
        _db.execSQL("DROP TABLE IF EXISTS `local_carrier`");
        _db.execSQL("DROP TABLE IF EXISTS `checklist`");
        _db.execSQL("DROP TABLE IF EXISTS `local_test_certificate`");
        _db.execSQL("DROP TABLE IF EXISTS `itineraries_actions`");
        _db.execSQL("DROP TABLE IF EXISTS `local_flight_notification`");
        _db.execSQL("DROP TABLE IF EXISTS `local_share_credential`");
        // mCallbacks is the callback list from RoomDatabase and may be null when no callbacks were
        // registered; the null check skips notification in that case. The same guard and indexed
        // loop are repeated in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Reached only after createAllTables has built the schema for a new file. It does no SQL
      // itself; it only forwards the freshly created database to each registered callback so they
      // can seed data.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored first, and the invalidation tracker is initialised on this
        // connection before any callback runs. Queries or writes that a callback's onOpen makes
        // therefore use a database that the tracker already observes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes the content-sync triggers Room
      // keeps for FTS tables, so a migration can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the live schema against the expected one, one table at a time in the same order as
      // createAllTables. For each table it builds the expected TableInfo (columns, foreign keys,
      // indices) and reads the actual one from the database. The first table that differs ends the
      // check with a failed result carrying both descriptions, so later tables are not inspected.
      // Only when all nineteen match does it report success.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the number of columns in the table: 3 here, 8 for
        // account_details, 12 for local_share_credential.
        final HashMap<String, TableInfo.Column> _columnsEncryptedAccountCredentials = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, declared type, NOT NULL flag, position in the primary
        // key, default value and origin. For user_id, true and 1 mean NOT NULL and first (here
        // only) primary key column. The two blob columns below pass 0, meaning they are not part
        // of the key. A null default matches the CREATE statement, which declares no DEFAULT.
        _columnsEncryptedAccountCredentials.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedAccountCredentials.put("encrypted_data_cipherText", new TableInfo.Column("encrypted_data_cipherText", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedAccountCredentials.put("encrypted_data_initializationVector", new TableInfo.Column("encrypted_data_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, which states that this table must have no foreign keys and no
        // indices. The same holds for every table here, so an index or foreign key added to the
        // SQL schema without a matching entry here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEncryptedAccountCredentials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEncryptedAccountCredentials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEncryptedAccountCredentials = new TableInfo("encrypted_account_credentials", _columnsEncryptedAccountCredentials, _foreignKeysEncryptedAccountCredentials, _indicesEncryptedAccountCredentials);
        // TableInfo.read queries SQLite's table metadata for the named table. Its result is
        // compared by equals, so column names, types, NOT NULL flags, key positions, foreign keys
        // and indices all have to match.
        final TableInfo _existingEncryptedAccountCredentials = TableInfo.read(_db, "encrypted_account_credentials");
        if (! _infoEncryptedAccountCredentials.equals(_existingEncryptedAccountCredentials)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found layouts on separate lines so the differing column can be spotted. Every table
          // below returns a message in the same form.
          return new RoomOpenHelper.ValidationResult(false, "encrypted_account_credentials(org.dorrolio.tpa.components.local.account.EncryptedAccountCredentials).\n"
                  + " Expected:\n" + _infoEncryptedAccountCredentials + "\n"
                  + " Found:\n" + _existingEncryptedAccountCredentials);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountDetails = new HashMap<String, TableInfo.Column>(8);
        _columnsAccountDetails.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false here matches the absence of NOT NULL on sponsee_id in the CREATE statement.
        // Declaring the column NOT NULL in SQL while keeping false here would make equals fail.
        _columnsAccountDetails.put("sponsee_id", new TableInfo.Column("sponsee_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountDetails.put("push_notification_token", new TableInfo.Column("push_notification_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountDetails.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountDetails.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountDetails.put("has_given_biometric_consent", new TableInfo.Column("has_given_biometric_consent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountDetails.put("last_biometric_consent_update", new TableInfo.Column("last_biometric_consent_update", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountDetails.put("normelia_provisioning_token", new TableInfo.Column("normelia_provisioning_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountDetails = new TableInfo("account_details", _columnsAccountDetails, _foreignKeysAccountDetails, _indicesAccountDetails);
        final TableInfo _existingAccountDetails = TableInfo.read(_db, "account_details");
        if (! _infoAccountDetails.equals(_existingAccountDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "account_details(org.dorrolio.tpa.components.local.account.AccountDetails).\n"
                  + " Expected:\n" + _infoAccountDetails + "\n"
                  + " Found:\n" + _existingAccountDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountLink = new HashMap<String, TableInfo.Column>(2);
        _columnsAccountLink.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountLink.put("account_name", new TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountLink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountLink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountLink = new TableInfo("account_link", _columnsAccountLink, _foreignKeysAccountLink, _indicesAccountLink);
        final TableInfo _existingAccountLink = TableInfo.read(_db, "account_link");
        if (! _infoAccountLink.equals(_existingAccountLink)) {
          return new RoomOpenHelper.ValidationResult(false, "account_link(org.dorrolio.tpa.components.local.account.AccountLink).\n"
                  + " Expected:\n" + _infoAccountLink + "\n"
                  + " Found:\n" + _existingAccountLink);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileImageTransaction = new HashMap<String, TableInfo.Column>(3);
        _columnsProfileImageTransaction.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileImageTransaction.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is INTEGER with primary key position 1, mirroring PRIMARY KEY(`id`) above. The two
        // TEXT columns are ordinary NOT NULL fields.
        _columnsProfileImageTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileImageTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileImageTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileImageTransaction = new TableInfo("profile_image_transaction", _columnsProfileImageTransaction, _foreignKeysProfileImageTransaction, _indicesProfileImageTransaction);
        final TableInfo _existingProfileImageTransaction = TableInfo.read(_db, "profile_image_transaction");
        if (! _infoProfileImageTransaction.equals(_existingProfileImageTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "profile_image_transaction(org.dorrolio.tpa.components.local.picture.ProfileImageTransaction).\n"
                  + " Expected:\n" + _infoProfileImageTransaction + "\n"
                  + " Found:\n" + _existingProfileImageTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsEncryptedPassport = new HashMap<String, TableInfo.Column>(10);
        _columnsEncryptedPassport.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table's created_at is expected as INTEGER, while account_details expects TEXT for a
        // column of the same name. Each check compares only its own table, so both hold at once.
        _columnsEncryptedPassport.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("birth_date", new TableInfo.Column("birth_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("passport_expiry", new TableInfo.Column("passport_expiry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("nationality", new TableInfo.Column("nationality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("passport_number", new TableInfo.Column("passport_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("encrypted_data_cipherText", new TableInfo.Column("encrypted_data_cipherText", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEncryptedPassport.put("encrypted_data_initializationVector", new TableInfo.Column("encrypted_data_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEncryptedPassport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEncryptedPassport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEncryptedPassport = new TableInfo("encrypted_passport", _columnsEncryptedPassport, _foreignKeysEncryptedPassport, _indicesEncryptedPassport);
        final TableInfo _existingEncryptedPassport = TableInfo.read(_db, "encrypted_passport");
        if (! _infoEncryptedPassport.equals(_existingEncryptedPassport)) {
          return new RoomOpenHelper.ValidationResult(false, "encrypted_passport(org.dorrolio.tpa.components.local.documents.EncryptedPassport).\n"
                  + " Expected:\n" + _infoEncryptedPassport + "\n"
                  + " Found:\n" + _existingEncryptedPassport);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalConnection = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalConnection.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id carries primary key position 1, while user_id is 0 even though it is NOT NULL,
        // matching PRIMARY KEY(`id`) in the CREATE statement.
        _columnsLocalConnection.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConnection.put("serialized", new TableInfo.Column("serialized", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConnection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConnection.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalConnection.put("pw_did", new TableInfo.Column("pw_did", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalConnection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalConnection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalConnection = new TableInfo("local_connection", _columnsLocalConnection, _foreignKeysLocalConnection, _indicesLocalConnection);
        final TableInfo _existingLocalConnection = TableInfo.read(_db, "local_connection");
        if (! _infoLocalConnection.equals(_existingLocalConnection)) {
          return new RoomOpenHelper.ValidationResult(false, "local_connection(org.dorrolio.tpa.components.local.normelia.LocalConnection).\n"
                  + " Expected:\n" + _infoLocalConnection + "\n"
                  + " Found:\n" + _existingLocalConnection);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalCredentialOffer = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalCredentialOffer.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCredentialOffer.put("connection_id", new TableInfo.Column("connection_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCredentialOffer.put("serialized", new TableInfo.Column("serialized", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCredentialOffer.put("claim_id", new TableInfo.Column("claim_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCredentialOffer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCredentialOffer.put("attributes", new TableInfo.Column("attributes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // accepted is nullable (false) but accepted_time just below is NOT NULL, matching the
        // nullable INTEGER and the INTEGER NOT NULL in the CREATE statement.
        _columnsLocalCredentialOffer.put("accepted", new TableInfo.Column("accepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCredentialOffer.put("accepted_time", new TableInfo.Column("accepted_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // message_id, not user_id, holds key position 1 for the credential offer table.
        _columnsLocalCredentialOffer.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCredentialOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCredentialOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCredentialOffer = new TableInfo("local_credential_offer", _columnsLocalCredentialOffer, _foreignKeysLocalCredentialOffer, _indicesLocalCredentialOffer);
        final TableInfo _existingLocalCredentialOffer = TableInfo.read(_db, "local_credential_offer");
        if (! _infoLocalCredentialOffer.equals(_existingLocalCredentialOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "local_credential_offer(org.dorrolio.tpa.components.local.normelia.LocalCredentialOffer).\n"
                  + " Expected:\n" + _infoLocalCredentialOffer + "\n"
                  + " Found:\n" + _existingLocalCredentialOffer);
        }
        final HashMap<String, TableInfo.Column> _columnsWallet = new HashMap<String, TableInfo.Column>(5);
        _columnsWallet.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The wallet is keyed by its own id; key and path are NOT NULL TEXT columns that take no
        // part in the primary key.
        _columnsWallet.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallet = new TableInfo("wallet", _columnsWallet, _foreignKeysWallet, _indicesWallet);
        final TableInfo _existingWallet = TableInfo.read(_db, "wallet");
        if (! _infoWallet.equals(_existingWallet)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet(org.dorrolio.tpa.components.local.normelia.LocalWallet).\n"
                  + " Expected:\n" + _infoWallet + "\n"
                  + " Found:\n" + _existingWallet);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalProofRequest = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalProofRequest.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("thread_id", new TableInfo.Column("thread_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // connection_id, attributes, accepted and proof_time are the nullable columns of the proof
        // request table, matching the CREATE statement's omission of NOT NULL for those four.
        _columnsLocalProofRequest.put("connection_id", new TableInfo.Column("connection_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("serialized", new TableInfo.Column("serialized", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("accepted", new TableInfo.Column("accepted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProofRequest.put("proof_time", new TableInfo.Column("proof_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalProofRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalProofRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalProofRequest = new TableInfo("local_proof_request", _columnsLocalProofRequest, _foreignKeysLocalProofRequest, _indicesLocalProofRequest);
        final TableInfo _existingLocalProofRequest = TableInfo.read(_db, "local_proof_request");
        if (! _infoLocalProofRequest.equals(_existingLocalProofRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "local_proof_request(org.dorrolio.tpa.components.local.normelia.LocalProofRequest).\n"
                  + " Expected:\n" + _infoLocalProofRequest + "\n"
                  + " Found:\n" + _existingLocalProofRequest);
        }
        final HashMap<String, TableInfo.Column> _columnsFlightItinerary = new HashMap<String, TableInfo.Column>(4);
        _columnsFlightItinerary.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightItinerary.put("booking_ref", new TableInfo.Column("booking_ref", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // handler is the one optional column of flight_itinerary, and booking_ref carries key
        // position 1.
        _columnsFlightItinerary.put("handler", new TableInfo.Column("handler", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightItinerary.put("flight_list", new TableInfo.Column("flight_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlightItinerary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlightItinerary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlightItinerary = new TableInfo("flight_itinerary", _columnsFlightItinerary, _foreignKeysFlightItinerary, _indicesFlightItinerary);
        final TableInfo _existingFlightItinerary = TableInfo.read(_db, "flight_itinerary");
        if (! _infoFlightItinerary.equals(_existingFlightItinerary)) {
          return new RoomOpenHelper.ValidationResult(false, "flight_itinerary(org.dorrolio.tpa.components.local.flight.FlightItinerary).\n"
                  + " Expected:\n" + _infoFlightItinerary + "\n"
                  + " Found:\n" + _existingFlightItinerary);
        }
        final HashMap<String, TableInfo.Column> _columnsTravelStatus = new HashMap<String, TableInfo.Column>(5);
        _columnsTravelStatus.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelStatus.put("result_code", new TableInfo.Column("result_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelStatus.put("credential_id", new TableInfo.Column("credential_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelStatus.put("reasons", new TableInfo.Column("reasons", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // journey_id is the key for travel_status, just as it is for travel_requirements below;
        // credential_id and reasons are required.
        _columnsTravelStatus.put("journey_id", new TableInfo.Column("journey_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelStatus = new TableInfo("travel_status", _columnsTravelStatus, _foreignKeysTravelStatus, _indicesTravelStatus);
        final TableInfo _existingTravelStatus = TableInfo.read(_db, "travel_status");
        if (! _infoTravelStatus.equals(_existingTravelStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "travel_status(org.dorrolio.tpa.components.local.oktotravelstatus.LocalTravelStatus).\n"
                  + " Expected:\n" + _infoTravelStatus + "\n"
                  + " Found:\n" + _existingTravelStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsTravelRequirements = new HashMap<String, TableInfo.Column>(4);
        _columnsTravelRequirements.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelRequirements.put("journey_id", new TableInfo.Column("journey_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelRequirements.put("flight_requirement_list", new TableInfo.Column("flight_requirement_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelRequirements.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelRequirements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelRequirements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelRequirements = new TableInfo("travel_requirements", _columnsTravelRequirements, _foreignKeysTravelRequirements, _indicesTravelRequirements);
        final TableInfo _existingTravelRequirements = TableInfo.read(_db, "travel_requirements");
        if (! _infoTravelRequirements.equals(_existingTravelRequirements)) {
          return new RoomOpenHelper.ValidationResult(false, "travel_requirements(org.dorrolio.tpa.components.local.travelrequirements.LocalTravelRequirements).\n"
                  + " Expected:\n" + _infoTravelRequirements + "\n"
                  + " Found:\n" + _existingTravelRequirements);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalVaccineCertificate = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalVaccineCertificate.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("unique_identifier_id", new TableInfo.Column("unique_identifier_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("vaccination_event_list", new TableInfo.Column("vaccination_event_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("dose_number", new TableInfo.Column("dose_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // validated is the only non-key column of the vaccine certificate that must be non-null;
        // the other six descriptive columns pass false.
        _columnsLocalVaccineCertificate.put("validated", new TableInfo.Column("validated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVaccineCertificate.put("qr_code_list", new TableInfo.Column("qr_code_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVaccineCertificate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVaccineCertificate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVaccineCertificate = new TableInfo("local_vaccine_certificate", _columnsLocalVaccineCertificate, _foreignKeysLocalVaccineCertificate, _indicesLocalVaccineCertificate);
        final TableInfo _existingLocalVaccineCertificate = TableInfo.read(_db, "local_vaccine_certificate");
        if (! _infoLocalVaccineCertificate.equals(_existingLocalVaccineCertificate)) {
          return new RoomOpenHelper.ValidationResult(false, "local_vaccine_certificate(org.dorrolio.tpa.components.local.vaccine.LocalVaccineCertificate).\n"
                  + " Expected:\n" + _infoLocalVaccineCertificate + "\n"
                  + " Found:\n" + _existingLocalVaccineCertificate);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalCarrier = new HashMap<String, TableInfo.Column>(3);
        // code is both the key and a NOT NULL column, at key position 1; the table has no user_id
        // entry to compare.
        _columnsLocalCarrier.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCarrier.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalCarrier.put("airline_handler", new TableInfo.Column("airline_handler", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCarrier = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCarrier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCarrier = new TableInfo("local_carrier", _columnsLocalCarrier, _foreignKeysLocalCarrier, _indicesLocalCarrier);
        final TableInfo _existingLocalCarrier = TableInfo.read(_db, "local_carrier");
        if (! _infoLocalCarrier.equals(_existingLocalCarrier)) {
          return new RoomOpenHelper.ValidationResult(false, "local_carrier(org.dorrolio.tpa.components.local.carriers.LocalCarrier).\n"
                  + " Expected:\n" + _infoLocalCarrier + "\n"
                  + " Found:\n" + _existingLocalCarrier);
        }
        final HashMap<String, TableInfo.Column> _columnsChecklist = new HashMap<String, TableInfo.Column>(5);
        // The checklist key is its own id, at position 1; booking_ref is checked only as a NOT
        // NULL column.
        _columnsChecklist.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklist.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklist.put("booking_ref", new TableInfo.Column("booking_ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklist.put("destination_city_name", new TableInfo.Column("destination_city_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklist.put("documents", new TableInfo.Column("documents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklist = new TableInfo("checklist", _columnsChecklist, _foreignKeysChecklist, _indicesChecklist);
        final TableInfo _existingChecklist = TableInfo.read(_db, "checklist");
        if (! _infoChecklist.equals(_existingChecklist)) {
          return new RoomOpenHelper.ValidationResult(false, "checklist(org.dorrolio.tpa.components.local.checklist.LocalChecklist).\n"
                  + " Expected:\n" + _infoChecklist + "\n"
                  + " Found:\n" + _existingChecklist);
        }
        // Eleven columns, including the four name_ columns, which must all be present for this
        // table to pass.
        final HashMap<String, TableInfo.Column> _columnsLocalTestCertificate = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalTestCertificate.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("unique_identifier_id", new TableInfo.Column("unique_identifier_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("test_data", new TableInfo.Column("test_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("validated", new TableInfo.Column("validated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("qr_code", new TableInfo.Column("qr_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("name_full_name", new TableInfo.Column("name_full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Of the name_ columns, only name_full_name is NOT NULL; the standardised and given-name
        // variants pass false.
        _columnsLocalTestCertificate.put("name_standardised_full_name", new TableInfo.Column("name_standardised_full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("name_given_name", new TableInfo.Column("name_given_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalTestCertificate.put("name_standardised_given_name", new TableInfo.Column("name_standardised_given_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalTestCertificate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalTestCertificate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalTestCertificate = new TableInfo("local_test_certificate", _columnsLocalTestCertificate, _foreignKeysLocalTestCertificate, _indicesLocalTestCertificate);
        final TableInfo _existingLocalTestCertificate = TableInfo.read(_db, "local_test_certificate");
        if (! _infoLocalTestCertificate.equals(_existingLocalTestCertificate)) {
          return new RoomOpenHelper.ValidationResult(false, "local_test_certificate(org.dorrolio.tpa.components.local.test.LocalTestCertificate).\n"
                  + " Expected:\n" + _infoLocalTestCertificate + "\n"
                  + " Found:\n" + _existingLocalTestCertificate);
        }
        final HashMap<String, TableInfo.Column> _columnsItinerariesActions = new HashMap<String, TableInfo.Column>(3);
        _columnsItinerariesActions.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // booking_ref holds key position 1 in itineraries_actions, the same role it has in
        // flight_itinerary.
        _columnsItinerariesActions.put("booking_ref", new TableInfo.Column("booking_ref", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerariesActions.put("flight_segments", new TableInfo.Column("flight_segments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItinerariesActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItinerariesActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItinerariesActions = new TableInfo("itineraries_actions", _columnsItinerariesActions, _foreignKeysItinerariesActions, _indicesItinerariesActions);
        final TableInfo _existingItinerariesActions = TableInfo.read(_db, "itineraries_actions");
        if (! _infoItinerariesActions.equals(_existingItinerariesActions)) {
          return new RoomOpenHelper.ValidationResult(false, "itineraries_actions(org.dorrolio.tpa.components.local.itinerariesactions.LocalItinerary).\n"
                  + " Expected:\n" + _infoItinerariesActions + "\n"
                  + " Found:\n" + _existingItinerariesActions);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalFlightNotification = new HashMap<String, TableInfo.Column>(5);
        // segment_id is the key; booking_ref, carrier, user_id and departure_date are required
        // non-key columns.
        _columnsLocalFlightNotification.put("segment_id", new TableInfo.Column("segment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFlightNotification.put("carrier", new TableInfo.Column("carrier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFlightNotification.put("booking_ref", new TableInfo.Column("booking_ref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFlightNotification.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFlightNotification.put("departure_date", new TableInfo.Column("departure_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalFlightNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalFlightNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalFlightNotification = new TableInfo("local_flight_notification", _columnsLocalFlightNotification, _foreignKeysLocalFlightNotification, _indicesLocalFlightNotification);
        final TableInfo _existingLocalFlightNotification = TableInfo.read(_db, "local_flight_notification");
        if (! _infoLocalFlightNotification.equals(_existingLocalFlightNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "local_flight_notification(org.dorrolio.tpa.components.local.flight.LocalFlightNotification).\n"
                  + " Expected:\n" + _infoLocalFlightNotification + "\n"
                  + " Found:\n" + _existingLocalFlightNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalShareCredential = new HashMap<String, TableInfo.Column>(12);
        // id has key position 0 here; the key is primary_id further down. Swapping them in either
        // place without the other makes validation fail.
        _columnsLocalShareCredential.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("booking_reference", new TableInfo.Column("booking_reference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("short_url", new TableInfo.Column("short_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("journey_id", new TableInfo.Column("journey_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("share_type", new TableInfo.Column("share_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("share_status", new TableInfo.Column("share_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("display_text", new TableInfo.Column("display_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("privacy_url", new TableInfo.Column("privacy_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("departure_date", new TableInfo.Column("departure_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareCredential.put("credential_id", new TableInfo.Column("credential_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // primary_id at key position 1 is what makes it the sole primary key of
        // local_share_credential.
        _columnsLocalShareCredential.put("primary_id", new TableInfo.Column("primary_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalShareCredential = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalShareCredential = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalShareCredential = new TableInfo("local_share_credential", _columnsLocalShareCredential, _foreignKeysLocalShareCredential, _indicesLocalShareCredential);
        final TableInfo _existingLocalShareCredential = TableInfo.read(_db, "local_share_credential");
        if (! _infoLocalShareCredential.equals(_existingLocalShareCredential)) {
          return new RoomOpenHelper.ValidationResult(false, "local_share_credential(org.dorrolio.tpa.components.local.itinerariesactions.LocalShareCredentialInfo).\n"
                  + " Expected:\n" + _infoLocalShareCredential + "\n"
                  + " Found:\n" + _existingLocalShareCredential);
        }
        // Reached only when all nineteen tables compared equal. A true result with a null message
        // lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is done after migrations; FTS sync triggers dropped in onPreMigrate are not
      // recreated here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7a7ba15f677151195c46202c18d7306e", "c05d041f58e7a2d4ddd3fac9dd53dd65");
    // The SQLite configuration reuses the context and database name from Room's configuration and
    // plugs in the callback built above, so the callback's create, migrate and open logic runs
    // when the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration turns the settings into the concrete helper. The file is
    // not opened here; that happens on the first readable or writable database request.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Sets up change tracking so observers of a table learn when it is written to.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names listed must match the tables created above. Observers can only be notified about
    // tables the tracker is given here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "encrypted_account_credentials","account_details","account_link","profile_image_transaction","encrypted_passport","local_connection","local_credential_offer","wallet","local_proof_request","flight_itinerary","travel_status","travel_requirements","local_vaccine_certificate","local_carrier","checklist","local_test_certificate","itineraries_actions","local_flight_notification","local_share_credential");
  }

  // Deletes every row from all nineteen tables while keeping the schema and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM can take a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes run in one transaction, so either every table is emptied or, if any statement
      // throws, none is.
      super.beginTransaction();
      // The delete order does not matter here, because validation requires every table to have no
      // foreign keys.
      _db.execSQL("DELETE FROM `encrypted_account_credentials`");
      _db.execSQL("DELETE FROM `account_details`");
      _db.execSQL("DELETE FROM `account_link`");
      _db.execSQL("DELETE FROM `profile_image_transaction`");
      _db.execSQL("DELETE FROM `encrypted_passport`");
      _db.execSQL("DELETE FROM `local_connection`");
      _db.execSQL("DELETE FROM `local_credential_offer`");
      _db.execSQL("DELETE FROM `wallet`");
      _db.execSQL("DELETE FROM `local_proof_request`");
      _db.execSQL("DELETE FROM `flight_itinerary`");
      _db.execSQL("DELETE FROM `travel_status`");
      _db.execSQL("DELETE FROM `travel_requirements`");
      _db.execSQL("DELETE FROM `local_vaccine_certificate`");
      _db.execSQL("DELETE FROM `local_carrier`");
      _db.execSQL("DELETE FROM `checklist`");
      _db.execSQL("DELETE FROM `local_test_certificate`");
      _db.execSQL("DELETE FROM `itineraries_actions`");
      _db.execSQL("DELETE FROM `local_flight_notification`");
      _db.execSQL("DELETE FROM `local_share_credential`");
      // Marks the transaction for commit. If any DELETE above throws first, this is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is closed even when a delete fails; the
      // cleanup steps after it run in both cases.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer one, the
      // database is still in a transaction here and the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room checks this map against the converters registered on the builder. Each DAO interface is
  // paired with the converter classes its implementation reports needing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry is keyed by the DAO interface but filled from the matching implementation class,
    // so both must exist for every DAO listed here.
    _typeConvertersMap.put(AccountDao.class, AccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountLinkDao.class, AccountLinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentsDao.class, DocumentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NormeliaDao.class, NormeliaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlightDao.class, FlightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileImageTransactionDao.class, ProfileImageTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VaccineCertificateDao.class, VaccineCertificateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TestCertificateDao.class, TestCertificateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccountInformationDao.class, AccountInformationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProvisionTokenDao.class, ProvisionTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WalletDao.class, WalletDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelRequirementsDao.class, TravelRequirementsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TravelStatusDao.class, TravelStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarriersDao.class, CarriersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChecklistDao.class, ChecklistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItinerariesActionsDao.class, ItinerariesActionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PushNotificationDao.class, PushNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalFlightNotificationDao.class, LocalFlightNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShareCredentialForActionsDao.class, ShareCredentialForActionsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking. The first read of the volatile field takes no lock, so later calls
  // return quickly. On a miss, the field is tested again inside synchronized(this), because
  // another thread may have created the DAO while this one waited. The result is at most one
  // AccountDao per database instance. Every getter below follows the same pattern with its own
  // field.
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      // Locking on the database instance means all DAO getters share one monitor, so two threads
      // creating different DAOs for the first time wait on each other briefly.
      synchronized(this) {
        if(_accountDao == null) {
          // The DAO is given this database, through which it reaches the shared open helper and
          // invalidation tracker.
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Returns the single AccountLinkDao for this database, created on first use.
  @Override
  public AccountLinkDao getAccountLinkDao() {
    if (_accountLinkDao != null) {
      return _accountLinkDao;
    } else {
      synchronized(this) {
        if(_accountLinkDao == null) {
          _accountLinkDao = new AccountLinkDao_Impl(this);
        }
        return _accountLinkDao;
      }
    }
  }

  // Returns the single DocumentsDao for this database, created on first use.
  @Override
  public DocumentsDao getDocumentsDao() {
    if (_documentsDao != null) {
      return _documentsDao;
    } else {
      synchronized(this) {
        if(_documentsDao == null) {
          _documentsDao = new DocumentsDao_Impl(this);
        }
        return _documentsDao;
      }
    }
  }

  // Returns the single NormeliaDao for this database, created on first use.
  @Override
  public NormeliaDao getNormeliaDao() {
    if (_normeliaDao != null) {
      return _normeliaDao;
    } else {
      synchronized(this) {
        if(_normeliaDao == null) {
          _normeliaDao = new NormeliaDao_Impl(this);
        }
        return _normeliaDao;
      }
    }
  }

  // Returns the single FlightDao for this database, created on first use.
  @Override
  public FlightDao getFlightDao() {
    if (_flightDao != null) {
      return _flightDao;
    } else {
      synchronized(this) {
        if(_flightDao == null) {
          _flightDao = new FlightDao_Impl(this);
        }
        return _flightDao;
      }
    }
  }

  // Returns the single ProfileImageTransactionDao for this database, created on first use.
  @Override
  public ProfileImageTransactionDao getProfileImageTransactionDao() {
    if (_profileImageTransactionDao != null) {
      return _profileImageTransactionDao;
    } else {
      synchronized(this) {
        if(_profileImageTransactionDao == null) {
          _profileImageTransactionDao = new ProfileImageTransactionDao_Impl(this);
        }
        return _profileImageTransactionDao;
      }
    }
  }

  // Returns the single VaccineCertificateDao for this database, created on first use.
  @Override
  public VaccineCertificateDao getVaccineCertificateDao() {
    if (_vaccineCertificateDao != null) {
      return _vaccineCertificateDao;
    } else {
      synchronized(this) {
        if(_vaccineCertificateDao == null) {
          _vaccineCertificateDao = new VaccineCertificateDao_Impl(this);
        }
        return _vaccineCertificateDao;
      }
    }
  }

  // Returns the single TestCertificateDao for this database, created on first use.
  @Override
  public TestCertificateDao getTestCertificateDao() {
    if (_testCertificateDao != null) {
      return _testCertificateDao;
    } else {
      synchronized(this) {
        if(_testCertificateDao == null) {
          _testCertificateDao = new TestCertificateDao_Impl(this);
        }
        return _testCertificateDao;
      }
    }
  }

  // Returns the single AccountInformationDao for this database, created on first use.
  @Override
  public AccountInformationDao getAccountInformationDao() {
    if (_accountInformationDao != null) {
      return _accountInformationDao;
    } else {
      synchronized(this) {
        if(_accountInformationDao == null) {
          _accountInformationDao = new AccountInformationDao_Impl(this);
        }
        return _accountInformationDao;
      }
    }
  }

  // Returns the single ProvisionTokenDao for this database, created on first use.
  @Override
  public ProvisionTokenDao getProvisionTokenDao() {
    if (_provisionTokenDao != null) {
      return _provisionTokenDao;
    } else {
      synchronized(this) {
        if(_provisionTokenDao == null) {
          _provisionTokenDao = new ProvisionTokenDao_Impl(this);
        }
        return _provisionTokenDao;
      }
    }
  }

  // Overrides the abstract getWallerDao declared by IataDatabase, so the method keeps that name
  // while returning the cached WalletDao held in _walletDao.
  @Override
  public WalletDao getWallerDao() {
    if (_walletDao != null) {
      return _walletDao;
    } else {
      synchronized(this) {
        if(_walletDao == null) {
          _walletDao = new WalletDao_Impl(this);
        }
        return _walletDao;
      }
    }
  }

  // Returns the single TravelRequirementsDao for this database, created on first use.
  @Override
  public TravelRequirementsDao getTravelRequirementsDao() {
    if (_travelRequirementsDao != null) {
      return _travelRequirementsDao;
    } else {
      synchronized(this) {
        if(_travelRequirementsDao == null) {
          _travelRequirementsDao = new TravelRequirementsDao_Impl(this);
        }
        return _travelRequirementsDao;
      }
    }
  }

  // Returns the single TravelStatusDao for this database, created on first use.
  @Override
  public TravelStatusDao getTravelStatusDao() {
    if (_travelStatusDao != null) {
      return _travelStatusDao;
    } else {
      synchronized(this) {
        if(_travelStatusDao == null) {
          _travelStatusDao = new TravelStatusDao_Impl(this);
        }
        return _travelStatusDao;
      }
    }
  }

  // Returns the single CarriersDao for this database, created on first use.
  @Override
  public CarriersDao getCarriersDao() {
    if (_carriersDao != null) {
      return _carriersDao;
    } else {
      synchronized(this) {
        if(_carriersDao == null) {
          _carriersDao = new CarriersDao_Impl(this);
        }
        return _carriersDao;
      }
    }
  }

  // Returns the single ChecklistDao for this database, created on first use.
  @Override
  public ChecklistDao getChecklistDao() {
    if (_checklistDao != null) {
      return _checklistDao;
    } else {
      synchronized(this) {
        if(_checklistDao == null) {
          _checklistDao = new ChecklistDao_Impl(this);
        }
        return _checklistDao;
      }
    }
  }

  // Returns the single ItinerariesActionsDao for this database, created on first use.
  @Override
  public ItinerariesActionsDao getItinerariesActionsDao() {
    if (_itinerariesActionsDao != null) {
      return _itinerariesActionsDao;
    } else {
      synchronized(this) {
        if(_itinerariesActionsDao == null) {
          _itinerariesActionsDao = new ItinerariesActionsDao_Impl(this);
        }
        return _itinerariesActionsDao;
      }
    }
  }

  // Returns the single PushNotificationDao for this database, created on first use.
  @Override
  public PushNotificationDao getPushNotificationDao() {
    if (_pushNotificationDao != null) {
      return _pushNotificationDao;
    } else {
      synchronized(this) {
        if(_pushNotificationDao == null) {
          _pushNotificationDao = new PushNotificationDao_Impl(this);
        }
        return _pushNotificationDao;
      }
    }
  }

  // Returns the single LocalFlightNotificationDao for this database, created on first use.
  @Override
  public LocalFlightNotificationDao getLocalFlightNotificationDao() {
    if (_localFlightNotificationDao != null) {
      return _localFlightNotificationDao;
    } else {
      synchronized(this) {
        if(_localFlightNotificationDao == null) {
          _localFlightNotificationDao = new LocalFlightNotificationDao_Impl(this);
        }
        return _localFlightNotificationDao;
      }
    }
  }

  // The method name differs from the field and type names, but it caches and returns the one
  // ShareCredentialForActionsDao in _shareCredentialForActionsDao, using the same locking as the
  // other getters.
  @Override
  public ShareCredentialForActionsDao getLocalShareCredentialForActionsDao() {
    if (_shareCredentialForActionsDao != null) {
      return _shareCredentialForActionsDao;
    } else {
      synchronized(this) {
        if(_shareCredentialForActionsDao == null) {
          _shareCredentialForActionsDao = new ShareCredentialForActionsDao_Impl(this);
        }
        return _shareCredentialForActionsDao;
      }
    }
  }
}
