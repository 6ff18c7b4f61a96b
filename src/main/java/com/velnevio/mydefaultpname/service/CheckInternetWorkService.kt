/*
 * Checks once, through HttpRequester, whether the internet is reachable and posts
 * InternetAvailableEvent or InternetUnavailableEvent on the default EventBus. Either post ends in
 * success; an exception is logged, returns failure and posts no event.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.events.InternetAvailableEvent
import com.velnevio.mydefaultpname.events.InternetUnavailableEvent
import com.velnevio.mydefaultpname.network.HttpRequester
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class CheckInternetWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            if (HttpRequester.isInternetAvailable()) {
                EventBus.getDefault().post(InternetAvailableEvent())
            } else {
                EventBus.getDefault().post(InternetUnavailableEvent())
            }
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            Timber.e(e, "Error")
            ListenableWorker.Result.failure()
        }
    }
}
