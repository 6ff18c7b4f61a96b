package com.velnevio.mydefaultpname.account

/** Posted by AccountUpdaterWorkService when the account holds a valid lock. */
class LockEvent(val lockData: LockData, val accountEventID: String?)

/** Posted by AccountUpdaterWorkService when the account has no valid lock. */
class NoLockEvent

/** Posted by AccountUpdaterWorkService when the account is no longer valid. */
class AccountMissingEvent
