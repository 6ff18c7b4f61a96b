/*
 * Parses a poster feed with SAX and saves the posters to the local ORMLite store for one
 * conference. startDocument gets the DAO and a fresh list. startElement opens a new poster at each
 * posterData tag, and endElement copies each child's text into that poster by tag name, then
 * appends the poster when its tag closes. When eventInformation closes, an EventInfoBatchTask
 * built on this handler runs through the DAO's callBatchTasks. syncPosters saves the collected
 * posters while keeping some stored local state, then deletes stored posters of the same client
 * and event that the feed no longer lists.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.parsing.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import timber.log.Timber;
import org.xml.sax.SAXException;

public class PosterXmlHandler extends BaseXmlHandler {
    /**
     * Null until startDocument runs, so neither syncPosters nor the eventInformation branch works
     * before a parse has started.
     */
    private Dao<PosterData, String> posterDao = null;
    /**
     * Filled by endElement as each posterData closes and read by syncPosters; startDocument
     * replaces it, so one parse never resyncs another parse's posters.
     */
    private List<PosterData> posters = null;
    /**
     * Replaced at each posterData start so that fields from the previous poster do not carry into
     * the next one.
     */
    private PosterData currentPoster = new PosterData();
    /**
     * Gates the field mapping in endElement, so child elements that appear outside a posterData
     * are ignored.
     */
    private boolean inPoster = false;

    public PosterXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    /**
     * Works in two steps: it upserts every parsed poster, then removes stored rows that the feed
     * dropped. It declares no checked exceptions; any throwable, including the DAO's checked ones,
     * is rethrown unchanged through sneakyThrow, which stops the loop at that poster.
     */
    public Void syncPosters() {
        try {
            // Saved so posters removed from the {@link Conference} may be deleted from the
            // local store.
            final List<String> serverIds = new ArrayList<>();

            // Posters are saved in feed order; a null list or DAO makes this throw, because only
            // startDocument sets them.
            for (final PosterData poster : posters) {
                serverIds.add(poster.getPosterID());

                /* If a Poster exists in the database and already in the current list, save any
                 * potential important information for updating in the current poster.
                 */
                final PosterData dbPoster = posterDao.queryForSameId(poster);
                if (dbPoster != null) {
                    // The stored bookmark counts as set only when its value is exactly "1". It is
                    // reapplied for the conference's account, and the stored notes and contact
                    // flag replace the values the feed sent.
                    poster.toggleBookmark(conference.getAccount(), "1".equals(dbPoster.getBookmarked()));
                    poster.setNotes(dbPoster.getNotes());
                    poster.setAddedToContacts(dbPoster.getAddedToContacts());
                }

                /* Add identifying information to the object. */
                poster.setAppClientID(conference.getClientId());
                poster.setAppEventID(conference.getEventId());

                // Inserts the poster, or updates the row that has the same id.
                posterDao.createOrUpdate(poster);
            }

            QueryBuilder<PosterData, String> builder = posterDao.queryBuilder();
            // Selects this client's and this event's rows whose posterID is absent from the feed;
            // stored ids 1, 2 and 3 with feed ids 1 and 3 select only poster 2.
            builder.where()
                    .eq("appClientID", conference.getClientId())
                    .and()
                    .eq("appEventID", conference.getEventId())
                    .and()
                    .notIn("posterID", serverIds);
            List<PosterData> postersForRemoval = posterDao.query(builder.prepare());

            posterDao.delete(postersForRemoval);
        } catch (Throwable e) {
            // sneakyThrow never returns; writing throw lets the compiler accept that the method
            // ends here.
            throw sneakyThrow(e);
        }

        // The Void return type allows only null.
        return null;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        try {
            // eventInformation is skipped here; only a posterData start changes state, opening a
            // fresh poster.
            if (!localName.equals("eventInformation")) {
                if (localName.equals("posterData")) {
                    inPoster = true;
                    currentPoster = new PosterData();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the parse goes on.
            Timber.e(e);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // The buffered text is read and cleared at every end tag, so one element's text never
        // leaks into the next element's value.
        String chars = textBuffer.toString();
        textBuffer.setLength(0);

        // The end of eventInformation triggers the one batch write of everything parsed so far.
        if (localName.equals("eventInformation")) {
            try {
                // The whole sync runs as one batch at the end of the feed; a failure ends the
                // parse with an error, so the caller sees the sync failed.
                posterDao.callBatchTasks(new EventInfoBatchTask(this));
            } catch (Exception e) {
                throw new SAXException(e);
            }
        } else if (localName.equals("posterData")) {
            // Clearing the flag first stops any later stray child elements from touching the
            // poster that was just added.
            inPoster = false;
            posters.add(currentPoster);
        } else {
            if (inPoster) {
                // Named fields receive the decoded text; the default case is given the raw text
                // instead.
                String value = NetworkUtils.decode(chars);

                // Tag names map to setters, sometimes under other names, such as bcf to
                // setBuildCodeFilter or cell to setCellPhone; a tag that repeats within one poster
                // keeps its last value.
                switch (localName) {
                    case "startUNIX":
                        currentPoster.setStartUNIX(value);
                        break;
                    case "twitterhand":
                        currentPoster.setTwitterHand(value);
                        break;
                    case "numberNumeric":
                        currentPoster.setNumberNumeric(value);
                        break;
                    case "changeToken":
                        currentPoster.setChangeToken(value);
                        break;
                    case "synchStamp":
                        currentPoster.setSynchStamp(value);
                        break;
                    case "endUNIX":
                        currentPoster.setEndUNIX(value);
                        break;
                    case "authorList":
                        currentPoster.setAuthorList(value);
                        break;
                    case "badges":
                        currentPoster.setBadges(value);
                        break;
                    case "titleSorting":
                        currentPoster.setTitleSorting(value);
                        break;
                    case "exists":
                        currentPoster.setExists(value);
                        break;
                    case "photoURL":
                        currentPoster.setPhotoUrl(value);
                        break;
                    case "bookmarked":
                        currentPoster.setBookmarked(value);
                        break;
                    case "number":
                        currentPoster.setNumber(value);
                        break;
                    case "youtube":
                        currentPoster.setYouTube(value);
                        break;
                    case "twitter":
                        currentPoster.setTwitter(value);
                        break;
                    // The user name has its own column; only cell sets the cell phone.
                    case "userName":
                        currentPoster.setUserName(value);
                        break;
                    case "harvPresenterID":
                        currentPoster.setHarvPresenterID(value);
                        break;
                    case "addedToContacts":
                        currentPoster.setAddedToContacts(value);
                        break;
                    case "fb":
                        currentPoster.setFB(value);
                        break;
                    case "fn":
                        currentPoster.setFn(value);
                        break;
                    case "id":
                        currentPoster.setId(value);
                        break;
                    case "ln":
                        currentPoster.setLn(value);
                        break;
                    case "bcf":
                        currentPoster.setBuildCodeFilter(value);
                        break;
                    case "end":
                        currentPoster.setEnd(value);
                        break;
                    case "lin":
                        currentPoster.setLin(value);
                        break;
                    case "org":
                        currentPoster.setOrg(value);
                        break;
                    case "web":
                        currentPoster.setWeb(value);
                        break;
                    case "cell":
                        currentPoster.setCellPhone(value);
                        break;
                    case "city":
                        currentPoster.setCity(value);
                        break;
                    case "date":
                        currentPoster.setDate(value);
                        break;
                    case "inst":
                        currentPoster.setInst(value);
                        break;
                    case "name":
                        currentPoster.setName(value);
                        break;
                    case "pint":
                        currentPoster.setPint(value);
                        break;
                    case "room":
                        currentPoster.setRoom(value);
                        break;
                    case "web2":
                        currentPoster.setWeb2(value);
                        break;
                    case "biography":
                        currentPoster.setBiography(value);
                        break;
                    case "audio":
                        currentPoster.setAudio(value);
                        break;
                    case "email":
                        currentPoster.setEmail(value);
                        break;
                    case "notes":
                        currentPoster.setNotes(value);
                        break;
                    case "photo":
                        currentPoster.setPhoto(value);
                        break;
                    case "start":
                        currentPoster.setStart(value);
                        break;
                    case "state":
                        currentPoster.setState(value);
                        break;
                    case "title":
                        currentPoster.setTitle(value);
                        break;
                    case "topic":
                        currentPoster.setTopic(value);
                        break;
                    case "track":
                        currentPoster.setTrack(value);
                        break;
                    case "audioFile":
                        currentPoster.setAudioFile(value);
                        break;
                    case "buttons":
                        currentPoster.setButtons(value);
                        break;
                    case "keywords":
                        currentPoster.setKeywords(value);
                        break;
                    case "speakerBookmarked":
                        currentPoster.setSpeakerBookmarked(value);
                        break;
                    case "handout":
                        currentPoster.setHandout(value);
                        break;
                    case "harvPID":
                        currentPoster.setHarvPID(value);
                        break;
                    case "position":
                        currentPoster.setPosition(value);
                        break;
                    case "country":
                        currentPoster.setCountry(value);
                        break;
                    case "videoLink":
                        currentPoster.setVideoLink(value);
                        break;
                    case "abstract":
                        currentPoster.setAbstract(value);
                        break;
                    case "session":
                        currentPoster.setSession(value);
                        break;
                    default:
                        // Tags not listed above go to the inherited handleOtherElement with the
                        // undecoded text.
                        handleOtherElement(currentPoster, localName, chars);
                        break;
                }
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Base setup runs first, and then a fresh DAO and list are prepared for the posters of
        // this document.
        super.startDocument();
        posterDao = databaseHelper.getDaoFor(PosterData.class);
        posters = new ArrayList<>();
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The caller's T is inferred as an unchecked type, and the cast is erased at run time, so
        // the original throwable escapes without a throws clause.
        throw (T) thrown;
    }
}
