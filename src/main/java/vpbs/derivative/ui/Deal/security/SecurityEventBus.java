package vpbs.derivative.ui.Deal.security;

/**
 * Posted when the order screen pauses.
 */
public class SecurityEventBus {
}
