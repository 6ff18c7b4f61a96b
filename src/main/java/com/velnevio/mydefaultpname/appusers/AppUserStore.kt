/*
 * Stores AppUser rows in ORMLite keyed by accountID; findUser is findById by account id, with a
 * nullable result.
 */
package com.velnevio.mydefaultpname.appusers

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AbstractDao
import com.velnevio.mydefaultpname.database.DataHelper

class AppUserStore(context: Context) : AbstractDao<AppUser, String>(context) {
    private val dao: Dao<AppUser, String> = DataHelper.getHelper(context).getDaoFor(AppUser::class.java)

    override fun getDao(): Dao<AppUser, String> = dao

    override fun getIdColumnName(): String = "accountID"

    fun findUser(accountID: String): AppUser? = findById(accountID)
}
