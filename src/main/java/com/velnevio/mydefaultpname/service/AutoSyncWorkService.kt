/*
 * Runs a conference sync as a foreground WorkManager job. doWork shows an ongoing notification,
 * reads "conferenceId" from the input data, loads that Conference and calls runSync. runSync
 * blocks until the device is online, waiting between checks with a doubling backoff kept in the
 * delay field. It then builds a DatabaseSyncStore and a ConferenceSyncer for the conference and
 * syncs. Any exception is logged and turns the work into failure; otherwise the result is success,
 * including when the work was stopped before syncing.
 */
package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sync.ConferenceSyncer
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore
import com.velnevio.mydefaultpname.utils.NetworkUtils
import timber.log.Timber

class AutoSyncWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    private val notificationManager: NotificationManager
    private var conference: Conference? = null

    /**
     * The backoff starts at 3000 ms and is doubled before each wait, capped at 30 minutes
     * (1,800,000 ms), so the waits run 6000, 12000, 24000 ms and so on, and the tenth wait (3000 ×
     * 1024 = 3,072,000) is already cut to the cap.
     */
    private var delay = 3 * DateUtils.SECOND_IN_MILLIS.toInt()

    init {
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun createForegroundInfo(): ForegroundInfo {
        // Notification channels exist only from API 26, so the channel is created there; the
        // builder below must use the same channel id or the notification has no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //If Android Oreo or above create the the notification channel
            val name = "Syncing..."
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel("com.example.conferenceapp", name, importance)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(applicationContext, "com.example.conferenceapp")
        builder.setSmallIcon(R.drawable.ic_cloud_download)
        builder.setContentTitle("Syncing...")
        builder.setCategory("service")
        builder.setOngoing(true)
        val notification = builder.build()

        // Notification id 1 is also the id used by the foreground notification in
        // RetrieveEventInfoWorkService.
        return ForegroundInfo(1, notification)
    }

    /**
     * Waits for a network connection, then runs the sync for the conference.
     */
    private fun runSync() {
        // The worker is held here until the device reports a connection or the work is stopped,
        // with no overall time limit.
        while (!NetworkUtils.isOnline(applicationContext) && !isStopped) {
            val thread: Thread = object : Thread() {
                override fun run() {
                    try {
                        // Doubles the shared delay first and then sleeps for it, capped again at
                        // 30 minutes; an interrupted sleep is only logged, and the loop checks the
                        // connection again.
                        delay = Math.min(DateUtils.MINUTE_IN_MILLIS * 30, delay * 2L).toInt()
                        sleep(Math.min(DateUtils.MINUTE_IN_MILLIS * 30, delay.toLong()))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
            thread.start()
            // wait out the backoff before checking the connection again
            thread.join()
        }

        // should only continue after a connection is available
        if (isStopped) return
        // Resetting the backoff means a later offline period on this worker starts again at 3 s.
        delay = 3 * DateUtils.SECOND_IN_MILLIS.toInt()
        // Locking on the worker instance lets only one sync run at a time through this object.
        synchronized(this) {
            val dbSyncStore =
                DatabaseSyncStore(applicationContext, conference)
            val syncer = ConferenceSyncer(conference, dbSyncStore)
            syncer.sync()
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            val foregroundInfo = createForegroundInfo()
            // The foreground notification is set before the long-running wait and sync begin.
            setForeground(foregroundInfo)

            val conferenceId = inputData.getString("conferenceId")
            conference = Conference.getConference(conferenceId)
            runSync()

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            Timber.e(e, "Error")
            ListenableWorker.Result.failure()
        }
    }
}
