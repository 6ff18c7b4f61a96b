package com.velnevio.mydefaultpname.presentations.checkins

/**
 * The check-in server's answer to a scan (read with Gson).
 */
class CheckInPostResponse {
    var accountID: Int = 0
    var userName: String = ""
    var msg: String = ""
    var isImageShown: Boolean = false
    var status: String? = null
}
