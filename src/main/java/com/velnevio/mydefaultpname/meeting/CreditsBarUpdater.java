package com.velnevio.mydefaultpname.meeting;

import android.graphics.Color;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

/**
 * Shows and styles the total-credits bar from presentation settings, and links it when a valid URL
 * is set.
 */
class CreditsBarUpdater implements Runnable{

	final MyScheduleSearchActivity act;
	final TextView creditsBar;
	final PresentationSettings ps;
	
	CreditsBarUpdater(
			MyScheduleSearchActivity act,
			TextView creditsBar,
			PresentationSettings ps
			) {
		this.act = act;
		this.creditsBar = creditsBar;
		this.ps = ps;
	}
	
	@Override
	public void run() {
		
		creditsBar.setVisibility(View.VISIBLE);
		// Both colors must be strings that Color.parseColor accepts, or this throws
		// IllegalArgumentException.
		creditsBar.setBackgroundColor(Color.parseColor(ps.getMyPlanCredBarBgColor()));
		creditsBar.setTextColor(Color.parseColor(ps.getMyPlanCredBarTextColor()));
		
		// Trim strips whitespace left at either end, for example when the starting or ending text
		// is empty.
		String bar = String.format(
				act.getResources().getString(R.string.CME_Text),
				 ps.getMyPlanTotalCreditsBarStartingText(),
				 act.totalCredits,
				 ps.getMyPlanTotalCreditsBarEndingText()
		 		).trim();

		creditsBar.setText(bar);
		
		creditsBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps do nothing unless the configured URL is valid.
				if (URLUtil.isValidUrl(ps.getMyPlanBarURL())) {
					ActivityLauncher.openLink(v.getContext(), ps.getMyPlanBarURL(), StringUtils.isTrue(ps.getMyPlanLinkIsExternal()));
				}
			}
		});
	}
}
