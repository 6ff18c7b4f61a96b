/*
 * Fetches one event's leaderboard on a background thread and replaces that event's stored players
 * with it. It then posts the result on the EventBus, tagged with code 21, and stops the start it
 * ran for.
 */
package com.velnevio.mydefaultpname.tasks.players

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.gson.Gson
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.events.DownloadCompleteEvent
import com.velnevio.mydefaultpname.events.DownloadErrorEvent
import com.velnevio.mydefaultpname.utils.HttpUtils
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.net.URL

/**
 * Downloads the leaderboard of the event given as "eventId" from the config's leaderboardURL,
 * replaces the event's players and posts DownloadCompleteEvent or DownloadErrorEvent, code 21.
 */
class PlayerDownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val eventId = intent?.getStringExtra("eventId")
        // Each start gets its own thread, and stopSelf(startId) stops the service only when no
        // later start has arrived since, so overlapping downloads each finish.
        Thread {
            EventBus.getDefault().post(if (download(eventId)) DownloadCompleteEvent(CODE) else DownloadErrorEvent(CODE))
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    /**
     * Any exception, whether from the network, the JSON or the database, is logged and turned into
     * false. Callers learn the outcome only from the posted event.
     */
    private fun download(eventId: String?): Boolean = try {
        val url = Conference.getConference(eventId).config.leaderboardURL
        val players = Gson().fromJson(URL(HttpUtils.rewriteHost("$url?eventID=$eventId")).readText(), Array<PlayerData>::class.java)
        val dao = PlayerDao(applicationContext).getDao()
        // The fetch and parse come first, so a failed download leaves the old rows in place. Once
        // both succeed, only this event's rows are deleted and other events' players are
        // untouched.
        val delete = dao.deleteBuilder()
        delete.where().eq("appEventID", eventId)
        delete.delete()
        for (player in players) {
            // The event id overwrites whatever the JSON held, so the next download's delete by
            // appEventID finds these rows.
            player.appEventID = eventId!!
            dao.createOrUpdate(player)
        }
        true
    } catch (e: Exception) {
        Timber.e(e, "Leaderboard download failed")
        false
    }

    companion object {
        const val CODE = 21
    }
}
