package vpbs.derivative.ui.CollaborateReturn;

/**
 * Posted when the authorization contract is confirmed or its re-sign prompt is skipped.
 */
public class CollaborateReturnActivityEventBus {
}
