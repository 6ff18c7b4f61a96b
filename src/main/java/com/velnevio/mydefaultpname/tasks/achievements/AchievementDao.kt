/*
 * Gives database access to achievement rows keyed by a string id. It fetches the ORMLite DAO from
 * the shared helper once, at construction, and names "id" as the key column.
 */
package com.velnevio.mydefaultpname.tasks.achievements

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AbstractDao
import com.velnevio.mydefaultpname.database.DataHelper

class AchievementDao(context: Context) : AbstractDao<AchievementData, String>(context) {
    private val dao: Dao<AchievementData, String> =
        DataHelper.getHelper(context).getDaoFor(AchievementData::class.java)

    override fun getDao(): Dao<AchievementData, String> = dao

    override fun getIdColumnName(): String = "id"
}
