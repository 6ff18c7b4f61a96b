/*
 * Stand-in routes of the conference server for tasks and app users: the leaderboard (players of
 * data/players.json for the event, best first) and the app-user pushes (messages, contacts), which
 * it records.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

final class TaskRoutes {
    static final String LEADERBOARD = "/app/tasks/Leaderboard2018-01.asp";
    static final String MESSAGE = "/app/appusers/SendMessage2018-01.asp";
    static final String CONTACT = "/app/appusers/AppUserContact2018-01.asp";

    private TaskRoutes() {
    }

    static void register(ConferenceServer s) {
        s.route(LEADERBOARD, req -> {
            List<JsonElement> players = new ArrayList<>();
            for (JsonElement e : s.json("players.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("appEventID").getAsString().equals(req.param("eventID"))) {
                    players.add(e);
                }
            }
            players.sort((a, b) -> b.getAsJsonObject().get("points").getAsInt() - a.getAsJsonObject().get("points").getAsInt());
            JsonArray rows = new JsonArray();
            players.forEach(rows::add);
            return ConferenceServer.Answer.json(rows.toString());
        });
        for (String push : new String[] {MESSAGE, CONTACT}) {
            s.route(push, req -> {
                if (req.param("AccountID") == null || req.param("EventID") == null) {
                    return ConferenceServer.Answer.status(400, "missing account or event");
                }
                s.record(req);
                return ConferenceServer.Answer.text("1");
            });
        }
    }
}
