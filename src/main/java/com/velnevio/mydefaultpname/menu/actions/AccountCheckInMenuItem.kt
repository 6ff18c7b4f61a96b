/*
 * Menu action that, on click, starts an AccountCheckInTask for the current account, using the
 * check-in rule that the presentation data derives from the conference config.
 */
package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import android.view.View
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.checkin.AccountCheckInTask

class AccountCheckInMenuItem : MenuItemBase() {

    override fun createClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // The view's context must be a BaseActivity, and the inherited accountDetails,
                // presentation and conference must be set before a click, or the cast or a !!
                // throws.
                val activity = v.context as BaseActivity
                val accountID = accountDetails!!.accountID
                val checkInRule = presentation!!.presentationData.getCheckInRule(conference!!.config)
                AccountCheckInTask(activity, accountID, checkInRule).execute()
            }
        }
    }


    override fun getSummary(context: Context): CharSequence? {
        return null
    }

    override fun getOrder(): Int {
        return 0
    }
}
