package com.velnevio.mydefaultpname.reporting

import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.database.DataHelper

/** The usage of the account's client app so far, from its stored reports. */
class RateAppStats(accountDetails: AccountDetails, dataHelper: DataHelper) {
    private val reports: List<ReportingData> = dataHelper.getDaoFor<Dao<ReportingData, Int>, ReportingData>(ReportingData::class.java)
        .queryForEq("appClientID", accountDetails.appClientID)

    /** Seconds spent in sessions. */
    fun getSessionTime(): Long = reports.filter { it.reportType == ReportingData.SESSION }.sumOf { it.seconds }

    fun getSessionCount(): Int = reports.count { it.reportType == ReportingData.SESSION }

    fun getEventCount(): Int = reports.count { it.reportType == ReportingData.EVENT }
}
