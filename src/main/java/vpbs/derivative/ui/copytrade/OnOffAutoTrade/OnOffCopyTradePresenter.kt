/*
 * Sends four requests and routes each reply to one view callback. The list and latest-expert
 * queries go as group Q, and switching on and off goes as group B. Only OFF_COPY's reply also
 * broadcasts EventBusOnOffCopyTradeUpdate; ON_COPY just ends its fragment.
 */
package vpbs.derivative.ui.copytrade.OnOffAutoTrade

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vpbs.derivative.data.DataManager
import vpbs.derivative.data.network.model.BaseResponse
import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone
import vpbs.derivative.data.network.model.LIST_ON_OFF_COPY_Respone
import vpbs.derivative.ui.base.BasePresenter
import vpbs.derivative.utils.rx.SchedulerProvider

/** The followed experts with their on/off state, the latest one, and switching copying on or off. */
class OnOffCopyTradePresenter<V : OnOffCopyTradeMvpView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun CPT_LIST_ON_OFF_COPY(positionSearch: Int, context: Context) {
        // positionSearch is sent as text, so 2 becomes "2"; the reply list is handed on as is.
        call(request("Q", "CPT_LIST_ON_OFF_COPY", positionSearch.toString()), LIST_ON_OFF_COPY_Respone::class.java) {
            mvpView.setOnOffAutoTradeData(it.data)
        }
    }

    /** No followed expert yet: updateViewWhenNotOnFirst. */
    fun INFO_LATEST_ACC_ONOFF_COPY() {
        call(request("Q", "INFO_LATEST_ACC_ONOFF_COPY"), INFO_LATEST_ACC_ONOFF_COPY_Respone::class.java) {
            // A null data list and an empty one both lead to the empty view; otherwise only the
            // first item is shown.
            if (it.data.isNullOrEmpty()) mvpView.updateViewWhenNotOnFirst() else mvpView.setLastDataInfo(it.data[0])
        }
    }

    fun ON_COPY(accPsAo: String, accCustomer: String) {
        call(request("B", "ON_COPY", accPsAo, accCustomer), BaseResponse::class.java) {
            mvpView.finishFragment()
        }
    }

    fun OFF_COPY(accPsAo: String, accCustomer: String) {
        call(request("B", "OFF_COPY", accPsAo, accCustomer), BaseResponse::class.java) {
            mvpView.finhishDialog()
            // In this presenter, listeners of EventBusOnOffCopyTradeUpdate hear of a switch only
            // here; nothing is posted after ON_COPY.
            EventBus.getDefault().post(EventBusOnOffCopyTradeUpdate())
        }
    }
}
