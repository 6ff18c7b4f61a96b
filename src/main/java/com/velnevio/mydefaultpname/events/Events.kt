package com.velnevio.mydefaultpname.events

import com.velnevio.mydefaultpname.config.ConfigInfo

/* EventBus events shared by several screens and workers. */

class LoginErrorEvent(val message: String)

class InternetAvailableEvent

class InternetUnavailableEvent

class EventInfoLoadedEvent(val configInfo: ConfigInfo?)

/** A download of the given kind (code, e.g. 21 = leaderboard) finished. */
class DownloadCompleteEvent(val code: Int)

class DownloadErrorEvent(val code: Int)

/** Data of the given type changed; lists showing it search again. */
class RefreshEvent(val type: Int)

/** Drops the task waiting for its scanned code. */
open class ResetScanEvent

/** Back from the scanner: no code comes, so it also resets the pending scan. */
class BackPressedEvent : ResetScanEvent()
