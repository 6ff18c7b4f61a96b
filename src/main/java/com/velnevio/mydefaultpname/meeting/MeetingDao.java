package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.database.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's schedule entries (table MeetingData, id column "id").
 */
public class MeetingDao extends AbstractDao<MeetingData, Integer> {
	private final Dao<MeetingData, Integer> dao;

	public MeetingDao(Context context) {
		super(context);
		dao = getHelper().getDaoFor(MeetingData.class);
	}

	@Override
	protected Dao<MeetingData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}

	/**
	 * Drops the stored meetings of the batch's event that the batch no longer holds, so the saved
	 * schedule is the downloaded one.
	 */
	public void prepareBatch(List<MeetingData> batch) {
		if (batch.isEmpty()) {
			return;
		}
		List<Integer> ids = new ArrayList<>();
		for (MeetingData m : batch) {
			ids.add(m.getId());
		}
		try {
			DeleteBuilder<MeetingData, Integer> delete = dao.deleteBuilder();
			delete.where().eq("appEventID", batch.get(0).getAppEventID()).and().notIn("id", ids);
			delete.delete();
		} catch (Exception e) {
			// nothing was deleted
		}
	}

	/** Inserts new meetings and updates those whose id is stored, in one transaction. */
	public void saveAll(final List<MeetingData> meetings) {
		try {
			dao.callBatchTasks(() -> {
				for (MeetingData m : meetings) {
					dao.createOrUpdate(m);
				}
				return null;
			});
		} catch (Exception e) {
			// the batch was not saved
		}
	}
}
