/*
 * Rebuilds a LinearLayout with every comment of a FeedData item after the first, inflating one
 * feed_comment_body view per comment on each bind. Each view gets the shared click listener, the
 * background and comment colors, and the AppUser found through the comment id at the same index as
 * its tag. It then shows that user's photo or initials, name and the comment. The comment at index
 * 0 is never shown here, and bound only sets the container's background.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.List;

class FeedCommentsBinder implements ViewBinder {
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private View.OnClickListener clickListener;
    private final int backgroundColor;
    private final int commentColor;

    /**
     * commentColor colors both the name and the comment text of each inflated view.
     */
    FeedCommentsBinder(ImageLoader imageLoader, ImageOptions imageOptions, int orgColor,
                       View.OnClickListener clickListener, int orgTextColor, int commentColor,
                       int nameColor, int backgroundColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
        this.commentColor = commentColor;
        this.backgroundColor = backgroundColor;

    }

    @Override
    public void bind(Object item, View row, int position) {
        bindComments((FeedData) item, row);
    }

    public void bindComments(FeedData feed, View row) {
        //Dynamic Comments
        String[] comments = feed.getComments();
        final List<String> commentIds = feed.getCommentIds();
        final LinearLayout commentsLayout = (LinearLayout) row;
        // Cleared first so that repeated binds of the same layout do not stack views from earlier
        // items.
        commentsLayout.removeAllViews();
        // With zero or one comment there is nothing past index 0, so the layout stays empty.
        if (comments.length <= 1) {
            return;
        }
        // Index i is shared by comments and commentIds, so commentIds needs at least as many
        // entries as comments. For example, 3 comments give 2 views, for indices 1 and 2.
        for (int i = 1; i < comments.length; i++ ) {
            final LayoutInflater layoutInflater = (LayoutInflater) row.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the inflated view gets no layout params from the container, so
            // addView gives it the LinearLayout defaults.
            final View v = layoutInflater.inflate(R.layout.feed_comment_body,null);
            // Clicks go to the shared listener, which can read the AppUser set as this view's tag
            // below.
            v.setOnClickListener(clickListener);
            v.setBackgroundColor(backgroundColor);
            final ImageView userImg = (ImageView) v.findViewById(R.id.feed_user_iv);
            final TextView name = (TextView) v.findViewById(R.id.feed_user_name);
            final TextView comment = (TextView) v.findViewById(R.id.feed_user_comment);
            name.setTextColor(commentColor);
            comment.setTextColor(commentColor);
            v.setVisibility(View.VISIBLE);
            String commentId = commentIds.get(i);
            AppUser user = feed.getAppUsersMap().get(commentId);
            v.setTag(user);
            if (user != null) {
                if (StringUtils.isNotEmpty(user.getPhoto())) {
                    imageLoader.displayImage(userImg, user.getPhoto(), imageOptions);
                } else {
                    // No photo: draw the user's initials instead
                    TextDrawable.Builder builder = TextDrawable.builder();
                    builder.width(300);
                    builder.height(300);
                    userImg.setImageDrawable(builder.buildRound(user.getInitials(), Color.GRAY));
                }
                name.setText(String.format("%s %s", user.getFirstName(),
                        user.getLastName()));
            } else {
                // A missing user leaves the avatar and name blank, but the comment text is still
                // set.
                userImg.setImageBitmap(null);
                name.setText("");
            }
            comment.setText(comments[i]);
            // Views are appended in index order, so the comment at index 1 appears at the top.
            commentsLayout.addView(v);
        }
    }

    @Override
    public void bound(View view) {
        final LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = layoutInflater.inflate(R.layout.feed_comment_body, null);
        TextView name = (TextView) v.findViewById(R.id.feed_user_name);
        name.setTextColor(commentColor);
        // The container's background matches the background each comment view gets in
        // bindComments.
        view.setBackgroundColor(backgroundColor);
    }
}
