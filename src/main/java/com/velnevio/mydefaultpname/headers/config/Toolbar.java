package com.velnevio.mydefaultpname.headers.config;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * A screen's action bar: its display options (ActionBar.DISPLAY_*), title and the event's
 * navigation colours. With DISPLAY_SHOW_CUSTOM the title is shown in R.layout.action_bar.
 */
public class Toolbar {

    private final int displayOptions;
    private final Conference conference;
    protected String title = "";

    public Toolbar(int displayOptions, Conference conference) {
        this.displayOptions = displayOptions;
        this.conference = conference;
    }

    /** The colour a config value names ("#RRGGBB"), or the fallback when it names none. */
    public static int color(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public void apply(ActionBar bar) {
        ConfigInfo config = conference == null ? null : conference.getConfig();
        bar.setDisplayOptions(displayOptions);
        if (config != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color(config.getNavBgColor(), Color.DKGRAY)));
        }
        if ((displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            bar.setCustomView(R.layout.action_bar);
            TextView text = bar.getCustomView().findViewById(R.id.action_bar_title);
            text.setText(title);
            text.setTextColor(color(config == null ? null : config.getNavFgColor(), Color.WHITE));
        } else {
            bar.setTitle(title);
        }
    }
}
