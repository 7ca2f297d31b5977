/*
 * A fragment that shows a trader's account and formatted fees from its arguments and, on confirm,
 * asks RegisterCopyTradeListPresenter to run CPT_REGISTER_COPY for that account. When the
 * presenter calls reloadList, the fragment posts EventBusRequestListRegisterCopyTrade and removes
 * itself. Cancel removes it without posting, so the list is not reloaded. The list callbacks of
 * CopyTradeMvpView are left empty here.
 */
package vpbs.derivative.ui.copytrade.ConfirmRegisterCopyTrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vpbs.derivative.R
import vpbs.derivative.data.network.model.CPT_LIST_ACCOUNT_REG_Respone
import vpbs.derivative.data.network.model.CPT_LIST_TRADERRespone
import vpbs.derivative.ui.base.BaseFragment
import vpbs.derivative.ui.copytrade.CopyTradeMvpView
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.EventBusRequestListRegisterCopyTrade
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.RegisterCopyTradeListPresenter
import vpbs.derivative.utils.CommonUtils

/** Registers the user to copy a trader, showing the trader's fees first. */
class ConfirmCopyTradeFragment : BaseFragment(), CopyTradeMvpView {
    /**
     * Injected in setUp before onAttach; because it is lateinit, touching it earlier throws.
     */
    @Inject
    lateinit var mPresenter: RegisterCopyTradeListPresenter<CopyTradeMvpView>

    companion object {
        // The fee strings reach CommonUtils.formatMoney only when setUp runs, and the three keys
        // must match the reads there.
        fun newInstance(feeTrader: String, feeOther: String, accountPsaTrader: String) = ConfirmCopyTradeFragment().apply {
            arguments = Bundle().apply {
                putString("feeTrader", feeTrader)
                putString("feeOther", feeOther)
                putString("accountPsaTrader", accountPsaTrader)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.confirm_copy_trade_fragment, container, false)

    override fun setUp(view: View) {
        // The !! throws when the host activity is not a BaseActivity.
        activityComponent!!.inject(this)
        mPresenter.onAttach(this)
        // Non-null when the fragment is created by newInstance; it is read once and reused for
        // both the label and the request.
        val account = requireArguments().getString("accountPsaTrader")!!
        view.findViewById<TextView>(R.id.txtTraderAccount).text = "Chuyên gia: $account"
        view.findViewById<TextView>(R.id.txtFeeTrader).text = "Phí sao chép: " + CommonUtils.formatMoney(requireArguments().getString("feeTrader"))
        view.findViewById<TextView>(R.id.txtFeeOther).text = "Phí khác: " + CommonUtils.formatMoney(requireArguments().getString("feeOther"))
        view.findViewById<View>(R.id.btnConfirmCopy).setOnClickListener { mPresenter.CPT_REGISTER_COPY(account) }
        view.findViewById<View>(R.id.btnCancelCopy).setOnClickListener { finishFragment() }
    }

    /** The registration is done: the trader list reloads and this closes. */
    override fun reloadList() {
        EventBus.getDefault().post(EventBusRequestListRegisterCopyTrade())
        finishFragment()
    }

    override fun finishFragment() {
        // Removes the fragment with no back-stack entry; the transaction is committed
        // asynchronously, and requireFragmentManager throws once the fragment is detached.
        requireFragmentManager().beginTransaction().remove(this).commit()
    }

    /**
     * Kept empty, because this screen only reacts to reloadList and finishFragment.
     */
    override fun setListAccReg(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?) {}

    override fun setDataListTrader(dataListTrader: List<CPT_LIST_TRADERRespone.Datum>?) {}

    override fun setDataListTraderLayzy(data: List<CPT_LIST_TRADERRespone.Datum>) {}

    override fun setListAccReg_lazy(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?) {}
}
