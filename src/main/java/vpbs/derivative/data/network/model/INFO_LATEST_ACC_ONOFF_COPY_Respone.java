/*
 * Reply model whose rows carry the same keys as LIST_ON_OFF_COPY_Respone's rows except that
 * TILEVITHE, MAXHDCOPY and ACCOUNTPSCUSTOMER are written without underscores; Gson matches keys
 * exactly, so the two models are not interchangeable.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class INFO_LATEST_ACC_ONOFF_COPY_Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String USERNAMEPSATRADER;
        private String ACCOUNTPSATRADER;
        private String ACCOUNTPSCUSTOMER;
        /**
         * Every numeric key is Double, so a whole number in the reply such as 1 reads as 1.0;
         * compare with doubleValue or intValue, not equals against an Integer.
         */
        private Double PERPROF;
        private Double PERPROF1W;
        private Double PERPROF1M;
        private Double PERPROF1Y;
        private Double ONCOPY;
        private Double TILEVITHE;
        private Double POSITION;
        private Double MAXHDCOPY;

        public String getUSERNAMEPSATRADER() {
            return USERNAMEPSATRADER;
        }

        public String getACCOUNTPSATRADER() {
            return ACCOUNTPSATRADER;
        }

        public String getACCOUNTPSCUSTOMER() {
            return ACCOUNTPSCUSTOMER;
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

        public Double getONCOPY() {
            return ONCOPY;
        }

        public Double getTILEVITHE() {
            return TILEVITHE;
        }

        public Double getPOSITION() {
            return POSITION;
        }

        public Double getMAXHDCOPY() {
            return MAXHDCOPY;
        }
    }
}
