/*
 * Loads the data of one conference in a foreground worker. doWork reads "conferenceIdExtra" into
 * conferenceId, loads the Conference and calls fetchEventInfo; every helper reads these two
 * fields, so they must be set first. When online, fetchEventInfo initializes DataHelper and may
 * post EventInfoLoadedEvent, depending on flags 8 and 23 and the home screen version. It then
 * starts a retrieval for each listed flag the conference lacks and finally enqueues a favorites
 * pull and starts the Analytics service. When offline or when no ConfigInfo exists, retryLater
 * waits 20 s and enqueues a fresh retrieval.
 */
package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoRepository
import com.velnevio.mydefaultpname.database.DataHelper
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.events.EventInfoLoadedEvent
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.network.ConferenceFlags
import com.velnevio.mydefaultpname.utils.NetworkUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Worker that loads the event info of a conference, posts it once loaded
 * and starts the Analytics service for the event.
 */
class RetrieveEventInfoWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    private var conference: Conference? = null
    private var conferenceId: String? = null
    private val notificationManager: NotificationManager

    init {
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Uses the same channel id and notification id 1 as AutoSyncWorkService, so both workers share
     * one channel and notification slot.
     */
    private fun createForegroundInfo(): ForegroundInfo {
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

        return ForegroundInfo(1, notification)
    }

    /**
     * Loads the event info when a connection is available, otherwise retries later.
     * Uses the flags of the conference to decide what gets loaded.
     */
    private fun fetchEventInfo() {
        if (NetworkUtils.isOnline(applicationContext)) {
            DataHelper.initialize(applicationContext)

            // Flags handled in this order.
            val hierarchicalFlags = intArrayOf(32, 6, 1, 12, 26, 20, 3, 4,
                5, 2, 14, 17, 19, 9, 21, 18, 16, 15, 22, 30, 25,
                24, 27, 28)
            // Must equal the 24 entries of hierarchicalFlags, since the loop below indexes the
            // array from 0 to 23; a longer array would leave entries unvisited, and a shorter one
            // would throw ArrayIndexOutOfBoundsException.
            val requiredActivitiesCount = 24

            val flags = ConferenceFlags(conference)

            try {
                if (flags.hasFlag(8)) {

                    val configInfo = getConfigInfo()
                    // With a newer home screen version the event is only posted when flag 23 is set
                    if (configInfo!!.homeScreenVersion > 1) {
                        // Fetches the conference again by id instead of using the field loaded in
                        // doWork.
                        if (ConferenceFlags(Conference.getConference(conferenceId)).hasFlag(23)) {
                            // Notify that the event info was loaded
                            EventBus.getDefault().post(EventInfoLoadedEvent(getConfigInfo()))
                        }
                    } else {
                        EventBus.getDefault().post(EventInfoLoadedEvent(getConfigInfo()))
                    }
                }
            } catch (e: NullPointerException) {
                logConferenceState(e)
            }

            val configInfo = getConfigInfo()
            // With no ConfigInfo nothing is launched: the worker waits, enqueues a new retrieval
            // and returns.
            if (configInfo == null) {
                retryLater()
                return
            }

            /*
             * Load every flag that is not set yet
             */
            val loadedFlags = ConferenceFlags(Conference.getConference(conferenceId))
            for (i in 0 until requiredActivitiesCount) {
                // Only when the app info exists and the flag is not set
                try {
                    // The app info is looked up again on every iteration, up to 24 lookups. For
                    // example, if only flags 32 and 6 are set, retrievals start for 1, 12, 26 and
                    // the rest in array order.
                    if (getAppInfo() != null && !loadedFlags.hasFlag(hierarchicalFlags[i])) {
                        ActivityLauncher.startRetrieveData(conferenceId, hierarchicalFlags[i])
                    }
                } catch (e: NullPointerException) {
                    logConferenceState(e)
                }
            }


            // The favorites pull and the Analytics service start only when app info exists, and
            // the service gets configInfo.appEventID as its "eventId" extra.
            if (getAppInfo() != null) {

                ActivityLauncher.enqueueFavoritesPull(applicationContext, conference)
                val intent = Intent(applicationContext, Analytics::class.java)
                intent.putExtra("eventId", configInfo.appEventID)
                applicationContext.startService(intent)
            }
        } else {
            retryLater()
        }
    }

    /**
     * Looks up the app info by "eventID" equal to conferenceId, using a new DAO on each call.
     */
    private fun getAppInfo(): AppInfo? {
        val appDao = AppInfoDao(applicationContext)
        val params =
            QueryParams()
        params.put("eventID", conferenceId)
        return appDao.find(params)
    }

    /**
     * Looks up the config by "appEventID" equal to conferenceId, using a new repository on each
     * call.
     */
    private fun getConfigInfo(): ConfigInfo? {
        val configInfoDao = ConfigInfoRepository(applicationContext)
        val params =
            QueryParams()
        params.put("appEventID", conferenceId)
        return configInfoDao.find(params)
    }

    private fun logConferenceState(e: NullPointerException) {
        e.message
        if (conference != null) {
            conference!!.config
            conference!!.account
            val message = "settings is null: " + conference!!.settings
            conference!!.app
        }
    }

    /**
     * Blocks the worker thread for 20,000 ms, then enqueues a new retrieval for the conference's
     * eventId; an interrupted sleep enqueues it at once. A null conference throws here, and doWork
     * turns that into failure.
     */
    private fun retryLater() {
        try {
            Thread.sleep(10000L * 2)
            ActivityLauncher.enqueueEventInfoRetrieval(applicationContext, conference!!.eventId)
        } catch (ex: InterruptedException) {
            ActivityLauncher.enqueueEventInfoRetrieval(applicationContext, conference!!.eventId)
        }
    }

    /**
     * Returns success even when fetchEventInfo only scheduled a retry.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            val foregroundInfo = createForegroundInfo()
            setForeground(foregroundInfo)

            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)
            fetchEventInfo()

            ListenableWorker.Result.success()
        } catch (e: Exception) {
            Timber.e(e, "Error")
            ListenableWorker.Result.failure()
        }
    }
}
