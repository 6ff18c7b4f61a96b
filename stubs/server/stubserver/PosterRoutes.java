/*
 * Stand-in for the conference server's poster endpoints: the poster docking XML of an event,
 * computed from data/posters.json; the poster bookmark push, recorded; and the poster audio JSON,
 * computed from the posters that have an audio file. (Poster-presenter favourites go to the
 * FavPush route of PresenterRoutes.)
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class PosterRoutes {

    private PosterRoutes() {
    }

    static void register(ConferenceServer s) {
        s.route("/app/posters/posterDocking2017-01.asp", req -> ConferenceServer.Answer.xml(docking(s, req.param("AppEventID"))));
        s.route("/app/posters/PosterBookmark2015-01.asp", req -> {
            s.record(req);
            return ConferenceServer.Answer.text("true");
        });
        s.route("/app/posters/posterAudio.json", req -> ConferenceServer.Answer.json(audio(s, req.param("eventID")).toString()));
    }

    private static JsonArray posters(ConferenceServer s, String eventId) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : s.json("posters.json").getAsJsonArray()) {
            if (row.getAsJsonObject().get("appEventID").getAsString().equals(eventId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String docking(ConferenceServer s, String eventId) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><eventInformation>");
        for (JsonElement row : posters(s, eventId)) {
            xml.append("<posterData>");
            for (Map.Entry<String, JsonElement> e : row.getAsJsonObject().entrySet()) {
                if (!e.getKey().equals("appEventID")) {
                    xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue().getAsString()))
                            .append("</").append(e.getKey()).append('>');
                }
            }
            xml.append("</posterData>");
        }
        return xml.append("</eventInformation>").toString();
    }

    private static JsonObject audio(ConferenceServer s, String eventId) {
        JsonArray posters = new JsonArray();
        for (JsonElement row : posters(s, eventId)) {
            JsonObject poster = row.getAsJsonObject();
            if (poster.has("audioFile")) {
                JsonObject asset = new JsonObject();
                asset.addProperty("audio", 1);
                asset.addProperty("audioFile", poster.get("audioFile").getAsString());
                JsonArray assets = new JsonArray();
                assets.add(asset);
                JsonObject entry = new JsonObject();
                entry.addProperty("presHarvId", poster.get("harvPID").getAsInt());
                entry.add("assets", assets);
                posters.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("posters", posters);
        return answer;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
