package vpbs.derivative.utils;

public final class CommonConstOrder {

    private CommonConstOrder() {
    }

    /** A stop-loss or take-profit distance: a number with at most one digit after the point. */
    public static boolean checkStopLostTakeProfit(String value) {
        return value.matches("\\d+(\\.\\d)?");
    }
}
