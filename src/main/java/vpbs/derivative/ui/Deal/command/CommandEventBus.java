package vpbs.derivative.ui.Deal.command;

/**
 * Posted when the order screen pauses.
 */
public class CommandEventBus {
}
