/*
 * ORMLite row holding string ids only. PresentationRepository.queryByPresenter selects
 * SchedulePresentationID where SchedulePresenterID matches.
 */
package com.velnevio.mydefaultpname.presentations;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a presenter to a presentation (table ScheduleData).
 */
@DatabaseTable(tableName = "ScheduleData")
public class ScheduleData {
    @DatabaseField(id = true) String scheduleID;
    @DatabaseField(columnName = "appEventID") String appEventID;
    @DatabaseField(columnName = "SchedulePresenterID") String schedulePresenterID;
    @DatabaseField(columnName = "SchedulePresentationID") String schedulePresentationID;
}
