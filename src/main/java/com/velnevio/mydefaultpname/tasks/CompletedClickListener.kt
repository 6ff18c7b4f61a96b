package com.velnevio.mydefaultpname.tasks

import android.view.View

/** The tab that lists option 1 (the task screen has no search text). */
class CompletedClickListener(private val host: TaskSearchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        host.leaderboardOption = 1
        host.refreshList("")
    }
}
