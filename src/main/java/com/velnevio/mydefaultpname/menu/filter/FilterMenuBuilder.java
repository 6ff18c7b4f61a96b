/*
 * Collects the settings of a radio-button filter menu through setters and draws the menu when the
 * FilterMenu returned by build calls show. FilterMenu is an inner class, so it reads the builder's
 * fields when show runs, not when build runs. show empties the group, adds one button per map
 * entry, checks the selected one, and only then reattaches the listener. It then makes the menu
 * visible and, when the layout allows it, keeps the search layout above the holder.
 */
package com.velnevio.mydefaultpname.menu.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.headers.config.Toolbar;

import java.util.Map;

/**
 * Builds a filter menu: one radio button per filter (tag = the filter's key, text = its label) in
 * the holder's R.id.footer_filter_group (or the holder itself when it is a RadioGroup). From home
 * screen version 2 on, the menu sits on the navigation background colour with foreground text.
 */
public class FilterMenuBuilder {

    private final Context context;
    /**
     * Defaults to 0, which gives the look used below version 2: no background painted and text in
     * the background colour.
     */
    private int homeScreenVersion;
    private String foregroundColor;
    private String backgroundColor;
    private RadioGroup.OnCheckedChangeListener listener;
    private Map<String, String> filters;
    private String selectedTag;
    private View holder;
    private ViewGroup searchLayout;

    public FilterMenuBuilder(Context context) {
        this.context = context;
    }

    public void setHomeScreenVersion(int homeScreenVersion) {
        this.homeScreenVersion = homeScreenVersion;
    }

    public void setForegroundColor(String color) {
        this.foregroundColor = color;
    }

    public void setBackgroundColor(String color) {
        this.backgroundColor = color;
    }

    public void setListener(RadioGroup.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setFilterMap(Map<String, String> filters) {
        this.filters = filters;
    }

    public void setSelectedTag(String tag) {
        this.selectedTag = tag;
    }

    public void setHolder(View holder) {
        this.holder = holder;
    }

    /** The layout the menu keeps clear of: in a RelativeLayout it is placed above the holder. */
    public void setSearchLayout(ViewGroup searchLayout) {
        this.searchLayout = searchLayout;
    }

    public FilterMenu build() {
        return new FilterMenu();
    }

    public class FilterMenu {

        public void show() {
            int fg = Toolbar.color(foregroundColor, Color.WHITE);
            int bg = Toolbar.color(backgroundColor, Color.DKGRAY);
            RadioGroup group = holder instanceof RadioGroup ? (RadioGroup) holder
                    : holder.findViewById(R.id.footer_filter_group);
            // Detaching the listener first means removing buttons and checking the selected one do
            // not fire it; it is attached again after the loop.
            group.setOnCheckedChangeListener(null);
            group.removeAllViews();
            if (homeScreenVersion >= 2) {
                holder.setBackgroundColor(bg);
            }
            // Buttons follow the map's iteration order: a LinkedHashMap keeps insertion order, a
            // HashMap does not. A null map throws.
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                RadioButton button = new RadioButton(context);
                // RadioGroup tracks the checked button by id, so each button needs a distinct one.
                button.setId(View.generateViewId());
                button.setTag(filter.getKey());
                button.setText(filter.getValue());
                // Below version 2 the text uses the background colour and the holder keeps its own
                // background.
                button.setTextColor(homeScreenVersion >= 2 ? fg : bg);
                group.addView(button);
                // A selectedTag that matches no key leaves every button unchecked.
                if (filter.getKey().equals(selectedTag)) {
                    button.setChecked(true);
                }
            }
            group.setOnCheckedChangeListener(listener);
            holder.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
            // The rule needs a holder id and RelativeLayout params; without them the search layout
            // is left as it is.
            if (searchLayout != null && holder.getId() != View.NO_ID
                    && searchLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) searchLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, holder.getId());
                searchLayout.requestLayout();
            }
        }
    }
}
