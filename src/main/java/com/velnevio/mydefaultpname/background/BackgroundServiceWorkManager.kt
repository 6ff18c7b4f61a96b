/*
 * A WorkManager coroutine worker that, on the IO dispatcher, loads the config for the event id
 * passed in its input data and then either seeds background log rows or runs them. On the first
 * run for an event there are no stored logs, so it inserts one row per known service type. On
 * later runs it turns each stored log into a sync task wrapped in LoggedBackgroundTask and runs it
 * when shouldRun allows. One QueryParams object filters both the config lookup and the log query.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoRepository
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.reporting.ReportingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class BackgroundServiceWorkManager(
    context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        // Repository and DAO calls block, so all work is moved off the worker's default
        // dispatcher.
        withContext(Dispatchers.IO) {
            try {
                val configInfoRepository = ConfigInfoRepository(applicationContext)
                val params = QueryParams()

                // getString returns null when the key is absent, and that null is still put into
                // the filter.
                val eventId = inputData.getString("eventIdExtra")
                params.put("appEventID", eventId)
                // The same params object is reused by the log query below, so the logs are limited
                // to this event id.
                val config = configInfoRepository.find(params)

                // When no config matches, nothing is done and the worker still reports success.
                if (config != null) {
                    val backgroundLogDao = BackgroundLogDao(applicationContext)
                    val logs: List<BackgroundLog> = backgroundLogDao.query(params)
                    // Seeding does not run any task; the new rows are only picked up by a later
                    // run of this worker.
                    if (logs.isEmpty()) {
                        insertDefaultBackgroundLogs(backgroundLogDao, config)
                    } else {
                        runBackgroundLogs(backgroundLogDao, logs, config)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by a task, stops the loop, so the remaining
                // logs are skipped and the whole run fails instead of asking WorkManager to retry.
                Timber.e(e, "Error")
                return@withContext Result.failure()
            }

            Result.success()
        }
    }

    private fun runBackgroundLogs(
        backgroundLogDao: BackgroundLogDao,
        logs: List<BackgroundLog>,
        configInfo: ConfigInfo
    ) {
        // One context is shared by every task in this run.
        val context = BackgroundTaskContext(applicationContext, backgroundLogDao, configInfo)

        // Tasks run one after another in the order the DAO returned the logs.
        logs.forEach { backgroundLog ->
            val task: BackgroundTask = when (backgroundLog.serviceType) {
                "Analytics" -> LoggedBackgroundTask(
                    context, AnalyticsSyncTask(context, backgroundLog), backgroundLog
                )

                "Presentations" -> LoggedBackgroundTask(
                    context, PresentationsSyncTask(context, backgroundLog), backgroundLog
                )

                "Posters" -> LoggedBackgroundTask(
                    context, PostersSyncTask(context, backgroundLog), backgroundLog
                )

                "Attendees" -> LoggedBackgroundTask(
                    context, AttendeesSyncTask(context, backgroundLog), backgroundLog
                )

                "McLippert" -> LoggedBackgroundTask(
                    context, McLippertSyncTask(context, backgroundLog), backgroundLog
                )

                "Leaderboard" -> LoggedBackgroundTask(
                    context, LeaderboardSyncTask(context, backgroundLog), backgroundLog
                )

                "Config" -> LoggedBackgroundTask(
                    context, ConfigBackgroundTask(context, backgroundLog), backgroundLog
                )

                "AutoSync" -> LoggedBackgroundTask(
                    context, AutoSyncTask(context, backgroundLog), backgroundLog
                )

                "Exhibitors" -> LoggedBackgroundTask(
                    context, ExhibitorsSyncTask(context, backgroundLog), backgroundLog
                )

                else -> {
                    ReportingException("Invalid background log requested: ${backgroundLog.serviceType}")
                    // An unknown service type maps to a task that does nothing, so the loop moves
                    // on to the next log.
                    NoOpBackgroundTask(context)
                }
            }

            // Each task decides from its own log whether it is due.
            if (task.shouldRun()) {
                task.execute()
            }
        }
    }

    /**
     * Seeds nine service types, all matched by a branch in runBackgroundLogs, so every seeded row
     * maps to a real sync task.
     */
    private fun insertDefaultBackgroundLogs(
        backgroundLogDao: BackgroundLogDao,
        configInfo: ConfigInfo
    ) {
        insertBackgroundLog(backgroundLogDao, configInfo, "Analytics")
        insertBackgroundLog(backgroundLogDao, configInfo, "Presentations")
        insertBackgroundLog(backgroundLogDao, configInfo, "Posters")
        insertBackgroundLog(backgroundLogDao, configInfo, "Attendees")
        insertBackgroundLog(backgroundLogDao, configInfo, "McLippert")
        insertBackgroundLog(backgroundLogDao, configInfo, "Leaderboard")
        insertBackgroundLog(backgroundLogDao, configInfo, "Config")
        insertBackgroundLog(backgroundLogDao, configInfo, "AutoSync")
        insertBackgroundLog(backgroundLogDao, configInfo, "Exhibitors")
    }

    private fun insertBackgroundLog(
        backgroundLogDao: BackgroundLogDao,
        configInfo: ConfigInfo,
        backgroundService: String
    ) {
        val backgroundLog = BackgroundLog()
        backgroundLog.serviceType = backgroundService
        backgroundLog.appClientID = configInfo.appClientID
        backgroundLog.appEventID = configInfo.appEventID
        // A new row gets the current time at insertion rather than being left unset.
        backgroundLog.lastDownloadedTimestamp = System.currentTimeMillis()
        backgroundLogDao.insert(backgroundLog)
    }
}
