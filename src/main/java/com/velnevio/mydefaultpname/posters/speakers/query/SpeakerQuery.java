/*
 * Holds a Builder's event id, search text and repository, and loadSpeakers turns them into a
 * QueryParams that the repository runs. The Builder has no build method; a subclass constructor
 * such as DefaultSpeakerQuery's takes it.
 */
package com.velnevio.mydefaultpname.posters.speakers.query;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.data.ListSource;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeaker;
import com.velnevio.mydefaultpname.posters.speakers.SpeakerRepository;

import java.util.List;

public abstract class SpeakerQuery implements ListSource<PosterSpeaker> {

	private String appEventId;
	private CharSequence searchText;
	private SpeakerRepository repository;
	
	private QueryParams params = new QueryParams();
	
	protected SpeakerQuery(Builder b) {
		this.repository = b.repository;
		this.appEventId = b.appEventId;
		this.searchText = b.searchText;
	}

	@Override
	public List<PosterSpeaker> loadSpeakers() {
		// The params object is reused, so clearing first keeps a previous call's filters from
		// carrying over.
		params.clear();
		params.put("appEventID", appEventId);
		params.selectColumns("posterPresenterID", "bookmarked", 
				"posterPresenterFirstName", 
				"posterPresenterLastname", 
				"posterPresenterPhoto", 
				"posterPresenterBiography");
		// With text, each SEARCH_FIELDS column gets an OR-LIKE clause, so a match in any one
		// column keeps the row; null or empty text returns every speaker of the event, ordered by
		// last then first name.
		if (StringUtils.isNotEmpty(searchText)) {
			for (int i = 0; i < SpeakerRepository.SEARCH_FIELDS.length; i++) {
				params.addOrLike(SpeakerRepository.SEARCH_FIELDS[i], searchText.toString());
			}
		} 
		params.orderBy("posterPresenterLastname, posterPresenterFirstName");
		return repository.getSpeakers(params);
	} 

	public static class Builder {
		private String appEventId;
		private SpeakerRepository repository;
		private CharSequence searchText;
		
		public Builder setAppEventId(String appEventId) {
			this.appEventId = appEventId;
			return this;
		}

		public Builder setSearchText(CharSequence searchText) {
			this.searchText = searchText;
			return this;
		}

		public Builder setRepository(SpeakerRepository speakerRepository) {
			this.repository = speakerRepository;
			return this;
		}

	}

}
