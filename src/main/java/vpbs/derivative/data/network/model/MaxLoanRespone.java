/*
 * Unlike the list replies, data here is a single object; Gson fails with a parse error if the
 * server sends an array there.
 */
package vpbs.derivative.data.network.model;

/**
 * Reply of doServerMaxLoan: collateral, contract unit and the collaboration limits of the account.
 */
public class MaxLoanRespone extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The five numeric keys are Long, so a fractional JSON number fails parsing; heso alone
         * stays text and must be parsed before use.
         */
        private Long colla;
        private Long unit;
        private Long maxLoanBg;
        private Long debt;
        private Long maxLoan;
        private String heso;

        public Long getColla() {
            return colla;
        }

        public Long getUnit() {
            return unit;
        }

        public Long getMaxLoanBg() {
            return maxLoanBg;
        }

        public Long getDebt() {
            return debt;
        }

        public Long getMaxLoan() {
            return maxLoan;
        }

        public String getHeso() {
            return heso;
        }
    }
}
