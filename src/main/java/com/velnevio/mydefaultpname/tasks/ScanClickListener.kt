package com.velnevio.mydefaultpname.tasks

import android.view.View

/** The tab that lists option 4 (the task screen has no search text). */
class ScanClickListener(private val host: TaskSearchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        host.leaderboardOption = 4
        host.refreshList("")
    }
}
