package com.velnevio.mydefaultpname.gdpr

import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.account.AccountDao
import com.velnevio.mydefaultpname.account.AccountDetails

/** The GDPR acceptance is required while the account has not accepted it. */
class GdprCheck(private val details: AccountDetails, accountDao: AccountDao) {
    fun isRequired(): Boolean = !StringUtils.isTrue(details.gdprAccepted)
}
