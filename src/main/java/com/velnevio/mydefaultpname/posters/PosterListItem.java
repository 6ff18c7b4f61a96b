/*
 * Adapts one PosterData to a generic ListableItem row. Titles, section headers, labels, thumbnails
 * and badges are chosen from poster fields and the viewOptions bit flags tested with hasOption.
 * toggleBookmarkAndSync refreshes the poster, inverts its bookmark and saves it, then records the
 * change as SyncData in a DatabaseSyncStore and asks ActivityLauncher to sync at once.
 * getNumberLabel rewrites an instance StringBuilder on each call.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.velnevio.ala2018.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;
import com.velnevio.mydefaultpname.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.sync.DatabaseSyncStore;
import com.velnevio.mydefaultpname.sync.SyncData;

public class PosterListItem extends ListableItem {

    private SpannableStringBuilder audioSuffix = new SpannableStringBuilder(" (has audio)");
    private StringBuilder textBuilder = new StringBuilder(10);
    /**
     * The colour is resolved from resources once per item and reused for every label.
     */
    private ForegroundColorSpan audioSpan =
            new ForegroundColorSpan(
                    EventScribeApplication.getAppContext().getResources().getColor(R.color.has_audio_color));

    private PosterData poster = null;

    public PosterListItem(PosterData poster, Conference conference, int viewOptions) {
        super(conference, viewOptions);
        this.poster = poster;
    }

    @Override
    public void toggleBookmarkAndSync() {

        // Refresh object.
        PosterDao dao = new PosterDao(EventScribeApplication.getAppContext());
        // Refresh so the inversion below uses the stored bookmark, not a stale copy.
        dao.refresh(poster);

        if (StringUtils.isTrue(poster.getBookmarked())) {
            poster.toggleBookmark(conference.getAccount(), false);
        } else {
            poster.toggleBookmark(conference.getAccount(), true);
        }

        dao.update(poster);

        DatabaseSyncStore store =
            new DatabaseSyncStore(EventScribeApplication.getAppContext(), conference);
        // The record carries the poster id, the type tag PosterData and the account's post data.
        // It is saved to the store before enqueueSyncNow is called.
        SyncData syncData = new SyncData();
        syncData.setDataId(poster.getPosterID());
        syncData.setDataType("PosterData");
        syncData.setPostData(poster.getSyncPostData(conference.getAccount()));
        store.save(syncData);

        ActivityLauncher.enqueueSyncNow(EventScribeApplication.getAppContext(), syncData);
    }

    public boolean deleteDownloads() {
        return poster.deleteDownloads(conference.getConfig(), conference.getAccount().getPosterQuality());
    }

    @Override
    public String getFileSizeText() {
        Context c = EventScribeApplication.getAppContext();
        // formatFileSize turns the byte count into short localized text with a unit.
        long fileSize = poster.getFilesize();
        return Formatter.formatFileSize(c, fileSize);
    }


    @Override
    public String getSectionTitle() {

        // Options are tested in the order 16, 2, 4, 8, 32, so when several are set the first wins.
        // Option 16 groups by the presenter's last-name initial, or gives null when there is no
        // last name.
        if (this.hasOption(16)) {
            return StringUtils.isNotEmpty(poster.getPosterPresenterLastname())
                ? poster.getPosterPresenterLastname().substring(0, 1)
                : null;
        } else if (this.hasOption(2)) {
            return poster.getPosterDate() + " " + poster.getStartTime();
        } else if (this.hasOption(4)) {
            // The sorting initial is upper-cased; anything outside A to Z, such as a digit 3, is
            // grouped under @.
            String letter = poster.getPosterTitleSorting().substring(0, 1).toUpperCase();
            return (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') ? "@" : letter;
        } else if (this.hasOption(8)) {
            return poster.getPosterTrack();
        } else if (this.hasOption(32)) {
            String timeStringByTime = poster.getStartTime() + " - " + poster.getEndTime();
            // With both times empty the joined text is exactly " - ", which groups under @.
            return " - ".equals(timeStringByTime) ? "@" : timeStringByTime;
        }

        return null;
    }

    @Override
    public String getThumbnailUrl() {

        Context context = EventScribeApplication.getAppContext();
        String thumbnailSize = context.getResources().getString(R.string.thumbnail_poster_size);
        return poster.getThumbnailURL(thumbnailSize);

    }

    @Override
    public int getImageVisibility() {
        return poster.bmpExists() ? View.VISIBLE : View.GONE;
    }

    @Override
    public CharSequence getNumberLabel() {

        audioSuffix.clearSpans();
        // Clear the reused builder so the previous poster's text does not carry over.
        textBuilder.setLength(0);

        if (StringUtils.isNotEmpty(poster.getPosterNumber())) {
            textBuilder.append(poster.getPosterNumber());
        }

        if (poster.hasAudio()) {
            textBuilder.append(" (has audio)");
        }

        SpannableString label = new SpannableString(textBuilder.toString());

        if (poster.hasAudio()) {
            // 12 is the length of " (has audio)", so the span covers just that suffix. Example:
            // number A7 gives "A7 (has audio)", length 14, span 2 to 14.
            label.setSpan(
                    audioSpan,
                    textBuilder.length() - 12,
                    textBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return label;

    }

    @Override
    public String getDisplayTitle() {

        // With option 32768 and a number, the title becomes "(A7) Title"; with no number it falls
        // through to the plain title. Option 2048 shows "Last, First".
        if (this.hasOption(32768)) {

            if (StringUtils.isNotEmpty(poster.getPosterNumber())) {
                return "(" + poster.getPosterNumber() + ") " + poster.getPosterTitle();
            }

        } else if (this.hasOption(2048)) {
            return poster.getPosterPresenterLastname() + ", " +
                poster.getPosterPresenterFirstName();
        }

        return poster.getPosterTitle();

    }

    @Override
    public boolean isEnabledForClick() {
        // Clicks are disabled whenever option 536870912 (bit 29) is set.
        return !this.hasOption(536870912);
    }

    @Override
    public boolean isHighlighted() {
        return this.hasOption(268435456);
    }

    @Override
    public boolean hasThumbnail() {
        return poster.bmpExists();
    }

    @Override
    public boolean hasBadge() {

        // A badge needs option 134217728 plus something to show: a poster number or audio.
        return this.hasOption(134217728) &&
                (StringUtils.isNotEmpty(poster.getPosterNumber()) || poster.hasAudio());

    }

    @Override
    public boolean isFavorite() {
        return StringUtils.isTrue(poster.getBookmarked());
    }

    @Override
    public boolean isHeader() {
        return false;
    }

}
