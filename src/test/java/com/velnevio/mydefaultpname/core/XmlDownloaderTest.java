/*
 * Serves one small XML document from a local ConferenceServer, both plain and inside a zip, parses
 * each through XmlDownloader, and checks the sequence of start elements. The conference.server
 * property is set to the stub's base URL, so the first read, which names the app's fixed host, is
 * still answered by the stub. tearDown stops the server and clears the property so that later
 * tests do not inherit either.
 */
package com.velnevio.mydefaultpname.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnevio.mydefaultpname.parsing.download.XmlDownloader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ConferenceServer;

/** Event XML is read plain or from a zip (a config's zip URL), from the app's fixed host. */
@RunWith(RobolectricTestRunner.class)
public class XmlDownloaderTest {

    private static final String XML = "<data xmlns='urn:x'><item>one</item><item>two</item></data>";
    private final ConferenceServer server = ConferenceServer.start(0);

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("conference.server");
    }

    /**
     * Collects local element names in document order and returns null when parse reports failure,
     * so a missing document shows as null rather than as an empty string.
     */
    private static String read(String url) {
        StringBuilder names = new StringBuilder();
        boolean done = XmlDownloader.getInstance().forUrl(url).parse(url, new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes a) {
                names.append(localName).append(' ');
            }
        });
        return done ? names.toString() : null;
    }

    @Test
    public void plainAndZippedDocumentsAreParsed() throws Exception {
        // Builds a zip with a single entry, posters.xml, holding the XML bytes; closing the stream
        // in try-with-resources completes the archive before its bytes are served.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("posters.xml"));
            zip.write(XML.getBytes("UTF-8"));
        }
        server.route("/app/x.xml", req -> ConferenceServer.Answer.xml(XML));
        server.route("/app/x.zip", req -> ConferenceServer.Answer.bytes(bytes.toByteArray(), "application/zip"));
        System.setProperty("conference.server", server.baseUrl());

        assertEquals("data item item ", read("https://conference-app.example/app/x.xml?cid=1"));
        assertEquals("data item item ", read(server.baseUrl() + "/app/x.zip"));
        // A path with no route makes parse report failure.
        assertNull(read(server.baseUrl() + "/app/missing.xml"));
    }
}
