package vpbs.derivative.data.network.model;

/**
 * Cancels every order of one symbol; the screen fills the data, the presenter the rest.
 */
public class CancelOrderAllRequest {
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
        private String pin;
        private String symbol;

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
