package vpbs.derivative.data.network.model;

/**
 * A LONG (side B) or SHORT (side S) order; the screen fills the data, the presenter the rest.
 */
public class LongShortRequest extends BaseRequest {
    public static class Data extends BaseRequest.Data {
        private String side;
        private String symbol;
        private String price;
        private Integer volume;
        private String orderType;
        private String pin;

        public void setSide(String side) {
            this.side = side;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setVolume(Integer volume) {
            this.volume = volume;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }
    }
}
