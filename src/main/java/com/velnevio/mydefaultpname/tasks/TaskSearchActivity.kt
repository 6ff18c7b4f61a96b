/*
 * Shows the event's tasks in one of several list modes and lets the user open a task, directly or
 * after scanning a matching QR code. loadItems picks the rows for the current leaderboardOption
 * and stores them in tasks or players, and onDataLoaded then builds the header and the matching
 * adapter from those fields, so the two must run in that order. A tap stores the chosen task in
 * the companion's scannedTask; the scan result comes back through onActivityResult or a
 * ScanResultEvent and is checked against it. Player downloads run in PlayerDownloadService, and
 * its completion and error events stop the refresh spinner.
 */
package com.velnevio.mydefaultpname.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.base.BaseListActivity
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.events.DownloadCompleteEvent
import com.velnevio.mydefaultpname.events.DownloadErrorEvent
import com.velnevio.mydefaultpname.events.ResetScanEvent
import com.velnevio.mydefaultpname.header.views.BaseConfigLoader
import com.velnevio.mydefaultpname.header.views.FooterView
import com.velnevio.mydefaultpname.images.ImageOptions
import com.velnevio.mydefaultpname.listable.ESListableAdapter
import com.velnevio.mydefaultpname.popups.PopupMessage
import com.velnevio.mydefaultpname.qrcodes.ScanResultEvent
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.scanner.QrScanner
import com.velnevio.mydefaultpname.tasks.achievements.AchievementDao
import com.velnevio.mydefaultpname.tasks.players.PlayerDao
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService
import com.velnevio.mydefaultpname.tasks.players.PlayerListable
import com.velnevio.mydefaultpname.images.ImageOptionsFactory
import java.sql.SQLException
import java.util.Collections
import java.util.Comparator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity is its own refresh listener, but onCreate attaches it to the swipe layout only when
 * a leaderboard URL is configured.
 */
class TaskSearchActivity : BaseListActivity(), SwipeRefreshLayout.OnRefreshListener {
    private var resultsAdapter: ListAdapter? = null
    /**
     * Filled by loadItems with whichever tasks the current mode selects, then passed to the task
     * adapter in onDataLoaded.
     */
    private var tasks: MutableList<TaskData>? = null
    /**
     * Selects the list mode: 0 (defaultOption) shows tasks with no achievement status, 1 shows
     * completed tasks, 3 shows the player leaderboard, and any other value shows every task.
     */
    var leaderboardOption = defaultOption
    var labels: TaskLabels? = null
        private set
    /**
     * Inflated once and reused on later reloads; setHeader can replace it or clear it.
     */
    private var header: View? = null
    private var inflater: LayoutInflater? = null
    private var taskDao: TaskDao? = null
    private var playerDao: PlayerDao? = null
    /**
     * Filled only in mode 3, and read only by the leaderboard adapter.
     */
    private var players: MutableList<PlayerData>? = null
    private var listView: ListView? = null
    var swipeLayout: SwipeRefreshLayout? = null
        private set
    /**
     * Used only for the leaderboard adapter's rows.
     */
    private val imageOptions: ImageOptions = ImageOptionsFactory.createOptions(true, true, true)

    /**
     * Inflates the header only on the first call and adds it to the list only then, so repeated
     * reloads refresh its text without stacking extra headers. The SQLException from the DAO query
     * is caught in onDataLoaded.
     */
    @Throws(SQLException::class)
    private fun setupHeader() {
        var addHeader = false
        if (this.header == null) {
            listView = findViewById<ListView>(android.R.id.list)
            // Passing listView as the parent with attachToRoot false gives the header proper
            // layout params without attaching it; addHeaderView attaches it below.
            this.header = this.inflater!!.inflate(R.layout.task_list_header, listView, false)
            addHeader = true
        }

        val taskLogo = header!!.findViewById<ImageView>(R.id.task_logo)
        val eventJson = configInfo.eventJson
        // The logo is hidden when there is no event JSON or its logo URI is empty.
        if (eventJson != null && StringUtils.isNotEmpty(eventJson.taskLogoUri)) {
            imageLoader.displayImage(taskLogo, eventJson.taskLogoUri)
        } else {
            taskLogo.visibility = View.GONE
        }

        val tasksCompletedTV = header!!.findViewById<TextView>(R.id.tasksCompletedTV)
        val tasksPointsTV = header!!.findViewById<TextView>(R.id.tasksPointsTV)

        val query = QueryParams()
        query.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)

