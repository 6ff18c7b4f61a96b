/*
 * Runs as a WorkManager job that pulls a conference's favorites from the server and stores them
 * locally. doWork first turns itself into a foreground job, then loads the conference named by the
 * "conferenceId" input, which downloadFavorites depends on. When the device is online, the job
 * asks for a non-empty reply up to three times. It then splits the reply into typed entries and
 * hands each payload to its favorite type.
 */
package com.velnevio.mydefaultpname.favorites

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationFavorites
import com.velnevio.mydefaultpname.utils.NetworkUtils
import com.velnevio.ala2018.R
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import okhttp3.Request
import timber.log.Timber

class FavoritesPullWork(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Set at the start of doWork; downloadFavorites dereferences it with !!, so it must only run
     * after that.
     */
    private var conference: Conference? = null


    /**
     * Notification channels exist only from Android O, so the channel is created only there. The
     * channel id matches the builder's, and the notification always uses id 1.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "com.velnevio.ala2018"
            val channelName = "Syncing..."
            val priority = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(channelId, channelName, priority)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val builder = NotificationCompat.Builder(applicationContext, "com.velnevio.ala2018")
        builder.setSmallIcon(R.drawable.ic_cloud_download)
        builder.setContentTitle("Syncing...")
        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.setOngoing(true)
        val notification = builder.build()
        return ForegroundInfo(1, notification)
    }


    /**
     * Returns the response body as text, or null when there is none. Any exception is logged and
     * gives an empty string, which doWork's retry loop treats as an empty reply.
     */
    private fun downloadFavorites(): String? {
        return try {
            val okHttpClient = EventScribeApplication.getHttpClient()
            val url = String.format(
                "%s/app/planner/FavPull2018-01.asp?accountKey=%s&eventID=%s&accountID=%s",
                conference!!.app.serverUrl,
                conference!!.account.accountKey,
                conference!!.account.accountEventID,
                conference!!.account.accountID)
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            response.body?.string()
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }


    override suspend fun doWork(): Result {

        return try {
            setForeground(createForegroundInfo())
            conference = Conference.getConference(inputData.getString("conferenceId"))

            // When offline, nothing is fetched and the job still reports success.
            if (NetworkUtils.isOnline(applicationContext)) {
                var downloadedFavs: String = downloadFavorites()!!
                // Retry up to twice while the response is empty
                for (x in 0..1) {
                    if (StringUtils.isNotEmpty(downloadedFavs)) {
                        break
                    }
                    downloadedFavs = downloadFavorites()!!
                }
                // A reply that does not end with the marker is ignored. Every occurrence of the
                // marker is removed before splitting.
                if (StringUtils.isNotEmpty(downloadedFavs) && downloadedFavs.endsWith("@@@Brightwater")) {
                    downloadedFavs = downloadedFavs.replace("@@@Brightwater", "")
                    // Entries are separated by '&', each written as type-payload
                    val entries = downloadedFavs.split("&".toRegex()).toTypedArray()
                    for (entry in entries) {
                        // For example, "x-1,2" gives ["x", "1,2"]. A payload that itself contains
                        // '-' yields more than two parts and is not saved.
                        val entryParts = entry.split("-".toRegex()).toTypedArray()

                        // A null from the factory leaves the entry unprocessed.
                        when (val favoriteType = FavoriteTypeFactory.create(entryParts[0])) {
                            null -> {
                                entryParts[0]
                            }
                            else -> {
                                // prepare runs for every recognized type, even when the payload is
                                // not saved afterwards.
                                favoriteType.prepare(conference!!.eventId)
                                if (entryParts.size == 2 && EventScribeApplication.getInstance() != null) {
                                    // Presentation favorites arrive as a JSON array of
                                    // FavoriteData. Other types get comma-separated ids, so "a,b"
                                    // becomes ["a", "b"].
                                    if (favoriteType is PresentationFavorites) {
                                        val favorites =
                                            Gson().fromJson(
                                                entryParts[1],
                                                Array<FavoriteData>::class.java
                                            )
                                        favoriteType.saveFavorites(conference!!.eventId, favorites)
                                    } else {
                                        val ids =
                                            entryParts[1].split(",".toRegex()).toTypedArray()
                                        favoriteType.saveIds(conference!!.eventId, ids)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Result.success()
        } catch (e: Exception) {
            // Any exception, including a null conference or a null reply hitting !!, ends the job
            // as failed.
            Timber.e(e, "Error")
            Result.failure()
        }
    }


}
