/*
 * Reply model listing trader rows; its first two keys match CPT_LIST_ACCOUNT_REG_Respone's rows,
 * with nine numeric keys added. Gson fills each field from the JSON key spelled exactly like it.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class CPT_LIST_TRADERRespone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String ACCOUNTPSATRADER;
        private String USERNAMEPSATRADER;
        /**
         * STATUSREG and NUM_CUST_REG are Double, not integer, so a reply of 1 reads as 1.0 and
         * comparisons need doubleValue or intValue.
         */
        private Double STATUSREG;
        private Double NUM_CUST_REG;
        private Double PERPROF;
        private Double PERPROF1W;
        private Double PERPROF1M;
        private Double PERPROF1Y;
        /**
         * Underscores in these names are part of the JSON keys as written.
         */
        private Double CFEECOPPY;
        private Double C_FEE_OTHER;
        /**
         * ORDINDEX alone is Integer; a fractional value in the reply would make parsing fail.
         */
        private Integer ORDINDEX;

        public String getACCOUNTPSATRADER() {
            return ACCOUNTPSATRADER;
        }

        public String getUSERNAMEPSATRADER() {
            return USERNAMEPSATRADER;
        }

        public Double getSTATUSREG() {
            return STATUSREG;
        }

        public Double getNUM_CUST_REG() {
            return NUM_CUST_REG;
        }

        public Double getPERPROF() {
            return PERPROF;
        }

        public Double getPERPROF1W() {
            return PERPROF1W;
        }

        public Double getPERPROF1M() {
            return PERPROF1M;
        }

        public Double getPERPROF1Y() {
            return PERPROF1Y;
        }

        public Double getCFEECOPPY() {
            return CFEECOPPY;
        }

        public Double getC_FEE_OTHER() {
            return C_FEE_OTHER;
        }

        public Integer getORDINDEX() {
            return ORDINDEX;
        }
    }
}
