/*
 * Reply model holding a list of DataItem rows; Gson matches each field to the JSON key of the same
 * name, so a renamed field silently reads null.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class CHECK_EXPERT_Respone extends BaseResponse {
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public static class DataItem {
        /**
         * Boxed types throughout: any key the reply omits stays null, so callers must check before
         * unboxing.
         */
        private Integer statusExpert;
        private Integer vOrdindex;
        /**
         * vFeeSaochepInday, vFeeSaochepTotal and countNumCust are Long, so a fractional JSON
         * number in them makes parsing fail.
         */
        private Long vFeeSaochepInday;
        private Long vFeeSaochepTotal;
        private Long countNumCust;
        private Double vPerprof;
        private Double vPerprof1w;
        private Double vPerprof1m;
        private Double vPerprof1y;
        /**
         * The only text field; every other value is numeric.
         */
        private String usernamePsaTrader;

        public Integer getStatusExpert() {
            return statusExpert;
        }

        public Integer getVOrdindex() {
            return vOrdindex;
        }

        public Long getVFeeSaochepInday() {
            return vFeeSaochepInday;
        }

        public Long getVFeeSaochepTotal() {
            return vFeeSaochepTotal;
        }

        public Long getCountNumCust() {
            return countNumCust;
        }

        public Double getVPerprof() {
            return vPerprof;
        }

        public Double getVPerprof1w() {
            return vPerprof1w;
        }

        public Double getVPerprof1m() {
            return vPerprof1m;
        }

        public Double getVPerprof1y() {
            return vPerprof1y;
        }

        public String getUsernamePsaTrader() {
            return usernamePsaTrader;
        }
    }
}
