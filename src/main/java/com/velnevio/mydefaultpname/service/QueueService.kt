package com.velnevio.mydefaultpname.service

import android.app.IntentService
import android.content.Intent

/** Intent target of ActivityLauncher.startSlidesOrDownload (a presentation's audio download queue). */
class QueueService : IntentService("QueueService") {
    override fun onHandleIntent(intent: Intent?) {}
}
