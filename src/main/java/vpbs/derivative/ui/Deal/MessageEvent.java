package vpbs.derivative.ui.Deal;

/**
 * Posted when the order screen pauses.
 */
public class MessageEvent {
    public MessageEvent(String message) {
    }
}
