/*
 * SAX handler that turns the Janus event list XML into JanusAppData objects and stores them.
 * startDocument opens the DAO, startElement starts a new object at each app element, and
 * endElement copies each child element's decoded text onto it. It adds the object to the list when
 * app closes and saves the whole list in one batch when superContainer closes. The inApp flag
 * makes child elements apply only inside an app.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.parsing.handler.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JanusAppsXmlHandler extends BaseXmlHandler {

    private JanusAppDataDao dao;
    /**
     * True only between an app start tag and its end tag; child elements outside that span are
     * ignored.
     */
    private boolean inApp = false;
    /**
     * Grows through the parse and is written in one batch at the superContainer end tag.
     */
    private List<JanusAppData> apps = new ArrayList<>();
    private JanusAppData currentApp = null;

    public JanusAppsXmlHandler(Context ctx) {
        super(ctx);
    }

    @Override
    public void endElement(String uri, String name, String qName)
            throws SAXException {

        // textBuffer holds the text gathered for the element; clearing it here keeps one element's
        // text from carrying into the next.
        String text = textBuffer.toString();
        textBuffer.setLength(0);

        if (name.equals("superContainer")) {
            // saves all parsed apps in one batch; a failed save fails the parse
            try {
                // callBatchTasks runs SaveAppsCallable over every collected app through the
                // ORMLite Dao held by the wrapper.
                this.dao.dao.callBatchTasks(new SaveAppsCallable(this.dao, apps));
            } catch (Exception e) {
                throw new SAXException(e);
            }
        } else if (name.equals("app")) {

            inApp = false;
            apps.add(currentApp);

        } else {
            // The undecoded text is kept for elements without a setter below, and
            // handleOtherElement receives it as is.
            String rawText = text;
            text = NetworkUtils.decode(text);

            if (inApp) {
                if (name.equals("eventID")) {
                    currentApp.setEventId(text);
                } else if (name.equals("clientID")) {
                    currentApp.setClientId(text);
                } else if (name.equals("event")) {
                    currentApp.setEvent(text);
                } else if (name.equals("city")) {
                    currentApp.setCity(text);
                } else if (name.equals("state")) {
                    currentApp.setState(text);
                } else if (name.equals("country")) {
                    currentApp.setCountry(text);
                } else if (name.equals("website")) {
                    currentApp.setWebsite(text);
                } else if (name.equals("dates")) {
                    currentApp.setDates(text);
                } else if (name.equals("start")) {
                    currentApp.setStart(text);
                } else if (name.equals("end")) {
                    currentApp.setEnd(text);
                } else if (name.equals("album")) {
                    currentApp.setAlbum(text);
                } else if (name.equals("containers")) {
                    currentApp.setContainers(text);
                } else if (name.equals("containerFlag")) {
                    currentApp.setContainerFlag(text);
                } else if (name.equals("sunRise")) {
                    currentApp.setSunrise(text);
                } else if (name.equals("sunSet")) {
                    currentApp.setSunset(text);
                } else if (name.equals("datesShort")) {
                    currentApp.setDatesShort(text);
                } else if (name.equals("iconText")) {
                    currentApp.setIconText(text);
                } else if (name.equals("sandbox")) {
                    currentApp.setIsSandbox(text);
                } else if (name.equals("unlockCode")) {
                    // Stored lower-cased, so the saved unlock code never keeps upper-case letters.
                    currentApp.setUnlockCode(text.toLowerCase());
                } else if (name.equals("datesShortContainers")) {
                    currentApp.setContainerShortDates(text);
                } else if (name.equals("esHide")) {
                    currentApp.setEventscribeHide(text);
                } else {
                    handleOtherElement(currentApp, name, rawText);
                }

            }
        }


    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Built per document, before any end tag can reach the batch save that needs it.
        this.dao = new JanusAppDataDao(context);
    }

    @Override
    public void startElement(String uri, String name, String qName,
                             Attributes atts) throws SAXException {
        // superContainer needs no setup on start; app begins a fresh JanusAppData so fields from
        // the previous app never carry over.
        if (name.equals("superContainer")) {
        } else if (name.equals("app")) {
            inApp = true;
            currentApp = new JanusAppData();
        }
    }
}
