package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * The expert the user copies last and whether copying is on (ONCOPY 1).
 */
public class INFO_LATEST_ACC_ONOFF_COPY_Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String ACCOUNTPSATRADER;
        private String ACCOUNTPSCUSTOMER;
        private Double ONCOPY;

        public String getACCOUNTPSATRADER() {
            return ACCOUNTPSATRADER;
        }

        public String getACCOUNTPSCUSTOMER() {
            return ACCOUNTPSCUSTOMER;
        }

        public Double getONCOPY() {
            return ONCOPY;
        }
    }
}
