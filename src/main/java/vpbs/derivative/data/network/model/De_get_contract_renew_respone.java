package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of De_get_contract_renew: "0" in CFLAGCONTRACTRENEW means the contract must be signed again.
 */
public class De_get_contract_renew_respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String CFLAGCONTRACTRENEW;

        public String getCFLAGCONTRACTRENEW() {
            return CFLAGCONTRACTRENEW;
        }
    }
}
