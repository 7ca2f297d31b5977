package vpbs.derivative.ui.copytrade

import vpbs.derivative.data.network.model.CPT_LIST_ACCOUNT_REG_Respone
import vpbs.derivative.data.network.model.CPT_LIST_TRADERRespone
import vpbs.derivative.ui.base.MvpView

/**
 * The trader lists go to CopyTrade; the registered-expert pages and the end of a registration go to
 * its fragments (MasterRegisteredFragment, ConfirmCopyTradeFragment).
 */
interface CopyTradeMvpView : MvpView {
    fun setListAccReg(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?)

    fun setDataListTrader(dataListTrader: List<CPT_LIST_TRADERRespone.Datum>?)

    fun finishFragment()

    fun reloadList()

    fun setDataListTraderLayzy(data: List<CPT_LIST_TRADERRespone.Datum>)

    fun setListAccReg_lazy(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?)
}
