/*
 * Fills a comment row from one comment of a FeedData item. The comment is chosen by the index
 * fixed at construction, not by the adapter position. bindComment looks up the comment id at that
 * index and finds its AppUser in the item's user map. It then shows the user's photo or round
 * initials, name, organization and the comment text, and hides the row when the item has too few
 * comment ids. bound attaches the click listener and sets the text colors; the listener reads the
 * AppUser tagged on the row or on feed_user_block.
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
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 *  ViewBinder for a single feed comment at a fixed position.
 *
 */
class FeedCommentBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private View.OnClickListener clickListener;
    private final int position;
    private final int orgColor;
    private final int nameColor;

    /**
     * The last two arguments set the colors: nameColor for the name and comment text, orgColor for
     * the organization text. position is the comment index this binder always shows.
     */
    FeedCommentBinder(ImageLoader imageLoader, ImageOptions imageOptions, int orgTextColor, View.OnClickListener clickListener, int position, int nameColor, int orgColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
        this.position = position;
        this.nameColor = nameColor;
        this.orgColor = orgColor;
    }

    @Override
    public void bind(Object item, View row, int adapterPosition) {
        bindComment((FeedData) item, row);
    }

    public void bindComment(FeedData feed, View rowView){
        final ImageView userImg = (ImageView) rowView.findViewById(R.id.feed_user_iv);
        final TextView nameView = (TextView) rowView.findViewById(R.id.feed_user_name);
        final TextView orgView = (TextView) rowView.findViewById(R.id.feed_user_org);
        orgView.setTextColor(orgColor);
        final TextView commentView = (TextView) rowView.findViewById(R.id.feed_user_comment);

        // Only commentIds is checked. With position 2, three ids show the row and two ids hide it.
        // comments must hold at least as many entries, because the text is read from comments at
        // the same index.
        if (feed.getCommentIds().size() > position) {

            rowView.setVisibility(View.VISIBLE);
            String commentId = feed.getCommentIds().get(position);
            // The user is null when the id has no entry in the map; that case clears the avatar,
            // name and organization below.
            AppUser user = feed.getAppUsersMap().get(commentId);

            // Both views carry the same user as tag, possibly null, so a click on either gives the
            // shared listener the same user.
            rowView.setTag(user);
            rowView.findViewById(R.id.feed_user_block).setTag(user);
            if (user != null) {
                if (StringUtils.isNotEmpty(user.getPhoto())) {
                    imageLoader.displayImage(userImg, user.getPhoto(), imageOptions);
                } else {
                    // No photo: draw the user's initials instead
                    TextDrawable.Builder builder = TextDrawable.builder();
                    // The initials drawable is built at 300 by 300 as a gray circle.
                    builder.width(300);
                    builder.height(300);
                    userImg.setImageDrawable(builder.buildRound(user.getInitials(), Color.GRAY));
                }
                nameView.setText(String.format("%s %s", user.getFirstName(),
                        user.getLastName()));
                orgView.setText(user.getOrganization());
            } else {
                // Cleared so the row shows no avatar or text left from an earlier bind.
                userImg.setImageBitmap(null);
                nameView.setText("");
                orgView.setText("");
            }

            // The comment text is still shown when the user lookup failed.
            commentView.setText(feed.getComments()[position]);
            commentView.setTextColor(nameColor);
        } else {
            // GONE takes the row out of layout, so items with fewer comments leave no empty space
            // for it.
            rowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View row) {
        // The same listener goes on the row and on feed_user_block, both tagged in bindComment.
        row.setOnClickListener(clickListener);
        TextView nameView = (TextView) row.findViewById(R.id.feed_user_name);
        nameView.setTextColor(nameColor);
        row.findViewById(R.id.feed_user_block).setOnClickListener(clickListener);
        ((TextView) row.findViewById(R.id.feed_user_org)).setTextColor(orgColor);
    }
}
