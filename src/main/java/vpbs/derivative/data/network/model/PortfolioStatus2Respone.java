package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Advanced positions: side L or S, net contracts and the milliseconds left.
 */
public class PortfolioStatus2Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String side;
        private int net;
        private long timeCountDow;

        public String getSide() {
            return side;
        }

        public int getNet() {
            return net;
        }

        public long getTimeCountDow() {
            return timeCountDow;
        }
    }
}
