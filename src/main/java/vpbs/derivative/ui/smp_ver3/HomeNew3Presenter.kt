/*
 * Presenter for home. Each request method sends one command through call and hands the reply to
 * one HomeNew3MvpView callback. onSocketIndex and offSocketIndex attach and detach eight live
 * index listeners on the shared MainBottomNav socket. The listeners are built once and kept, so
 * off always finds the same instances that on registered.
 */
package vpbs.derivative.ui.smp_ver3

import io.reactivex.disposables.CompositeDisposable
import io.socket.emitter.Emitter

import javax.inject.Inject

import vpbs.derivative.data.DataManager
import vpbs.derivative.data.network.model.BaseResponse
import vpbs.derivative.data.network.model.GetChartIndexRespone
import vpbs.derivative.data.network.model.LoadAllWordIndexRespone
import vpbs.derivative.data.network.model.PostColectAccountTradingViewStatusRespone
import vpbs.derivative.data.network.model.PostColectTopTraderPeriodRespone
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav
import vpbs.derivative.ui.base.BasePresenter
import vpbs.derivative.utils.rx.SchedulerProvider

/**
 * Presenter of the home tab: index overview and charts, PS data, and the virtual-derivatives (AO) ranking.
 */
class HomeNew3Presenter<V : HomeNew3MvpView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    // The feed sends "price|change" on REALTIME_INDEX_<name>; the indices are in pager order, two per page
    // (type 0 the first of the page, 1 the second).
    private val indexListeners = listOf("VN30", "VNI", "HNX", "UPCOM", "DJFUTURE", "SHANGHAI", "HANGSENG", "NIKKEI225")
        .mapIndexed { i, name ->
            "REALTIME_INDEX_$name" to Emitter.Listener { args ->
                val fields = args[0].toString().split("|")
                // Example: REALTIME_INDEX_HNX is i 2 and sends "1234.5|+3.2", which gives page 1,
                // type 0, price 1234.5 and change +3.2. The safe call drops the update when no
                // view is attached.
                mvpView?.updateCurrentIndexPrice(i / 2, fields[0], i % 2)
                mvpView?.updateCurrentIndexChange(i / 2, fields[1], i % 2)
            }
        }

    fun getAllDataIndex() {
        call(request("Q", "getAllDataIndex"), LoadAllWordIndexRespone::class.java) { mvpView.setDataAllIndex(it.data) }
    }

    fun getChartIndex(a: String, b: String, position: Int) {
        // The page position goes with the request and comes back unchanged, so the reply lands on
        // the page that asked for it.
        call(request("Q", "getChartIndex", a, b), GetChartIndexRespone::class.java) { mvpView.updateChart(it.data, position) }
    }

    fun getDataPS() {
        // Only the refresh indicator reacts here; the reply body is not read.
        call(request("Q", "getDataPS"), BaseResponse::class.java) { mvpView.hideRefresh() }
    }

    fun onSocketIndex() {
        // off first: the socket may connect again, and each connection asks for the updates
        indexListeners.forEach { (event, listener) -> MainBottomNav.mSocket.off(event, listener).on(event, listener) }
    }

    fun offSocketIndex() {
        // Removes only these listener instances; other handlers of the same events stay on the
        // socket.
        indexListeners.forEach { (event, listener) -> MainBottomNav.mSocket.off(event, listener) }
    }

    fun getDataCKao(period: String) {
        call(request("Q", "getDataCKao", period), PostColectTopTraderPeriodRespone::class.java) { mvpView.setDataCKAo1W(it) }
    }

    fun getDataCKaoHD(period: String) {
        // Uses the same callback as getDataCKao, so the view cannot tell which of the two
        // answered.
        call(request("Q", "getDataCKaoHD", period), PostColectTopTraderPeriodRespone::class.java) { mvpView.setDataCKAo1W(it) }
    }

    fun isUserAo(): Boolean = dataManager.isUserAo()

    fun postColectAccountTradingViewStatusRespone() {
        call(request("Q", "postColectAccountTradingViewStatusRespone"), PostColectAccountTradingViewStatusRespone::class.java) {
            mvpView.setPostColectAccountTradingViewStatus(it)
        }
    }

    fun postColectNotify() {
        call(request("Q", "postColectNotify"), BaseResponse::class.java) { mvpView.showBox() }
    }
}
