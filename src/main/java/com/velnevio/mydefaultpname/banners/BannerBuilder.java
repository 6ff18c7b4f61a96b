/*
 * Builds a centred TextView banner showing a title in the event config's navigation colours. The
 * view is created in the holder's context, or in the application context when there is no holder.
 * The holder itself is not changed. Both colours go through Toolbar.color, with dark gray and
 * white passed as the defaults, and a null config is passed to it as a null colour.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.headers.config.Toolbar;

/** Makes the banner shown at the top of a screen: its title on the event's navigation colours. */
public class BannerBuilder {

    private final ConfigInfo config;
    private final ViewGroup holder;

    public BannerBuilder(ConfigInfo config, ViewGroup holder) {
        this.config = config;
        this.holder = holder;
    }

    public View build(String title) {
        Context context = holder != null ? holder.getContext() : EventScribeApplication.getAppContext();
        TextView banner = new TextView(context);
        // Converts 8 dp to pixels. At density 2.0 the padding is 16 px, and the cast drops any
        // fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        banner.setGravity(Gravity.CENTER);
        banner.setText(title);
        banner.setBackgroundColor(Toolbar.color(config == null ? null : config.getNavBgColor(), Color.DKGRAY));
        banner.setTextColor(Toolbar.color(config == null ? null : config.getNavFgColor(), Color.WHITE));
        return banner;
    }
}
