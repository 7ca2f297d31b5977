/*
 * Reply model listing accounts with their ONCOPY value; ONCOPY is a Double, so a reply of 1 reads
 * as 1.0 and a missing key as null.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class STATUS_COPY_Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        private String ACCOUNTPS;
        private Double ONCOPY;

        public String getACCOUNTPS() {
            return ACCOUNTPS;
        }

        public Double getONCOPY() {
            return ONCOPY;
        }
    }
}
