/*
 * Gives AbstractDao's query helpers the stored booth contacts: the ORMLite Dao is fetched once
 * from DataHelper at construction, and "id" is reported as the key column, matching
 * BoothSpeakerData's id field.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.database.AbstractDao
import com.velnevio.mydefaultpname.database.DataHelper

class BoothSpeakerLoader(context: Context) : AbstractDao<BoothSpeakerData, String>(context) {
    private val dao: Dao<BoothSpeakerData, String> =
        DataHelper.getHelper(context).getDaoFor(BoothSpeakerData::class.java)

    override fun getDao(): Dao<BoothSpeakerData, String> = dao

    override fun getIdColumnName(): String = "id"
}
