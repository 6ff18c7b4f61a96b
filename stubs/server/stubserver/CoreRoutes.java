/*
 * Stand-in routes of the start and core jobs: the launchpad sign-in (an account of data/account.json)
 * and the favourites pull, answered from the poster bookmarks and presentation favourites the app has pushed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CoreRoutes {

    static final String POSTER_BOOKMARKS = "/app/posters/PosterBookmark2015-01.asp";
    static final String FAVOURITES = "/app/planner/FavPush2016-02.asp";

    private CoreRoutes() {
    }

    static void register(ConferenceServer s) {
        s.route("/app/launchpad/login.asp", req -> login(s, req));
        s.route("/app/planner/FavPull2018-01.asp", req -> ConferenceServer.Answer.text(favPull(s, req)));
    }

    /** The event's account whose id is "aid" (any of the event's when "aid" is empty), else an error. */
    private static ConferenceServer.Answer login(ConferenceServer s, ConferenceServer.Request req) {
        String aid = req.param("aid");
        for (JsonElement row : s.json("account.json").getAsJsonArray()) {
            JsonObject account = row.getAsJsonObject();
            if (account.get("appEventID").getAsString().equals(req.param("eventID"))
                    && (aid == null || aid.isEmpty() || aid.equals(account.get("accountID").getAsString()))) {
                return ConferenceServer.Answer.json(account.toString());
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("error", "No account " + aid + " for this event.");
        return ConferenceServer.Answer.json(error.toString());
    }

    /** "posters-<ids still bookmarked>&presentations-<JSON of those still scheduled>", then the end marker. */
    static String favPull(ConferenceServer s, ConferenceServer.Request req) {
        Map<String, String> posters = latest(s, POSTER_BOOKMARKS, req.param("eventID"), req.param("accountID"), "EventID", "AccountID", "posterid");
        Map<String, String> presentations = latest(s, FAVOURITES, req.param("eventID"), req.param("accountID"), "eventID", "accountID", "presentationID");
        List<String> ids = new ArrayList<>();
        posters.forEach((id, push) -> {
            if (isOn(push)) {
                ids.add(id);
            }
        });
        JsonArray favs = new JsonArray();
        presentations.forEach((id, push) -> {
            if (isOn(push)) {
                JsonObject fav = new JsonObject();
                fav.addProperty("id", id);
                fav.addProperty("source", push.substring(push.indexOf(' ') + 1));
                favs.add(fav);
            }
        });
        return "posters-" + String.join(",", ids) + "&presentations-" + favs + "@@@Brightwater";
    }

    private static boolean isOn(String push) {
        return push.startsWith("1 ") || push.startsWith("true ");
    }

    /** Per pushed id of the account, its last "state source". */
    private static Map<String, String> latest(ConferenceServer s, String path, String eventId, String accountId,
                                              String eventKey, String accountKey, String idKey) {
        Map<String, String> last = new LinkedHashMap<>();
        for (Map<String, String> push : s.pushes(path)) {
            if (push.containsKey(idKey) && eventId.equals(push.get(eventKey)) && accountId.equals(push.get(accountKey))) {
                String state = push.containsKey("posterBookmark") ? push.get("posterBookmark") : push.get("isScheduled");
                last.put(push.get(idKey), state.toLowerCase() + " " + push.get("source"));
            }
        }
        return last;
    }
}
