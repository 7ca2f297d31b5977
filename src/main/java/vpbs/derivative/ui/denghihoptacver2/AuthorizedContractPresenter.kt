/*
 * Presenter for an authorized-contract screen that sends server requests to get an OTP, check a
 * PIN, update a contract renew flag, and load the account status followed by the product list.
 * Each method builds a request from the user and session id held by dataManager, subscribes on the
 * io scheduler, and delivers results to mvpView on the ui scheduler. Every subscription is added
 * to compositeDisposable. An rc of 1 in a response leads to the success path, and other values
 * mostly show the server's rs text. When the account status call succeeds and names a product,
 * loadAccStatus calls loadListProduct.
 */
package vpbs.derivative.ui.denghihoptacver2

import android.view.View

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vpbs.derivative.R
import vpbs.derivative.data.DataManager
import vpbs.derivative.data.network.model.AccountStatusRequest
import vpbs.derivative.data.network.model.CheckPinRequest
import vpbs.derivative.data.network.model.GetOTPRequest
import vpbs.derivative.data.network.model.Update_contract_renew_flag_request
import vpbs.derivative.data.network.model.WebsListProductRequest
import vpbs.derivative.data.network.model.WebsListProductRespone
import vpbs.derivative.ui.base.BasePresenter
import vpbs.derivative.utils.rx.SchedulerProvider

