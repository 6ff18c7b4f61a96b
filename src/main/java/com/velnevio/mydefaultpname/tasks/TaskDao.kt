/*
 * Gives AbstractDao the ORMLite dao for TaskData, keyed by its String id column and fetched once
 * through DataHelper when the TaskDao is built.
 */
package com.velnevio.mydefaultpname.tasks

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AbstractDao
import com.velnevio.mydefaultpname.database.DataHelper

class TaskDao(context: Context) : AbstractDao<TaskData, String>(context) {
    private val dao: Dao<TaskData, String> = DataHelper.getHelper(context).getDaoFor(TaskData::class.java)

    override fun getDao(): Dao<TaskData, String> = dao

    override fun getIdColumnName(): String = "id"
}
