/*
 * Builds a plain list of screen names and, on a tap, runs the launcher paired with that name, with
 * this activity as its Context. On creation, when both the account and the config are available,
 * it shows the rate prompt and queues two unique one-time background jobs for the account's event.
 * The onResume and onPause pair times each visit: onResume stores the start time and onPause
 * reports the elapsed time. Taps and visits both go through report, which drops the report when
 * there is no account.
 */
package com.velnevio.mydefaultpname.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager
import com.velnevio.mydefaultpname.database.DataHelper
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.velnevio.mydefaultpname.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.showRateDialog
import com.velnevio.mydefaultpname.snapshot.SnapShotActivity

/**
 * The event's home: one entry per screen a user opens. Each visit is reported as a session and each
 * opened screen as an event, which the rate-app prompt shown here counts.
 */
open class HomeActivity : AppCompatActivity(), AdapterView.OnItemClickListener {

    /**
     * Wall-clock milliseconds of the last onResume; onPause subtracts it from the current time, so
     * it must be set before a pause is measured.
     */
    private var resumedAt = 0L

    /**
     * The order here is the row order: the adapter shows the labels in this order, and onItemClick
     * indexes this list by row position. Adding a pair therefore adds its row and its action
     * together.
     */
    private val entries: List<Pair<String, (Context) -> Unit>> = listOf(
        "Posters" to { c -> ActivityLauncher.startPosterMenu(c, 3, null) },
        "Search Posters" to { c -> ActivityLauncher.startPosterSearchWithOption(c, 0) },
        "Poster Presenters" to { c -> ActivityLauncher.startBrowsePosterSpeakers(c) },
        "Poster Quality" to { c -> c.startActivity(Intent(c, PosterQualitySelectionActivity::class.java)) },
        "Presenters" to { c -> ActivityLauncher.startPresenterSearch(c, null) },
        "Speakers" to { c -> ActivityLauncher.startBrowsePresentationSpeakers(c) },
        "My Schedule" to { c -> ActivityLauncher.startMyScheduleSearch(c) },
        "At a Glance" to { c -> ActivityLauncher.startGlance(c) },
        "Feed" to { c -> c.startActivity(Intent(c, FeedSearchActivity::class.java)) },
        "Tasks" to { c -> ActivityLauncher.startTaskSearch(c) },
        "Self Check-In" to { c ->
            ActivityLauncher.startSelfCheckIn(c, EventScribeApplication.getAccountDetails().accountID,
                EventScribeApplication.getConfigInfo().checkInRuleSetting)
        },
        "Snapshot" to { c -> c.startActivity(Intent(c, SnapShotActivity::class.java)) },
        "Settings" to { c -> ActivityLauncher.startSettings(c, 0) },
        "Events" to { c -> ActivityLauncher.startJanusLoad(c) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        // A view with an id has its state, such as the scroll position, saved and restored by the
        // framework when the activity is recreated.
        list.id = android.R.id.list
        // Only the labels go to the adapter, so each row position is also the index of that row's
        // pair in entries.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, entries.map { it.first })
        list.onItemClickListener = this
        setContentView(list)
        val account = EventScribeApplication.getAccountDetails()
        val config = EventScribeApplication.getConfigInfo()
        // Both are needed; if either is null, neither the rate prompt nor the background jobs
        // start for this creation.
        if (account != null && config != null) {
            showRateDialog(account, config, DataHelper.getHelper(this), this)
            startEventWork(account)
        }
    }

    /** Each time the home opens, the account is checked and the event's due background tasks run. */
    private fun startEventWork(account: AccountDetails) {
        val work = WorkManager.getInstance(this)
        // KEEP drops the new request while work of the same unique name is still pending or
        // running, so reopening the home does not queue duplicates. The job receives the event id
        // under "eventIdExtra".
        work.enqueueUniqueWork("BackgroundService", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(BackgroundServiceWorkManager::class.java)
                .setInputData(Data.Builder().putString("eventIdExtra", account.appEventID).build()).build())
        // Uses the same KEEP rule under its own name. The job's input data carries the event,
        // account and client ids under these three keys.
        work.enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java).setInputData(Data.Builder()
                .putString("accountEventID", account.appEventID).putString("accountID", account.accountID)
                .putString("accountClientID", account.appClientID).build()).build())
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A tap is counted before the screen opens, with 0 seconds because an event has no
        // duration.
        report(ReportingData.EVENT, 0)
        entries[position].second(this)
    }

    override fun onResume() {
        super.onResume()
        resumedAt = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Whole seconds, truncated by integer division: resumed at 10000 ms and paused at 75500 ms
        // gives 65500 / 1000 = 65.
        report(ReportingData.SESSION, (System.currentTimeMillis() - resumedAt) / 1000)
    }

    private fun report(type: String, seconds: Long) {
        // Without an account nothing is reported.
        val account = EventScribeApplication.getAccountDetails() ?: return
        ActivityLauncher.enqueueReportingSave(this, ReportingData(account.appClientID, account.appEventID, type, seconds))
    }
}
