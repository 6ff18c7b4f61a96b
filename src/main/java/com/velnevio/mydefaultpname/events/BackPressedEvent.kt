package com.velnevio.mydefaultpname.events

/** Back from the scanner: no code comes, so it also resets the pending scan. */
class BackPressedEvent : ResetScanEvent()
