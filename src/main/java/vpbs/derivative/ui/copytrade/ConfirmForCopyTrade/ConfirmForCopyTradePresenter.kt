package vpbs.derivative.ui.copytrade.ConfirmForCopyTrade

import android.content.Context
import android.view.View
import android.widget.TextView

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vpbs.derivative.R
import vpbs.derivative.data.DataManager
import vpbs.derivative.data.network.model.BaseResponse
import vpbs.derivative.data.network.model.CHECK_EXPERT_Respone
import vpbs.derivative.data.network.model.LIST_CONFIRM_COPY_Respone
import vpbs.derivative.ui.base.BasePresenter
import vpbs.derivative.utils.rx.SchedulerProvider

/** Expert status, the confirm list, and registering as expert or cancelling it (with an OTP). */
class ConfirmForCopyTradePresenter<V : ConfirmForCopyTradeMvpView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun CHECK_EXPERT() {
        call(request("Q", "CHECK_EXPERT"), CHECK_EXPERT_Respone::class.java) { mvpView.setDataStatus(it.data) }
    }

    fun LIST_CONFIRM_COPY() {
        call(request("Q", "LIST_CONFIRM_COPY"), LIST_CONFIRM_COPY_Respone::class.java) {
            mvpView.setListDataConfirmCopy(it.data)
        }
    }

    /** Shows the resend label (it starts hidden) and asks the server to send an OTP. */
    fun getOTP(context: Context, tvAgainOTP: TextView) {
        tvAgainOTP.visibility = View.VISIBLE
        call(request("S", "GetOTP", "", "", ""), BaseResponse::class.java) {
            mvpView.showMessage(R.string.smartotp_quy_khach__SMS)
        }
    }

    /** A null action cancels the registration (the OTP is checked); "REGISTER" registers. */
    fun BECOME_AN_EXPERT(action: String?, otp: String) {
        call(request("B", "BECOME_AN_EXPERT", action ?: "", otp), BaseResponse::class.java) {
            mvpView.sussMasterCancelRegister()
        }
    }
}
