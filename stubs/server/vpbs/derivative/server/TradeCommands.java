// Server stand-in: the order screen's symbols and prices, 10-price book, account status with the
// contract unit, positions, advanced positions with the time left until each one's end (the seed's
// endAfter ms after the server starts), indices, and orders kept under the PIN check.
package vpbs.derivative.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static vpbs.derivative.server.ApiServer.fail;
import static vpbs.derivative.server.ApiServer.ok;
import static vpbs.derivative.server.ApiServer.p;

/**
 * Registers the trade handlers, most of which return a seeded state entry as it stands. At
 * registration each advanced position's endAfter becomes an absolute end on s.clock, which the two
 * stcDateTime handlers turn back into the time left, so the countdown falls as the clock moves.
 * orderLongShort stores an order in tradeOrders only after data.pin matches the account's PIN, and
 * cancelAllOrder removes orders by symbol under the same check.
 */
final class TradeCommands {

    private TradeCommands() {
    }

    static void register(ApiServer s) {
        s.on("doServerLoadStockCodeDataPrivate", data -> ok(s.state.get("tradeSymbols")));
        s.on("load10Price", data -> {
            // A symbol (p2) with no book in tradeBooks is refused rather than answered with null
            // data.
            JsonElement book = s.state.getAsJsonObject("tradeBooks").get(p(data, 2));
            return book == null ? fail("Mã không tồn tại") : ok(book);
        });
        s.on("loadAccStatus", data -> {
            JsonObject reply = ok(s.state.get("accountStatus"));
            // The contract unit goes beside data, as a top-level field of the reply.
            reply.add("unit", s.state.get("tradeUnit"));
            return reply;
        });
        s.on("loadPortfolioStatus", data -> ok(s.state.get("tradePortfolio")));
        // Runs once, while the ApiServer constructor registers the commands; removing endAfter
        // keeps the conversion from running twice on the same state. Example: endAfter 60000 at
        // clock 1000 stores end 61000.
        for (JsonElement position : s.state.getAsJsonArray("tradePortfolio2")) {
            JsonObject row = position.getAsJsonObject();
            row.addProperty("end", s.clock.getAsLong() + row.remove("endAfter").getAsLong());
        }
        s.on("stcDateTime", data -> ok(advancedPositions(s)));
        s.on("stcDateTimeReload", data -> ok(advancedPositions(s)));
        s.on("loadAllIndex", data -> ok(s.state.get("tradeIndices")));
        s.on("orderLongShort", data -> {
            if (!AccountCommands.checkPin(s, data.get("pin").getAsString())) {
                return fail("Mã PIN không đúng");
            }
            // The request's data object itself is stored, cmd and pin included, and echoed back as
            // the reply's data.
            s.state.getAsJsonArray("tradeOrders").add(data);
            return ok(data, "Đặt lệnh thành công: " + data.get("volume") + " HĐ " + data.get("symbol").getAsString()
                    + " giá " + data.get("price").getAsString());
        });
        s.on("cancelAllOrder", data -> {
            if (!AccountCommands.checkPin(s, data.get("pin").getAsString())) {
                return fail("Mã PIN không đúng");
            }
            JsonArray orders = s.state.getAsJsonArray("tradeOrders");
            int cancelled = 0;
            // Walks backward so a removal does not shift the entries still to be checked; symbols
            // are compared as JSON elements, so a string and a number never match.
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).getAsJsonObject().get("symbol").equals(data.get("symbol"))) {
                    orders.remove(i);
                    cancelled++;
                }
            }
            // The orders still kept come back as data, with the count in the message.
            return ok(orders, "Đã hủy " + cancelled + " lệnh " + data.get("symbol").getAsString());
        });
    }

    /** The advanced positions, each with timeCountDow: the ms left until its stored end, none below 0. */
    private static JsonArray advancedPositions(ApiServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement position : s.state.getAsJsonArray("tradePortfolio2")) {
            JsonObject row = position.getAsJsonObject().deepCopy();
            // Example: end 61000 at clock 31000 gives 30000, and at clock 70000 gives 0; end is
            // removed from the copy only, so state keeps it.
            row.addProperty("timeCountDow", Math.max(0, row.remove("end").getAsLong() - s.clock.getAsLong()));
            list.add(row);
        }
        return list;
    }
}
