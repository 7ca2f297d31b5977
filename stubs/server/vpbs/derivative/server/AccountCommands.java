// Server stand-in: sign-in, PIN and OTP, account status and products.
package vpbs.derivative.server;

import com.google.gson.JsonObject;

import java.util.Random;

import static vpbs.derivative.server.ApiServer.fail;
import static vpbs.derivative.server.ApiServer.ok;
import static vpbs.derivative.server.ApiServer.p;

final class AccountCommands {

    private AccountCommands() {
    }

    static void register(ApiServer s) {
        s.on("Login", (data, request) -> p(data, 1).equals(s.account().get("user").getAsString())
                ? ok(s.account()) : fail("Tài khoản không tồn tại"));
        s.on("CheckPin", (data, request) -> checkPin(s, p(data, 2)) ? ok(null) : fail("Mã PIN không đúng"));
        s.on("GetOTP", (data, request) -> {
            s.account().addProperty("otp", String.format("%06d", new Random().nextInt(1000000)));
            return ok(null);
        });
        s.on("Web.Portfolio.AccountStatus", (data, request) -> ok(s.state.getAsJsonArray("accountStatus")));
        s.on("Web.sListProduct", (data, request) -> ok(s.state.getAsJsonArray("products")));
        s.on("de_update_contract_renew_flag", (data, request) -> {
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

    /** An OTP is good once: the one last issued by GetOTP. */
    static boolean checkOtp(ApiServer s, String otp) {
        boolean good = s.account().has("otp") && otp.equals(s.account().get("otp").getAsString());
        s.account().remove("otp");
        return good;
    }
}
