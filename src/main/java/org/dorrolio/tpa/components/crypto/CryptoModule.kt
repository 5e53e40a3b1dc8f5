/*
 * Registers Koin definitions that build the app's encrypted SharedPreferences and a cryptography
 * manager. Resolving the preferences pulls a Context and a master key alias; the alias comes from
 * provideMasterKey, which asks provideStrongBox whether the key may be hardware-backed. The key
 * spec is built and passed to MasterKeys.getOrCreate, and the returned alias opens the encrypted
 * preferences file.
 */
package org.dorrolio.tpa.components.crypto

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager.FEATURE_STRONGBOX_KEYSTORE
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKeys

import kotlin.coroutines.resume

import kotlinx.coroutines.runBlocking

import org.dorrolio.tpa.core.Feature
import org.dorrolio.tpa.core.additions.createContextualSuspend
import org.koin.core.module.Module
import org.koin.dsl.module

private const val MASTER_KEY_ALIAS = "iata_master_key_"
private const val SHARED_PREFS_FILE_NAME = "iata_secured_shared_prefs"

/**
 * With override = true, these definitions replace earlier ones of the same type. Only the
 * preferences are a single instance; every other entry is rebuilt on each lookup, so the key spec
 * and StrongBox check run again each time.
 */
val cryptoModule: Module = org.koin.dsl.module(override = true) {
    factory<CryptographyManager> { provideCryptographyManager() }
    single { provideSharedPreferences(get(), get()) }
    factory { provideMasterKey(get()) }
    factory { provideStrongBox(get()) }
    factory { CryptoKeys(get()) }
}

fun provideStrongBox(context: Context): Feature.StrongBox {
    // Devices whose Build.DEVICE is in this list are reported as lacking StrongBox even when the
    // system declares the feature.
    val unsupportedDevices: List<String> =
        listOf(
            "blueline",
            "crosshatch",
            "sargo",
            "bonito",
            "flame",
            "coral",
            "sunfish",
            "bramble",
            "redfin"
        )

    return Feature.StrongBox(
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && context.packageManager.hasSystemFeature(FEATURE_STRONGBOX_KEYSTORE)
                && !unsupportedDevices.contains(Build.DEVICE)
    )
}

@Synchronized
internal fun provideCryptographyManager(): CryptographyManager = CryptographyManagerImpl()

internal fun provideSharedPreferences(
    context: Context,
    masterKeyAlias: MasterKeyAlias
): SharedPreferences {
    // This is safe to return because runBlocking waits until the block has assigned it.
    lateinit var encryptedSharedPrefs: SharedPreferences
    // The encrypted preferences are created inside a contextual suspend block and awaited synchronously
    runBlocking {
        encryptedSharedPrefs = createContextualSuspend { _, continuation ->
            continuation.resume(
                EncryptedSharedPreferences.create(
                    SHARED_PREFS_FILE_NAME,
                    masterKeyAlias.value,
                    context,
                    PrefKeyEncryptionScheme.AES256_SIV,
                    PrefValueEncryptionScheme.AES256_GCM
                )
            )
        }
    }
    return encryptedSharedPrefs
}

@Synchronized
internal fun provideMasterKey(strongBox: Feature.StrongBox): MasterKeyAlias {
    val keyGenParameterSpecBuilder = KeyGenParameterSpec.Builder(
        MASTER_KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )

    // StrongBox backing is requested only on API 28+ when provideStrongBox allowed it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        if (strongBox.isPresentOnSystem) {
            keyGenParameterSpecBuilder.setIsStrongBoxBacked(true)
        }
    }
    val spec: KeyGenParameterSpec = keyGenParameterSpecBuilder
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()

    // MasterKeys.getOrCreate reuses an existing key under this alias or generates one in the
    // Android Keystore.
    return MasterKeyAlias(MasterKeys.getOrCreate(spec))
}
