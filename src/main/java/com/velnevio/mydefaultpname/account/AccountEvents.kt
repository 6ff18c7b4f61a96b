package com.velnevio.mydefaultpname.account

/** EventBus events of the account check (AccountUpdaterWorkService). */
class LockEvent(val lockData: LockData, val accountEventID: String?)

class NoLockEvent

class AccountMissingEvent