class AuthorizedContractPresenter<V : AuthorizedContractMvpView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    AuthorizedContractMvpPresenter<V> {
    /**
     * Both branches dereference v with !!, so the caller must pass a non-null view. When
     * authenType is "M", the view is hidden and a fixed message is shown without any network call.
     * Otherwise the view is made visible and an OTP request is sent.
     */
    override fun getOTP(v: View?) {
        if (dataManager.authenType == "M") {
            v!!.visibility = View.GONE
            mvpView.showMessage(R.string.smartotp_quy_khach__smatone)
        } else {
            v!!.visibility = View.VISIBLE

            // Uses group "S". Sets p1 to the user with "8" appended and leaves p2 through p4
            // empty.
            val getOTPRequest = GetOTPRequest().apply {
                group = "S"
                user = dataManager.user
                session = dataManager.sid
                data = GetOTPRequest.Data().apply {
                    type = "string"
                    cmd = "GetOTP"
                    p1 = dataManager.user + "8"
                    p2 = ""
                    p3 = ""
                    p4 = ""
                }
            }
            compositeDisposable.add(
                dataManager.doServerGetOTP(getOTPRequest)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ respone ->
                        if (respone.rc == null || respone.rc != 1) {
                            // The two conditions are complementary, so exactly one message appears
                            // for each response. A null rc or any value other than 1 shows the
                            // server's rs text, and only rc == 1 shows the fixed SMS string
                            // resource.
                            mvpView.showMessage(respone.rs)
                        }
                        if (respone.rc != null && respone.rc == 1) {
                            mvpView.showMessage(R.string.smartotp_quy_khach__SMS)
                        }


                    }, { e ->
                        mvpView.onError(e.message.toString())
                        // On failure the throwable's message is converted to a string before it is
                        // shown, so a null message appears as "null".
                        mvpView.hideLoading()
                    }))
        }
    }

    /**
     * Passes p2 through p5 through unchanged. The otp value is written both to the top-level otp
     * field and to data.p11, and pin goes to data.p12.
     */
    override fun update_contract_renew_flag(
        pin: String?,
        otp: String?,
        p2: String,
        p3: String,
        p4: String,
        p5: String
    ) {
        val update_contract_renew_flag_request =
            Update_contract_renew_flag_request().apply {
                group = "B"
                user = dataManager.user
                session = dataManager.sid
                this.otp = otp
                data = Update_contract_renew_flag_request.Data().apply {
                    type = "string"
                    cmd = "de_update_contract_renew_flag"
                    p1 = dataManager.user + "8"
                    this.p2 = p2
                    this.p3 = p3
                    this.p4 = p4
                    this.p5 = p5
                    p11 = otp
                    p12 = pin
                }
            }
        compositeDisposable.add(
            dataManager.update_contract_renew_flag(update_contract_renew_flag_request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ update_contract_renew_flag_respone ->
                    if (update_contract_renew_flag_respone.rc == null || update_contract_renew_flag_respone.rc != 1) {
                        // Any rc other than 1, including null, shows rs and leaves the screen
                        // open. Only rc == 1 reaches finishFragment.
                        mvpView.showMessage(update_contract_renew_flag_respone.rs)
                    } else {
                        mvpView.finishFragment()
                    }

                }, { e ->
                    mvpView.onError(e.message)
                    mvpView.hideLoading()
                }))
    }

    override fun checkPin(pin: String?) {
        // Loading is shown before the request is built. Both the success and the error handlers
        // call hideLoading, so the indicator is cleared on either outcome.
        mvpView.showLoading()
        val checkPinRequest =
            CheckPinRequest().apply {
                group = "B"
                user = dataManager.user
                session = dataManager.sid
                data = CheckPinRequest.Data().apply {
                    type = "string"
                    cmd = "CheckPin"
                    // For this command the PIN travels in p2, while p1 stays empty.
                    p1 = ""
                    p2 = pin
                }
            }
        compositeDisposable.add(dataManager.checkPin(checkPinRequest)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ respone ->

                when {
                    // Only rc == 1 calls checkPinSuccess. The rc == 0 branch and the else branch
                    // both show rs, so a value of 0, 2 or null gives the same visible result.
                    respone.rc != null && respone.rc ==1 -> mvpView.checkPinSuccess()
                    respone.rc != null && respone.rc ==0 -> mvpView.showMessage(respone.rs)
                    else -> mvpView.showMessage(respone.rs)
                }
                mvpView.hideLoading()
            }, {
                mvpView.onError(it.message.toString())
                mvpView.hideLoading()
            })
        )
    }

    override fun loadAccStatus() {


        val request = AccountStatusRequest().apply {
            group = "Q"
            user = dataManager.user
            session = dataManager.sid
            data = AccountStatusRequest.Data().apply {
                type = "String"
                cmd = "Web.Portfolio.AccountStatus"
                p1 = dataManager.user + "8"
                p2 = ""
                p3 = ""
                p4 = ""
            }
        }

        compositeDisposable.add(
            dataManager.doServerAccStatus(request)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (response.rc != null && response.rc == -1) {
                        // An rc of -1 shows a fixed session-expired message, hides loading, and
                        // then cancels the session.
                        mvpView.onError("Mất session vui lòng đăng nhập lại")
                        mvpView.hideLoading()
                        mvpView.cancelSession()
                    } else if (response.rc != null && response.rc == 0) {
                        // Response codes outside -1, 0 and 1, including null, match none of the
                        // branches and leave the view unchanged.
                        mvpView.onError(response.rs)
                    } else if (response.rc != null && response.rc == 1) {
                        mvpView.setAccStatus(response)
                        // The status is set first. Only a non-null product on the first data entry
                        // triggers the product-list request.
                        if (response.data[0].product != null) {
                            loadListProduct(response.data[0].product)
                        }
                    }
                }, { e ->
                    mvpView.onError(e.message.toString())
                    mvpView.hideLoading()
                })
        )
    }


    override fun loadListProduct(product: String) {
        val websListProductRequest =
            WebsListProductRequest().apply {
                user = dataManager.user
                session = dataManager.sid
                group = "Q"
                // The extra c field is sent only with this request and not with the others in this
                // presenter.
                c = "M"
                data = WebsListProductRequest.Data().apply {
                    cmd = "Web.sListProduct"
                    type = "string"
                    p1 = dataManager.user + "8"
                }
            }
        compositeDisposable.add(
            dataManager.WebsListProduct(websListProductRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ respone ->
                    mvpView.hideLoading()
                    var mProductCurrent: WebsListProductRespone.Datum? = null
                    // The loop has no break, so when several entries share the code the last one
                    // wins. For example, if "A" appears at index 1 and index 3, the entry at index
                    // 3 is selected.
                    for (i in 0 until respone.data.size) {
                        if (product == respone.data[i].productCode) {
                            mProductCurrent = respone.data[i]
                        }
                    }

                    // Fall back to a placeholder entry when the product is not in the list
                    if (mProductCurrent == null) {
                        mProductCurrent = WebsListProductRespone.Datum().apply {
                            productName = product
                            productCode = product
                        }
                    }
                    // setData always receives the full response together with either the matched
                    // entry or a fallback entry whose name and code both equal the product string.
                    mvpView.setData(respone, mProductCurrent)
                }, { e ->
                    mvpView.onError(e.message)
                    mvpView.hideLoading()
                })
        )
    }
}
