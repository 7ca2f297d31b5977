/*
 * Static helpers for display and feed work. Number text is parsed and regrouped with US
 * separators. Prices and amounts get a text color, chosen either by sign or by where they sit
 * against reference levels. The remaining helpers format times, convert dp, build a socket payload
 * and show toasts.
 */
package vpbs.derivative.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vpbs.derivative.R;
import vpbs.derivative.data.network.model.LoadDerivativeDetail;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** "1234567.5" -> "1,234,567.5"; text that is not a number comes back as it is. */
    public static String formatMoney(String value) {
        try {
            // Commas are stripped first, so text that is already grouped parses again. The pattern
            // keeps at most two decimals, so "1234.567" becomes "1,234.57". Any failure, null
            // input included, returns the input unchanged.
            return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US))
                    .format(new BigDecimal(value.replace(",", "").trim()));
        } catch (Exception e) {
            return value;
        }
    }

    public static double strConvertDouble(String value) {
        // Unlike formatMoney, this throws on non-numeric text, and setTextColorMoney passes that
        // on to its caller; "1,250.5" gives 1250.5.
        return Double.parseDouble(value.replace(",", "").trim());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /** Green above zero, red below, yellow at zero. */
    public static void setTextColorMoney(Context context, TextView textView, String value) {
        setTextColorOtherCs(context, textView, strConvertDouble(value));
    }

    public static void setTextColorOtherCs(Context context, TextView textView, double value) {
        textView.setTextColor(context.getResources().getColor(value > 0 ? R.color.greenlong : value < 0 ? R.color.red_new : R.color.yellow));
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not the app's resources: at density 2.75, 16 dp gives
        // 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Ceiling purple, floor cyan, reference yellow, above it green, below it red. */
    public static void setQuoteColorPrivate(Double price, TextView textView, LoadDerivativeDetail detail, Context context) {
        int color;
        // The ceiling is tested before the floor and the reference, so a price at or above it is
        // purple even if another test would also match.
        if (price >= detail.getC()) {
            color = R.color.tim;
        } else if (price <= detail.getF()) {
            color = R.color.sw_color;
        } else if (price.equals(detail.getR())) {
            color = R.color.yellow;
        } else {
            color = price > detail.getR() ? R.color.greenlong : R.color.red_new;
        }
        textView.setTextColor(context.getResources().getColor(color));
    }

    /** The payload of "regs": join or leave the symbols' channels. */
    public static Object jsonDataEmitSocket(String action, String symbols) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put("list", symbols);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    public static String convertSecondsToHMmSs(long seconds) {
        // 3725 gives "01:02:05". Hours do not wrap at 24, so 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static void showToastNotice(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
