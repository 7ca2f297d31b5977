package vpbs.derivative.ui.CollaborateReturn

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vpbs.derivative.R
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractActivity

/**
 * Prompt to sign the authorization contract again. Skip posts CollaborateReturnActivityEventBus;
 * sign opens AuthorizedContractActivity, whose confirmation posts the same event. The prompt closes
 * on that event.
 */
class KyLaiHdUyQuyen : Fragment() {

    companion object {
        fun newInstance(p1: String, p2: String, p3: String, p4: String): Fragment = KyLaiHdUyQuyen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ky_lai_hd_uy_quyen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        view.findViewById<View>(R.id.btnSkip).setOnClickListener {
            EventBus.getDefault().post(CollaborateReturnActivityEventBus())
        }
        view.findViewById<View>(R.id.btnSign).setOnClickListener {
            startActivity(Intent(activity, AuthorizedContractActivity::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReturn(event: CollaborateReturnActivityEventBus) {
        // The screen below may be stopped (the contract screen is on top) when the event comes.
        requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
