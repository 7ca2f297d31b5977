/*
 * Request whose c field is sent as a top-level key next to data.
 */
package vpbs.derivative.data.network.model;

public class WebsListProductRequest extends BaseRequest {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public static class Data extends BaseRequest.Data {
    }
}
