package vpbs.derivative.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The order screen's commands: symbols and prices, the 10-price book, account status, positions,
 * indices, orders kept under the PIN check, and the user's copy-trade status.
 */
final class TradeCommands {

    static void register(ApiServer s) {
        s.on("doServerLoadStockCodeDataPrivate", (data, request) -> ApiServer.ok(s.state.get("tradeSymbols")));
        s.on("load10Price", (data, request) -> {
            JsonElement book = s.state.getAsJsonObject("tradeBooks").get(data.get("p2").getAsString());
            return book == null ? ApiServer.fail("Mã không tồn tại") : ApiServer.ok(book);
        });
        s.on("loadAccStatus", (data, request) -> {
            JsonObject status = user(s, "tradeAccStatus", request).getAsJsonObject();
            JsonArray list = new JsonArray();
            list.add(status);
            JsonObject reply = (JsonObject) ApiServer.ok(list);
            reply.add("unit", status.get("unit"));
            return reply;
        });
        s.on("loadPortfolioStatus", (data, request) -> ApiServer.ok(user(s, "tradePortfolio", request)));
        s.on("stcDateTime", (data, request) -> ApiServer.ok(user(s, "tradePortfolio2", request)));
        s.on("stcDateTimeReload", (data, request) -> ApiServer.ok(user(s, "tradePortfolio2", request)));
        s.on("loadAllIndex", (data, request) -> ApiServer.ok(s.state.get("tradeIndices")));
        s.on("orderLongShort", (data, request) -> {
            if (!pinOk(s, data)) {
                return ApiServer.fail("Mã PIN không đúng");
            }
            JsonObject order = data.deepCopy();
            order.add("user", request.get("user"));
            s.state.getAsJsonArray("tradeOrders").add(order);
            return ApiServer.ok(order);
        });
        s.on("cancelAllOrder", (data, request) -> {
            if (!pinOk(s, data)) {
                return ApiServer.fail("Mã PIN không đúng");
            }
            JsonArray orders = s.state.getAsJsonArray("tradeOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("user").equals(request.get("user")) && order.get("symbol").equals(data.get("symbol"))) {
                    orders.remove(i);
                }
            }
            return ApiServer.ok(orders);
        });
        s.on("STATUS_COPY", (data, request) -> ApiServer.ok(copy(s, request)));
        s.on("INFO_LATEST_ACC_ONOFF_COPY", (data, request) -> ApiServer.ok(copy(s, request)));
        s.on("OFF_COPY", (data, request) -> {
            JsonArray copy = copy(s, request);
            if (copy.size() == 0 || !copy.get(0).getAsJsonObject().get("ACCOUNTPSATRADER").getAsString().equals(data.get("p2").getAsString())) {
                return ApiServer.fail("Không theo chuyên gia này");
            }
            copy.get(0).getAsJsonObject().addProperty("ONCOPY", 0);
            return ApiServer.ok(copy);
        });
    }

    private static JsonElement user(ApiServer s, String key, JsonObject request) {
        return s.state.getAsJsonObject(key).get(request.get("user").getAsString());
    }

    /** The user's latest followed expert, as a list of none or one. */
    private static JsonArray copy(ApiServer s, JsonObject request) {
        JsonArray list = new JsonArray();
        JsonElement latest = user(s, "tradeCopy", request);
        if (latest != null) {
            list.add(latest);
        }
        return list;
    }

    private static boolean pinOk(ApiServer s, JsonObject data) {
        return s.state.getAsJsonObject("account").get("pin").equals(data.get("pin"));
    }
}
