package vpbs.derivative.data.network.model;

/**
 * A LONG (side B) or SHORT (side S) order; the screen fills the data, the presenter the rest.
 */
public class LongShortRequest {
    private String group;
    private String user;
    private String session;
    private Data data;

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String cmd;
        private String side;
        private String symbol;
        private String price;
        private Integer volume;
        private String orderType;
        private String pin;

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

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
