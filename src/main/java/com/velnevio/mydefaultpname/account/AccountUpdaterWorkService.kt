/*
 * Background work that reloads the account named by its input data and announces what it found to
 * the rest of the app. It reads event row, account ID and client ID from inputData, checks them
 * through AccountStatus, then loads AccountDetails through AccountDao. Results leave only through
 * side effects: a GDPR activity launch, a refresh of the account held by EventScribeApplication,
 * and EventBus posts of LockEvent, NoLockEvent or AccountMissingEvent. Any exception ends the work
 * as a failure; otherwise it succeeds, even when the event is invalid.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.gdpr.GdprCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Updates the account details.
 */
class AccountUpdaterWorkService(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        // The database reads below run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            try {
                // The keys must match those the enqueuing code put in; a missing key gives null,
                // which is passed on unchanged.
                val accountRow = inputData.getString("accountEventID")
                val accountID = inputData.getString("accountID")
                val accountClientID = inputData.getString("accountClientID")
                val accountStatus = AccountStatus(
                        Conference.getConference(accountRow),
                        accountID,
                        accountRow,
                        accountClientID)
                if (accountStatus.isEventValid) {
                    if (accountStatus.isAccountValid) {
                        // now load the account info for real
                        val accountDao = AccountDao(applicationContext)
                        val params = QueryParams()
                        params.put("AccountEventID", accountRow)
                        params.put("AccountClientID", accountClientID)
                        // A null or differently typed result throws here and ends in the catch as
                        // a failure.
                        val details = accountDao.find(params) as AccountDetails
                        val gdprCheck = GdprCheck(details, accountDao)
                        if (gdprCheck.isRequired()) {
                            // show the GDPR acceptance
                            val gdprIntent = Intent(applicationContext, GdprActivity::class.java)
                            // Needed because the application context is not an activity.
                            gdprIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            // This does not wait for the GDPR screen; the account update and lock
                            // events below still run.
                            applicationContext.startActivity(gdprIntent, null)
                        }
                        // The app-wide details are replaced only when they belong to the same
                        // event, so refreshing another event's account leaves the active one
                        // alone.
                        if (EventScribeApplication.getAccountDetails() != null &&
                                EventScribeApplication.getAccountDetails()
                                        .appEventID == details.appEventID) {
                            EventScribeApplication.setAccountDetails(details)
                        }
                        if (StringUtils.isNotEmpty(details.lockData)) {
                            // With a valid account, subscribers get exactly one of LockEvent or
                            // NoLockEvent: a valid lock string gives the first, an empty or
                            // invalid one the second.
                            val lockData = LockData(details.lockData)
                            if (lockData.isValid) {
                                // this is a valid lock so post a lock event
                                EventBus.getDefault().post(LockEvent(lockData,
                                        details.accountEventID))
                            } else {
                                EventBus.getDefault().post(NoLockEvent())
                            }
                        } else {
                            EventBus.getDefault().post(NoLockEvent())
                        }
                    } else {
                        // Reached when the event is valid but AccountStatus finds no valid
                        // account.
                        EventBus.getDefault().post(AccountMissingEvent())
                    }
                }
                // nothing to do if the event is invalid
                Result.success()
            } catch (e: Exception) {
                Timber.e(e, "Error")
                // The error is logged and the work reports failure rather than rethrowing.
                Result.failure()
            }
        }
    }
}
