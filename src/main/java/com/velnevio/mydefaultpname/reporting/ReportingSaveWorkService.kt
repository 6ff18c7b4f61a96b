/*
 * A WorkManager CoroutineWorker. Gson turns the "reportingData" input into one ReportingData, and
 * its ORMLite DAO inserts it as a new row with a generated id. A missing input makes fromJson
 * return null, which ends in Result.failure; a parse or create exception is not caught here.
 */
package com.velnevio.mydefaultpname.reporting

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.DataHelper

/** Stores the report given as JSON in "reportingData" (ActivityLauncher.enqueueReportingSave). */
class ReportingSaveWorkService(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val report = Gson().fromJson(inputData.getString("reportingData"), ReportingData::class.java)
            ?: return Result.failure()
        DataHelper.getHelper(applicationContext).getDaoFor<Dao<ReportingData, Int>, ReportingData>(ReportingData::class.java)
            .create(report)
        return Result.success()
    }
}
