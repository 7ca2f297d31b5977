/*
 * Reply of doServerAccStatus listing per-product rows whose figures all arrive as strings, so
 * screens must parse them before arithmetic; a reply without a data key leaves getData null.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class AccountStatusResponse extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * Gson fills each field from the JSON key of exactly the same name.
     */
    public static class Datum {
        private String product;
        private String avaiColla;
        private String tyle;
        private String vm;
        private String unrelizeVM;

        public String getProduct() {
            return product;
        }

        public String getAvaiColla() {
            return avaiColla;
        }

        public String getTyle() {
            return tyle;
        }

        public String getVm() {
            return vm;
        }

        public String getUnrelizeVM() {
            return unrelizeVM;
        }
    }
}
