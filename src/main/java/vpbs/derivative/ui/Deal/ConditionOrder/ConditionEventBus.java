package vpbs.derivative.ui.Deal.ConditionOrder;

/**
 * Posted when the order screen pauses.
 */
public class ConditionEventBus {
}
