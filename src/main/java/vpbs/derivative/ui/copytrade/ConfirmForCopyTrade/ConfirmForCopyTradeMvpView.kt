package vpbs.derivative.ui.copytrade.ConfirmForCopyTrade

import vpbs.derivative.data.network.model.CHECK_EXPERT_Respone
import vpbs.derivative.data.network.model.LIST_CONFIRM_COPY_Respone
import vpbs.derivative.ui.base.MvpView

/** sussMasterCancelRegister follows a done BECOME_AN_EXPERT (a cancel in the activity, a registration in its fragment). */
interface ConfirmForCopyTradeMvpView : MvpView {
    fun setListDataConfirmCopy(data: List<LIST_CONFIRM_COPY_Respone.Datum>?)

    fun setListDataConfirmLazy(datum: List<LIST_CONFIRM_COPY_Respone.Datum>?)

    fun setDataStatus(list: List<CHECK_EXPERT_Respone.DataItem>?)

    fun sussMasterCancelRegister()

    fun finnishDialog()
}
