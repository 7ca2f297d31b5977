/*
 * Shows the registered experts in a RecyclerView with endless scrolling. setUp asks the presenter
 * for page 1. The presenter returns page 1 through setListAccReg, which builds the adapter and its
 * load-more hook. Every later page comes through setListAccReg_lazy, which appends it through the
 * saved loader handler. The fields page, morePages and loadHandler carry the paging state between
 * the two callbacks.
 */
package vpbs.derivative.ui.copytrade.RegisterCopyTradeList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import vpbs.derivative.R
import vpbs.derivative.data.network.model.CPT_LIST_ACCOUNT_REG_Respone
import vpbs.derivative.data.network.model.CPT_LIST_TRADERRespone
import vpbs.derivative.ui.base.BaseFragment
import vpbs.derivative.ui.copytrade.CopyTradeMvpView

/** The experts the user is registered to copy, page by page. */
class MasterRegisteredFragment : BaseFragment(), CopyTradeMvpView {
    @Inject
    lateinit var mPresenter: RegisterCopyTradeListPresenter<CopyTradeMvpView>
    /**
     * Counting starts at 1, because the presenter treats page 1 as the first page and sends only
     * that page to setListAccReg.
     */
    private var page = 1
    private var morePages = true
    /**
     * Handler of the pending load-more; it is completed when the next page arrives.
     */
    private var loadHandler: SlimMoreLoader.Handler? = null

    companion object {
        fun newInstance() = MasterRegisteredFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.master_registered_fragment, container, false)

    override fun setUp(view: View) {
        activityComponent!!.inject(this)
        mPresenter.onAttach(this)
        view.findViewById<View>(R.id.btnCloseRegistered).setOnClickListener { finishFragment() }
        mPresenter.CPT_LIST_ACCOUNT_REG(page)
    }

    override fun setListAccReg(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?) {
        // A new adapter is built here for the page-1 reply; each row shows the trader's user name
        // and account.
        SlimAdapter.create().register(R.layout.item_master_registered, object : SlimInjector<CPT_LIST_ACCOUNT_REG_Respone.Datum> {
            override fun onInject(data: CPT_LIST_ACCOUNT_REG_Respone.Datum, injector: IViewInjector<out IViewInjector<*>>) {
                injector.text(R.id.txtExpertName, data.usernamepsatrader)
                injector.text(R.id.txtExpertAccount, data.accountpsatrader)
            }
        }).enableLoadMore(object : SlimMoreLoader(requireContext(), SimpleLoadMoreViewCreator(requireContext())) {
            override fun hasMore() = morePages

            override fun onLoadMore(handler: SlimMoreLoader.Handler?) {
                loadHandler = handler
                // The page number goes up before the request, so the reply's page is above 1 and
                // goes to setListAccReg_lazy; the first load-more asks for page 2.
                page += 1
                mPresenter.CPT_LIST_ACCOUNT_REG(page)
            }
        }).attachTo(requireView().findViewById<RecyclerView>(R.id.rcViewRegistered)).updateData(data)
    }

    override fun setListAccReg_lazy(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?) {
        // Example: page 4 comes back empty, so morePages becomes false, hasMore then reports false
        // and page 5 is never requested.
        morePages = !data.isNullOrEmpty()
        // A null page is completed as an empty list, so the handler still learns that the load has
        // ended.
        loadHandler?.loadCompleted(data ?: emptyList<Any>())
    }

    override fun finishFragment() {
        requireFragmentManager().beginTransaction().remove(this).commit()
    }

    override fun setDataListTrader(dataListTrader: List<CPT_LIST_TRADERRespone.Datum>?) {}

    override fun reloadList() {}

    override fun setDataListTraderLayzy(data: List<CPT_LIST_TRADERRespone.Datum>) {}
}
