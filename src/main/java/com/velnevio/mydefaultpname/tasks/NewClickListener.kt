package com.velnevio.mydefaultpname.tasks

import android.view.View

/** The tab that lists option 0 (the task screen has no search text). */
class NewClickListener(private val host: TaskSearchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        host.leaderboardOption = 0
        host.refreshList("")
    }
}
