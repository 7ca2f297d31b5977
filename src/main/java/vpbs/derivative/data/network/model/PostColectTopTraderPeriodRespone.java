/*
 * The list sits under the key result, not data as in the other replies;
 * PostColectAccountTradingViewStatusRespone reuses the Result type for its own rows, so renaming a
 * Result field changes both replies.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of getDataCKao / getDataCKaoHD: the top traders of the virtual-derivatives (AO) ranking, best first.
 */
public class PostColectTopTraderPeriodRespone extends BaseResponse {
    /**
     * Null when the reply has no result key; rows keep the order they arrive in.
     */
    private List<Result> result;

    public List<Result> getResult() { return result; }

    /** A trader's figures; the suffix names the period (none = 1 day, 1w, 1m, 3m). */
    public static class Result {
        private String account;
        private String username;
        private Double assets;
        /**
         * permargin is the one text figure among the numbers, so it needs parsing before
         * arithmetic.
         */
        private String permargin;
        /**
         * Grouped per figure across the four periods, so switching period means switching getters,
         * e.g. getPerprof to getPerprof1w; no getter takes a period argument.
         */
        private Double tradedcount, tradedcount1w, tradedcount1m, tradedcount3m;
        private Double sohopdong, sohopdong1w, sohopdong1m, sohopdong3m;
        private Double perprof, perprof1w, perprof1m, perprof3m;
        private Double valueprof, valueprof1w, valueprof1m, valueprof3m;
        /**
         * position and std carry no period suffix, so each is a single figure.
         */
        private Double position;
        private Double std;

        public String getAccount() { return account; }
        public String getUsername() { return username; }
        public Double getAssets() { return assets; }
        public String getPermargin() { return permargin; }
        public Double getTradedcount() { return tradedcount; }
        public Double getTradedcount1w() { return tradedcount1w; }
        public Double getTradedcount1m() { return tradedcount1m; }
        public Double getTradedcount3m() { return tradedcount3m; }
        public Double getSohopdong() { return sohopdong; }
        public Double getSohopdong1w() { return sohopdong1w; }
        public Double getSohopdong1m() { return sohopdong1m; }
        public Double getSohopdong3m() { return sohopdong3m; }
        public Double getPerprof() { return perprof; }
        public Double getPerprof1w() { return perprof1w; }
        public Double getPerprof1m() { return perprof1m; }
        public Double getPerprof3m() { return perprof3m; }
        public Double getValueprof() { return valueprof; }
        public Double getValueprof1w() { return valueprof1w; }
        public Double getValueprof1m() { return valueprof1m; }
        public Double getValueprof3m() { return valueprof3m; }
        public Double getPosition() { return position; }
        public Double getStd() { return std; }
    }
}
