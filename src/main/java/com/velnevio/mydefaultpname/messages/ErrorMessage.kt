package com.velnevio.mydefaultpname.messages

/** An error to show the user, posted on EventBus. */
class ErrorMessage(val message: String)
