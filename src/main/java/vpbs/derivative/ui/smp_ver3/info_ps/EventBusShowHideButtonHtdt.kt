package vpbs.derivative.ui.smp_ver3.info_ps

/** Posted by home: show (true) or hide (false) the button of the real-trading experience (HTDT). */
class EventBusShowHideButtonHtdt(val show: Boolean)
