package com.velnevio.mydefaultpname.checkin

import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.navigation.ActivityLauncher

/**
 * Self check-in of the signed-in account: opens the check-in scanner for a presentation's QR code.
 */
class AccountCheckInTask(private val activity: BaseActivity, private val accountID: String,
        private val checkInRule: String?) {

    fun execute() {
        ActivityLauncher.startSelfCheckIn(activity, accountID, checkInRule)
    }
}
