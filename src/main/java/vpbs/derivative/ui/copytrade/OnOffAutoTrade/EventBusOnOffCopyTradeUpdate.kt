package vpbs.derivative.ui.copytrade.OnOffAutoTrade

/** Posted when copying was switched on or off; OnOffAutoTrade reloads its list and header. */
class EventBusOnOffCopyTradeUpdate
