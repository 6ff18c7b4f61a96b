/*
 * Runs one sync job as background work: it decodes a SyncData item from the "syncable" JSON input,
 * passes it to the syncer registered for its data type, and on success marks it synced in the
 * database store. While the job runs, an ongoing notification is shown through setForeground, and
 * syncDataItem cancels that notification (id 1) when it finishes. The input's success or error
 * message is then toasted on the main thread. Any exception ends the work as a failure rather than
 * a retry.
 */
package com.velnevio.mydefaultpname.sync

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class SyncNowWorkService(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The job runs on the IO dispatcher so the blocking sync and store calls stay off the main
     * thread.
     */
    override suspend fun doWork(): Result = coroutineScope {
        withContext(Dispatchers.IO) {
            try {
                // The worker is promoted to the foreground first, so the notification is already
                // up before any sync work starts.
                setForeground(createForegroundInfo())
                val gson = Gson()
                val syncDataPayload: String? = inputData.getString("syncable")
                // Gson returns null for a null payload, and the !! below then throws, so a missing
                // or malformed payload reaches the catch and the work fails.
                val syncData: SyncData? = gson.fromJson(syncDataPayload, SyncData::class.java)
                val synced = syncDataItem(syncData!!)
                val message = (if (synced) inputData.getString("successMessage") else inputData.getString(
                    "errorMessage"
                ))
                // Toasts need the main thread; runBlocking waits until it is shown before
                // reporting success. A plain enqueueSyncNow gives no message, and a toast without
                // text throws, which would fail this work and every sync appended after it.
                if (message != null) runBlocking(Dispatchers.Main) { Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show() }
                Result.success()
            } catch (e: Exception) {
                // The error is logged and Result.failure is returned, so WorkManager does not
                // retry this work.
                Timber.e(e, "Error")
                Result.failure()
            }
        }
    }

    // Creates an instance of ForegroundInfo which can be used to update the
    // ongoing notification
    private fun createForegroundInfo(): ForegroundInfo {
        val NOTIFICATION_CHANNEL_ID = "com.velnevio.ala2018"
        val CHANNEL_NAME = "Syncing..."

        // Create the notification channel on Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(channel)
        }
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
        val notification = notificationBuilder
            .setSmallIcon(R.drawable.ic_cloud_download)
            .setContentTitle(CHANNEL_NAME)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .build()
        // Id 1 must match the cancel(1) call in syncDataItem, which is what removes this
        // notification.
        return ForegroundInfo(1, notification)
    }

    private fun syncDataItem(syncData: SyncData): Boolean {
        var success = false
        // Calls on this worker instance run one at a time.
        synchronized(this) {
            // If no conference is found, or the conference kills traffic and this item is flagged
            // as killed by traffic, nothing is synced and false is returned, so the error message
            // is shown.
            val conference: Conference? = Conference.getConference(syncData.appEventID)
            // Only sync when the conference is set up and its traffic is not killed for this item
            if (conference != null && conference.app != null && conference.config != null
                && (!conference.config.killTraffic() || !syncData.isSyncKilledDueToTraffic)) {

                val syncer = SyncerRegistry.getInstance().getSyncer(syncData.dataType)
                val syncStore = DatabaseSyncStore(applicationContext, null)

                if (syncer.sync(syncData, conference.app.serverUrl)) {
                    StringUtils.logEvent("Synced data: " + syncData.dataType + " " + syncData.postData, syncData.appEventID)
                    // The synced flag is set to the string "1" and the item is written back, so
                    // the store records it as done.
                    syncData.setSynced("1")
                    syncStore.update(syncData)
                    success = true
                } else {
                    StringUtils.logEvent("Sync failed for: " + syncData.dataType + " " + syncData.postData, syncData.appEventID)
                }
            }

            // The notification is cancelled whether or not the item synced, before the work
            // reports its result.
            notificationManager.cancel(1)
        }
        return success
    }
}
