package com.velnevio.mydefaultpname.appusers

import com.velnevio.mydefaultpname.bitly.Shareable

/** An app user's profile, shared with the event's name. */
class AppUserShareable(val appUser: AppUser, val eventName: String?) : Shareable
