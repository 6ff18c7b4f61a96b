/*
 * Gives database access to leaderboard rows keyed by account. It fetches the ORMLite DAO once, at
 * construction, and names accountID as the key column for AbstractDao.
 */
package com.velnevio.mydefaultpname.tasks.players

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AbstractDao
import com.velnevio.mydefaultpname.database.DataHelper

class PlayerDao(context: Context) : AbstractDao<PlayerData, String>(context) {
    private val dao: Dao<PlayerData, String> = DataHelper.getHelper(context).getDaoFor(PlayerData::class.java)

    public override fun getDao(): Dao<PlayerData, String> = dao

    override fun getIdColumnName(): String = "accountID"
}
