package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Event list and feed endpoints of the conference-server stand-in. The event list is the
 * container's events as XML, computed from data/events.json; the feed is the posts of
 * data/feed.json for one event, narrowed by a search term and a post type. Image URLs point at
 * this server.
 */
final class JanusRoutes {

    private JanusRoutes() {
    }

    static void register(ConferenceServer s) {
        s.route("/app/janus/EventList2018-01.asp", req -> {
            if (req.param("cid") == null || req.param("cid").isEmpty()) {
                return ConferenceServer.Answer.status(400, "cid missing");
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><superContainer>");
            for (JsonElement row : s.json("events.json").getAsJsonArray()) {
                JsonObject app = row.getAsJsonObject();
                xml.append("<app>");
                for (Map.Entry<String, JsonElement> field : app.entrySet()) {
                    element(xml, field.getKey(), field.getValue().getAsString());
                }
                element(xml, "album", s.baseUrl() + "/images/" + app.get("eventID").getAsString() + ".png");
                element(xml, "website", s.baseUrl() + "/events/" + app.get("eventID").getAsString());
                xml.append("</app>");
            }
            return ConferenceServer.Answer.xml(xml.append("</superContainer>").toString());
        });
        s.route("/app/feed/FeedList2018-01.asp", req -> {
            String term = req.param("term") == null ? "" : req.param("term").toLowerCase();
            String filter = req.param("filter");
            JsonArray posts = new JsonArray();
            for (JsonElement row : s.json("feed.json").getAsJsonArray()) {
                JsonObject post = row.getAsJsonObject();
                if (post.get("appEventID").getAsString().equals(req.param("eventID"))
                        && post.get("comments").toString().toLowerCase().contains(term)
                        && (filter == null || filter.isEmpty() || filter.equals(post.get("type").getAsString()))) {
                    absolute(s, post);
                    for (Map.Entry<String, JsonElement> user : post.getAsJsonObject("appUsersMap").entrySet()) {
                        absolute(s, user.getValue().getAsJsonObject());
                    }
                    posts.add(post);
                }
            }
            return ConferenceServer.Answer.json(posts.toString());
        });
    }

    private static void absolute(ConferenceServer s, JsonObject row) {
        if (row.has("photo") && row.get("photo").getAsString().startsWith("/")) {
            row.addProperty("photo", s.baseUrl() + row.get("photo").getAsString());
        }
    }

    private static void element(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;"))
                .append("</").append(name).append('>');
    }
}
