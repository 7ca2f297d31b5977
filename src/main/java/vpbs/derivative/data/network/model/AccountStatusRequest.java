/*
 * Request for doServerAccStatus; neither it nor its Data adds fields.
 */
package vpbs.derivative.data.network.model;

public class AccountStatusRequest extends BaseRequest {

    public static class Data extends BaseRequest.Data {
    }
}
