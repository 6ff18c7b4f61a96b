/*
 * Sends one locally saved schedule entry to the conference server as a form post, and on a
 * successful reply stores the server's id on the local meeting. The sync data's post text is split
 * on "@@@" into positional fields that are URL-encoded into the form body.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncTask;
import com.velnevio.mydefaultpname.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SchedulePushHandler implements SyncTask {

	@Override
	public boolean sync(SyncData syncData, String conferenceServerUrl) {
		
		String data = syncData.getPostData();
		String[] args = data.split("@@@");
		// At least 11 fields are required; the guid is the optional twelfth and becomes an empty
		// string when absent.
		String guid = args.length > 11 ? args[11] : "";
		
		data = String.format(
				"title=%s&notes=%s&date=%s&start=%s&end=%s&location=%s&clientID=%s&eventID=%s&accountID=%s&scheduleID=%s&isScheduled=%s&source=android&guid=%s",
				urlEncode(args[0]),
				urlEncode(args[1]),
				urlEncode(args[2]),
				urlEncode(args[3]),
				urlEncode(args[4]),
				urlEncode(args[5]),
				urlEncode(args[6]),
				urlEncode(args[7]),
				urlEncode(args[8]),
				urlEncode(args[9]),
				urlEncode(args[10]),
				urlEncode(guid));
		
		String url = String.format(
				"%s/app/userSchedules/UserSchedulePush2016-01.asp",
				conferenceServerUrl);
		
		String result = HttpUtils.postData(url, data);
		
		// Update the meeting with results
		if (StringUtils.isNotEmpty(result)) {
			// The reply is used only when it has exactly three "@"-separated parts with the fixed
			// marker first. For example, a reply of marker@1@42 stores server id "42" on the
			// meeting whose id is the sync data id.
			String[] parts = result.split("@");
			
			if (parts.length == 3 && "Quillfeather".equals(parts[0])) {
				MeetingDao dao = new MeetingDao(EventScribeApplication.getAppContext());
				MeetingData meeting = dao.findById(Integer.parseInt(syncData.getDataId()));
				
				// If successful update the data model
				if ("1".equals(parts[1])) {
					meeting.setServerId(parts[2]);
					dao.update(meeting);
				}				
			}
		}
		
		// Any non-empty reply counts as done, even when the status part is not "1".
		return StringUtils.isNotEmpty(result);
	}
	
	
	/**
	 * Encodes the text to transmit with the server
	 * @param text
	 * @return
	 */
	String urlEncode(String text) {
		try {
			// If UTF-8 were reported unsupported, the text would be sent unencoded.
			text = URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {}
		return text;
	}
}
