/*
 * Stand-in routes of the conference server for the schedule (push and pull of the user's meetings)
 * and for the check-in service (check-in scans, check-in status and details). Answers are computed
 * from data/schedule.json, the event's presentations and attendees (presentations.json, appusers.json,
 * account.json, capacities in checkins.json) and what the app has pushed.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ScheduleRoutes {
    static final String PUSH = "/app/userSchedules/UserSchedulePush2016-01.asp";
    static final String PULL = "/app/userSchedules/UserSchedule2016-01.asp";
    static final String CHECK_IN = "/app/checkins/checkIn2019-01.asp";

    private ScheduleRoutes() {
    }

    static void register(ConferenceServer s) {
        s.route(PUSH, req -> {
            if (empty(req.param("eventID")) || empty(req.param("accountID")) || empty(req.param("title"))) {
                return ConferenceServer.Answer.text("Quillfeather@0@0");
            }
            s.record(req);
            return ConferenceServer.Answer.text("Quillfeather@1@" + scheduleId(req.params(), s.pushes(PUSH).size() - 1));
        });
        s.route(PULL, req -> ConferenceServer.Answer.xml(schedule(s, req.param("eventID"), req.param("accountID"))));
        s.route(CHECK_IN, req -> ConferenceServer.Answer.json(checkIn(s, req)));
        s.route("/app/checkins/checkInDocking2018-01.asp", req -> {
            JsonObject p = presentation(s, req.param("presentationID"));
            int seated = p == null ? 0 : seated(s, p).size();
            int capacity = p == null ? 0 : p.get("capacity").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("checkedIn", Math.min(seated, capacity));
            o.addProperty("capacity", capacity);
            o.addProperty("waitlisted", Math.max(0, seated - capacity));
            return ConferenceServer.Answer.json(o.toString());
        });
        s.route("/app/checkins/checkInDetails2018-01.asp", req -> {
            JsonObject p = presentation(s, req.param("presentationID"));
            StringBuilder html = new StringBuilder("<html><body><ul>");
            for (String id : p == null ? List.<String>of() : seated(s, p)) {
                html.append("<li>").append(escape(attendeeName(s, id))).append("</li>");
            }
            return ConferenceServer.Answer.bytes(html.append("</ul></body></html>").toString().getBytes(), "text/html");
        });
    }

    /** An update keeps its scheduleID; a new entry gets the next server id. */
    private static String scheduleId(Map<String, String> push, int index) {
        String id = push.get("scheduleID");
        return empty(id) || "0".equals(id) ? String.valueOf(1001 + index) : id;
    }

    /** The account's meetings of data/schedule.json, then its pushes in order (isScheduled 0 removes). */
    private static String schedule(ConferenceServer s, String eventId, String accountId) {
        Map<String, Map<String, String>> byGuid = new LinkedHashMap<>();
        for (JsonElement e : s.json("schedule.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("eventID").getAsString().equals(eventId) && o.get("accountID").getAsString().equals(accountId)) {
                Map<String, String> m = new LinkedHashMap<>();
                o.entrySet().forEach(en -> m.put(en.getKey(), en.getValue().getAsString()));
                byGuid.put(m.get("guid"), m);
            }
        }
        List<Map<String, String>> pushes = s.pushes(PUSH);
        for (int i = 0; i < pushes.size(); i++) {
            Map<String, String> p = pushes.get(i);
            if (!p.get("eventID").equals(eventId) || !p.get("accountID").equals(accountId)) {
                continue;
            }
            String guid = empty(p.get("guid")) ? "push" + i : p.get("guid");
            if ("0".equals(p.get("isScheduled"))) {
                byGuid.remove(guid);
                continue;
            }
            Map<String, String> m = new LinkedHashMap<>(p);
            m.put("sid", scheduleId(p, i));
            m.put("startTime", p.get("start"));
            m.put("endTime", p.get("end"));
            m.put("guid", guid);
            byGuid.put(guid, m);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><data>");
        for (Map<String, String> m : byGuid.values()) {
            xml.append("<scheduleData>");
            for (String tag : new String[] {"sid", "title", "notes", "date", "startTime", "endTime", "location", "guid"}) {
                xml.append('<').append(tag).append('>').append(escape(m.getOrDefault(tag, ""))).append("</").append(tag).append('>');
            }
            xml.append("</scheduleData>");
        }
        return xml.append("</data>").toString();
    }

    /**
     * Attendant scans read the attendee from the scanned code (an account id, or a URL with
     * accountID=); self check-ins name the attendee in accountIdUser. Unknown codes are refused.
     */
    private static String checkIn(ConferenceServer s, ConferenceServer.Request req) {
        String scan = req.param("scanURL") == null ? "" : req.param("scanURL");
        String accountId = "Attendant".equals(req.param("source"))
                ? scan.replaceFirst("^.*[?&]accountID=", "").replaceFirst("&.*$", "")
                : req.param("accountIdUser");
        JsonObject p = presentation(s, req.param("presentationID"));
        String name = p == null ? null : attendeeName(s, accountId);
        JsonObject o = new JsonObject();
        if (p == null || name == null) {
            o.addProperty("accountID", 0);
            o.addProperty("userName", "");
            o.addProperty("msg", "");
            o.addProperty("isImageShown", false);
            o.addProperty("status", "0");
            return o.toString();
        }
        List<String> seated = seated(s, p);
        String title = p.get("title").getAsString();
        String msg;
        if (seated.contains(accountId)) {
            msg = (seated.indexOf(accountId) < p.get("capacity").getAsInt() ? "Already checked in: " : "Already waitlisted: ") + title;
        } else {
            s.record(req);
            msg = (seated.size() < p.get("capacity").getAsInt() ? "Checked in: " : "Waitlisted: ") + title;
        }
        o.addProperty("accountID", Integer.parseInt(accountId));
        o.addProperty("userName", name);
        o.addProperty("msg", msg);
        o.addProperty("isImageShown", true);
        o.addProperty("status", msg.contains("aitlisted") ? "2" : "1");
        return o.toString();
    }

    /** The event's presentation by its harvester id, with its capacity (data/checkins.json, else 100). */
    private static JsonObject presentation(ConferenceServer s, String id) {
        for (JsonElement e : s.json("presentations.json").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("harvesterId") && p.get("harvesterId").getAsString().equals(id)) {
                p.addProperty("capacity", 100);
                for (JsonElement c : s.json("checkins.json").getAsJsonArray()) {
                    if (c.getAsJsonObject().get("presentationID").getAsString().equals(id)) {
                        p.add("capacity", c.getAsJsonObject().get("capacity"));
                    }
                }
                return p;
            }
        }
        return null;
    }

    /** "First Last" of the app user or account with that id (data/appusers.json, account.json), else null. */
    private static String attendeeName(ConferenceServer s, String accountId) {
        for (String file : new String[] {"appusers.json", "account.json"}) {
            String[] names = "account.json".equals(file)
                    ? new String[] {"accountFirstName", "accountLastName"} : new String[] {"firstName", "lastName"};
            try {
                for (JsonElement e : s.json(file).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("accountID").getAsString().equals(accountId)) {
                        return o.get(names[0]).getAsString() + " " + o.get(names[1]).getAsString();
                    }
                }
            } catch (java.io.UncheckedIOException missing) {
                // that file is not in this data set
            }
        }
        return null;
    }

    /** The attendees checked in to the presentation, in the order they came. */
    private static List<String> seated(ConferenceServer s, JsonObject p) {
        List<String> ids = new java.util.ArrayList<>();
        for (Map<String, String> push : s.pushes(CHECK_IN)) {
            String scan = push.getOrDefault("scanURL", "");
            String id = "Attendant".equals(push.get("source"))
                    ? scan.replaceFirst("^.*[?&]accountID=", "").replaceFirst("&.*$", "") : push.get("accountIdUser");
            if (p.get("harvesterId").getAsString().equals(push.get("presentationID")) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
