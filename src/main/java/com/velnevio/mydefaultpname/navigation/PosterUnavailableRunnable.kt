package com.velnevio.mydefaultpname.navigation

import android.content.Context
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.StringUtils

/** Tells the user, on the UI thread, that the poster image is not available. */
class PosterUnavailableRunnable(private val context: Context) : Runnable {
    override fun run() {
        StringUtils.showDialog(context, null, context.getString(R.string.no_poster_available))
    }
}
