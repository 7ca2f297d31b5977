package vpbs.derivative.ui.Deal;

/**
 * Posted when the order screen pauses.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
