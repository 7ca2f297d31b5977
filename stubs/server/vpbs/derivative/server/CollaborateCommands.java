// Server stand-in: collaborations (loans) of SuggestCollaborate, on state.collaborate (notice, limits
// per account, loans with dates dd/MM/yyyy; debt and max loan are worked out from the loans) and the
// contract flags in state.contractRenewStatus.
package vpbs.derivative.server;

import static vpbs.derivative.server.ApiServer.fail;
import static vpbs.derivative.server.ApiServer.list;
import static vpbs.derivative.server.ApiServer.ok;
import static vpbs.derivative.server.ApiServer.p;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Registers handlers that read and change the shared state. The flag handlers use the first
 * contractRenewStatus row, and the loan handlers filter the collaborate loans by the account in
 * p1. limits is worked out again from those loans on every call, so a loan added by DE_LoanUpdate
 * lowers the next maxLoan at once. Dates in p2 and p3 and in stored loans must match DATE, or
 * LocalDate.parse throws.
 */
final class CollaborateCommands {
    /**
     * The same formatter parses request and seed dates and writes new loan dates; dd and MM take
     * two digits, so a day or month written with one digit fails to parse.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private CollaborateCommands() {
    }

    static void register(ApiServer s) {
        // The notice travels as the reply message rs, with null data.
        s.on("ServiceNotice", data -> ok(null, collaborate(s).get("notice").getAsString()));
        s.on("getContractRenewStatus", data -> ok(s.state.getAsJsonArray("contractRenewStatus")));
        s.on("De_get_contract_renew", data -> {
            JsonObject row = new JsonObject();
            // Reads the flag that de_update_contract_renew_flag sets to 1, but answers it as a
            // string under an upper-case key, in a one-row list.
            row.addProperty("CFLAGCONTRACTRENEW", String.valueOf(s.state.getAsJsonArray("contractRenewStatus")
                    .get(0).getAsJsonObject().get("cFlagContractRenew").getAsInt()));
            return ok(list(row));
        });
        s.on("doServerMaxLoan", data -> ok(limits(s, data)));
        s.on("DE_LoanGetAll", data -> {
            // Both bounds are inclusive, so a loan dated on p2 or on p3 is listed; an absent p2 or
            // p3 gives "", which fails to parse.
            LocalDate from = date(p(data, 2)), to = date(p(data, 3));
            JsonArray list = new JsonArray();
            for (JsonObject loan : loans(s, data)) {
                LocalDate day = date(loan.get("CDATE").getAsString());
                if (!day.isBefore(from) && !day.isAfter(to)) list.add(loan);
            }
            return ok(list);
        });
        s.on("DE_LoanGetAllExpire", data -> {
            LocalDate on = date(p(data, 2));
            JsonArray list = new JsonArray();
            for (JsonObject loan : loans(s, data)) {
                // Loans dated after p2 are skipped. Each kept loan is copied so CLEFTDAY never
                // lands in state; CLEFTDAY counts days from p2 to CEXPDATE and is negative past
                // expiry, so a loan that ended 10 days before p2 gives -10.
                if (date(loan.get("CDATE").getAsString()).isAfter(on)) continue;
                JsonObject row = loan.deepCopy();
                row.addProperty("CLEFTDAY", ChronoUnit.DAYS.between(on, date(loan.get("CEXPDATE").getAsString())));
                list.add(row);
            }
            return ok(list);
        });
        s.on("DE_LoanUpdate", data -> {
            // The PIN is checked first, so a wrong PIN leaves the OTP unused; a right OTP is used
            // up here even if the amount check below then refuses.
            if (!AccountCommands.checkPin(s, p(data, 3))) return fail("Mã PIN không đúng");
            if (!AccountCommands.checkOtp(s, p(data, 4))) return fail("Mã OTP không đúng");
            // A p2 that is empty or not a whole number throws NumberFormatException.
            long amount = Long.parseLong(p(data, 2));
            JsonObject limits = limits(s, data);
            // The amount must be from 1 up to maxLoan: with maxLoanBg 100000000 and 30000000 of
            // open loans, at most 70000000 passes.
            if (amount <= 0 || amount > limits.get("maxLoan").getAsLong()) return fail("Số tiền hợp tác không hợp lệ");
            JsonObject loan = new JsonObject();
            loan.addProperty("CACCOUNT", p(data, 1));
            // The date comes from the host, not from s.clock; the loan ends 90 days on, and
            // CTOTALEND starts at the full amount so limits counts it as debt.
            loan.addProperty("CDATE", LocalDate.now().format(DATE));
            loan.addProperty("CEXPDATE", LocalDate.now().plusDays(90).format(DATE));
            loan.addProperty("CAMOUNT", amount);
            loan.addProperty("CTOTALEND", amount);
            loan.addProperty("CSTATUS", "Chờ giải ngân");
            collaborate(s).getAsJsonArray("loans").add(loan);
            return ok(null);
        });
    }

    private static JsonObject collaborate(ApiServer s) {
        return s.state.getAsJsonObject("collaborate");
    }

    /** The account's limits (p1); debt is what its loans still owed were for, maxLoan what maxLoanBg leaves. */
    private static JsonObject limits(ApiServer s, JsonObject data) {
        // deepCopy keeps debt and maxLoan out of the stored limits; an account with no entry under
        // maxLoan gives null here and the call throws.
        JsonObject limits = collaborate(s).getAsJsonObject("maxLoan").getAsJsonObject(p(data, 1)).deepCopy();
        long debt = 0;
        for (JsonObject loan : loans(s, data)) {
            // Only loans with CTOTALEND above 0 count, and at their full CAMOUNT rather than at
            // what is left.
            if (loan.get("CTOTALEND").getAsLong() > 0) debt += loan.get("CAMOUNT").getAsLong();
        }
        limits.addProperty("debt", debt);
        limits.addProperty("maxLoan", limits.get("maxLoanBg").getAsLong() - debt);
        return limits;
    }

    /** The loans of the request's account (p1). */
    private static java.util.List<JsonObject> loans(ApiServer s, JsonObject data) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        // Returns the stored objects themselves, so a caller that adds fields must copy first, as
        // DE_LoanGetAllExpire does.
        for (JsonElement loan : collaborate(s).getAsJsonArray("loans")) {
            if (loan.getAsJsonObject().get("CACCOUNT").getAsString().equals(p(data, 1))) list.add(loan.getAsJsonObject());
        }
        return list;
    }

    private static LocalDate date(String text) {
        return LocalDate.parse(text, DATE);
    }
}
