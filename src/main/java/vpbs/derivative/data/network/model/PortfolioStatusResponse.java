/*
 * Reply model listing per-symbol rows; net and netoffvol are primitives, so a missing key reads as
 * 0, indistinguishable from a real zero.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class PortfolioStatusResponse extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String symbol;
        private int net;
        private double netoffvol;

        public String getSymbol() {
            return symbol;
        }

        public int getNet() {
            return net;
        }

        public double getNetoffvol() {
            return netoffvol;
        }
    }
}
