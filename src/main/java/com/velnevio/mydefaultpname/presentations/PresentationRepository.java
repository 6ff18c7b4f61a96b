/*
 * Gives AbstractDao the ORMLite DAO and id column for the PresentationData of one conference. It
 * also adds a presenter query that links through ScheduleData with a subquery.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.AbstractDao;

import java.sql.SQLException;
import java.util.Map;

/**
 * The stored presentations (table PresentationData) of one conference.
 */
public class PresentationRepository extends AbstractDao<PresentationData, String> {
    private final Dao<PresentationData, String> dao;

    public PresentationRepository(Context context, Conference conference) {
        super(context, conference);
        // The DAO is fetched once from the helper and reused for every query.
        dao = getHelper().getDaoFor(PresentationData.class);
    }

    @Override
    protected Dao<PresentationData, String> getDao() {
        return dao;
    }

    @Override
    protected String getIdColumnName() {
        return "presentationID";
    }

    public boolean save(Presentation presentation) {
        // Saves the wrapped row, so bookmark changes made through a Presentation are stored.
        return save(presentation.getPresentationData());
    }

    /**
     * The presentations a presenter is scheduled in (through ScheduleData), whose title contains
     * the query, matching each column = value of params, optionally bookmarked ones or those not
     * yet started only.
     */
    public PresentationList queryByPresenter(String presenterId, CharSequence query, Map<String, String> params,
                                             String orderBy, boolean bookmarkedOnly, boolean upcomingOnly) throws SQLException {
        QueryBuilder<ScheduleData, String> schedule = getHelper().<Dao<ScheduleData, String>, ScheduleData>getDaoFor(ScheduleData.class).queryBuilder();
        // Subquery selecting the ids of the presentations linked to this presenter; it feeds the
        // IN clause below.
        schedule.selectColumns("SchedulePresentationID").where().eq("SchedulePresenterID", new SelectArg(presenterId));
        QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
        Where<PresentationData, String> where = qb.where();
        where.in("presentationID", schedule).and().eq("appEventID", new SelectArg(getConference().getEventId()));
        if (StringUtils.isNotEmpty(query)) {
            where.and().like("presentationTitle", new SelectArg("%" + query + "%"));
        }
        // Each key is used as a column name exactly as given, while each value is bound as a
        // parameter.
        for (Map.Entry<String, String> e : params.entrySet()) {
            where.and().eq(e.getKey(), new SelectArg(e.getValue()));
        }
        if (bookmarkedOnly) {
            where.and().eq("bookmarked", "1");
        }
        if (upcomingOnly) {
            where.and().ge("presentationTimeStartUNIX", new SelectArg(String.valueOf(System.currentTimeMillis() / 1000)));
        }
        // orderBy goes into the SQL raw, so it must be a valid ORDER BY expression for this table.
        qb.orderByRaw(orderBy);
        return new PresentationList(qb.query(), getConference());
    }
}
