package vpbs.derivative.data.network.model;

/**
 * Cancels every order of one symbol; the screen fills the data, the presenter the rest.
 */
public class CancelOrderAllRequest extends BaseRequest {
    public static class Data extends BaseRequest.Data {
        private String pin;
        private String symbol;

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
