/*
 * Parses a schedule XML feed with SAX into MeetingData objects and saves them all in one batch
 * when the closing data element is reached. startDocument must run first to create the DAO and the
 * list. Each scheduleData start opens a new current meeting, its child elements fill it as they
 * close, and its end computes the start time and queues the meeting. Text collected between tags
 * sits in the inherited textBuffer, which endElement reads and empties on every element.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.parsing.handler.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.TimeOffset;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MeetingScheduleParser extends BaseXmlHandler {

	private boolean inScheduleData	= false;
	private MeetingData currentMeeting= null;
	private List<MeetingData> meetings = null;
	private MeetingDao meetingDao			= null;
	private Calendar calendar = Calendar.getInstance();
	private TimeOffset timeOffset	= null;

	/**
	 * Constructor
	 * @param context
	 */
	public MeetingScheduleParser(Context context, Conference conference) {
		super(context, conference);
		
		// Save the time offset to prevent constantly querying the database
		timeOffset = new TimeOffset(Integer.parseInt(conference.getConfig().getUto()));
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {

		// Read and clear the text buffer
		String text = textBuffer.toString();
		// Clearing on every end tag keeps one element's text from running into the next, including
		// text between sibling tags.
		textBuffer.setLength(0);

		// Look for the end of blocks in the file
		// <data>
		if (localName.equals("data")) {
			// Save off all items
			QueryParams params = new QueryParams();
			List<MeetingData> insertList = new ArrayList<MeetingData>(meetings.size());
			
			for (MeetingData m : meetings) {
				
				// params is reused across the loop, so it is cleared before each lookup.
				params.clear();
				// For an item with a guid, the stored row for that guid in this event is looked up
				// and its id copied over, so saving matches the existing record. Items without a
				// guid keep whatever id they already have.
				if (StringUtils.isNotEmpty(m.getGuid())) {
					params.put("guid", m.getGuid());
					params.put("appEventID", this.conference.getEventId());
					MeetingData stored = meetingDao.find(params);
					if (stored != null) {
						m.setId(stored.getId());
					}
				}

				m.setAppClientID(this.conference.getClientId());
				m.setAppEventID(this.conference.getEventId());
				insertList.add(m);
			}
			
			meetingDao.prepareBatch(insertList);
			meetingDao.saveAll(insertList);
		}
		
		// <scheduleData>
		else if (localName.equals("scheduleData")) {
			// End schedule block
			this.inScheduleData = false;
			// The start time is computed only here, after all child elements have set the date and
			// time fields.
			currentMeeting.setCalculatedStartUnix(calendar, timeOffset);
			meetings.add(currentMeeting);
		} else if (this.inScheduleData) {
			
			// Get the text between the tags
			String value = NetworkUtils.decode(text);
			// Known child tags get the decoded text; any other tag goes to handleOtherElement with
			// the raw, undecoded text.
			if (localName.equals("sid")) {
				this.currentMeeting.setServerId(value);
			} else if (localName.equals("title")) {
				this.currentMeeting.setTitle(value);
			} else if (localName.equals("notes")) {
				this.currentMeeting.setNotes(value);
			} else if (localName.equals("date")) {
				this.currentMeeting.setDate(value);
			} else if (localName.equals("startTime")) {
				this.currentMeeting.setStartTime(value);
			} else if (localName.equals("endTime")) {
				this.currentMeeting.setEndTime(value);
			} else if (localName.equals("location")) {
				this.currentMeeting.setLocation(value);
			} else if (localName.equals("guid")) {
				this.currentMeeting.setGuid(value);
			} else {
				this.handleOtherElement(this.currentMeeting, localName, text);
			}
		}
	}

	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		meetingDao = new MeetingDao(this.context);
		meetings = new ArrayList<MeetingData>();
	}
	

	@Override
	public void startElement(String namespaceURI, String localName,
			String name, Attributes atts) throws SAXException {
		try {
			// <scheduleData>
			if (!localName.equals("data") && localName.equals("scheduleData")) {
				// New schedule block is opening
				this.inScheduleData = true;
				this.currentMeeting = new MeetingData();
			}
		} catch (Exception e) {
		}
	}
}
