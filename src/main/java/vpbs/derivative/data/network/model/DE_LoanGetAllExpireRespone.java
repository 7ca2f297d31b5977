package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of DE_LoanGetAllExpire: the collaborations open on a date, with the days left and the
 * amount still owed (collaboration plus fee).
 */
public class DE_LoanGetAllExpireRespone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String CDATE;
        private String CEXPDATE;
        private Integer CLEFTDAY;
        private Double CTOTALEND;

        public String getCDATE() {
            return CDATE;
        }

        public String getCEXPDATE() {
            return CEXPDATE;
        }

        public Integer getCLEFTDAY() {
            return CLEFTDAY;
        }

        public Double getCTOTALEND() {
            return CTOTALEND;
        }
    }
}
