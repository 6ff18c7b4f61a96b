/*
 * Wraps one stored PresentationData row together with its Conference. Screens read the row through
 * delegating getters and get values that depend on the conference: the six-field bookmark post
 * string, the handout PDF address and the local slide file path. Toggling a bookmark changes the
 * wrapped row in memory only. The change is stored when that row is saved, for example through
 * PresentationRepository.save(Presentation).
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A stored presentation of one conference, as the screens and menus use it.
 */
public class Presentation {
    private final PresentationData data;
    private final Conference conference;

    public Presentation(PresentationData data, Conference conference) {
        this.data = data;
        this.conference = conference;
    }

    public PresentationData getPresentationData() { return data; }
    public String getId() { return data.getId(); }
    public String getHarvesterId() { return data.getHarvesterId(); }
    public String getTitle() { return data.getTitle(); }
    public String getTitleSorting() { return data.getTitleSorting(); }
    public String getAlphaNum() { return data.getNumber(); }
    public String getStartUNIX() { return data.getStartUNIX(); }
    public boolean isBookmarked() { return data.isBookmarked(); }
    public boolean isExternalFav() { return data.isExternalFav(); }
    public boolean isBlockFav() { return data.isBlockFav(); }
    public boolean userHasCorrectAudioUnlockCode() { return data.userHasCorrectAudioUnlockCode(); }

    /** Flips the bookmark; a toggle also drops an external favourite. */
    public void toggleBookmark() {
        // Flags are "1"/"0" strings: a bookmarked "1" becomes "0", and anything else, including
        // null, becomes "1".
        data.setBookmarked(data.isBookmarked() ? "0" : "1");
        data.setExternalFav("0");
    }

    /** eventID@@@accountID@@@accountKey@@@presentationID@@@date@@@isScheduled, as FavPush takes it. */
    public String getSyncPostData() {
        AccountDetails account = conference.getAccount();
        // The fields are joined with "@@@" in the order PresentationBookmarkSyncer splits them,
        // and the date is device-local time with no zone. For example, event 12, account 5, key k
        // and presentation 42, bookmarked, give "12@@@5@@@k@@@42@@@<yyyy-MM-ddTHH:mm:ss>@@@1".
        return conference.getEventId() + "@@@" + account.getAccountID() + "@@@" + account.getAccountKey()
                + "@@@" + getId() + "@@@"
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date())
                + "@@@" + (isBookmarked() ? "1" : "0");
    }

    public String getPDFUrl(String hid, int version) {
        // For id "42", hid "7" and version 3, the part after the server URL is
        // /app/handouts/42_7_3.pdf.
        return String.format("%s/app/handouts/%s_%s_%d.pdf", conference.getApp().getServerUrl(), getId(), hid, version);
    }

    /** True when any speaker's slides carry audio the user may hear. */
    public boolean hasAudio(boolean showOld, PresentationData pd) {
        // Reads the pd argument, not the wrapped row. With no speaker data, or with a wrong audio
        // unlock code, the answer is false before any speaker is checked.
        if (pd.hasSlideSpeakerData() && pd.userHasCorrectAudioUnlockCode()) {
            for (SlideSpeakerData ssd : pd.getSlideSpeakerData()) {
                if (ssd.getSlidesAudio() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getSlideVersionForSpeaker(int speakerId) {
        SlideSpeakerData ssd = data.getSlideSpeakerDataForSpeaker(speakerId);
        // 0 when the presentation has no slide data for that speaker.
        return ssd == null ? 0 : ssd.getSlideVersion();
    }

    /** Slides are downloaded into files/slides/<presentationID>_<speaker>_<version>. */
    public boolean slidesDownloaded(boolean showOld, int speakerId) {
        File dir = new File(EventScribeApplication.getAppContext().getFilesDir(), "slides");
        // The version comes from getSlideVersionForSpeaker. So presentation 42, speaker 7 at
        // version 3 checks slides/42_7_3, and a speaker with no slide data checks a name ending in
        // _0.
        return new File(dir, getId() + "_" + speakerId + "_" + getSlideVersionForSpeaker(speakerId)).exists();
    }
}
