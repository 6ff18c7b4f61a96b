/*
 * Menu action that runs a PresentationCheckInTask with the current presentation's harvester id and
 * check-in rule, or shows a message when the presentation data refuses check-in. isCheckInDisabled
 * reports the same condition, so the item can be shown disabled.
 */
package com.velnevio.mydefaultpname.menu.actions

import android.content.Context
import android.view.View
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.checkin.PresentationCheckInTask

class PresentationCheckInItem : MenuItemBase() {

    override fun createClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                val presentationData = presentation!!.presentationData

                if (presentationData.canCheckIn()) {
                    val activity = v.context as BaseActivity
                    val harvesterId = presentation!!.harvesterId
                    val checkInRule = presentationData.getCheckInRule(conference!!.config)
                    PresentationCheckInTask(activity, harvesterId, checkInRule).execute()
                } else {
                    StringUtils.showMessage(context, "Attendee check in scan not allowed")
                }
            }
        }
    }

    override fun isCheckInDisabled(): Boolean {
        // A missing presentation counts as disabled, as does one whose data refuses check-in.
        return presentation == null || !presentation!!.presentationData.canCheckIn()
    }

    override fun getSummary(context: Context): CharSequence? {
        return null
    }

    override fun getOrder(): Int {
        return 0
    }
}
