/*
 * Converts the stored encrypted passport's birth date and expiry from the slashed to the dashed
 * medium date pattern. doWork fetches the passport, builds a converted copy in onSuccess and
 * captures the save as a suspend lambda. That lambda runs later inside try, so a write that throws
 * returns retry instead of success.
 */
package org.dorrolio.tpa.app.passport.domain

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkerParameters
import org.dorrolio.tpa.components.local.database.DocumentsDao
import org.dorrolio.tpa.components.repository.documents.DocumentsRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.work.ForegroundBaseWorker
import org.koin.core.component.inject

/**
 * This worker migrates the stored passport dates from medium slashed format to medium dashed format.
 */
class PassportDatesMigrationWorkerForeground(appContext: Context, workerParams: WorkerParameters) :
    ForegroundBaseWorker(appContext, workerParams) {

    companion object {
        private const val DOES_PASSPORT_NEED_MIGRATING = "DOES_PASSPORT_NEED_MIGRATING"

        /**
         * Builds a per-account preference key by appending the active account after a dash, so
         * each account keeps its own migration flag.
         */
        fun getPassportNeedsMigrationKey(loginHandler: LoginHandler) =
            "${DOES_PASSPORT_NEED_MIGRATING}-${loginHandler.activeAccount}"
    }

    private val documentsRepository by inject<DocumentsRepository>()
    private val documentsDao by inject<DocumentsDao>()
    private val loginHandler by inject<LoginHandler>()
    private val preferences by inject<SharedPreferences>()

    override suspend fun doWork(): Result {

        // Stays null unless the onSuccess block runs, in which case nothing is written and the
        // worker reports success.
        var saveConvertedPassport: (suspend () -> Unit)? = null

        documentsRepository.getEncryptedPassportInformation().onSuccess { encryptedPassport ->
            val converter = DateTimeConverter()
                .from(DateTimePattern.LOCAL_MEDIUM_DATE_SLASHED)
                .to(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)

            // Only the two date fields are replaced; the copy keeps every other field of the
            // encrypted passport as fetched.
            val convertedEncryptedPassport = encryptedPassport.copy(
                birthDate = converter.convert(encryptedPassport.birthDate, encryptedPassport.birthDate),
                passportExpiry = converter.convert(encryptedPassport.passportExpiry, encryptedPassport.passportExpiry)
            )

            /**
             * Saved below in the worker's coroutine so the result reflects the write.
             */
            saveConvertedPassport = {
                documentsDao.saveEncryptedPassport(convertedEncryptedPassport)

                preferences.edit().putBoolean(
                    getPassportNeedsMigrationKey(loginHandler), false
                ).apply()
            }
        }

        try {
            // The flag is set false only after the DAO save returns, so a save that throws leaves
            // the flag as it was.
            saveConvertedPassport?.invoke()
        } catch (e: Exception) {
            return Result.retry()
        }

        // Success is reported only after the write finishes; a failed write is retried.
        return Result.success()

    }
}
