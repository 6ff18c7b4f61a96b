/*
 * Defines a menu action as a click listener, summary text and order, plus context fields that a
 * Builder fills in before handing the item out. Builder.create looks an id up first in the map
 * from setMenuItems and then in builtIn. It stamps context, conference, account, presentation,
 * presenter and shareable onto whatever it finds. builtIn maps fixed ids to their items, social
 * ids to browser intents, and any other id to the action listener when one is set. Map items are
 * the caller's own instances, so each create call overwrites their fields with the builder's
 * current values.
 */
package com.velnevio.mydefaultpname.menu.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bookmarks.BookmarkActions;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.ActionListener;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.HashMap;
import java.util.Map;

/**
 * One action of a menu, with what it acts on. The Builder gives the item of an action id: the
 * items handed to it, else the built-in ones (share, bookmark, selfCheckIn, attendeeCheckIn, feed,
 * facebook, twitter, linkedin), else one that tells its action listener the id.
 */
public abstract class MenuItemBase {

    /**
     * Constructors leave these null; Builder.create fills them, so they are null until an item has
     * passed through create.
     */
    protected AccountDetails accountDetails;
    protected Presentation presentation;
    protected Conference conference;
    protected Context context;
    protected PresenterData presenter;
    protected Shareable shareable;

    public abstract View.OnClickListener createClickListener();

    public abstract CharSequence getSummary(Context context);

    public abstract int getOrder();

    public boolean isCheckInDisabled() {
        return false;
    }

    /** Shares what a menu's share action names. */
    public interface ShareCallback {
        void share(Shareable shareable);
    }

    /** A built-in item: runs its action on a click. */
    private static class ActionItem extends MenuItemBase {
        /**
         * Captured at construction; it does not read the item's injected fields.
         */
        private final Runnable action;

        ActionItem(Runnable action) {
            this.action = action;
        }

        @Override
        public View.OnClickListener createClickListener() {
            return v -> action.run();
        }

        @Override
        public CharSequence getSummary(Context context) {
            return null;
        }

        @Override
        public int getOrder() {
            // Every built-in item reports order 0.
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        private Conference conference;
        private ActionListener actionListener;
        private Shareable shareable;
        private ShareCallback shareCallback;
        private BookmarkActions bookmarkActions;
        private PresenterData presenter;
        private AccountDetails account;
        private Presentation presentation;
        /**
         * Keyed by action id, so builtIn looks up "facebook", "twitter" or "linkedin" directly
         * with the id it was given.
         */
        private final Map<String, String> links = new HashMap<>();
        /**
         * create calls get on this map, so setMenuItems must not be passed null.
         */
        private Map<String, MenuItemBase> items = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public void setConference(Conference conference) {
            this.conference = conference;
        }

        public void setActionListener(ActionListener actionListener) {
            this.actionListener = actionListener;
        }

        public void setShareable(Shareable shareable) {
            this.shareable = shareable;
        }

        public void setShareCallback(ShareCallback shareCallback) {
            this.shareCallback = shareCallback;
        }

        public void setBookmarkActions(BookmarkActions bookmarkActions) {
            this.bookmarkActions = bookmarkActions;
        }

        public void setPresenter(PresenterData presenter) {
            this.presenter = presenter;
        }

        public void setAccount(AccountDetails account) {
            this.account = account;
        }

        public void setPresentation(Presentation presentation) {
            this.presentation = presentation;
        }

        public void setFacebookLink(String link) {
            links.put("facebook", link);
        }

        public void setTwitterLink(String link) {
            links.put("twitter", link);
        }

        public void setLinkedInLink(String link) {
            links.put("linkedin", link);
        }

        /** The items of this menu by action id. */
        public void setMenuItems(Map<String, MenuItemBase> items) {
            // The map is stored as given, so later changes by the caller show up in create.
            this.items = items;
        }

        /** The item of this action id with what it acts on, or null when nothing handles the id. */
        public MenuItemBase create(String action) {
            MenuItemBase item = items.get(action);
            if (item == null) {
                // Map entries take precedence over built-ins, so a caller can override "share" or
                // any other id.
                item = builtIn(action);
            }
            // Fields are reassigned on every lookup, so a map item reflects the latest setter
            // calls.
            if (item != null) {
                item.context = context;
                item.conference = conference;
                item.accountDetails = account;
                item.presentation = presentation;
                item.presenter = presenter;
                item.shareable = shareable;
            }
            return item;
        }

        private MenuItemBase builtIn(String action) {
            // share needs both a callback and a shareable; otherwise the id falls through and may
            // reach the action listener.
            if ("share".equals(action) && shareCallback != null && shareable != null) {
                return new ActionItem(() -> shareCallback.share(shareable));
            }
            if ("bookmark".equals(action) && bookmarkActions != null) {
                // The method reference binds the current bookmarkActions now, so a later
                // setBookmarkActions call leaves this item unchanged.
                return new ActionItem(bookmarkActions::toggleBookmark);
            }
            // The check-in and feed items are returned whatever the builder holds; their fields
            // come from create.
            if ("selfCheckIn".equals(action)) {
                return new AccountCheckInMenuItem();
            }
            if ("attendeeCheckIn".equals(action)) {
                return new PresentationCheckInItem();
            }
            if ("feed".equals(action)) {
                return new FeedSearchMenuItem();
            }
            // A social id maps to the link stored by its setter; a missing or empty link falls
            // through.
            final String link = links.get(action);
            if (StringUtils.isNotEmpty(link)) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                return new ActionItem(() -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            }
            // Any id not yet handled goes to the listener; with no listener create returns null.
            if (actionListener != null) {
                return new ActionItem(() -> actionListener.onAction(action));
            }
            return null;
        }
    }
}
