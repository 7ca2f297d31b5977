package vpbs.derivative.ui.copytrade.RegisterCopyTradeList

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vpbs.derivative.data.DataManager
import vpbs.derivative.data.network.model.BaseResponse
import vpbs.derivative.data.network.model.CPT_LIST_ACCOUNT_REG_Respone
import vpbs.derivative.data.network.model.CPT_LIST_TRADERRespone
import vpbs.derivative.data.network.model.STATUS_COPY_Respone
import vpbs.derivative.ui.base.BasePresenter
import vpbs.derivative.ui.copytrade.CopyTradeMvpView
import vpbs.derivative.utils.rx.SchedulerProvider

/**
 * Trader ranking, suggestions, copy registration and the registered experts. Each call sends its own
 * name as cmd; the period is the position of the filter popup (0 day, 1 week, 2 month, 3 year).
 */
class RegisterCopyTradeListPresenter<V : CopyTradeMvpView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Hands the user's own trader account to the callback. */
    fun STATUS_COPY(context: Context, callback: (String) -> Unit) {
        call(request("Q", "STATUS_COPY"), STATUS_COPY_Respone::class.java) { callback(it.data[0].accountps) }
    }

    fun CPT_LIST_TRADER(context: Context, search: String, period: Int) {
        call(request("Q", "CPT_LIST_TRADER", search, period.toString()), CPT_LIST_TRADERRespone::class.java) {
            mvpView.setDataListTrader(it.data)
        }
    }

    fun LIST_VPS_SUGGES(search: String) {
        call(request("Q", "LIST_VPS_SUGGES", search), CPT_LIST_TRADERRespone::class.java) {
            mvpView.setDataListTrader(it.data)
        }
    }

    fun LIST_VPS_SUGGESLAZYLOAD(search: String, page: String) {
        call(request("Q", "LIST_VPS_SUGGESLAZYLOAD", search, page), CPT_LIST_TRADERRespone::class.java) {
            mvpView.setDataListTraderLayzy(it.data)
        }
    }

    /** Page 1 goes to setListAccReg, later pages to setListAccReg_lazy. */
    fun CPT_LIST_ACCOUNT_REG(page: Int) {
        call(request("Q", "CPT_LIST_ACCOUNT_REG", page.toString()), CPT_LIST_ACCOUNT_REG_Respone::class.java) {
            if (page == 1) mvpView.setListAccReg(it.data) else mvpView.setListAccReg_lazy(it.data)
        }
    }

    fun CPT_REGISTER_COPY(accountPsaTrader: String) {
        call(request("B", "CPT_REGISTER_COPY", accountPsaTrader), BaseResponse::class.java) {
            mvpView.reloadList()
        }
    }
}
