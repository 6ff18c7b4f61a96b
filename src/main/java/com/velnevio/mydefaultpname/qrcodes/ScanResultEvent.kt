package com.velnevio.mydefaultpname.qrcodes

/** The code read by a scanner. */
class ScanResultEvent(val scannedId: String)
