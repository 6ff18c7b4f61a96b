package com.velnevio.mydefaultpname.posters.speakers.query;

/**
 * A default implementation of the building and loading speakers from a query.
 */
public class DefaultSpeakerQuery extends SpeakerQuery {
	/**
	 * Adds nothing; all loading comes from SpeakerQuery.
	 */
	public DefaultSpeakerQuery(Builder b) {
		super(b);
	}
}
