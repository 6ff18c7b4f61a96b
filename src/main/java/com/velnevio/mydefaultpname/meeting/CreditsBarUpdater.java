/*
 * Fills in and shows the schedule screen's total-credits bar when run. It colors the bar from the
 * presentation settings, builds its text from the activity's current credit total, and makes the
 * bar open the configured link when tapped. The total is read from the activity at the moment run
 * executes, so it reflects whatever the activity holds then.
 */
package com.velnevio.mydefaultpname.meeting;

import android.graphics.Color;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

class CreditsBarUpdater implements Runnable{

	final MyScheduleSearchActivity activity;
	final TextView creditsBar;
	final PresentationSettings settings;
	
	CreditsBarUpdater(
			MyScheduleSearchActivity activity,
			TextView creditsBar,
			PresentationSettings settings
			) {
		this.activity = activity;
		this.creditsBar = creditsBar;
		this.settings = settings;
	}
	
	@Override
	public void run() {
		
		creditsBar.setVisibility(View.VISIBLE);
		// Color.parseColor throws IllegalArgumentException on a color string it cannot read, so
		// both color settings must hold valid color values.
		creditsBar.setBackgroundColor(Color.parseColor(settings.getMyPlanCredBarBgColor()));
		creditsBar.setTextColor(Color.parseColor(settings.getMyPlanCredBarTextColor()));
		
		// trim drops the spaces left at either end when the starting or ending text is empty.
		String bar = String.format(
				activity.getResources().getString(R.string.CME_Text),
				 settings.getMyPlanTotalCreditsBarStartingText(),
				 activity.totalCredits,
				 settings.getMyPlanTotalCreditsBarEndingText()
		 		).trim();

		creditsBar.setText(bar);
		
		creditsBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The URL is read again on every tap, and an invalid or empty one makes the tap do
				// nothing.
				if (URLUtil.isValidUrl(settings.getMyPlanBarURL())) {
					ActivityLauncher.openLink(v.getContext(), settings.getMyPlanBarURL(), StringUtils.isTrue(settings.getMyPlanLinkIsExternal()));
				}
			}
		});
	}
}
