/*
 * Adapts one PosterSpeaker to a list row: title, subtitle, thumbnail and bookmark state come from
 * the speaker, while the section letter and row type also depend on flags checked through
 * hasOption.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

public class SpeakerListItem extends ListableItem {

	private PosterSpeaker speaker;
	
	/**
	 * extraFlags are stored by ListableItem and read back through hasOption to choose the section
	 * letter and row type.
	 */
	public SpeakerListItem(PosterSpeaker speaker, Conference conference, int extraFlags) {
		super(conference, extraFlags);
		this.speaker = speaker;
	}

	@Override
	public boolean isFavorite() {
		return speaker.isBookmarked();
	}

	@Override
	public void toggleBookmarkAndSync() {
		// Passes the inverse of the current state, so each call flips the bookmark.
		speaker.toggleBookmark(!speaker.isBookmarked());
	}

	@Override
	public boolean isEnabledForClick() {
		return true;
	}

	@Override
	public String getSectionTitle() {
		// Section is the last name's first letter, e.g. "Smith" gives "S"; with flag 2 unset or an
		// empty last name the result is null.
		if (hasOption(2) && StringUtils.isNotEmpty(speaker.getLastName())) {
			return speaker.getLastName().substring(0, 1);
		}
		return null;
	}

	@Override
	public String getSubtitle() {
		return speaker.getSubtitleText();
	}

	@Override
	public int getRowType() {
		return hasOption(33554432) ? 4 : 8;
	}

	@Override
	public String getDisplayTitle() {
		// Title reads "Last, First", e.g. "Smith, Ann", with or without flag 1024.
		return hasOption(1024) ? speaker.getLastName() + ", " + speaker.getFirstName() : speaker.getLastName() + ", " + speaker.getFirstName();
	}

	@Override
	public boolean hasThumbnail() {
		return StringUtils.isNotEmpty(speaker.posterData.getPresenterPhotoFileName());
	}

	@Override
	public boolean isHeader() {
		return false;
	}
}
