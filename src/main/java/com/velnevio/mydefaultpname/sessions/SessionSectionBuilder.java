/*
 * Turns an ordered session list into section headers. A SectionItem holding the start time and the
 * session's list index is added whenever the start time or label differs from the last session
 * that had a start time. Sessions with an empty start time get no header and don't reset that
 * comparison.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.recycler.SectionItem;

import java.util.ArrayList;
import java.util.List;

public final class SessionSectionBuilder {

	private final List<SessionData> sessions;

	SessionSectionBuilder(List<SessionData> sessions) {
		this.sessions = sessions;
	}

	public List<SectionItem> buildSections() {
		List<SectionItem> sections = new ArrayList<SectionItem>(sessions.size()); // allocate more space than we'd ever need

		String lastSessionTimeStart = "";
		String lastSsLabel = "";
		String sessionTimeStart;
		for (int idx = 0, size = sessions.size(); idx < size; ++idx) {
			SessionData session = sessions.get(idx);
			sessionTimeStart = session.getSessionTimeStart();

			if (!StringUtils.isNotEmpty(sessionTimeStart)) {
				continue;
			}
			
			String sessionLabel = session.getSsLabel();
			
			// For example, times 9:00, 9:00 and 10:00 with one label give headers at indices 0 and
			// 2; a label change at index 1 adds one there too.
			boolean showDate = !lastSessionTimeStart.equals(sessionTimeStart) || !TextUtils.equals(lastSsLabel, sessionLabel);
			if (showDate) {
				sections.add(new SectionItem(sessionTimeStart, idx));
			}
			
			lastSessionTimeStart = sessionTimeStart;
			lastSsLabel = sessionLabel;
		}
		
		return sections;
	}
}
