package com.velnevio.mydefaultpname.presentations.checkins

/**
 * A presentation's seats as the check-in service reports them (read with Gson); shown in the
 * attendant scanner's status bar.
 */
class CheckInStatus {
    var checkedIn: Int = 0
    var capacity: Int = 0
    var waitlisted: Int = 0

    override fun toString(): String = "Checked in: $checkedIn / $capacity   Waitlisted: $waitlisted"
}
