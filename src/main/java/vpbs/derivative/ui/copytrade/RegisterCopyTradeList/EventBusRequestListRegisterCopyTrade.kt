package vpbs.derivative.ui.copytrade.RegisterCopyTradeList

/** Posted when a copy registration is done; CopyTrade reloads its trader list. */
class EventBusRequestListRegisterCopyTrade
