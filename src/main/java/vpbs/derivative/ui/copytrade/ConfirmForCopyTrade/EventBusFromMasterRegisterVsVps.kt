package vpbs.derivative.ui.copytrade.ConfirmForCopyTrade

/** Posted when the expert registration fragment closes; ConfirmForCopyTrade checks the status again. */
class EventBusFromMasterRegisterVsVps
