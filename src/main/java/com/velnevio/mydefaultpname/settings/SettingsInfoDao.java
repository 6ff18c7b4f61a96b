/*
 * ORMLite DAO for SettingsInfo rows keyed by an integer "id" column. The DAO is fetched once in
 * the constructor and handed to the base class through getDao; no conference is involved.
 */
package com.velnevio.mydefaultpname.settings;

import android.content.Context;

import com.velnevio.mydefaultpname.database.AbstractDao;
import com.j256.ormlite.dao.Dao;

public class SettingsInfoDao extends AbstractDao<SettingsInfo, Integer> {
	private Dao<SettingsInfo, Integer> dao = null;

	public SettingsInfoDao(Context context) {
		super(context);
		dao = getHelper().getDaoFor(SettingsInfo.class);
	}
	
	@Override
	protected String getIdColumnName() {
		return "id";
	}

	@Override
	protected Dao getDao() {
		return dao;
	}

}
