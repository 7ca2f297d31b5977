// Server stand-in: the order screen's symbols and prices, 10-price book, account status with the
// contract unit, positions, indices, and orders kept under the PIN check.
package vpbs.derivative.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static vpbs.derivative.server.ApiServer.fail;
import static vpbs.derivative.server.ApiServer.ok;
import static vpbs.derivative.server.ApiServer.p;

final class TradeCommands {

    private TradeCommands() {
    }

    static void register(ApiServer s) {
        s.on("doServerLoadStockCodeDataPrivate", (data, request) -> ok(s.state.get("tradeSymbols")));
        s.on("load10Price", (data, request) -> {
            JsonElement book = s.state.getAsJsonObject("tradeBooks").get(p(data, 2));
            return book == null ? fail("Mã không tồn tại") : ok(book);
        });
        s.on("loadAccStatus", (data, request) -> {
            JsonObject reply = (JsonObject) ok(s.state.get("accountStatus"));
            reply.add("unit", s.state.get("tradeUnit"));
            return reply;
        });
        s.on("loadPortfolioStatus", (data, request) -> ok(s.state.get("tradePortfolio")));
        s.on("stcDateTime", (data, request) -> ok(s.state.get("tradePortfolio2")));
        s.on("stcDateTimeReload", (data, request) -> ok(s.state.get("tradePortfolio2")));
        s.on("loadAllIndex", (data, request) -> ok(s.state.get("tradeIndices")));
        s.on("orderLongShort", (data, request) -> {
            if (!AccountCommands.checkPin(s, data.get("pin").getAsString())) {
                return fail("Mã PIN không đúng");
            }
            s.state.getAsJsonArray("tradeOrders").add(data);
            return ok(data);
        });
        s.on("cancelAllOrder", (data, request) -> {
            if (!AccountCommands.checkPin(s, data.get("pin").getAsString())) {
                return fail("Mã PIN không đúng");
            }
            JsonArray orders = s.state.getAsJsonArray("tradeOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).getAsJsonObject().get("symbol").equals(data.get("symbol"))) {
                    orders.remove(i);
                }
            }
            return ok(orders);
        });
    }
}
