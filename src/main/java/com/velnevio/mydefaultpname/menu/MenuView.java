/*
 * Turns a menu JSON string into clickable views inside caller-supplied containers. All settings
 * come through Builder setters, and show does the drawing. show parses the JSON with Gson into
 * Entry objects, takes colours from the conference config's navigation colours, and rebuilds
 * iconContainer on each call. Each view's click comes from clickListener, which prefers an item
 * from the MenuItemBase.Builder and otherwise falls back to the ActionListener. context, container
 * and iconContainer must be set before show; every other setting may be left null.
 */
package com.velnevio.mydefaultpname.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.headers.config.Toolbar;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.menu.actions.MenuItemBase;

/**
 * A row of menu actions from the config's menu JSON, a list of {"id", "title", "icon"}: each
 * action shows as its icon (or its title) and a tap runs the item builder's item for its id, or
 * else tells this menu's action listener the id. With no actions the menu is hidden.
 */
public class MenuView {

    private final Builder builder;

    private MenuView(Builder builder) {
        this.builder = builder;
    }

    /**
     * Gson fills these fields by name from each JSON object; a key missing from an object leaves
     * its field null.
     */
    static class Entry {
        String id;
        String title;
        String icon;
    }

    public void show() {
        // Null or empty JSON counts as no actions; malformed JSON makes Gson throw.
        Entry[] entries = StringUtils.isNotEmpty(builder.menuJson) ? new Gson().fromJson(builder.menuJson, Entry[].class) : null;
        if (entries == null || entries.length == 0) {
            builder.container.setVisibility(View.GONE);
            return;
        }
        // Without a conference or a config, both colours fall back to the defaults passed to
        // Toolbar.color.
        ConfigInfo config = builder.conference == null ? null : builder.conference.getConfig();
        int fg = Toolbar.color(config == null ? null : config.getNavFgColor(), Color.WHITE);
        if (builder.backgroundView != null) {
            builder.backgroundView.setBackgroundColor(Toolbar.color(config == null ? null : config.getNavBgColor(), Color.DKGRAY));
        }
        builder.container.setVisibility(View.VISIBLE);
        // Clearing first lets show be called again without duplicating views.
        builder.iconContainer.removeAllViews();
        // The supplied loader wins; otherwise the factory's loader 0 is used.
        ImageLoader loader = builder.imageLoader != null ? builder.imageLoader : ImageLoaderFactory.getLoader(0);
        for (Entry entry : entries) {
            View view;
            // An entry becomes an image only when icons are enabled and it has an icon; otherwise
            // its title is drawn as text in the foreground colour.
            if (builder.showIcons && StringUtils.isNotEmpty(entry.icon)) {
                ImageView icon = new ImageView(builder.context);
                loader.displayImage(icon, entry.icon);
                view = icon;
            } else {
                TextView text = new TextView(builder.context);
                text.setText(entry.title);
                text.setTextColor(fg);
                text.setGravity(Gravity.CENTER);
                view = text;
            }
            // The title also serves as the accessibility label for icon-only views.
            view.setContentDescription(entry.title);
            view.setOnClickListener(clickListener(entry.id));
            // A zero width with weight 1 splits the row evenly, so four actions take a quarter
            // each.
            builder.iconContainer.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View.OnClickListener clickListener(final String id) {
        // The item is created once per entry while show runs, not on each click, so it holds the
        // builder state of that moment.
        MenuItemBase item = builder.menuBuilder == null ? null : builder.menuBuilder.create(id);
        if (item != null) {
            return item.createClickListener();
        }
        // This fallback applies when no item handles the id; with no listener the tap does
        // nothing.
        return v -> {
            if (builder.actionListener != null) {
                builder.actionListener.onAction(id);
            }
        };
    }

    /**
     * Setters store values without checks; showIcons defaults to true and every other field to
     * null.
     */
    public static class Builder {
        private Context context;
        private ImageLoader imageLoader;
        private Conference conference;
        private String menuJson;
        private ImageView backgroundView;
        private RelativeLayout container;
        private LinearLayout iconContainer;
        private MenuItemBase.Builder menuBuilder;
        private ActionListener actionListener;
        private boolean showIcons = true;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setConference(Conference conference) {
            this.conference = conference;
        }

        public void setMenuJson(String menuJson) {
            this.menuJson = menuJson;
        }

        public void setBackgroundView(ImageView backgroundView) {
            this.backgroundView = backgroundView;
        }

        public void setContainer(RelativeLayout container) {
            this.container = container;
        }

        public void setIconContainer(LinearLayout iconContainer) {
            this.iconContainer = iconContainer;
        }

        public void setMenuBuilder(MenuItemBase.Builder menuBuilder) {
            this.menuBuilder = menuBuilder;
        }

        public void setActionListener(ActionListener actionListener) {
            this.actionListener = actionListener;
        }

        public void setShowIcons(boolean showIcons) {
            this.showIcons = showIcons;
        }

        public MenuView build() {
            return new MenuView(this);
        }
    }
}
