/*
 * Performs a login on the IntentService worker thread: it reads event, client and account ids from
 * the intent extras, resolves the launchpad URL from stored app info (launching a container first
 * when none is stored yet) and posts the ids there as a form, with an AccountLoginHandler
 * collecting the response. It then checks the handler's account details and error, marks the
 * matching app info as logged in and, when container data exists for the event, saves settings and
 * starts ContainerService. Results reach the UI only through EventBus events.
 */
package com.velnevio.mydefaultpname.login

import android.app.IntentService
import android.content.Intent
import android.util.Log
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountLoginHandler
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.apps.AppInfoDao
import com.velnevio.mydefaultpname.container.ContainerLauncher
import com.velnevio.mydefaultpname.container.ContainerService
import com.velnevio.mydefaultpname.janus.JanusAppSettings
import com.velnevio.mydefaultpname.janus.JanusSettingsDao
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusAppDataDao
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsEvent
import com.velnevio.mydefaultpname.database.QueryParams
import com.velnevio.mydefaultpname.network.HttpRequester
import com.velnevio.mydefaultpname.messages.ErrorMessage
import com.velnevio.mydefaultpname.events.LoginErrorEvent
import com.velnevio.mydefaultpname.utils.NetworkUtils
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus

/**
 * Intent Service used for logging into the application.
 * Supports both single-app and container logins.
 * Will first check appinfo for eventID to determine
 * if container needs to be started first, otherwise
 * goes straight to login request.
 *
 * Posts an event to the client on logged in or login error.
 */
class LoginService : IntentService("LoginService") {

    /**
     * Looks up container data by appEventID, launches the container for its event id and then
     * blocks for a fixed 2000 ms. If no row matches, the cast throws, and onHandleIntent's catch
     * turns that into a login error.
     */
    private fun prepareContainer(eventId: String) {
        val janusAppDataDao = JanusAppDataDao(applicationContext)
        val params = QueryParams()
        params.put("appEventID", eventId)
        val janusAppData = janusAppDataDao.find(params) as JanusAppData
        val containerLauncher = ContainerLauncher(janusAppData.eventId)
        containerLauncher.launch()
        Thread.sleep(2000)
    }

    /**
     * Returns the stored app info for the event id, or null either when no row matches or when the
     * query throws; exceptions are logged and swallowed, so callers can't tell the two apart.
     */
    private fun findAppInfo(eventId: String): AppInfo? {
        var appInfo: AppInfo?
        try {
            val appInfoDao = AppInfoDao(this.applicationContext)
            val params = QueryParams()
            params.put("eventID", eventId)
            appInfo = appInfoDao.find(params)
        } catch (e: Exception) {
            appInfo = null
            Log.e("LoginService", e.message!!)
        }
        return appInfo
    }

    private fun postLoginError(error: String) {
        EventBus.getDefault().post(LoginErrorEvent(error))
    }

    override fun onHandleIntent(intent: Intent?) {
        //check internet connection for login
        if (!NetworkUtils.isOnline(applicationContext)) {
            EventBus.getDefault().post(ErrorMessage("Internet Connection is down." + "  " + "Please check internet and try again later."))
            return
        }

        if (intent == null) return
        val eventId = intent.getStringExtra("eventIdExtra")
        val clientId = intent.getStringExtra("clientIdExtra")
        val accountID = intent.getStringExtra("accountIdExtra")

        val login = AccountLoginHandler(this.applicationContext, eventId, clientId)
        val requester = HttpRequester(this.applicationContext)
        // The !! on the extras runs outside the try below, so a missing extra throws instead of
        // posting a login error.
        val form = FormBody.Builder()
                .add("aid", accountID!!)
                .add("eventID", eventId!!)
                .add("clientID", clientId!!)
                .build()

        //try to login
        try {
            //if container, check for event id / url, start container
            val url: String
            // Both branches query app info again. After prepareContainer, the second lookup
            // succeeds only if the app info is stored within the 2000 ms wait; otherwise the !!
            // throws into the catch.
            if (findAppInfo(eventId) == null) {
                //start container and wait for it to retrieve remaining app info
                prepareContainer(eventId)
                url = findAppInfo(eventId)!!.launchpadUrl
            } else {
                url = findAppInfo(eventId)!!.launchpadUrl
            }

            // The handler's fields are read straight after this call returns, so the outcome must
            // already be in them by then.
            requester.request(url, form, login)

        } catch (e: Exception) {
            postLoginError("Error logging in. "
                    + " Please make sure you have an internet connection by opening your browser and then try again.")
            return
        }

        val accountError: String?

        if (login.accountDetails == null) {
            postLoginError("Error logging in. "
                    + " Please make sure you have an internet connection by opening your browser and then try again.")
            return
        } else if (login.accountError != null) {
            accountError = login.accountError
            postLoginError(accountError!!)
            return
        }

        //logged in
        val accountDetails = login.accountDetails
        EventScribeApplication.setAccountDetails(accountDetails)

        //set login status to logged in
        val appInfo = this.findAppInfo(accountDetails.appEventID)
        appInfo!!.loggedIn = true
        StringUtils.storeIds(appInfo.eventID, appInfo.clientID)
        AppInfoDao(this.applicationContext).update(appInfo)

        //janus
        val janusDao = JanusSettingsDao(applicationContext)
        val janusAppDataDao = JanusAppDataDao(applicationContext)

        val params = QueryParams()
        params.put("appEventID", appInfo.eventID)
        val janusAppData: JanusAppData? = janusAppDataDao.find(params)

        //create settings
        val janusSettings = JanusAppSettings()
        // Settings are saved and ContainerService is started only when container data exists for
        // the event; JanusSettingsEvent is posted after the save.
        if (janusAppData != null) {
            janusSettings.eventId = janusAppData.eventId

            System.currentTimeMillis().toString()


            janusDao.save(janusSettings)

            startService(ContainerService.createIntent(this, janusAppData.eventId, true))
            EventBus.getDefault().post(JanusSettingsEvent())
        }

        EventBus.getDefault().post(LoginSuccessEvent())
    }

    companion object {
        const val flagNone = 0
    }

}
