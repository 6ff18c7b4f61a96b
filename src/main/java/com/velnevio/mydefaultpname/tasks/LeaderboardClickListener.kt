package com.velnevio.mydefaultpname.tasks

import android.view.View

/** The tab that lists option 3 (the task screen has no search text). */
class LeaderboardClickListener(private val host: TaskSearchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        host.leaderboardOption = 3
        host.refreshList("")
    }
}
