/*
 * Callbacks the presenter uses to update the authorized-contract screen: PIN verified, data or
 * status loaded, confirmation done, or session ended, which the activity turns into a return to
 * login.
 */
package vpbs.derivative.ui.denghihoptacver2

import vpbs.derivative.data.network.model.AccountStatusResponse
import vpbs.derivative.data.network.model.WebsListProductRespone
import vpbs.derivative.ui.base.MvpView

interface AuthorizedContractMvpView: MvpView {
    fun finishFragment()

    fun cancelSession()

    fun setAccStatus(response: AccountStatusResponse)

    fun setData(websListProductResponse: WebsListProductRespone, datumCurrent: WebsListProductRespone.Datum)

    fun checkPinSuccess()
}
