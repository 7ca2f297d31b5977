/*
 * Request for checkPin; it and its Data add nothing.
 */
package vpbs.derivative.data.network.model;

public class CheckPinRequest extends BaseRequest {

    public static class Data extends BaseRequest.Data {
    }
}
