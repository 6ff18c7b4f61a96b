package com.velnevio.mydefaultpname.events

/** Drops the task waiting for its scanned code. */
open class ResetScanEvent
