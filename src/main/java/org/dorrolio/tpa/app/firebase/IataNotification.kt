/*
 * Posts system notifications for four kinds of events, and each one opens AppActivity with
 * different extras when tapped. Every public method follows the same sequence: make sure the
 * channel exists, read the next id from shared preferences, build a PendingIntent keyed by that
 * id, post the notification under that id, then store id + 1. That stored counter is the only
 * state shared between calls. Because of it, each posted notification gets its own id and request
 * code, so a new one is added beside older ones instead of replacing them.
 */
package org.dorrolio.tpa.app.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.dorrolio.tpa.app.R
import org.dorrolio.tpa.app.activity.AppActivity

/**
 * This class is responsible for creating IATA related notifications, using the Android notification manager.
 */
class IataNotification(private val resources: Resources,
                       private val sharedPreferences: SharedPreferences) {

    companion object {
        /**
         * Preference key holding the id for the next notification; when the key is absent the
         * counter starts at 0.
         */
        private const val PREF_KEY_NOTIFICATION_ID = "PREF_KEY_NOTIFICATION_ID"
        /**
         * The same id is used when creating the channel and when building each notification; on
         * Android O and later a notification whose channel was never created is not shown.
         */
        private const val CHANNEL_ID = "IATA_NOTIFICATION_CHANNEL_MAIN"
    }

    /**
     * Creates a `test result received` notification through the Android notification system
     */
    fun createTestResultNotification(context : Context, userId: String, resultId: String) {
        // Called on every post; creating a channel that already exists with this id does not
        // duplicate it and only refreshes its name and description.
        createNotificationChannel(context)

        // Worked example: on a fresh install this reads 0, the notification is posted as id 0, and
        // 1 is stored, so the next call of any of the four methods uses id 1.
        val id = sharedPreferences.getInt(PREF_KEY_NOTIFICATION_ID, 0)
        // The request code is this notification's id, so earlier notifications keep their own
        // PendingIntent, and FLAG_CANCEL_CURRENT makes the new one carry this call's extras.
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(context, id,
                AppActivity.createInstance(context, userId, resultId), PendingIntent.FLAG_CANCEL_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentTitle(resources.getString(R.string.notification_result_title))
                .setContentText(resources.getString(R.string.notification_result_message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            // Posting with an id already showing would replace that notification, which is why the
            // id must differ on every call.
            notify(id, notificationBuilder.build())
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so an
        // immediately following call already reads id + 1.
        sharedPreferences.edit().putInt(PREF_KEY_NOTIFICATION_ID, id + 1).apply()
    }

    /**
     * Creates a `new flights` received notification through the Android notification system
     */
    fun createFlightsNotification(context: Context) {
        createNotificationChannel(context)

        val id = sharedPreferences.getInt(PREF_KEY_NOTIFICATION_ID, 0)
        // Uses the same id-as-request-code scheme as the test result method, so each tap target
        // keeps its own extras.
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(context, id,
                AppActivity.createInstance(context, true), PendingIntent.FLAG_CANCEL_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentTitle(resources.getString(R.string.notification_flights_title))
                .setContentText(resources.getString(R.string.notification_flights_message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            notify(id, notificationBuilder.build())
        }
        sharedPreferences.edit().putInt(PREF_KEY_NOTIFICATION_ID, id + 1).apply()
    }

    /**
     * Creates a `new business logic` added notification through the Android notification system
     */
    fun createBusinessLogicNotification(context: Context) {
        createNotificationChannel(context)

        val id = sharedPreferences.getInt(PREF_KEY_NOTIFICATION_ID, 0)
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(context, id,
                AppActivity.createBusinessLogicInstance(context), PendingIntent.FLAG_CANCEL_CURRENT)

        // Unlike the first two methods, no content title is set, so only the single text line is
        // shown.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentText(resources.getString(R.string.notification_business_logic_title))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            notify(id, notificationBuilder.build())
        }
        sharedPreferences.edit().putInt(PREF_KEY_NOTIFICATION_ID, id + 1).apply()
    }

    /**
     * Creates a `new health certificate` added notification through the Android notification system
     */
    fun createNewHealthDocumentAddedNotification(context: Context) {
        createNotificationChannel(context)

        val id = sharedPreferences.getInt(PREF_KEY_NOTIFICATION_ID, 0)
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(context, id,
                AppActivity.createShareBusinessLogicInstance(context), PendingIntent.FLAG_CANCEL_CURRENT)

        // Like the business logic notification, this one has text but no title, and tapping it
        // opens the share screen intent.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentText(resources.getString(R.string.notification_health_certificate_message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            notify(id, notificationBuilder.build())
        }
        sharedPreferences.edit().putInt(PREF_KEY_NOTIFICATION_ID, id + 1).apply()
    }

    private fun createNotificationChannel(context: Context) {
        // NotificationChannel exists only from API 26; on older devices this does nothing, the
        // channel id passed to the builder is ignored, and setPriority controls how the
        // notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = resources.getString(R.string.notification_channel_main)
            val descriptionText = resources.getString(R.string.notification_channel_description)
            // Default importance mirrors the PRIORITY_DEFAULT the builders set for devices below
            // API 26.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            val notificationManager: NotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
