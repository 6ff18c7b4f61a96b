/*
 * Builds an explicit intent for CheckInScannerActivity with the mode, presentation id and rule as
 * extras, and starts it from the given activity on each execute call.
 */
package com.velnevio.mydefaultpname.checkin

import android.content.Intent
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity

/**
 * Attendant check-in to one presentation: opens the check-in scanner (mode 0) for attendees' codes.
 */
class PresentationCheckInTask(private val activity: BaseActivity, private val harvesterId: String,
        private val checkInRule: String) {

    fun execute() {
        val intent = Intent(activity, CheckInScannerActivity::class.java)
        intent.putExtra("checkInMode", 0)
        // The scanner receives harvesterId under the key "presentationIDExtra", as the
        // presentation's id.
        intent.putExtra("presentationIDExtra", harvesterId)
        intent.putExtra("checkInOption", checkInRule)
        activity.startActivity(intent)
    }
}
