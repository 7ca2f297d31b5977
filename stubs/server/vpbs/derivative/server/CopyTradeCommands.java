// Server stand-in: copy trading (trader ranking, suggestions, copy registrations and on/off, expert status
// and registration with its OTP), on state.copytrade.
package vpbs.derivative.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static vpbs.derivative.server.ApiServer.bestFirst;
import static vpbs.derivative.server.ApiServer.list;
import static vpbs.derivative.server.ApiServer.p;

/**
 * Copy trading (state key "copytrade", seeded from copytrade.json): traders with their profit per period, the
 * suggested traders, the user's copies (registered experts with their on/off switch) and the user's own expert
 * record; its confirm list, of which the app shows nothing, is answered empty. The user's own account is
 * account.accPs.
 */
class CopyTradeCommands {
    static final String[] PERIODS = {"PERPROF", "PERPROF1W", "PERPROF1M", "PERPROF1Y"};
    static final int PAGE = 2;

    static void register(ApiServer s) {
        // The user's own account, and ONCOPY 1 while copying of some expert is on.
        s.on("STATUS_COPY", data -> {
            JsonObject own = new JsonObject();
            own.addProperty("ACCOUNTPS", accPs(s));
            own.addProperty("ONCOPY", 0);
            for (JsonElement c : ct(s).getAsJsonArray("copies")) {
                if (c.getAsJsonObject().get("ONCOPY").getAsInt() == 1) own.addProperty("ONCOPY", 1);
            }
            return ApiServer.ok(list(own));
        });
        // p2 search text (in the user name), p3 period: sorted by that period's profit, best first.
        s.on("CPT_LIST_TRADER", data -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement t : ct(s).getAsJsonArray("traders")) {
                if (name(t).toLowerCase().contains(p(data, 2).toLowerCase())) found.add(trader(s, t));
            }
            found.sort(bestFirst(PERIODS[Integer.parseInt(p(data, 3))]));
            return ApiServer.ok(found);
        });
        s.on("LIST_VPS_SUGGES", data -> ApiServer.ok(suggestions(s, 1)));
        s.on("LIST_VPS_SUGGESLAZYLOAD", data -> ApiServer.ok(suggestions(s, Integer.parseInt(p(data, 3)))));
        // p2 the trader's account.
        s.on("CPT_REGISTER_COPY", data -> {
            if (find(s, "copies", p(data, 2)) != null) return ApiServer.fail("Quý khách đã đăng ký Chuyên gia này");
            JsonObject copy = new JsonObject();
            copy.addProperty("ACCOUNTPSATRADER", p(data, 2));
            copy.addProperty("ONCOPY", 0);
            copy.addProperty("TI_LE_VI_THE", 1);
            copy.addProperty("POSITION", 0);
            copy.addProperty("MAX_HD_COPY", 10);
            ct(s).getAsJsonArray("copies").add(copy);
            return ApiServer.ok(new JsonArray());
        });
        // p2 page.
        s.on("CPT_LIST_ACCOUNT_REG", data ->
                ApiServer.ok(slice(ct(s).getAsJsonArray("copies"), Integer.parseInt(p(data, 2)), c -> joined(s, c))));
        // p2 period: sorted by that period's profit, best first.
        s.on("CPT_LIST_ON_OFF_COPY", data -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement c : ct(s).getAsJsonArray("copies")) rows.add(joined(s, c));
            rows.sort(bestFirst(PERIODS[Integer.parseInt(p(data, 2))]));
            return ApiServer.ok(rows);
        });
        // The latest copy (the last registered or switched), under this reply's own field names.
        s.on("INFO_LATEST_ACC_ONOFF_COPY", data -> {
            JsonArray copies = ct(s).getAsJsonArray("copies");
            if (copies.size() == 0) return ApiServer.ok(new JsonArray());
            JsonObject row = joined(s, copies.get(copies.size() - 1));
            row.add("TILEVITHE", row.remove("TI_LE_VI_THE"));
            row.add("MAXHDCOPY", row.remove("MAX_HD_COPY"));
            row.add("ACCOUNTPSCUSTOMER", row.remove("ACCOUNT_PS_CUSTOMER"));
            return ApiServer.ok(list(row));
        });
        s.on("ON_COPY", data -> onOff(s, data, 1));
        s.on("OFF_COPY", data -> onOff(s, data, 0));
        s.on("CHECK_EXPERT", data -> ApiServer.ok(list(ct(s).getAsJsonObject("expert"))));
        s.on("LIST_CONFIRM_COPY", data -> ApiServer.ok(new JsonArray()));
        // p2 "REGISTER" registers (pending, status 0); empty cancels, with the OTP in p3 (not registered, status -2).
        s.on("BECOME_AN_EXPERT", data -> {
            JsonObject expert = ct(s).getAsJsonObject("expert");
            int status = expert.get("statusExpert").getAsInt();
            if (p(data, 2).equals("REGISTER")) {
                if (status != -2) return ApiServer.fail("Quý khách đã đăng ký làm Chuyên gia");
                expert.addProperty("statusExpert", 0);
            } else {
                if (status == -2) return ApiServer.fail("Quý khách chưa đăng ký làm Chuyên gia");
                if (!AccountCommands.checkOtp(s, p(data, 3))) return ApiServer.fail("Mã OTP không đúng");
                expert.addProperty("statusExpert", -2);
            }
            return ApiServer.ok(new JsonArray());
        });
    }

    static String accPs(ApiServer s) {
        return s.account().get("accPs").getAsString();
    }

    static JsonObject ct(ApiServer s) {
        return s.state.getAsJsonObject("copytrade");
    }

    static String name(JsonElement trader) {
        return trader.getAsJsonObject().get("USERNAMEPSATRADER").getAsString();
    }

    /** The row of the list under key ("traders" or "copies") whose ACCOUNTPSATRADER is the account, null when none. */
    static JsonObject find(ApiServer s, String key, String account) {
        for (JsonElement row : ct(s).getAsJsonArray(key)) {
            if (row.getAsJsonObject().get("ACCOUNTPSATRADER").getAsString().equals(account)) return row.getAsJsonObject();
        }
        return null;
    }

    /** The page-th (from 1) PAGE items, each made a row. */
    static List<JsonObject> slice(JsonArray items, int page, Function<JsonElement, JsonObject> row) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < items.size() && i < page * PAGE; i++) rows.add(row.apply(items.get(i)));
        return rows;
    }

    /** A trader row with STATUSREG 1 when the user copies the trader, else 0. */
    static JsonObject trader(ApiServer s, JsonElement t) {
        JsonObject row = t.getAsJsonObject().deepCopy();
        row.addProperty("STATUSREG", find(s, "copies", row.get("ACCOUNTPSATRADER").getAsString()) == null ? 0 : 1);
        return row;
    }

    static List<JsonObject> suggestions(ApiServer s, int page) {
        return slice(ct(s).getAsJsonArray("suggestions"), page, a -> trader(s, find(s, "traders", a.getAsString())));
    }

    /** A copy with its trader's name and profits, and the user's account as ACCOUNT_PS_CUSTOMER. */
    static JsonObject joined(ApiServer s, JsonElement c) {
        JsonObject row = c.getAsJsonObject().deepCopy();
        JsonObject t = find(s, "traders", row.get("ACCOUNTPSATRADER").getAsString());
        row.add("USERNAMEPSATRADER", t.get("USERNAMEPSATRADER"));
        for (String period : PERIODS) row.add(period, t.get(period));
        row.addProperty("ACCOUNT_PS_CUSTOMER", accPs(s));
        return row;
    }

    /** p2 the trader's account: switching on also makes it the latest copy. */
    static Object onOff(ApiServer s, JsonObject data, int on) {
        JsonObject copy = find(s, "copies", p(data, 2));
        if (copy == null) return ApiServer.fail("Quý khách chưa đăng ký Chuyên gia này");
        copy.addProperty("ONCOPY", on);
        if (on == 1) {
            JsonArray copies = ct(s).getAsJsonArray("copies");
            copies.remove(copy);
            copies.add(copy);
        }
        return ApiServer.ok(new JsonArray());
    }
}
