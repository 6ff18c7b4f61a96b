package stubserver;

/**
 * Stand-in endpoints of the presenter and presentation jobs: the planner favourite push
 * (presenter, poster presenter and presentation favourites), recorded for the favourites pull.
 */
final class PresenterRoutes {
    private PresenterRoutes() {
    }

    static void register(ConferenceServer s) {
        s.route("/app/planner/FavPush2016-02.asp", req -> {
            if (req.param("eventID") == null || req.param("accountID") == null) {
                return ConferenceServer.Answer.text("false");
            }
            s.record(req);
            return ConferenceServer.Answer.text("true");
        });
    }
}
