package com.velnevio.mydefaultpname.tasks

import android.view.View

/** The tab that lists option 2 (the task screen has no search text). */
class AllClickListener(private val host: TaskSearchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        host.leaderboardOption = 2
        host.refreshList("")
    }
}
