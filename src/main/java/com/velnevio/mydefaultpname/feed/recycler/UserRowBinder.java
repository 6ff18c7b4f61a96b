/*
 * Fills a user row from an AppUser item. The row shows the user's photo, or a gray round initials
 * drawable when the photo is empty, along with the full name and organization. It also shows a
 * comment taken from the comments array given at construction. bind tags the row with the user,
 * and bound attaches the shared click listener and sets the name and organization text colors.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 *  ViewBinder for a feed user row.
 *
 */
class UserRowBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final int orgColor;
    private final int nameColor;
    private final int orgTextColor;
    private View.OnClickListener clickListener;
    private final String[] comments;

    /**
     * orgColor colors the organization text in bind, but bound sets it to orgTextColor. nameColor
     * colors both the name and the comment text.
     */
    UserRowBinder(ImageLoader imageLoader, ImageOptions imageOptions, int orgColor, View.OnClickListener clickListener, int nameColor, int orgTextColor, String[] comments) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.orgColor = orgColor;
        this.clickListener = clickListener;
        this.nameColor = nameColor;
        this.orgTextColor = orgTextColor;
        this.comments = comments;

    }

    @Override
    public void bind(Object item, View rowView, int position) {
        final AppUser user = (AppUser)item;

        ImageView imageView = (ImageView) rowView.findViewById(R.id.feed_user_iv);
        TextView nameView = (TextView) rowView.findViewById(R.id.feed_user_name);
        TextView orgView = (TextView) rowView.findViewById(R.id.feed_user_org);
        orgView.setTextColor(orgColor);
        TextView commentView = (TextView) rowView.findViewById(R.id.feed_user_comment);

        rowView.setTag(user);
        // The negated isNotEmpty takes the initials path when the photo string is empty.
        if (!StringUtils.isNotEmpty(user.getPhoto())) {
            // No photo: draw the user's initials instead
            TextDrawable.Builder builder = TextDrawable.builder();
            builder.width(300);
            builder.height(300);
            imageView.setImageDrawable(builder.buildRound(user.getInitials(), Color.GRAY));
        } else {
            imageLoader.displayImage(imageView, user.getPhoto(), imageOptions);
        }
        nameView.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));
        orgView.setText(user.getOrganization());
        commentView.setTextColor(nameColor);
        // The comment is read at position - 1, so position 1 shows comments[0]. Position 0 would
        // index -1 and throw ArrayIndexOutOfBoundsException. comments needs a length of at least
        // the largest position bound.
        commentView.setText(comments[position - 1]);


    }

    @Override
    public void bound(View row) {
        // bound sets no tag, so the listener depends on the user tag that bind sets on the row.
        row.setOnClickListener(clickListener);
        TextView nameView = (TextView) row.findViewById(R.id.feed_user_name);
        nameView.setTextColor(nameColor);
        ((TextView) row.findViewById(R.id.feed_user_org)).setTextColor(orgTextColor);
    }
}
