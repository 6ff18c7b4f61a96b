/*
 * Lets the user pick a poster image quality before continuing into the app. Each button handler
 * stores its quality code ("0800", "2400" or "3200") on the shared account details, marks the
 * choice as made and saves the account through AccountDao. It then starts the screen
 * NetworkUtils.getStartIntent returns and finishes this one. onCreate binds the views, styles the
 * button divider and applies the optional image tint.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.database.AbstractDao;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

public class PosterQualitySelectionActivity extends BaseActivity {

	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;

	@BindView(R.id.poster_quality_iv)
	ImageView posterQualityImage;

	/**
	 * Public with a single View parameter, the signature Android needs for a handler named in a
	 * layout onClick attribute.
	 */
	public void highQualityPressed(View view) {
		EventScribeApplication.getAccountDetails().setPosterQuality("2400");
		saveQualitySetting();
		openNextScreen();
	}
	
	public void normalQualityPressed(View view) {
		EventScribeApplication.getAccountDetails().setPosterQuality("0800");
		saveQualitySetting();
		openNextScreen();
	}
	
	public void superHighQualityPressed(View view) {
		EventScribeApplication.getAccountDetails().setPosterQuality("3200");
		saveQualitySetting();
		openNextScreen();
	}
	
	private void saveQualitySetting() {
		AbstractDao accountDao = new AccountDao(this);
		// The flag is set before the save, so the stored account records both the quality and that
		// a choice was made.
		EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
		accountDao.save(EventScribeApplication.getAccountDetails());
	}
	
	private void openNextScreen() {
		startActivity(NetworkUtils.getStartIntent(this, EventScribeApplication.getAccountDetails(), getLaunchOptions()));
		// Finishing removes this screen from the back stack, so Back does not return to the
		// choice.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.poster_quality_selection);
		// Binds after setContentView so that the views exist in the inflated layout.
		ButterKnife.bind(this);

		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		if (getConfigInfo().hasQuestionImageTint()) {
			StringUtils.tintImage(posterQualityImage, getConfigInfo().getQuestionImageTint());
		}		
	}
	
	@Override
	protected void setupActionBar() {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		TextView title = findViewById(R.id.action_bar_title);
		title.setText(getResources().getString(R.string.poster_quality_title));
		// Color.parseColor throws IllegalArgumentException if the configured colour string cannot
		// be parsed.
		title.setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
	} 
}
