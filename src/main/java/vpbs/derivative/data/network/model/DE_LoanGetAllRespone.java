/*
 * Each Datum row is filled by Gson from keys named exactly as its upper-case fields; only CAMOUNT
 * is numeric, so CDATE and CSTATUS stay in the server's text form.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of DE_LoanGetAll: the collaborations received in a date range.
 */
public class DE_LoanGetAllRespone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String CDATE;
        private String CACCOUNT;
        /**
         * Boxed, so a missing amount stays null.
         */
        private Double CAMOUNT;
        private String CSTATUS;

        public String getCDATE() {
            return CDATE;
        }

        public String getCACCOUNT() {
            return CACCOUNT;
        }

        public Double getCAMOUNT() {
            return CAMOUNT;
        }

        public String getCSTATUS() {
            return CSTATUS;
        }
    }
}
