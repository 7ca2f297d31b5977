/*
 * Request whose otp goes out as a top-level key beside data, not inside it.
 */
package vpbs.derivative.data.network.model;

public class Update_contract_renew_flag_request extends BaseRequest {
    private String otp;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public static class Data extends BaseRequest.Data {
    }
}
