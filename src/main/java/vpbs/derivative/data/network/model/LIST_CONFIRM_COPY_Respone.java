/*
 * Rows declare no fields, so only rc, rs and the list's size survive parsing.
 */
package vpbs.derivative.data.network.model;

import java.util.List;

public class LIST_CONFIRM_COPY_Respone extends BaseResponse {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
    }
}
