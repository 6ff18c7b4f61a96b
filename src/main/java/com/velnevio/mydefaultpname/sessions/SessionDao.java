/*
 * Stores SessionData rows through ORMLite, scoped to the current conference's client and event
 * IDs. saveAll stamps and upserts sessions in one batch. deleteAllExcept removes scoped rows
 * missing from a given set, and getSessionDates lists distinct date and start-time pairs.
 * getSessionById wraps a matching row in a Session. The DAO is fetched once in the constructor and
 * returned from getDao for the base class.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SessionDao extends AbstractDao<SessionData, String> {
	private Dao<SessionData, String> dao = null;

	public SessionDao(Context context, Conference conference) {
		super(context, conference);
		dao = getHelper().getDaoFor(SessionData.class);
	}

	@Override
	protected Dao<SessionData, String> getDao() {
		return dao;
	}

	/**
	 * Stamps each session with the current conference's client and event IDs so the filtered
	 * queries find it. Existing IDs are overwritten and new ones inserted. A failed batch throws.
	 */
	public void saveAll(final Iterable<SessionData> sessions) {
		try {
			dao.callBatchTasks(new Callable<Object>() {
				@Override
				public Object call() throws Exception {

					for (SessionData s : sessions) {
						s.setAppClientID(getConference().getClientId());
						s.setAppEventID(getConference().getEventId());
						dao.createOrUpdate(s);
					}

					return null;
				}
			});
		} catch (Exception e) {
			// Checked exceptions from the batch are rethrown unchecked, so a failed save reaches
			// the caller instead of being swallowed.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes this conference's rows whose sessionID is not among the given sessions, by querying
	 * them and then deleting the result. For example, stored IDs A, B and C with input B deletes A
	 * and C. Rows of other conferences are untouched.
	 */
	public void deleteAllExcept(Iterable<SessionData> sessions) {
		try {
			ArrayList<String> ids = new ArrayList<String>();
			for (SessionData s : sessions) {
				ids.add(s.getSessionID());
			}

			// Delete all the items that are not in the list
			QueryBuilder<SessionData, String> qb = dao.queryBuilder();
			qb.where().eq("appClientID", getConference().getClientId()).and()
					.eq("appEventID", getConference().getEventId()).and()
					.notIn("sessionID", ids);
			PreparedQuery<SessionData> preparedQuery = qb.prepare();
			List<SessionData> stale = dao.query(preparedQuery);
			dao.delete(stale);
		} catch (SQLException e) {
			// Nothing was deleted
		}
	}

	/**
	 * Returns rows with only date and start time filled, distinct and ordered by ascending start
	 * time. An SQL error returns null. The IDs here come from the conference's account, not from
	 * getClientId and getEventId as in the other queries.
	 */
	public List<SessionData> getSessionDates() {
		try {
			QueryBuilder<SessionData, String> qb = dao.queryBuilder();
			qb.selectColumns("date");
			qb.selectColumns("sessionTimeStartUnixTime");
			qb.where().eq("appClientID", getConference().getAccount().getAppClientID())
					.and().eq("appEventID", getConference().getAccount().getAppEventID());
			qb.orderBy("sessionTimeStartUnixTime", true).distinct();
			PreparedQuery<SessionData> preparedQuery = qb.prepare();
			return dao.query(preparedQuery);
		} catch (SQLException e) {
			return null;
		}
	}

	public Session getSessionById(String id) {
		try {
			QueryBuilder<SessionData, String> qb = dao.queryBuilder();
			qb.where().eq("sessionID", id).and()
					.eq("appEventID", getConference().getEventId()).and()
					.eq("appClientID", getConference().getClientId());
			PreparedQuery<SessionData> preparedQuery = qb.prepare();
			List<SessionData> sessions = dao.query(preparedQuery);
			// Only the first match is used; no match returns null, as does an SQL error.
			if (sessions.size() != 0) {
				return new Session(sessions.get(0), getConference());
			} else {
				return null;
			}
		} catch (SQLException e) {
			return null;
		}
	}

	@Override
	protected String getIdColumnName() {
		return "sessionID";
	}

}