        // The totals cover every task of the current event, whatever the list mode is.
        val all = taskDao!!.query(query)
        val totalSize = all.size

        var completed = 0
        var points = 0

        for (task in all) {
            var isCompleted = false
            // Only status "1" counts as completed here, while loadItems in mode 0 hides any task
            // whose status is non-empty.
            if (task.achievement != null && ("1" == task.achievement!!.status)) {
                isCompleted = true
                completed++
            }

            if (isCompleted) {
                try {
                    // Points are parsed as a double and truncated, so "2.7" adds 2; a blank or
                    // non-numeric value adds nothing, but the task still counts as completed.
                    val taskPoints = java.lang.Double.parseDouble(task.points)
                    points += taskPoints.toInt()
                } catch (ignore: Exception) {}
            }
            try {
                @Suppress("UNUSED_VARIABLE")
                val taskPoints = java.lang.Double.parseDouble(task.points)
            } catch (ignore: Exception) {}
        }

        // With 3 of 10 tasks completed this shows a bold "3 / 10" followed by label 12.
        tasksCompletedTV.text = Html.fromHtml("<b>" + completed + " / " + totalSize + "</b> " +
                labels!!.getText(12))
        tasksPointsTV.text = Html.fromHtml("<b>$points</b> " +
                labels!!.getText(13))

        header!!.findViewById<TextView>(R.id.tasksDirectionsTV).also {
            it.text = labels!!.getText(1)
        }

