package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.ListFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the meetings whose title, notes or location contains the search text, ignoring case.
 */
public class MeetingSearchFilter implements ListFilter<MeetingData> {
	/**
	 * Filters the list of data to only those with matching search criteria.
	 *
	 * @param searchValue text to search for
	 * @return filtered list
	 */
	@Override
	public List<MeetingData> filter(List<MeetingData> list,
											CharSequence searchValue) {
		// An empty search returns the same list object, unfiltered.
		if (!StringUtils.isNotEmpty(searchValue)) {
			return list;
		}

		List<MeetingData> matches = new ArrayList<MeetingData>(list.size());

		for (int i = 0; i < list.size(); i++) {
			MeetingData data = list.get(i);
			for (String val : new String[] {
					list.get(i).getTitle(),
					list.get(i).getNotes(),
					list.get(i).getLocation(),
				}
			) {
				// A missing field counts as empty text, so it never matches.
				if (val == null) {
					val = "";
				}
				val = val.toLowerCase();
				searchValue = searchValue.toString().toLowerCase();

				// Each meeting is added at most once, because the loop stops at its first matching
				// field.
				if (StringUtils.isNotEmpty(val) && val.contains(searchValue)) {
					matches.add(data);
					break;
				}
			}
		}

		return matches;
	}
}
