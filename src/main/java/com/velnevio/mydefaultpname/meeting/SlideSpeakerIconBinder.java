/*
 * Shows or hides the slide-speaker audio icon for a meeting row. The icon can appear only when
 * several checks pass: the item has a presentation, the account's access level passes
 * NetworkUtils.hasAccess against the slide access level, and the user has the right unlock code.
 * The slide format must also be "3" and speaker data must exist, and even then the speaker entries
 * decide.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

public class SlideSpeakerIconBinder implements ViewBinder {

	private ConfigInfo configInfo = null;
	private AccountDetails accountDetails = null;
	
	public SlideSpeakerIconBinder() {
		// Both values come from the application and are fetched again in updateVisibility if they
		// were null here.
		configInfo = EventScribeApplication.getConfigInfo();
		accountDetails = EventScribeApplication.getAccountDetails();
	}
	
	@Override
	public void bind(Object item, View v, int index) {
		MeetingListItem mli = (MeetingListItem) item;
		ImageView itemView = (ImageView) v;
		updateVisibility(mli, itemView);
	}

	@Override
	public void bound(View v) {
		onBound();
	}
	
	public void onBound() {}
	
	public void updateVisibility(MeetingListItem mli, ImageView v) {
		PresentationData data = mli.getPresentation();
		
		if (accountDetails == null) {
			accountDetails = EventScribeApplication.getAccountDetails();
		}
		
		String accountAccess = accountDetails.getAccountAccessLevel();
		
		if (configInfo == null) {
			configInfo = EventScribeApplication.getConfigInfo();
		}
		
		boolean showSpeakerAudio = false;
		
		if (data != null && NetworkUtils.hasAccess(accountAccess, configInfo.getSlideAccessLevel())
				&& data.userHasCorrectUnlockCode()) {
			if (configInfo == null) {
				configInfo = EventScribeApplication.getConfigInfo();
			}
			
			if (configInfo.getSlideFmt().equals("3")
					&& data.getSlideSpeakerData() != null) {
				
				// The last speaker entry decides whether the icon is shown
				for (SlideSpeakerData ssd : data.getSlideSpeakerData()) {
					// Each entry's slidesAudio is rewritten to 1 or 0, so any value other than 1,
					// for example 2, becomes 0. Entries 0 then 1 show the icon; entries 1 then 0
					// hide it.
					if (ssd.getSlidesAudio() == 1) {
						showSpeakerAudio = true;
						ssd.setSlidesAudio(1);
					} else {
						ssd.setSlidesAudio(0);
						showSpeakerAudio = false;
					}
				}
			}				
		}

		if (showSpeakerAudio) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}
}
