package com.velnevio.mydefaultpname.parsing.handler;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DataHelper;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.lang.reflect.Method;

/**
 * Base of the app's SAX handlers: collects element text in textBuffer and opens the database when
 * the document starts.
 */
public abstract class BaseXmlHandler extends DefaultHandler {

    protected final Context context;
    protected final Conference conference;
    protected final StringBuilder textBuffer = new StringBuilder();
    protected DataHelper databaseHelper;

    public BaseXmlHandler(Context context) {
        this(context, null);
    }

    public BaseXmlHandler(Context context, Conference conference) {
        this.context = context;
        this.conference = conference;
    }

    @Override
    public void startDocument() throws SAXException {
        databaseHelper = DataHelper.getHelper(context);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        textBuffer.append(ch, start, length);
    }

    /** An element without its own mapping goes to the item's String setter of that name, if any. */
    protected void handleOtherElement(Object item, String name, String raw) {
        if (item == null || name.isEmpty()) {
            return;
        }
        try {
            Method setter = item.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class);
            setter.invoke(item, raw);
        } catch (ReflectiveOperationException e) {
            // the item has no such field
        }
    }
}
