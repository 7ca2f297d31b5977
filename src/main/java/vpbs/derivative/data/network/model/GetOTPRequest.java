/*
 * Request for doServerGetOTP; adds no fields to BaseRequest or its Data.
 */
package vpbs.derivative.data.network.model;

public class GetOTPRequest extends BaseRequest {

    public static class Data extends BaseRequest.Data {
    }
}
