package com.velnevio.mydefaultpname.background

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.service.Analytics
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService

/** A task of the background worker, run when it is due. */
interface BackgroundTask {
    fun shouldRun(): Boolean

    fun execute()
}

/** What the tasks of one worker run share. */
class BackgroundTaskContext(val context: Context, val backgroundLogDao: BackgroundLogDao, val configInfo: ConfigInfo)

/** Runs its task, then stores the run time in the task's log row. */
class LoggedBackgroundTask(
    private val context: BackgroundTaskContext, private val task: BackgroundTask, private val log: BackgroundLog
) : BackgroundTask {
    override fun shouldRun() = task.shouldRun()

    override fun execute() {
        task.execute()
        log.lastDownloadedTimestamp = System.currentTimeMillis()
        context.backgroundLogDao.update(log)
    }
}

/** Stands for a log row of an unknown service type: never due. */
class NoOpBackgroundTask(context: BackgroundTaskContext) : BackgroundTask {
    override fun shouldRun() = false

    override fun execute() {}
}

/** Due when an hour has passed since its log row's last run. */
abstract class HourlyTask(protected val context: BackgroundTaskContext, protected val log: BackgroundLog) : BackgroundTask {
    override fun shouldRun() = System.currentTimeMillis() - log.lastDownloadedTimestamp >= DateUtils.HOUR_IN_MILLIS
}

/** Reloads the event's data of its conference flags, in order (service.RetrieveData). */
open class FlagSyncTask(context: BackgroundTaskContext, log: BackgroundLog, private vararg val flags: Int) : HourlyTask(context, log) {
    override fun execute() = flags.forEach { ActivityLauncher.startRetrieveData(log.appEventID, it) }
}

class PresentationsSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : FlagSyncTask(context, log, 6)

/** The posters' reload replaces their rows, so their audio (flag 2) is loaded onto them again after it. */
class PostersSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : FlagSyncTask(context, log, 12, 2)

class AttendeesSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : FlagSyncTask(context, log, 3)

/** Reloads the event's leaderboard (tasks.players.PlayerDownloadService). */
class LeaderboardSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : HourlyTask(context, log) {
    override fun execute() {
        context.context.startService(Intent(context.context, PlayerDownloadService::class.java).putExtra("eventId", log.appEventID))
    }
}

class ExhibitorsSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : FlagSyncTask(context, log, 4)

class McLippertSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : FlagSyncTask(context, log, 32)

class AnalyticsSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : HourlyTask(context, log) {
    override fun execute() {
        context.context.startService(Intent(context.context, Analytics::class.java).putExtra("eventId", log.appEventID))
    }
}

/** Reloads the event's app info and config. */
class ConfigBackgroundTask(context: BackgroundTaskContext, log: BackgroundLog) : HourlyTask(context, log) {
    override fun execute() = ContainerLauncher(log.appEventID!!).launch()
}

/** Pushes the event's unsynced data (AutoSyncWorkService). */
class AutoSyncTask(context: BackgroundTaskContext, log: BackgroundLog) : HourlyTask(context, log) {
    override fun execute() = ActivityLauncher.enqueueAutoSync(context.context, log.appEventID)
}
