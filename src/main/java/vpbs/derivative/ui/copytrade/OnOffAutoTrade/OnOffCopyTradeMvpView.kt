/*
 * Callbacks that OnOffCopyTradePresenter drives: the switch list, the latest followed expert or
 * the empty-state view, and closing after ON_COPY or OFF_COPY replies.
 */
package vpbs.derivative.ui.copytrade.OnOffAutoTrade

import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone
import vpbs.derivative.data.network.model.LIST_ON_OFF_COPY_Respone
import vpbs.derivative.ui.base.MvpView

/** finishFragment ends the switch-on fragment (ConfirmOnOffCopyTrade); the rest is OnOffAutoTrade's. */
interface OnOffCopyTradeMvpView : MvpView {
    fun finishFragment()

    fun finhishDialog()

    fun updateViewWhenNotOnFirst()

    fun setOnOffAutoTradeData(data: List<LIST_ON_OFF_COPY_Respone.Datum>?)

    fun setLastDataInfo(data: INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum?)
}
