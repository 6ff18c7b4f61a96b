/*
 * Binds a meeting row's title text view. It picks the text color and line limit from the item's
 * kind, and chooses a title from the presentation, the placeholder subtitle or the display time.
 * When the item has a credits value, it appends an HTML credits block. bind casts the item and
 * view and hands them to bindText, which does all the work; bound only calls the empty onBound
 * hook that subclasses can override.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.formatting.TitleFormatter;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class CreditsTextBinder implements ViewBinder {
	
	private final TitleFormatter placeholderFormatter;
	private final TitleFormatter presentationFormatter;
	
	public CreditsTextBinder(
			TitleFormatter placeholderFormatter,
			TitleFormatter presentationFormatter) {
		this.placeholderFormatter = placeholderFormatter;
		this.presentationFormatter = presentationFormatter;
	}
	
	@Override
	public void bind(Object item, View v, int index) {
		MeetingListItem mli = (MeetingListItem) item;
		TextView view = (TextView) v;
		bindText(mli, view);
	}

	@Override
	public void bound(View v) {
		onBound();
	}
	
	public void onBound() {}
	
	
	public void bindText(MeetingListItem mli, TextView view) {
		// Color and set the title text
	    Resources res = view.getContext().getResources();
        // Placeholders are limited to three lines and keep their current text color. Other rows
        // show all their lines and are colored by whether the presentation has Ars.
        view.setMaxLines(Integer.MAX_VALUE);
        if (mli.isPlaceholder()) {
            view.setMaxLines(3);
        } else if (mli.getPresentation() != null && mli.getPresentation().getHasArs()) {
        	view.setTextColor(res.getColor(R.color.presentation_has_boost));
        } else {
        	view.setTextColor(res.getColor(R.color.white));
        }
        
        String title;
        
        // The presentation is checked before the placeholder flag, so an item that is both gets
        // the presentation formatter with the presentation number. The bare display time is used
        // only when neither applies.
        if (mli.getPresentation() != null) {
			title = presentationFormatter.format(
					mli.getPresentation().getNumber(),
					mli.getDisplayTime());
        } else if (mli.isPlaceholder()) {
        	title = placeholderFormatter.format(
        			mli.getSubtitle(),
        			mli.getDisplayTime());
        } else {
        	title = mli.getDisplayTime();
        }

        // Set the text on the view
        if (StringUtils.isNotEmpty(mli.getCreditsValue())) {
            
            String credits;

            try {
                // A value such as "1.5" parses to 1.5 and goes through the numeric CME_Text_Number
                // format. A value such as "TBA" throws and falls to the catch below, which passes
                // the raw string to CME_Text instead.
                double creditsValue = Double.parseDouble(mli.getCreditsValue());
                credits = String.format(
                        res.getString(R.string.CME_Text_Number),
                        mli.getCreditsLabel(), 
                        creditsValue,
                        mli.getCreditsEnding()).trim();
                
            // On a number format exception just format credits label with the given value
            } catch (NumberFormatException e) {
                credits = String.format(
                        res.getString(R.string.CME_Text),
                        mli.getCreditsLabel(), 
                        mli.getCreditsValue(),
                        mli.getCreditsEnding()).trim(); 
            }

            // The header and the formatted credits are wrapped by the CME_HTML resource and
            // parsed, and TextUtils.concat below keeps the spans of both the title and the
            // credits.
            Spanned creditsHtml = Html.fromHtml(String.format(
                    res.getString(R.string.CME_HTML),
                    mli.getCreditsHeader(),
                    credits
                    )
            ); 

            view.setText(TextUtils.concat(
                    Html.fromHtml(title),
                    creditsHtml));
            
        } else {
            view.setText(Html.fromHtml(title));
        }
	}
}
