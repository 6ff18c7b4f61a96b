/*
 * Decides whether to show a rating prompt and, if so, builds and shows it, at most once per stored
 * app client ID. The decision compares the current client ID with the one saved under a
 * preference, then checks three configured thresholds against session time, session count and
 * event count from RateAppStats. After the dialog is shown, the client ID is saved, so later calls
 * for the same account skip it.
 */
package com.velnevio.mydefaultpname

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.velnevio.ala2018.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.database.DataHelper
import com.velnevio.mydefaultpname.reporting.RateAppStats

fun showRateDialog(accountDetails: AccountDetails, configInfo: ConfigInfo,
                   databaseHelper: DataHelper, context: Context) {
    // Any failed condition in this chain yields false, so no dialog is shown.
    val shouldShow = if (accountDetails.appClientID != StringUtils.getPreference(PREF_RATE_APP_SHOWED)) {
        val rateAppProps = configInfo.rateAppProps
        if (StringUtils.isNotEmpty(rateAppProps)) {
            // For example "600@@@5@@@10" splits into session time 600, 5 sessions and 10 events; a
            // part that is not a number makes toLong or toInt throw out of this function.
            val propsArray = rateAppProps.split(RATE_APP_PROP_DELIMITER)
            if (propsArray.size == RATE_APP_PROPS_REQUIRED_SIZE) {
                val eventInfo = HashMap<String, String>()
                eventInfo["appClientID"] = accountDetails.appClientID
                eventInfo["appEventID"] = accountDetails.appEventID
                val rateAppStats = RateAppStats(accountDetails, databaseHelper)
                // every configured threshold has to be reached
                (rateAppStats.getSessionTime() >= propsArray[0].toLong()
                        && rateAppStats.getSessionCount() >= propsArray[1].toInt()
                        && rateAppStats.getEventCount() >= propsArray[2].toInt())
            } else
                false
        } else
            false
    } else
        false

    if (shouldShow) {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()

        dialog.setTitle("Rate Our App")
        dialog.setMessage("Please take a moment and rate our app on Google's Play Store.")
        // Not cancelable, so only the Yes or No button closes it.
        dialog.setCancelable(false)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                RateAppClickListener(context))
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                DismissClickListener.DISMISS_LISTENER)
        dialog.setIcon(R.drawable.ic_rate_dialog)
        dialog.show()

        // One preference holds one client ID, so switching to another account and back makes the
        // first account eligible again.
        StringUtils.savePreference(PREF_RATE_APP_SHOWED, accountDetails.appClientID)
    }
}

private const val RATE_APP_PROP_DELIMITER = "@@@"
private const val RATE_APP_PROPS_REQUIRED_SIZE = 3
private const val PREF_RATE_APP_SHOWED = "rateAppShowed"
