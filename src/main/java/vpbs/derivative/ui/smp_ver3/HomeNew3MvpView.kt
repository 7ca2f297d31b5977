/*
 * Callbacks that HomeNew3Presenter drives on the home tab. The index feed addresses a pager page
 * plus type 0 or 1 within it. updateChart takes the raw series together with the page it belongs
 * to, and setDataCKAo1W gets the ranking for any period.
 */
package vpbs.derivative.ui.smp_ver3

import vpbs.derivative.data.network.model.LoadAllWordIndex
import vpbs.derivative.data.network.model.PostColectAccountTradingViewStatusRespone
import vpbs.derivative.data.network.model.PostColectTopTraderPeriodRespone
import vpbs.derivative.ui.base.MvpView

interface HomeNew3MvpView : MvpView {
    fun hideRefresh()

    fun setDataAllIndex(loadAllWordIndexList: List<LoadAllWordIndex>?)

    fun updateChart(listListPair: Any?, positon: Int)

    fun updateCurrentIndexPrice(currentIndex: Int, price: String, type: Int)

    fun updateCurrentIndexChange(currentIndex: Int, change: String, type: Int)

    fun showBox()

    fun setDataCKAo1W(postColectTopTraderRespone: PostColectTopTraderPeriodRespone)

    fun setPostColectAccountTradingViewStatus(respone: PostColectAccountTradingViewStatusRespone)
}
