/*
 * ORMLite data access for BackgroundLog rows, built on the shared AbstractDao and its database
 * helper.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AbstractDao

class BackgroundLogDao(context: Context) : AbstractDao<BackgroundLog, Int>(context) {
    /**
     * Looked up once per instance from the helper that the base class supplies.
     */
    private val dao: Dao<BackgroundLog, Int> = helper.getDaoFor(BackgroundLog::class.java)

    override fun getDao() = dao

    override fun getIdColumnName() = "id"

    /**
     * create() inserts the row and fills in its generated id.
     */
    fun insert(log: BackgroundLog) = dao.create(log)
}