        if (addHeader) {
            listView!!.addHeaderView(header)
        }
    }

    // A scanned code is accepted when it matches the task's group, id or title.
    private fun submitScannedCode(scannedCode: String) {
        // The trim lambda strips every character up to and including the space, and the
        // comparisons are exact and case-sensitive.
        if (scannedCode == scannedTask!!.group.trim { it <= ' ' } ||
                scannedCode == scannedTask!!.id.trim { it <= ' ' } ||
                scannedCode == scannedTask!!.title.trim { it <= ' ' }) {
            scannedTask!!.scanned = "1"
            taskDao!!.save(scannedTask)
            val detail = Intent(this, TaskDisplayActivity::class.java)
            detail.putExtra("taskExtra", scannedTask)
            startActivity(detail)
        } else {
            EventBus.getDefault().post(PopupMessage(labels!!.getText(18),
                    2500L, "#fcfcfc", "#030303"))
        }
        // Cleared on both outcomes, so a later scan is never matched against this task.
        scannedTask = null
    }

    override fun setupActionBar() {
        toolbar = BaseConfigLoader.create(ActionBar.DISPLAY_SHOW_CUSTOM, conference)
        (toolbar as FooterView).setTitle(labels!!.getText(0))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no pending task (the process was recreated under the scanner) is ignored.
        if (resultCode == RESULT_OK && scannedTask != null) {
            // Both non-null assertions throw if the result Intent or its SCAN_RESULT extra is
            // missing.
            val scanResult = data!!.getStringExtra("SCAN_RESULT")!!
            // The code is the text after the first "=": "task=42 " gives "42". Without any "=",
            // indexOf returns -1 and the whole result is used.
            val scannedCode = scanResult.substring(scanResult.indexOf("=") + 1).trim()
            // The prefix test is made on the raw result. On this path scannedTask is not cleared,
            // so the tapped task stays pending.
            if (!scanResult.startsWith("task")) {
                EventBus.getDefault().post(PopupMessage(labels!!.getText(18),
                        2500L, "#fcfcfc", "#030303"))
                return
            }
            // The same group, id or title match that submitScannedCode applies to codes arriving
            // as events.
            if (scannedCode == scannedTask!!.group.trim { it <= ' ' } ||
                    scannedCode == scannedTask!!.id.trim { it <= ' ' } ||
                    scannedCode == scannedTask!!.title.trim { it <= ' ' }) {
                scannedTask!!.scanned = "1"
                taskDao!!.save(scannedTask)
                val detail = Intent(this, TaskDisplayActivity::class.java)
                detail.putExtra("taskExtra", scannedTask)
                startActivity(detail)
            } else {
                EventBus.getDefault().post(PopupMessage(labels!!.getText(18),
                        2500L, "#fcfcfc", "#030303"))
            }
            scannedTask = null
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, because setupActionBar and the other handlers dereference
        // labels with !!.
        labels = TaskLabels(configInfo.tasksText)
        super.onCreate(savedInstanceState)
        taskDao = TaskDao(applicationContext)
        playerDao = PlayerDao(applicationContext)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The intent extra gives the starting mode; onRestoreInstanceState later replaces it with
        // the saved value.
        leaderboardOption = intent.getIntExtra("leaderboardOption", defaultOption)

        swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // With a leaderboard URL set, a player download starts on every creation and
        // pull-to-refresh is enabled; otherwise the gesture is switched off.
        if (StringUtils.isNotEmpty(configInfo.leaderboardURL)) {
            val context = applicationContext
            val intent = Intent(context, PlayerDownloadService::class.java)
            intent.putExtra("eventId", conference.eventId)
            context.startService(intent)

            swipeLayout!!.apply { setOnRefreshListener(this@TaskSearchActivity); isEnabled = true }
        } else {
            swipeLayout!!.isEnabled = false
        }

        findViewById<LinearLayout>(R.id.scavengerhunt_scanlayout).setOnClickListener(ScanClickListener(this))
        findViewById<LinearLayout>(R.id.scavengerhunt_newLayout).setOnClickListener(NewClickListener(this))
        findViewById<LinearLayout>(R.id.scavengerhunt_completedlayout).setOnClickListener(CompletedClickListener(this))
        findViewById<LinearLayout>(R.id.scavengerhunt_alllayout).setOnClickListener(AllClickListener(this))
        findViewById<LinearLayout>(R.id.scavengerhunt_leaderboardlayout).setOnClickListener(LeaderboardClickListener(this))

        // This is only a warning; the list still loads from whatever tasks are already stored.
        if (!EventScribeApplication.getAccountDetails().isTasksDownloaded) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Priority 5 puts this handler ahead of lower-priority subscribers. Delivery is cancelled only
     * while a task waits for a scan, so otherwise the event reaches them. The check runs on the UI
     * thread because it saves the task and may start an activity.
     */
    @Subscribe(priority = 5)
    public override fun onEvent(event: ScanResultEvent) {
        if (scannedTask != null) {
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread { submitScannedCode(event.scannedId) }
        }
    }

    public override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        var proceed = true
        // To compensate for the header.
        val headerOffset = 1

        // In leaderboard mode rows are players, so taps are ignored; position 0 is the header.
        if (leaderboardOption != 3 && position >= headerOffset) {
            val detail = Intent(this, TaskDisplayActivity::class.java)

            // Stored before any check, so every path that refuses the tap must clear it again.
            scannedTask = resultsAdapter!!.getItem(position - headerOffset) as TaskData

            val now = SystemClock.elapsedRealtime()

            // Cooldown after a failure: failedTime holds elapsedRealtime milliseconds and timer
            // holds seconds. Failed at 100000, now 130000, timer "60": 30 < 60, so the tap is
            // refused.
            if (scannedTask!!.failedTime != null && StringUtils.isNotEmpty(scannedTask!!.timer)) {
                if ((now - java.lang.Long.valueOf(scannedTask!!.failedTime)) / 1000 <
                        java.lang.Long.valueOf(scannedTask!!.timer)) {
                    proceed = false
                }
            }

            if (proceed) {
                // Any non-empty status counts as already attempted and shows label 17 instead of
                // opening the task.
                if (scannedTask!!.achievement != null && StringUtils.isNotEmpty(
                                scannedTask!!.achievement!!.status)) {
                    EventBus.getDefault().post(
                                    PopupMessage(labels!!.getText(17),
                                            2500L, "#fcfcfc", "#030303"))
                    scannedTask = null
                } else {
                    // Mode "0" opens the task directly, and mode "2" does so once the scanned flag
                    // is set. Every other mode needs a scan.
                    if (scannedTask!!.getQRScanMode() == "0" || (scannedTask!!.getQRScanMode() == "2" &&
                                    StringUtils.isNotEmpty(scannedTask!!.scanned))) {
                        detail.putExtra("taskExtra", scannedTask)
                        startActivity(detail)
                    } else {
                        if (!StringUtils.hasCamera()) {
                            EventBus.getDefault().post(
                                    PopupMessage("A device with a camera is required to use this feature.",
                                            2500L, "#fcfcfc", "#030303"))
                            scannedTask = null
                            return
                        }
                        // The task stays in scannedTask until the scan result or a ResetScanEvent
                        // arrives.
                        QrScanner(this).start(labels!!.getText(2))
                    }
                }
            } else {
                EventBus.getDefault().post(
                        PopupMessage(scannedTask!!.getTaskErrorString(configInfo, applicationContext),
                                2500L, "#fcfcfc", "#030303"))
                scannedTask = null
            }
        }
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved mode overrides the intent extra read in onCreate.
        leaderboardOption = savedInstanceState.getInt("leaderboardOption", defaultOption)
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("leaderboardOption", leaderboardOption)
    }

    /**
     * Besides returning the rows, this sets the tasks or players field that onDataLoaded hands to
     * the adapter.
     */
    public override fun loadItems(filterText: CharSequence): List<*>? {
        val params = QueryParams()
        params.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)

        // Mode 0 keeps only tasks with no achievement or an empty status.
        if (leaderboardOption == defaultOption) {
            val all = taskDao!!.query(params)

            tasks = ArrayList(all.size)
            for (currentTask in all) {
                if (currentTask.achievement == null || StringUtils.isEmpty(
                                currentTask.achievement!!.status)) {
                    tasks!!.add(currentTask)
                }
            }
        } else if (leaderboardOption == 1) {
            // Mode 1 first finds achievements with status "1", then reuses the same params,
            // cleared, to fetch the tasks whose id is among their tids.
            params.put("status", "1")
            val achievements = AchievementDao(
                            applicationContext).query(params)
            val tids = mutableListOf<String>()
            for (achievement in achievements) {
                tids.add(achievement.tid)
            }

            params.clear()
            params.put("appEventID", EventScribeApplication.getAccountDetails().appEventID)
            params.putList("id", tids)

            val result = taskDao!!.query(params)
            tasks = result

            // A fetched task with no attached achievement gets the one with the matching tid, and
            // is saved with it.
            for (task in result) {
                if (task.achievement == null) {
                    val tid = task.id
                    for (achievement in achievements) {
                        val achievementTaskId = achievement.tid
                        val taskId = task.id
                        try {
                            if (achievementTaskId == taskId) {
                                task.achievement = achievement
                                taskDao!!.save(task)
                            }
                        } catch (e: Exception) {
                            e.message
                        }

                    }
                    try {
                        throw ReportingException("Invalid achievements for tasks")
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (leaderboardOption == 3) {
            // Players are sorted and returned at once, skipping the task sort; the tasks field
            // keeps its previous contents.
            players = playerDao!!.query(params)
            Collections.sort(players!!, PlayerPointsComparator())
            return players
        } else {
            tasks = taskDao!!.query(params)
        }

        // Every task mode ends with the same sort by order.
        Collections.sort(tasks!!, TaskOrderComparator())

        return tasks
    }

    /**
     * Starts the same download as onCreate; the spinner stops in the DownloadCompleteEvent or
     * DownloadErrorEvent handler.
     */
    override fun onRefresh() {
        val context = applicationContext
        val intent = Intent(context, PlayerDownloadService::class.java)
        intent.putExtra("eventId", conference.eventId)
        context.startService(intent)
    }

    /**
     * The header is built before the adapter. If its SQLException is thrown, the load error is
     * shown and no new adapter is set.
     */
    public override fun onDataLoaded(results: List<*>) {
        try {
            setupHeader()

            if (leaderboardOption == 3) {
                resultsAdapter = ESListableAdapter(this,
                                R.layout.leaderboard_row_new,
                                players, PlayerListable(
                                conference, 0),
                                imageLoader, imageOptions)
            } else {
                resultsAdapter = TaskListAdapter(this,
                                R.layout.task_list_row,
                                tasks, imageLoader, labels)
            }

            setAdapter(resultsAdapter)

        } catch (e: SQLException) {
            showLoadError()
        }

    }

    /**
     * Passing null makes the next setupHeader inflate a new header and add it to the list.
     */
    internal fun setHeader(header: View?) {
        this.header = header
    }

    /**
     * Sorts ascending by the numeric value of order, so "2" precedes "10" even though it would
     * come later as text.
     */
    class TaskOrderComparator : Comparator<TaskData> {
        override fun compare(t1: TaskData, t2: TaskData): Int {
            var order = -1
            try {
                val t1Number = java.lang.Double.parseDouble(t1.order)
                val t2Number = java.lang.Double.parseDouble(t2.order)
                order = java.lang.Double.compare(t1Number, t2Number)
            } catch (e: NumberFormatException) {
                // Orders that are not numbers come after the numbers and equal one another.
                order = java.lang.Boolean.compare(t1.order.trim().toDoubleOrNull() == null, t2.order.trim().toDoubleOrNull() == null)
            }

            return order
        }
    }

    class PlayerPointsComparator : Comparator<PlayerData> {
        override fun compare(player1: PlayerData, player2: PlayerData): Int {
            var order: Int

            try {
                // Descending by points: 30 and 50 give 20, so the 50-point player comes first.
                // Players whose points are not integers come after the others, ordered among
                // themselves by uts compared case-insensitively in reverse.
                order = Integer.parseInt(player2.points) - Integer.parseInt(player1.points)
            } catch (e: NumberFormatException) {
                // "abc" against "5" gives true against false, so 1, and the player with the
                // non-integer points is placed after.
                order = java.lang.Boolean.compare(player1.points.toIntOrNull() == null, player2.points.toIntOrNull() == null)
                if (order == 0) order = player2.uts.compareTo(player1.uts, ignoreCase = true)
            }

            return order
        }
    }

    @Subscribe
    fun onEvent(event: ResetScanEvent) {
        // Clearing on the UI thread keeps this in step with the tap and scan handlers, which also
        // read scannedTask there.
        runOnUiThread { scannedTask = null }
    }

    @Subscribe
    override fun onEvent(event: DownloadCompleteEvent) {
        // The player download's code is consumed here and never reaches the base handler. The list
        // reloads only when the leaderboard is shown, and the refresh spinner always stops.
        if (event.code == PlayerDownloadService.CODE) {
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread {
                if (leaderboardOption == 3) {
                    // Reloads through loadItems with the current search text, so the leaderboard
                    // shows the newly downloaded players.
                    refreshList(searchQuery)
                }
                swipeLayout!!.isRefreshing = false
            }
        } else {
            super.onEvent(event)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.task_search
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    @Subscribe
    internal fun onEvent(event: DownloadErrorEvent) {
        // The player download's code shows the download error and stops the spinner; other codes
        // are ignored by this handler.
        if (event.code == PlayerDownloadService.CODE) {
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread {
                val msg = getString(R.string.downloading_error)
                StringUtils.showMessage(
                                this@TaskSearchActivity, msg)
                swipeLayout!!.isRefreshing = false
            }
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        val defaultOption = 0

        /**
         * Held in the companion rather than the instance, so the tapped task outlives this
         * activity being recreated while the scanner is on top. Set in onItemClick and cleared
         * once a scanned code is checked against it, or on a ResetScanEvent.
         */
        private var scannedTask: TaskData? = null
    }
}
