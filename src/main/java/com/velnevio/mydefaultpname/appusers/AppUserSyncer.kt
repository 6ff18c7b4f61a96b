package com.velnevio.mydefaultpname.appusers

import com.velnevio.mydefaultpname.network.HttpRequester
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.sync.SyncTask
import java.net.URLEncoder

/**
 * Sends an app-user SyncData to the server: a "MessageData" message or an "AppUserData" contact,
 * its "@@@"-separated post data as the page's parameters in order.
 */
class AppUserSyncer : SyncTask {
    override fun sync(syncData: SyncData, baseUrl: String): Boolean {
        val message = syncData.dataType == "MessageData"
        val page = if (message) "SendMessage2018-01.asp" else "AppUserContact2018-01.asp"
        val names = if (message) MESSAGE else CONTACT
        val values = syncData.postData.split("@@@")
        val query = names.mapIndexed { i, name -> name + "=" + URLEncoder.encode(values.getOrElse(i) { "" }, "UTF-8") }
        return HttpRequester.sendRequest("$baseUrl/app/appusers/$page?" + query.joinToString("&"))
    }

    companion object {
        private val MESSAGE = listOf("AccountID", "EventID", "ClientID", "RecipientID", "Subject", "Message", "Attachment", "MessageID")
        private val CONTACT = listOf("AccountID", "EventID", "ClientID", "ContactID", "Added")
    }
}
