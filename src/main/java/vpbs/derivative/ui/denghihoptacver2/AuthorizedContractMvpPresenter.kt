/*
 * Actions the authorized-contract screen asks of its presenter: load account status and products,
 * request an OTP, verify a PIN, and submit the confirmation flags.
 */
package vpbs.derivative.ui.denghihoptacver2

import android.view.View
import vpbs.derivative.ui.base.MvpPresenter

interface AuthorizedContractMvpPresenter <V : AuthorizedContractMvpView>: MvpPresenter<V> {
    fun loadAccStatus()

    fun loadListProduct(product: String)

    fun update_contract_renew_flag(PIN: String?, OTP: String?, VSOURCE: String, FLAG1: String, FLAG2: String, FLAG3: String)

    fun getOTP(v: View?)

    fun checkPin(pin: String?)
}
