/*
 * A fragment added over the copy-trade screen. newInstance stores seven strings as arguments.
 * setUp injects the OnOffCopyTradePresenter, attaches itself and writes five of those strings into
 * labels, and the confirm button sends the other two to ON_COPY. Both the presenter's
 * finishFragment callback and the cancel button end in close, which posts
 * EventBusOnOffCopyTradeUpdate and removes the fragment; the remaining view callbacks do nothing
 * here.
 */
package vpbs.derivative.ui.copytrade.ConfirmOnOffCopyTrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vpbs.derivative.R
import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone
import vpbs.derivative.data.network.model.LIST_ON_OFF_COPY_Respone
import vpbs.derivative.ui.base.BaseFragment
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.EventBusOnOffCopyTradeUpdate
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffCopyTradeMvpView
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffCopyTradePresenter

/** Switches copying of one expert on, after showing the expert's figures. */
class ConfirmOnOffCopyTrade : BaseFragment(), OnOffCopyTradeMvpView {
    /**
     * Set by activityComponent.inject in setUp; because it is lateinit, any use before that
     * throws.
     */
    @Inject
    lateinit var mPresenter: OnOffCopyTradePresenter<OnOffCopyTradeMvpView>

    companion object {
        // The keys written here are the ones setUp reads back, and arguments survive fragment
        // recreation, unlike fields.
        fun newInstance(username: String, accountPsaTrader: String, perprof: String, tiLeViThe: String,
                        position: String, maxHdCopy: String, accPs: String) = ConfirmOnOffCopyTrade().apply {
            arguments = Bundle().apply {
                putString("username", username)
                putString("accountPsaTrader", accountPsaTrader)
                putString("perprof", perprof)
                putString("tiLeViThe", tiLeViThe)
                putString("position", position)
                putString("maxHdCopy", maxHdCopy)
                putString("accPs", accPs)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.confirm_on_off_copy_trade, container, false)

    override fun setUp(view: View) {
        // Injection must come before onAttach, and the !! throws if the host is not a
        // BaseActivity.
        activityComponent!!.inject(this)
        mPresenter.onAttach(this)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.txtOnName).text = "Chuyên gia: " + args.getString("username")
        // A perprof of "12.5" shows as "Lợi nhuận: 12.5 %"; a missing argument would print "null"
        // after the label.
        view.findViewById<TextView>(R.id.txtOnPerprof).text = "Lợi nhuận: " + args.getString("perprof") + " %"
        view.findViewById<TextView>(R.id.txtOnTyLeViThe).text = "Tỷ lệ vị thế: " + args.getString("tiLeViThe")
        view.findViewById<TextView>(R.id.txtOnPosition).text = "Vị thế: " + args.getString("position")
        view.findViewById<TextView>(R.id.txtOnMaxHdCopy).text = "Số hợp đồng tối đa: " + args.getString("maxHdCopy")
        view.findViewById<View>(R.id.btnConfirmOn).setOnClickListener {
            // Both !! hold when the fragment is built through newInstance, whose parameters are
            // non-null.
            mPresenter.ON_COPY(args.getString("accountPsaTrader")!!, args.getString("accPs")!!)
        }
        view.findViewById<View>(R.id.btnCancelOn).setOnClickListener { close() }
    }

    /** Copying is on: the list reloads and this closes. */
    override fun finishFragment() {
        close()
    }

    /** Closing, confirmed or not, reloads the list and shows the header toggle again. */
    private fun close() {
        EventBus.getDefault().post(EventBusOnOffCopyTradeUpdate())
        // The fragment is removed without a back-stack entry, and the commit is queued;
        // requireFragmentManager throws if the fragment is no longer attached.
        requireFragmentManager().beginTransaction().remove(this).commit()
    }

    override fun finhishDialog() {}

    override fun updateViewWhenNotOnFirst() {}

    override fun setOnOffAutoTradeData(data: List<LIST_ON_OFF_COPY_Respone.Datum>?) {}

    override fun setLastDataInfo(data: INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum?) {}
}
