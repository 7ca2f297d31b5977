/*
 * Reply model listing rows of two upper-case string keys, ACCOUNTPSATRADER and USERNAMEPSATRADER,
 * which Gson reads under exactly those field names.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class CPT_LIST_ACCOUNT_REG_Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String ACCOUNTPSATRADER;
        private String USERNAMEPSATRADER;

        public String getACCOUNTPSATRADER() {
            return ACCOUNTPSATRADER;
        }

        public String getUSERNAMEPSATRADER() {
            return USERNAMEPSATRADER;
        }
    }
}
