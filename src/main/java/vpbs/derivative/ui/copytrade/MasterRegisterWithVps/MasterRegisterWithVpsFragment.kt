/*
 * A closable panel that sends the expert registration request and, when closed, tells
 * ConfirmForCopyTrade through EventBus before removing itself. It reuses
 * ConfirmForCopyTradePresenter and its view contract, and acts only on sussMasterCancelRegister.
 */
package vpbs.derivative.ui.copytrade.MasterRegisterWithVps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vpbs.derivative.R
import vpbs.derivative.data.network.model.CHECK_EXPERT_Respone
import vpbs.derivative.data.network.model.LIST_CONFIRM_COPY_Respone
import vpbs.derivative.ui.base.BaseFragment
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTradeMvpView
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTradePresenter
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.EventBusFromMasterRegisterVsVps

/** Registers the user as an expert. Closing it, registered or not, makes ConfirmForCopyTrade check the status again. */
class MasterRegisterWithVpsFragment : BaseFragment(), ConfirmForCopyTradeMvpView {
    /**
     * Set through activityComponent in setUp; because it is lateinit, reading it before then
     * throws.
     */
    @Inject
    lateinit var mPresenter: ConfirmForCopyTradePresenter<ConfirmForCopyTradeMvpView>

    companion object {
        fun newInstance() = MasterRegisterWithVpsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.master_register_with_vps_fragment, container, false)

    override fun setUp(view: View) {
        activityComponent!!.inject(this)
        mPresenter.onAttach(this)
        // The register button sends BECOME_AN_EXPERT with the REGISTER action; the presenter
        // decides what follows the reply.
        view.findViewById<View>(R.id.btnRegisterExpert).setOnClickListener { mPresenter.BECOME_AN_EXPERT("REGISTER", "") }
        view.findViewById<View>(R.id.btnCloseExpert).setOnClickListener { sussMasterCancelRegister() }
    }

    override fun sussMasterCancelRegister() {
        // The event is posted before the transaction is committed, and commit() only schedules the
        // removal, so ConfirmForCopyTrade hears of the close while this panel is still on screen.
        EventBus.getDefault().post(EventBusFromMasterRegisterVsVps())
        requireFragmentManager().beginTransaction().remove(this).commit()
    }

    override fun setListDataConfirmCopy(data: List<LIST_CONFIRM_COPY_Respone.Datum>?) {}

    override fun setListDataConfirmLazy(datum: List<LIST_CONFIRM_COPY_Respone.Datum>?) {}

    override fun setDataStatus(list: List<CHECK_EXPERT_Respone.DataItem>?) {}

    override fun finnishDialog() {}
}
