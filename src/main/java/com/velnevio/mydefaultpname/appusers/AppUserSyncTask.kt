/*
 * Builds a SyncData of type "AppUserData" keyed by the user's account id and saves it to the
 * store. AppUserSyncer, which is registered for that type, sends it later.
 */
package com.velnevio.mydefaultpname.appusers

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore
import com.velnevio.mydefaultpname.sync.SyncData

/**
 * Queues the user's contact state ("AppUserData") for the next sync.
 */
class AppUserSyncTask(private val store: DatabaseSyncStore, private val user: AppUser, private val account: AccountDetails) {
    fun execute() {
        val data = SyncData()
        data.dataId = user.accountID
        data.dataType = "AppUserData"
        // The order must match AppUserSyncer's CONTACT names: AccountID, EventID, ClientID,
        // ContactID, Added.
        data.postData = listOf(account.accountID, account.accountEventID, account.accountClientID, user.accountID,
            user.addedToContacts).joinToString("@@@")
        store.save(data)
    }
}
