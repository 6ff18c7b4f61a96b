package com.velnevio.mydefaultpname.container

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.network.ConferenceFlags
import com.velnevio.mydefaultpname.service.RetrieveData

/**
 * Installs an event of the container on this device: its app info (server, launchpad) from the
 * container server, then its config (the event info, flag 8, which is all the version-2 home of
 * flag 23 needs too) from the event's own server. An event signed in to stays signed in.
 */
class ContainerLauncher(private val eventId: String) {

    fun launch() {
        val context = EventScribeApplication.getAppContext()
        val appInfos = AppInfoDao(context)
        val signedIn = appInfos.findById(eventId)?.loggedIn == true
        val app = RetrieveData.load(context, CONTAINER_SERVER, "appinfo", eventId, AppInfo::class.java)
            .firstOrNull() ?: return
        if (signedIn) appInfos.update(app.apply { loggedIn = true })
        RetrieveData.load(context, app.serverUrl, "config", eventId, ConfigInfo::class.java)
        ConferenceFlags(Conference.getConference(eventId)).apply { setFlag(8); setFlag(23) }
    }

    companion object {
        const val CONTAINER_SERVER = "https://www.conference-app.example"
    }
}
