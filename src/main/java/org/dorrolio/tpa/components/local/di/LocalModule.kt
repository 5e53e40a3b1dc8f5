/*
 * Wires an encrypted Room database into Koin. Resolving IataDatabase pulls a SupportFactory, which
 * in turn pulls a DatabaseKey. That key is read from SharedPreferences or, on first run, generated
 * with CryptoKeys and stored there. The stored string becomes the SQLCipher passphrase, so it must
 * stay unchanged for the existing database file to open.
 */
package org.dorrolio.tpa.components.local.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import org.dorrolio.tpa.components.crypto.CryptoKeys
import org.dorrolio.tpa.components.local.database.IataDatabase
import org.dorrolio.tpa.components.local.migrations.MIGRATION_LIST
import org.koin.dsl.module

private const val DATABASE_NAME = "iata_travel_pass_encrypted_database.db"
private const val DATABASE_PASSCODE_KEY = "database_passcode_key"

/**
 * The database is a single, so it is built once per container; the factories run again on each
 * lookup.
 */
private val roomModule = module(override = true) {
    single<IataDatabase> {
        provideRoom(
            context = get(),
            supportFactory = get()
        )
    }
    factory<SupportFactory> { provideSupportFactory(get()) }
    factory { provideDatabaseKey(get(), get()) }
}

/**
 * Array with local modules.
 */
val localModules = arrayOf(roomModule, daoModule)

/**
 * Provides the Room database.
 */
private fun provideRoom(context: Context, supportFactory: SupportFactory): IataDatabase {
    val builder = Room
        .databaseBuilder(
            context.applicationContext,
            IataDatabase::class.java,
            DATABASE_NAME
        )
        .openHelperFactory(supportFactory)
    // Registering every migration lets Room upgrade older schema versions instead of failing.
    MIGRATION_LIST.forEach { migration ->
        builder.addMigrations(migration)
    }
    return builder.build()
}

/**
 * The passphrase bytes come from the key string's characters.
 */
private fun provideSupportFactory(databaseKey: DatabaseKey) = SupportFactory(
    SQLiteDatabase.getBytes(databaseKey.value.toCharArray())
)


/**
 * If you want to customize this key (e.g. use fingerprint) you can inject it in your app module.
 */
fun provideDatabaseKey(
    sharedPreferences: SharedPreferences,
    cryptoKeys: CryptoKeys
): DatabaseKey {
    val currentDatabaseKey = sharedPreferences
        .getString(DATABASE_PASSCODE_KEY, null)
    if (currentDatabaseKey == null) {
        // No key stored yet: generate a new one and persist it
        val databasePassCodeKey = cryptoKeys.generateKey(256)
            .joinToString("") { "%02x".format(it) }
        // Each generated byte was turned into two lowercase hex digits, so byte 10 becomes "0a".
        sharedPreferences.edit()
            .putString(DATABASE_PASSCODE_KEY, databasePassCodeKey)
            .apply()

        return DatabaseKey(databasePassCodeKey)

    } else {

        return DatabaseKey(currentDatabaseKey)

    }
}
