package vpbs.derivative.ui.copytrade.ConfirmForCopyTrade

/** Asks ConfirmForCopyTrade to reload its confirm list. */
class EventBusUpdateConfirmForCopyTradeList
