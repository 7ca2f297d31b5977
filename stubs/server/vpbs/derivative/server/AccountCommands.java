// Server stand-in: sign-in of the seeded users, PIN and OTP (issued or Smart OTP), account status and products.
package vpbs.derivative.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static vpbs.derivative.server.ApiServer.fail;
import static vpbs.derivative.server.ApiServer.ok;
import static vpbs.derivative.server.ApiServer.p;

final class AccountCommands {

    private AccountCommands() {
    }

    static void register(ApiServer s) {
        // "users" holds the other accounts; "account" is the one signed in last (first "demo").
        s.state.getAsJsonArray("users").add(s.account());
        s.on("Login", data -> {
            for (JsonElement user : s.state.getAsJsonArray("users")) {
                if (p(data, 1).equals(user.getAsJsonObject().get("user").getAsString())) {
                    s.state.add("account", user);
                    s.account().addProperty("memberUrl", s.memberUrl());
                    return ok(s.account());
                }
            }
            return fail("Tài khoản không tồn tại");
        });
        s.on("CheckPin", data -> checkPin(s, p(data, 2)) ? ok(null) : fail("Mã PIN không đúng"));
        s.on("GetOTP", data -> {
            s.account().addProperty("otp", String.format("%06d", new Random().nextInt(1000000)));
            return ok(null);
        });
        s.on("Web.Portfolio.AccountStatus", data -> ok(s.state.getAsJsonArray("accountStatus")));
        s.on("Web.sListProduct", data -> ok(s.state.getAsJsonArray("products")));
        s.on("de_update_contract_renew_flag", data -> {
            if (!checkPin(s, p(data, 12))) {
                return fail("Mã PIN không đúng");
            }
            if (!checkOtp(s, p(data, 11))) {
                return fail("Mã OTP không đúng");
            }
            JsonObject status = s.state.getAsJsonArray("contractRenewStatus").get(0).getAsJsonObject();
            if (!p(data, 3).isEmpty()) {
                status.addProperty("cFlagContractRenew", 1);
            }
            if (!p(data, 5).isEmpty()) {
                status.addProperty("cDeleverFlag", 1);
            }
            return ok(null);
        });
    }

    static boolean checkPin(ApiServer s, String pin) {
        return pin.equals(s.account().get("pin").getAsString());
    }

    /**
     * The OTP last issued by GetOTP is good once: a right try uses it up, a wrong one leaves it. A Smart OTP
     * user (authenType "M") may also give the code that the user's device shows ("smartOtp" in the seed).
     */
    static boolean checkOtp(ApiServer s, String otp) {
        boolean good = s.account().has("otp") && otp.equals(s.account().get("otp").getAsString());
        if (good) {
            s.account().remove("otp");
        }
        return good || s.account().get("authenType").getAsString().equals("M")
                && otp.equals(s.account().get("smartOtp").getAsString());
    }
}
