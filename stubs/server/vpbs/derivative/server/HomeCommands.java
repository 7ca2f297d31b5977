// Server stand-in: the home tab's index overview and charts and the virtual-derivatives (AO) ranking; PS data and
// notices are answered empty (the app reads only their rc and rs).
package vpbs.derivative.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static vpbs.derivative.server.ApiServer.bestFirst;
import static vpbs.derivative.server.ApiServer.ok;
import static vpbs.derivative.server.ApiServer.p;

final class HomeCommands {

    /** Home shows the first five of a ranking. */
    private static final int TOP = 5;

    private HomeCommands() {
    }

    static void register(ApiServer s) {
        s.on("getAllDataIndex", data -> ok(s.state.get("indices")));
        s.on("getChartIndex", data -> ok(s.state.getAsJsonObject("charts").get(p(data, 2) + "," + p(data, 3))));
        s.on("getDataPS", data -> ok(new JsonArray()));
        s.on("postColectNotify", data -> ok(new JsonArray()));
        s.on("getDataCKao", data -> top(ranked(s, "perprof" + suffix(p(data, 2)))));
        s.on("getDataCKaoHD", data -> top(ranked(s, "sohopdong" + suffix(p(data, 2)))));
        s.on("postColectAccountTradingViewStatusRespone", data -> accountStatus(s, p(data, 1)));
    }

    /** The field suffix of a period: 1d has none. */
    private static String suffix(String period) {
        return period.equals("1d") ? "" : period;
    }

    /** The AO traders, best first by the field. */
    private static List<JsonObject> ranked(ApiServer s, String field) {
        List<JsonObject> traders = new ArrayList<>();
        for (JsonElement trader : s.state.getAsJsonArray("aoTraders")) {
            traders.add(trader.getAsJsonObject());
        }
        traders.sort(bestFirst(field));
        return traders;
    }

    private static JsonObject reply(JsonArray result) {
        JsonObject reply = ok(null);
        reply.add("result", result);
        return reply;
    }

    private static Object top(List<JsonObject> ranked) {
        JsonArray result = new JsonArray();
        ranked.stream().limit(TOP).forEach(result::add);
        return reply(result);
    }

    /** The account's figures, its rank by profit for each period and the number of ranked accounts. */
    private static Object accountStatus(ApiServer s, String account) {
        JsonArray result = new JsonArray();
        JsonObject reply = reply(result);
        String[] periods = {"1d", "1w", "1m", "3m"};
        String[] ranks = {"topday", "topweek", "topmonth", "top3month"};
        for (int i = 0; i < periods.length; i++) {
            List<JsonObject> ranked = ranked(s, "perprof" + suffix(periods[i]));
            for (int rank = 0; rank < ranked.size(); rank++) {
                if (ranked.get(rank).get("account").getAsString().equals(account)) {
                    reply.addProperty(ranks[i], String.valueOf(rank + 1));
                    if (result.size() == 0) {
                        result.add(ranked.get(rank));
                    }
                }
            }
        }
        reply.addProperty("totalacc", s.state.getAsJsonArray("aoTraders").size());
        return reply;
    }
}
