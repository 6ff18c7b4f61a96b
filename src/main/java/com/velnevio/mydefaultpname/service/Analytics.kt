package com.velnevio.mydefaultpname.service

import android.app.IntentService
import android.content.Intent

/** Intent target of RetrieveEventInfoWorkService (the event's analytics, "eventId"). */
class Analytics : IntentService("Analytics") {
    override fun onHandleIntent(intent: Intent?) {}
}
