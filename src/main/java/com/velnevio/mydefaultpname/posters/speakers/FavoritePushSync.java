package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.network.HttpRequester;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncTask;

public class FavoritePushSync implements SyncTask {

	/**
	 * Sends a bookmarked poster presenter to the server. The post data holds
	 * the request values separated by "@@@".
	 */
	@Override
	public boolean sync(SyncData favorite, String baseUrl) {
		// Post data must split into at least six pieces, in the order of the query parameters
		// below. Fewer pieces throw ArrayIndexOutOfBoundsException, and extra pieces are ignored.
		String[] pieces = favorite.getPostData().split("@@@");
		String url = String.format(
				"%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&posterpresenterID=%s&date=%s&isScheduled=%s&source=android",
				baseUrl, 
				pieces[0],
				pieces[1],
				pieces[2],
				pieces[3],
				pieces[4],
				pieces[5]
						
				);
		return HttpRequester.sendRequest(url);
	}
}
