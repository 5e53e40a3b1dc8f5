/*
 * Handles push token refreshes and incoming push messages. A message's data is parsed into
 * NotificationData, and its connectionId is used to fetch a Connection. Test results are then
 * downloaded for that connection. On success, two preference flags are set and a test-result
 * notification is posted. Each stage launches its own GlobalScope coroutine, so the callbacks
 * return before the work is done, and a failure at any stage is only logged and stops the chain.
 */
package org.dorrolio.tpa.app.firebase

import android.content.SharedPreferences

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.dorrolio.contactless.services.normelia.connections.model.Connection
import org.dorrolio.tpa.app.normelia.usecase.NormeliaTestCredentialsUseCase
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.normelia.connection.NormeliaConnectionRepository
import org.dorrolio.tpa.components.repository.firebase.FirebaseRepository
import org.dorrolio.tpa.components.repository.oauth.login.LoginHandler
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Service which listens to push notifications
 */
class IataFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    /**
     * These dependencies are resolved lazily through Koin by inject(), so each one is looked up on
     * first use rather than when the service is constructed.
     */
    private val loginHandler: LoginHandler by inject()
    private val firebaseRepository: FirebaseRepository by inject()
    private val normeliaConnectionRepository: NormeliaConnectionRepository by inject()
    private val iataNotification: IataNotification by inject()
    private val normeliaTestCredentialsUseCase: NormeliaTestCredentialsUseCase by inject()
    private val sharedPreferences: SharedPreferences by inject()

    /**
     * Called when a new push token is issued. If the user is logged in, the token is
     * refreshed through the firebase repository.
     * @param token The new token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("Firebase new token received")
        if (loginHandler.isLoggedIn()) {
            // Runs in GlobalScope, so the work is not tied to the service lifecycle, and the
            // callback returns at once.
            GlobalScope.launch {
                firebaseRepository.get().onFailure {
                    Timber.e("Could not update push notification token")
                }
            }
        }
    }

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        GlobalScope.launch {
            Timber.d("Firebase message received: $message")
            // The data map's toString form is parsed by JSONObject and serialized again, so the
            // converter receives JSON text. A parse exception here is thrown inside this
            // coroutine, not in the callback.
            val json = JSONObject(message.data.toString()).toString()
            val notificationJsonConverter = NotificationJsonConverter(json)
            val notificationData = notificationJsonConverter.toNotificationData()
            // When the converter returns null, the message is dropped without any download or
            // notification.
            notificationData?.let { downloadTestResultFromData(it) }
        }
    }

    private fun downloadTestResultFromData(data: NotificationData) {
        GlobalScope.launch {
            // Only a successful connection lookup moves on to the download. A failure is logged as
            // a string and ends the chain.
            normeliaConnectionRepository.getConnection(data.connectionId)
                .onFailure {
                    Timber.e(it.toString())
                }
                .onSuccess {
                    downloadTestResultFromConnection(it)
                }
        }
    }

    private fun downloadTestResultFromConnection(connection: Connection) {
        Timber.d("download test results ")
        GlobalScope.launch {
            normeliaTestCredentialsUseCase.downloadTestResultFromConnection(connection)
                .onFailure {
                    Timber.e(it.toString())
                }
                .onSuccess {
                    Timber.d("received test results $it")

                    // Both flags are set to true on every successful download, each through its
                    // own editor with an asynchronous apply.
                    sharedPreferences.edit().putBoolean("key_test_notification_recieved", true).apply()
                    sharedPreferences.edit().putBoolean("key_show_alert_for_new_test_results", true).apply()
                    // The service itself is passed as the context, with the userId and messageId
                    // taken from the downloaded result.
                    iataNotification.createTestResultNotification(this@IataFirebaseMessagingService, it.userId, it.messageId)
                }
        }
    }
}
