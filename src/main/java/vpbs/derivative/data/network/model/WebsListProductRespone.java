/*
 * Reply of WebsListProduct listing product rows; code and name have setters, so rows can also be
 * built or edited in the app, while the two ratios are read-only.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class WebsListProductRespone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String productCode;
        private String productName;
        /**
         * The ratios are boxed Double and stay null when a row omits them.
         */
        private Double tyleAntoan;
        private Double tyleXuly;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Double getTyleAntoan() {
            return tyleAntoan;
        }

        public Double getTyleXuly() {
            return tyleXuly;
        }
    }
}
