/*
 * Each flag number keys one loader in KINDS. onHandleIntent runs the loader on the IntentService
 * worker thread for the conference named by "eventId", then sets the flag through ConferenceFlags.
 * Several loaders go through json and load, which GET a JSON array through fetch and
 * createOrUpdate each row through the entity's ORMLite DAO. The others use their own DAO or
 * downloader and throw IOException when it reports failure. Some loaders also record a mark on an
 * AccountDetails through downloaded, or post RefreshEvent(2) on the EventBus.
 */
package com.velnevio.mydefaultpname.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDao
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.feed.FeedDownloadService
import com.velnevio.mydefaultpname.posters.PosterDownloadTask
import com.velnevio.mydefaultpname.posters.PosterImageCacheTask
import com.velnevio.mydefaultpname.posters.audio.PosterAudioLoader
import com.velnevio.mydefaultpname.meeting.MeetingScheduleParser
import com.velnevio.mydefaultpname.parsing.download.XmlDownloader
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.ScheduleData
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.sessions.SessionDao
import com.velnevio.mydefaultpname.sessions.SessionData
import com.velnevio.mydefaultpname.tasks.TaskDao
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.utils.HttpUtils
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.DataHelper
import com.velnevio.mydefaultpname.events.RefreshEvent
import com.velnevio.mydefaultpname.network.ConferenceFlags
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.IOException
import java.net.URL
import java.net.URLEncoder

/**
 * Loads the kind of event data of one conference flag ("downloadTypeExtra") for the event
 * ("eventId") and sets the flag once it is stored, so RetrieveEventInfoWorkService asks only for
 * the kinds still missing.
 */
class RetrieveData : IntentService("RetrieveData") {

    override fun onHandleIntent(intent: Intent?) {
        // A null intent returns at once. A missing extra reads as 0, which has no entry in KINDS,
        // so nothing runs.
        val flag = intent?.getIntExtra("downloadTypeExtra", 0) ?: return
        val conference = Conference.getConference(intent.getStringExtra("eventId")) ?: return
        val load = KINDS[flag] ?: return
        try {
            load(applicationContext, conference)
            // The flag is set only after the load returns. Any exception is logged and leaves the
            // flag unset.
            ConferenceFlags(conference).setFlag(flag)
        } catch (e: Exception) {
            Timber.e(e, "Error")
        }
    }

    companion object {
        /** The load of each flag's kind of data. */
        private val KINDS: Map<Int, (Context, Conference) -> Unit> = mapOf(
            32 to { context, conference ->
                json("presenters", Presenter::class.java)(context, conference)
                // The presenters are stored before the account is marked, so a failed fetch leaves
                // both unchanged.
                downloaded(conference) { it.setEventInfoDownloaded(true) }
            },
            6 to json("presentations", PresentationData::class.java),
            1 to { context, conference ->
                SessionDao(context, conference).saveAll(fetch(conference.app.serverUrl, "sessions", conference.eventId, SessionData::class.java))
            },
            14 to json("presenterschedule", ScheduleData::class.java),
            20 to { context, conference ->
                val achievements = load(context, conference.app.serverUrl, "achievements", conference.eventId, AchievementData::class.java)
                val tasks = TaskDao(context)
                for (task in fetch(conference.app.serverUrl, "tasks", conference.eventId, TaskData::class.java)) {
                    // Achievements are loaded and stored before the tasks. Each task is linked to
                    // the first achievement whose tid equals its id, or to null when none does.
                    task.achievement = achievements.firstOrNull { it.tid == task.id }
                    tasks.save(task)
                }
                downloaded(conference) { it.setTasksDownloaded(true) }
            },
            3 to json("appusers", AppUser::class.java),
            4 to { context, conference ->
                json("booths", BoothData::class.java)(context, conference)
                // Booth speakers are fetched only after booths succeed. A failure in either leaves
                // the flag unset, even when booths were already stored.
                json("boothspeakers", BoothSpeakerData::class.java)(context, conference)
            },
            12 to { _, conference ->
                if (!PosterDownloadTask(conference).download()) throw IOException("posters")
                downloaded(conference) { it.setPostersDownloaded(true) }
                EventBus.getDefault().post(RefreshEvent(2))
                // Image caching runs after the posters mark is saved and the refresh is posted. An
                // exception here still leaves the flag unset while the account keeps the posters
                // mark.
                PosterImageCacheTask(null, conference).cachePosterImages()
            },
            2 to { context, conference ->
                PosterAudioLoader(context, URL(HttpUtils.rewriteHost(
                    conference.app.serverUrl + "/app/posters/posterAudio.json?eventID=" + conference.eventId)))
                // The refresh is posted once the loader has been built from the URL, whose host
                // first goes through HttpUtils.rewriteHost.
                EventBus.getDefault().post(RefreshEvent(2))
            },
            5 to { context, conference ->
                if (!FeedDownloadService.download(context, conference.eventId, null, null)) throw IOException("feed")
            },
            26 to { context, conference ->
                val url = conference.app.serverUrl + "/app/userSchedules/UserSchedule2016-01.asp?eventID=" +
                    URLEncoder.encode(conference.eventId, "UTF-8") + "&accountID=" + conference.account.accountID
                // The event id is URL-encoded and the account id appended. A false parse result
                // throws, so the flag stays unset.
                if (!XmlDownloader.getInstance().forUrl(url).parse(url, MeetingScheduleParser(context, conference))) throw IOException("schedule")
            }
        )

        /**
         * Adapts load to the map's (Context, Conference) function type and drops the rows it
         * returns.
         */
        private fun <T> json(kind: String, type: Class<T>): (Context, Conference) -> Unit =
            { context, conference -> load(context, conference.app.serverUrl, kind, conference.eventId, type) }

        /** The rows of the kind (see fetch), each saved through its DAO. */
        @JvmStatic
        fun <T> load(context: Context, serverUrl: String, kind: String, eventId: String, type: Class<T>): List<T> {
            val rows = fetch(serverUrl, kind, eventId, type)
            val dao: Dao<T, *> = DataHelper.getHelper(context).getDaoFor(type)
            // createOrUpdate updates a row whose id is already stored and inserts any other. An
            // empty array stores nothing and returns an empty list.
            rows.forEach { dao.createOrUpdate(it) }
            return rows
        }

        /**
         * GET {serverUrl}/app/data/{kind}.json?eventID={eventId}: a JSON array of the entity (keys =
         * its field names). IOException when the server refuses.
         */
        private fun <T> fetch(serverUrl: String, kind: String, eventId: String, type: Class<T>): List<T> {
            val url = "$serverUrl/app/data/$kind.json?eventID=" + URLEncoder.encode(eventId, "UTF-8")
            val body = EventScribeApplication.getHttpClient().newCall(Request.Builder().url(url).build())
                .execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $url")
                    response.body!!.string()
                }
            // Gson is given the type List<type>, so each element becomes the entity class rather
            // than a map.
            return Gson().fromJson(body, TypeToken.getParameterized(List::class.java, type).type)
        }

        /** Marks on the event's account (the current one when it is this event's) a kind of data as stored. */
        private fun downloaded(conference: Conference, mark: (AccountDetails) -> Unit) {
            val current = EventScribeApplication.getAccountDetails()
            // The current account is marked when it belongs to this event, so the in-memory copy
            // sees the mark. Otherwise the conference's own account is marked, and with none the
            // function returns without marking.
            val account = if (current?.appEventID == conference.eventId) current else conference.account ?: return
            mark(account)
            AccountDao(EventScribeApplication.getAppContext()).save(account)
        }
    }
}
