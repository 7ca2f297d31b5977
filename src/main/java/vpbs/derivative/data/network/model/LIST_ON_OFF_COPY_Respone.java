/*
 * Reply model listing rows keyed by Gson field name; unlike INFO_LATEST_ACC_ONOFF_COPY_Respone it
 * spells TI_LE_VI_THE, MAX_HD_COPY and ACCOUNT_PS_CUSTOMER with underscores, so a reply using the
 * other spelling leaves those three null.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class LIST_ON_OFF_COPY_Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String USERNAMEPSATRADER;
        private String ACCOUNTPSATRADER;
        private Double PERPROF;
        private Double PERPROF1W;
        private Double PERPROF1M;
        private Double PERPROF1Y;
        /**
         * ONCOPY, POSITION and the profit keys are boxed Double: absent keys stay null, so
         * unboxing them unchecked throws NullPointerException.
         */
        private Double ONCOPY;
        private Double TI_LE_VI_THE;
        private Double POSITION;
        private Double MAX_HD_COPY;
        /**
         * The only text key besides the two trader keys; declaration order does not matter to
         * Gson, which matches by name.
         */
        private String ACCOUNT_PS_CUSTOMER;

        public String getUSERNAMEPSATRADER() {
            return USERNAMEPSATRADER;
        }

        public String getACCOUNTPSATRADER() {
            return ACCOUNTPSATRADER;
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

        public Double getTI_LE_VI_THE() {
            return TI_LE_VI_THE;
        }

        public Double getPOSITION() {
            return POSITION;
        }

        public Double getMAX_HD_COPY() {
            return MAX_HD_COPY;
        }

        public String getACCOUNT_PS_CUSTOMER() {
            return ACCOUNT_PS_CUSTOMER;
        }
    }
}
