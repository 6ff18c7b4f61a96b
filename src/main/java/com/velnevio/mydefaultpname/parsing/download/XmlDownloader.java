package com.velnevio.mydefaultpname.parsing.download;

import com.velnevio.mydefaultpname.EventScribeApplication;

import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an XML document (or a zip holding one, when the URL ends in ".zip") and runs a SAX
 * handler over it.
 */
public class XmlDownloader {

    private static final XmlDownloader INSTANCE = new XmlDownloader(false);
    private final boolean zipped;

    private XmlDownloader(boolean zipped) {
        this.zipped = zipped;
    }

    public static XmlDownloader getInstance() {
        return INSTANCE;
    }

    /** The downloader for this URL: zip or plain XML. */
    public XmlDownloader forUrl(String url) {
        return new XmlDownloader(url.toLowerCase().split("\\?")[0].endsWith(".zip"));
    }

    /** True when the document was downloaded and parsed to its end. */
    public boolean parse(String url, DefaultHandler handler) {
        try (Response response = EventScribeApplication.getHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            InputStream in = response.body().byteStream();
            if (zipped) {
                ZipInputStream zip = new ZipInputStream(in);
                if (zip.getNextEntry() == null) {
                    return false;
                }
                in = zip;
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
